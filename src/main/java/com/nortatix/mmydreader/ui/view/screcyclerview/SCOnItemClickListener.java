package com.nortatix.mmydreader.ui.view.screcyclerview;

/**
 * Taps on a list row: type says which part was tapped, obj is the row's item.
 */
public interface SCOnItemClickListener<T> {
    /**
     * Both methods get the same three values; only the gesture differs.
     */
    void OnItemClickListener(int type, int position, T obj);

    void OnItemLongClickListener(int type, int position, T obj);
}
