/*
 * Declares the callbacks a reading screen implements: a touch check, a centre toggle, cancel,
 * previous and next page, and per-chapter comment, reward, ticket, purchase and video actions.
 */
package com.nortatix.mmydreader.ui.read.manager;

import com.nortatix.mmydreader.model.BookChapter;

public interface TouchListener {
    boolean onTouch();

    void center(boolean isShow);

    void cancel(boolean showDialogue);

    void  prePage();

    void  nextPage(boolean isSum,boolean is);

    void  onComment(BookChapter chapter);


    void onReward(BookChapter chapter);


    void onTicket(BookChapter chapter);

    void  purchase(int mode, BookChapter originChapter);
    /**
     * 弹出看视频界面
     */
    void lookVideo();

}
