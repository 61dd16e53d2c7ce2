/*
 * Binds timeline lines to rows. Each bind takes the line at its position and writes the line name
 * in the theme's font colour. It then gives the row's inner RecyclerView a three-column grid and a
 * ComicWeeklyListAdapter over that line's dataList.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.model.ComicTimeline;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;

import java.util.List;

/**
 * The weekly comic timeline: one row per day, its name over a grid of that day's comics
 * (ComicWeeklyListAdapter, three to a line).
 */
public class ComicWeeklyAdapter extends RecyclerView.Adapter<ComicWeeklyAdapter.ViewHolder> {
    private final Activity activity;
    private final List<ComicTimeline.ComicTimelineList> list;

    public ComicWeeklyAdapter(Activity activity, List<ComicTimeline.ComicTimelineList> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comic_weekly, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ComicTimeline.ComicTimelineList line = list.get(position);
        holder.title.setText(line.lineName);
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // A new layout manager and adapter are set on every bind, so a recycled row drops the
        // previous line's grid and does not show its comics under a new name.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        holder.recyclerView.setAdapter(new ComicWeeklyListAdapter(activity, 1, line.dataList));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView recyclerView;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_comic_weekly_title);
            recyclerView = view.findViewById(R.id.item_comic_weekly_list);
        }
    }
}
