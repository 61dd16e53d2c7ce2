/*
 * Holds the data for a store page as four lists: banner entries, hot words, labelled sections and
 * menu tabs, all filled through setters and read back through getters.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class BookComicStoare {

    /**
     * Each list stays null until its setter runs, and each getter returns the same list reference
     * that was set.
     */
    private List<PublicIntent> banner;
    private List<String> hot_word;
    private List<BaseLabelBean> label;
    private List<BannerBottomItem> menus_tabs;

    public List<PublicIntent> getBanner() {
        return banner;
    }

    public List<String> getHot_word() {
        return hot_word;
    }

    public List<BaseLabelBean> getLabel() {
        return label;
    }

    public List<BannerBottomItem> getMenus_tabs() {
        return menus_tabs;
    }

    public void setBanner(List<PublicIntent> banner) {
        this.banner = banner;
    }

    public void setHot_word(List<String> hot_word) {
        this.hot_word = hot_word;
    }

    public void setLabel(List<BaseLabelBean> label) {
        this.label = label;
    }

    public void setMenus_tabs(List<BannerBottomItem> menus_tabs) {
        this.menus_tabs = menus_tabs;
    }
}
