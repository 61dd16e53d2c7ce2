/*
 * Lists the comics that the /comic/compilation request returns for one comic, and opens the detail
 * screen of a tapped entry. initView works out the comic id from the intent and merges stored
 * reading state. It then builds the recycler list around the shared comicCollects list. initData
 * sends the request, and initInfo refills that same list from the JSON reply.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicCollect;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.adapter.ComicCollectAdapter;
import com.nortatix.mmydreader.ui.dialog.WaitDialogUtils;
import com.nortatix.mmydreader.ui.utils.AndroidWorkaround;
import com.nortatix.mmydreader.ui.utils.FinishActivityManager;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCOnItemClickListener;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ComicCollectActivity extends BaseActivity {

    @BindView(R.id.comic_collect_recyclerView)
    SCRecyclerView publicRecycleview;
    /**
     * Shared by reference with collectAdapter, so initInfo refills it in place rather than
     * replacing it.
     */
    private List<ComicCollect.ComicCollectItem> comicCollects;
    private ComicCollectAdapter collectAdapter;
    /**
     * Zero means no comic was resolved, and initData then sends nothing.
     */
    private long comic_id;
    private Comic baseComic;

    /**
     * A nonzero "comic_id" extra wins; otherwise the id of a serialized "baseComic" extra is used.
     * Returns false when neither gives a nonzero id. For example, an intent carrying only a
     * baseComic with id 42 yields comic_id 42 and keeps that object.
     */
    private boolean initComic() {
        comic_id = intent.getLongExtra("comic_id", 0);
        if (comic_id == 0) {
            baseComic = (Comic) intent.getSerializableExtra("baseComic");
            if (baseComic != null) {
                comic_id = baseComic.getComic_id();
            }
        }
        if (comic_id == 0) {
            return false;
        }

        // When only the id was passed, a bare Comic holding that id is created so later code can
        // read baseComic.comic_id.
        if (baseComic == null) {
            baseComic = new Comic();
            baseComic.setComic_id(comic_id);
        }
        // Copies the reading progress, collect flag and downloaded chapters from the local record,
        // and leaves the other passed-in fields unchanged.
        Comic oComic = ObjectBoxUtils.getComic(comic_id);
        if (null != oComic) {
            this.baseComic.is_read = oComic.is_read;
            this.baseComic.is_collect = oComic.is_collect;
            this.baseComic.setCurrent_chapter_id(oComic.getCurrent_chapter_id());
            this.baseComic.setCurrent_display_order(oComic.getCurrent_display_order());
            this.baseComic.setCurrent_chapter_name(oComic.getCurrent_chapter_name());
            this.baseComic.setChapter_text(oComic.getChapter_text());
            this.baseComic.setDown_chapters(oComic.getDown_chapters());
        }
        return true;
    }

    private void initUI() {
        // Runs only after initComic succeeded, and adjusts the content view only on devices that
        // have a navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        boolean hasNavigationBar = AndroidWorkaround.checkDeviceHasNavigationBar(this);
        if (hasNavigationBar) {
            final View hostView = findViewById(android.R.id.content);
            AndroidWorkaround.assistActivity(hostView);
        }
    }

    private void setNoNetLayout() {
        // Only shows a toast; initData still attempts the request.
        if (!InternetUtils.internet(activity)) {
            MyToash.ToashError(activity, R.string.splashactivity_nonet);
        }
    }

    @Override
    public int initContentView() {
        // Keeps the system bars and has BaseActivity show a top bar with the collect title.
        this.fullScreen = false;
        this.showTopBar = true;
        this.titleRes = R.string.comic_collect;
        return R.layout.activity_comic_collect;
    }

    @Override
    public void initData() {
        // comic_id is set by initComic during initView; when it is zero, no dialog is shown and no
        // request is sent.
        if (comic_id != 0) {
            WaitDialogUtils.showDialog(activity, 1);  //显示加载框
            readerParams = new ReaderParams(activity);
            readerParams.putExtraParams("comic_id", baseComic.comic_id);
            httpUtils.sendRequestRequestParams(activity, "/comic/compilation", readerParams.generateParamsJson(), responseListener);
        }
    }

    @Override
    public void initInfo(String result) {
        // The dialog is dismissed and the list replaced only when the reply has a non-null list;
        // an empty list clears the screen.
        ComicCollect response = gson.fromJson(result, ComicCollect.class);
        if (response != null) {
            if (response.list != null) {
                WaitDialogUtils.dismissDialog();
                comicCollects.clear();
                comicCollects.addAll(response.list);
                collectAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void initView() {
        comicCollects = new ArrayList<>();
        setNoNetLayout();
        if (initComic()) initUI();

        initSCRecyclerView(publicRecycleview, 1, 0);
        publicRecycleview.setPullRefreshEnabled(false);
        collectAdapter = new ComicCollectAdapter(activity, comicCollects, new SCOnItemClickListener() {
            @Override
            public void OnItemLongClickListener(int type, int position, Object o) {

            }

            @Override
            public void OnItemClickListener(int type, int position, Object o) {
                // Opens the info screen for the tapped comic, then uses FinishActivityManager to
                // close this screen and the ComicInfoActivity and ComicLookActivity screens.
                ComicCollect.ComicCollectItem collect = (ComicCollect.ComicCollectItem) o;
                Intent intent = new Intent(activity, ComicInfoActivity.class);
                intent.putExtra("comic_id", collect.comic_id);
                startActivity(intent);
                FinishActivityManager.getManager().finishActivity(activity);
                FinishActivityManager.getManager().finishActivity(ComicInfoActivity.class);
                FinishActivityManager.getManager().finishActivity(ComicLookActivity.class);
            }
        });
        publicRecycleview.setAdapter(collectAdapter, true);
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setStatusWithTheme(activity);
        updateThemeViews(activity);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // On back, starts MainActivity first if the application reports it is not running, then
        // finishes and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                startActivity(new Intent(this,MainActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
