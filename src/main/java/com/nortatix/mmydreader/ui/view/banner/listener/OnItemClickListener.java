/*
 * Told the index of the banner page that was tapped.
 */
package com.nortatix.mmydreader.ui.view.banner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
