package com.nortatix.mmydreader.ui.read.manager;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.utils.ShareUitls;

/**
 * The reader's settings, kept in the preferences.
 */
public class ReadSettingManager {
    private static final ReadSettingManager INSTANCE = new ReadSettingManager();

    public static ReadSettingManager getInstance() {
        return INSTANCE;
    }

    /** The page background and text colours. */
    public PageStyle getPageStyle() {
        return PageStyle.valueOf(ShareUitls.getString(BWNApplication.applicationContext, "ReadPageStyle", PageStyle.BG_0.name()));
    }
}
