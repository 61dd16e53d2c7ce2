/*
 * Holds one laid-out reading page: its text and selection lines, optional rich content, flags for
 * the page kind and ad state, and the owning chapter id. Equality compares only chapterId, so any
 * two pages of the same chapter are equal.
 */
package com.nortatix.mmydreader.ui.read.page;

import android.view.View;

import androidx.annotation.Nullable;

import com.nortatix.mmydreader.ui.read.readertextselect.ShowLine;
import com.nortatix.mmydreader.ui.read.rich.RichPage;

import java.util.List;

/**
 * des:小说页面
 */
public class TxtPage {
    public int position;
    public int titleLines;
    public String title;
    public List<String> lines;
    public List<ShowLine> showLineList;
    /**
     * PageView disables the center tap when this is 3.
     */
    public int pageStyle = 0;
    public boolean isAuthorPage = false;//是否有作者说
    public boolean isFirstPage;//是否是第一页
    public boolean isFirstContentPage;//是否是第一个正文页
    public boolean isDrawAdOver = false;//广告是否绘制完成
    public RichPage richPage;//富文本页
    public boolean isShoTenCentAd = false;
    public boolean contentError;
    public long chapterId;
    /**
     * A completed turn onto a page with this set triggers an ad load in PageView.
     */
    public boolean isLordAdPage;

    public View adView;//广告视图
    public boolean AdPosition;//广告位置

    public TxtPage() {
    }

    public TxtPage(long chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TxtPage) {
            TxtPage o = (TxtPage) obj;
            // Page position and content are ignored.
            return this.chapterId == o.chapterId;
        }
        // Non-TxtPage objects fall back to identity comparison.
        return super.equals(obj);
    }


    public String getLineTexts() {
        if (richPage != null) {
            return richPage.getSelectableText();
        }
        if (lines == null || lines.isEmpty()) {
            return "";
        }
        String str = "";
        for (int i = (titleLines == -1 ? 0 : titleLines); i < lines.size(); i++) {
            str = str + lines.get(i);
        }
        return str;
    }
}
