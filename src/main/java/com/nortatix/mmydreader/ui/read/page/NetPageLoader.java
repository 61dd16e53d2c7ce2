/*
 * Reads chapter text from the file at each chapter's path and keeps the book's reading record up
 * to date. openChapter takes the chapter list from the ChapterManager singleton and jumps to the
 * given chapter. refreshChapterList can arm record saving and installs a listener that preloads
 * neighbouring chapters on each chapter change. It then opens a chapter if none is open and calls
 * getBookCompleteChapter on the chapter controller. saveRecord writes the current chapter onto the
 * book only while mShouldSaveRecord is set, which refreshChapterList does when isLag is false.
 */
package com.nortatix.mmydreader.ui.read.page;

import com.nortatix.mmydreader.eventbus.RefreshShelfCurrent;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络页面加载器
 */
public class NetPageLoader extends PageLoader {

    public NetPageLoader(ReadActivity activity, PageView pageView, Book collBook) {
        super(activity, pageView, collBook);
    }

    @Override
    protected boolean isChapterLocal(BookChapter chapter) {
        return FileManager.isExistLocalBookTxtPath(chapter);
    }

    @Override
    void setPageLordListener(PageLordInterFace pageLordInterFace) {
        super.setPageLordListener(pageLordInterFace);
    }

    @Override
    boolean isPageReady(boolean next) {
        return super.isPageReady(next);
    }



    @Override
    boolean isChapterReady(boolean next) {
        return super.isChapterReady(next);
    }


    /**
     * The caller owns the returned reader and must close it. A missing file surfaces as
     * FileNotFoundException from the FileReader constructor.
     */
    @Override
    public BufferedReader getChapterReader(BookChapter bookChapter) throws Exception {
        FileReader fileReader=new FileReader(bookChapter.getChapter_path());

        BufferedReader bufferedReader=new BufferedReader(fileReader);
        return bufferedReader;
    }



    @Override
    public void openChapter(BookChapter bookChapter) {
        // Stored first because saveRecord later reads this chapter's chapter_id and display_order.
        this.bookChapter=bookChapter;
        // mChapterList is refreshed from ChapterManager's singleton before the jump by chapter_id.
        mChapterList = ChapterManager.getInstance().mChapterList;

        skipToChapter(bookChapter.chapter_id);
    }

    @Override
    public void refreshChapterList(boolean isLag) {

        MyToash.Log("read_open","refreshChapterList");
        // A lagged refresh (isLag true) leaves mShouldSaveRecord as it was, so it neither arms nor
        // disarms saving.
        if(!isLag){
            mShouldSaveRecord = true;
        }
        // Of this listener's callbacks only onChapterChange does any work; the rest are left
        // empty.
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void requestChapters(List<BookChapter> requestChapters) {

            }

            @Override
            public void onChapterChange(BookChapter bookChapter) {

                // On each chapter change the neighbouring chapters are preloaded, and the
                // controller receives the new chapter for its skip progress.
                preLoadLastAndNextChapter();
                mChapterController.setSkipProgress(bookChapter);
            }

            @Override
            public void onPageChange(long pos) {

            }

            @Override
            public void onPageCountChange(int count) {

            }

            @Override
            public void onCategoryFinish(List<BookChapter> chapters) {

            }
        });
        // Opens a chapter only when none is open yet, so a repeated refresh does not reopen it.
        if(!isChapterOpen()){
            openChapter();
        }
        mChapterController.getBookCompleteChapter();


    }

    @Override
    public void saveRecord() {
        super.saveRecord();
        // Example: after refreshChapterList(false) the flag is set, so each save marks the book
        // read (is_read 1) and clears isRecommend. It stores the chapter's id and display order,
        // writes the Book through ObjectBoxUtils and posts RefreshShelfCurrent with 0.
        if(mShouldSaveRecord){
            mCollBook.is_read=1;
            mCollBook.isRecommend=false;
            mCollBook.current_chapter_id=bookChapter.chapter_id;
            mCollBook.current_chapter_displayOrder=bookChapter.display_order;
            ObjectBoxUtils.addData(mCollBook, Book.class);
            EventBus.getDefault().post(new RefreshShelfCurrent(0,mCollBook));
            saveCurrentChapterPos();
            ChapterManager.getInstance().mCurrentChapter=bookChapter;

        }


    }
}
