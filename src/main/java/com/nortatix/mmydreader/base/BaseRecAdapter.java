package com.nortatix.mmydreader.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * A list adapter over one list of items: subclasses make the holder and bind an item; a tap on a
 * row goes to the click listener as (0, position, item). NoLinePosition is the row drawn without
 * its divider.
 */
public abstract class BaseRecAdapter<T, VH extends BaseRecViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> list;
    public Activity activity;
    /**
     * -1 matches no row, so every row keeps its divider.
     */
    public int NoLinePosition = -1;
    public SCOnItemClickListener BasescOnItemClickListener;

    public BaseRecAdapter(List<T> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public BaseRecAdapter(List<T> list, Activity activity, SCOnItemClickListener listener) {
        this(list, activity);
        this.BasescOnItemClickListener = listener;
    }

    public abstract VH onCreateHolder();

    public abstract void onHolder(VH holder, T item, int position);

    public View getViewByRes(int layoutRes) {
        return getViewByRes(layoutRes, false);
    }

    /** The row view; with match the row spans the list's width. */
    public View getViewByRes(int layoutRes, boolean match) {
        // Inflated without a parent, so the root's layout attributes are dropped; the params set
        // below replace them.
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(match ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row comes from the one holder type.
        return onCreateHolder();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = list.get(position);
        if (BasescOnItemClickListener != null) {
            // Set again on every bind; the click reports the position and item from the latest
            // bind, always with 0 first.
            holder.itemView.setOnClickListener(v -> BasescOnItemClickListener.OnItemClickListener(0, position, item));
        }
        onHolder(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
