/*
 * Lays out a shelf of Book, Comic and Audio objects, plus one extra cell after them while not in
 * delete mode. Delete mode lives in the public mIsDeletable and checkedBookList: setDelStatus
 * switches the mode and clears the checks, taps in the mode toggle membership, and selectAll flips
 * between all and none. updateChooseText keeps the two passed-in TextViews (select-all label and
 * delete count) in step after each change.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.eventbus.ToStore;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCOnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf grid: one cell a work (cover, name, a mark for new chapters), then a cell that leads to
 * the store. A long press enters delete mode, where taps check cells; the listener gets -1 on
 * entering it, 1 to open a work and 2 for the store cell.
 */
public class ShelfAdapter extends RecyclerView.Adapter<ShelfAdapter.ViewHolder> {
    private final Activity activity;
    private final List<Object> list;
    private final SCOnItemClickListener<Object> listener;
    private final TextView allChoose, delete;
    public final List<Object> checkedBookList = new ArrayList<>();
    public boolean mIsDeletable;

    public ShelfAdapter(Activity activity, List<Object> list, int productType, SCOnItemClickListener<Object> listener,
                        TextView allChoose, TextView delete) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
        this.allChoose = allChoose;
        this.delete = delete;
    }

    public void setDelStatus(boolean deletable) {
        mIsDeletable = deletable;
        checkedBookList.clear();
        updateChooseText();
        notifyDataSetChanged();
        // Posts ToStore(-1, deletable) on the default EventBus so subscribers hear of the mode
        // change in either direction.
        EventBus.getDefault().post(new ToStore(-1, deletable));
    }

    public void selectAll() {
        // With every work checked the call unchecks all; otherwise it checks all. For 3 works with
        // 1 checked, the list is cleared and all 3 are added. An empty shelf counts as all
        // checked, so nothing is added.
        boolean all = checkedBookList.size() == list.size();
        checkedBookList.clear();
        if (!all) {
            checkedBookList.addAll(list);
        }
        updateChooseText();
        notifyDataSetChanged();
    }

    private void updateChooseText() {
        // The cancel-all label needs a non-empty list, so an empty shelf still offers choose-all.
        allChoose.setText(checkedBookList.size() == list.size() && !list.isEmpty() ? R.string.shelf_all_cancel : R.string.shelf_all_choose);
        delete.setText(activity.getString(R.string.shelf_delete_count, checkedBookList.size()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_shelf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Position list.size() exists only outside delete mode (see getItemCount) and is the store
        // cell. Its long-click listener is cleared because a recycled holder may still carry a
        // work's listener, which would enter delete mode from this cell.
        if (position == list.size()) {
            holder.cover.setImageResource(R.mipmap.icon_shelf_add);
            holder.name.setText(R.string.shelf_add);
            holder.update.setVisibility(View.GONE);
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> listener.OnItemClickListener(2, position, null));
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        Object object = list.get(position);
        String cover, name;
        int newChapter;
        if (object instanceof Book) {
            Book book = (Book) object;
            cover = book.cover;
            name = book.name;
            newChapter = book.new_chapter;
        } else if (object instanceof Comic) {
            Comic comic = (Comic) object;
            cover = comic.vertical_cover;
            name = comic.name;
            newChapter = comic.new_chapter;
        } else {
            Audio audio = (Audio) object;
            cover = audio.cover;
            name = audio.name;
            newChapter = audio.new_chapter;
        }
        MyGlide.GlideImageNoSize(activity, cover, holder.cover);
        holder.name.setText(name);
        // The new-chapter mark is hidden in delete mode, where the check image shows instead.
        holder.update.setVisibility(newChapter > 0 && !mIsDeletable ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(mIsDeletable ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(checkedBookList.contains(object) ? R.mipmap.icon_shelf_checked : R.mipmap.icon_shelf_unchecked);
        holder.itemView.setOnClickListener(v -> {
            if (mIsDeletable) {
                // remove returns false when the work was not checked, and only then is it added,
                // so each tap toggles it; List.remove matches by equals.
                if (!checkedBookList.remove(object)) {
                    checkedBookList.add(object);
                }
                updateChooseText();
                notifyItemChanged(position);
            } else {
                listener.OnItemClickListener(1, position, object);
            }
        });
        // Returning true consumes the long press, so no click fires for the same touch; once in
        // delete mode a long press does nothing more.
        holder.itemView.setOnLongClickListener(v -> {
            if (!mIsDeletable) {
                setDelStatus(true);
                listener.OnItemClickListener(-1, position, object);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mIsDeletable ? list.size() : list.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover, check;
        final TextView name, update;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_shelf_cover);
            check = itemView.findViewById(R.id.item_shelf_check);
            name = itemView.findViewById(R.id.item_shelf_name);
            update = itemView.findViewById(R.id.item_shelf_update);
        }
    }
}
