/*
 * Adapter for ListView and GridView rows backed by one list. getView inflates the layout from
 * getViewByRes only when no recycled row is handed in, then lets getOwnView fill that row with the
 * item at the position.
 */
package com.nortatix.mmydreader.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter for list and grid views: subclasses name the row layout and fill a row.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Activity a;
    public List<T> list;

    public BaseListAdapter(Activity activity, List<T> list) {
        this.a = activity;
        this.list = list;
    }

    public abstract int getViewByRes();

    public abstract View getOwnView(int position, T item, View view, ViewGroup viewGroup);

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they follow the row, not the item.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(a).inflate(getViewByRes(), viewGroup, false);
        }
        return getOwnView(position, list.get(position), view, viewGroup);
    }
}
