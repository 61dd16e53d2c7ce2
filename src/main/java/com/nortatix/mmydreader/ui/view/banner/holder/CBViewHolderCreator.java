package com.nortatix.mmydreader.ui.view.banner.holder;

/** Makes one Holder per banner page. */
public interface CBViewHolderCreator {
    /**
     * Called once for each page built; ConvenientBanner casts the result to Holder.
     */
    Object createHolder();
}
