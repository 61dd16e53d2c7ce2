/*
 * Binds ComicLookActivity's views from a root view into the activity's fields and routes clicks on
 * many of them to the activity's getEvent, passing the clicked view. The one-argument constructor
 * binds against the window's decor view. The two-argument constructor accepts any root that
 * contains every ID, and a missing or mistyped view throws at bind time. Several IDs feed both a
 * click listener and a typed list, so one view object serves both roles. unbind reverses
 * everything once, and a second call throws.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.comiclookview.SComicRecyclerView;
import com.nortatix.mmydreader.ui.view.reward.RewardProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class ComicLookActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a repeated call.
     */
    private ComicLookActivity target;
    /**
     * Each of these fields holds a clickable view only so that unbind can detach its listener.
     * Views that also have an activity field are held twice: untyped here and typed on the
     * activity.
     */
    private View noneLayoutView;
    private View bottomMenuLayoutView;
    private View danmuLayoutView;
    private View sendDanmuLayoutView;
    private View headBackView;
    private View shoucangView;
    private View dingbuView;
    private View danmuFasheView;
    private View xiayihuaLayoutView;
    private View shangyihuaLayoutView;
    private View setView;
    private View tucaoLayoutView;
    private View shareView;
    private View xiazaiView;
    private View quanjiView;
    private View danmuImg2View;
    private View noneTryView;
    private View detailView;

    @UiThread
    public ComicLookActivity_ViewBinding(ComicLookActivity activity) {
        // The decor view is the window's top-level view, so lookups reach the whole layout.
        // Calling this before the content view is set would throw on the first required lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ComicLookActivity_ViewBinding(final ComicLookActivity target, View source) {
        this.target = target;
        View view;
        // Each typed lookup throws if the ID is absent or the view is not of the given class, so
        // the layout must declare these exact widget types or subclasses.
        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_comic_look_layout, "field 'layout'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_RecyclerView, "field 'recyclerView'", SComicRecyclerView.class);
        // The same View is cast into the typed field and also wired for clicks, and the
        // description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.fragment_option_noresult, "field 'noneLayout' and method 'getEvent'");
        target.noneLayout = Utils.castView(view, R.id.fragment_option_noresult, "field 'noneLayout'", LinearLayout.class);
        this.noneLayoutView = view;
        // The debounced listener drops a fast repeat click, then forwards the view to getEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.comicLevelDeniedLayout = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_level_denied_layout, "field 'comicLevelDeniedLayout'", LinearLayout.class);
        target.comicLevelDeniedText = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_level_denied_text, "field 'comicLevelDeniedText'", TextView.class);
        target.topMenuLayout = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_head, "field 'topMenuLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_comiclook_foot, "field 'bottomMenuLayout' and method 'getEvent'");
        target.bottomMenuLayout = Utils.castView(view, R.id.activity_comiclook_foot, "field 'bottomMenuLayout'", LinearLayout.class);
        this.bottomMenuLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comiclook_danmu_layout, "field 'danmuLayout' and method 'getEvent'");
        target.danmuLayout = Utils.castView(view, R.id.activity_comiclook_danmu_layout, "field 'danmuLayout'", LinearLayout.class);
        this.danmuLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.zhiqingLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian_layout, "field 'zhiqingLayout'", RelativeLayout.class);
        // The loading indicator, reward progress and danmaku widgets come from the imported
        // library and project classes, so the layout must use exactly those types at these IDs.
        target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.item_dialog_downadapter_RotationLoadingView, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
        target.activity_comiclook_lording = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_lording, "field 'activity_comiclook_lording'", RelativeLayout.class);
        target.lordingImage = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_lording_img, "field 'lordingImage'", ImageView.class);
        target.rewardProgressLayout = Utils.findRequiredViewAsType(source, R.id.comic_look_progressLayout, "field 'rewardProgressLayout'", RewardProgressLayout.class);
        target.comicLookDanmuView = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmakuView, "field 'comicLookDanmuView'", DanmakuView.class);
        // Like the bottom menu and danmu layouts above, this container is both a field and a click
        // source. Taps anywhere on it that are not consumed by a child go to getEvent.
        view = Utils.findRequiredView(source, R.id.activity_comic_look_danmu_send_layout, "field 'sendDanmuLayout' and method 'getEvent'");
        target.sendDanmuLayout = Utils.castView(view, R.id.activity_comic_look_danmu_send_layout, "field 'sendDanmuLayout'", LinearLayout.class);
        this.sendDanmuLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        target.sendDanmuEdit = Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_edit, "field 'sendDanmuEdit'", EditText.class);
        target.adLayout = Utils.findRequiredViewAsType(source, R.id.activity_comic_buttom_ad_layout, "field 'adLayout'", FrameLayout.class);
        // From here on, most views are only listened to and have no activity field, so getEvent
        // tells them apart by the view it is passed.
        view = Utils.findRequiredView(source, R.id.activity_comiclook_head_back, "method 'getEvent'");
        this.headBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // activity_comiclook_shoucang is also element 1 of menuImgList below, so the same
        // ImageView both takes clicks and is reached through the list.
        view = Utils.findRequiredView(source, R.id.activity_comiclook_shoucang, "method 'getEvent'");
        this.shoucangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comiclook_dingbu, "method 'getEvent'");
        this.dingbuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // activity_comiclook_danmu_fashe is also element 1 of menuTvList, so this clickable view
        // must be a TextView.
        view = Utils.findRequiredView(source, R.id.activity_comiclook_danmu_fashe, "method 'getEvent'");
        this.danmuFasheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comiclook_xiayihua_layout, "method 'getEvent'");
        this.xiayihuaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comiclook_shangyihua_layout, "method 'getEvent'");
        this.shangyihuaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // The set view is clickable here, while its image child activity_comiclook_set_img is
        // collected separately into menuImgList.
        view = Utils.findRequiredView(source, R.id.activity_comiclook_set, "method 'getEvent'");
        this.setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comiclook_tucao_layout, "method 'getEvent'");
        this.tucaoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comiclook_share, "method 'getEvent'");
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comiclook_xiazai, "method 'getEvent'");
        this.xiazaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comiclook_quanji, "method 'getEvent'");
        this.quanjiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // This same view is element 1 of danmuImg below, so a tap on it reaches getEvent with the
        // very object that the list holds.
        view = Utils.findRequiredView(source, R.id.activity_comiclook_danmu_img2, "method 'getEvent'");
        this.danmuImg2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // fragment_option_noresult_try is clickable here and is also element 1 of noneTexts below,
        // so the layout must declare it as a TextView or subclass.
        view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "method 'getEvent'");
        this.noneTryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // This is the last listener bound here, and unbind detaches it last.
        view = Utils.findRequiredView(source, R.id.activity_comiclook_detail, "method 'getEvent'");
        this.detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // noneTexts order: 0 is the no-result text, 1 is the try view that is also clickable.
        target.noneTexts = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noneTexts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_try, "field 'noneTexts'", TextView.class));
        // Eight entries in argument order: 0 head_back_img, 1 shoucang, 2 shangyihua, 3 xiayihua,
        // 4 tucao_img, 5 share_img, 6 xiazai_img, 7 set_img. Code that fetches an image by index,
        // for example element 3 for the xiayihua image, depends on this order. Reordering the
        // arguments silently changes which view each index means.
        target.menuImgList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.activity_comiclook_head_back_img, "field 'menuImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_shoucang, "field 'menuImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_shangyihua, "field 'menuImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_xiayihua, "field 'menuImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_tucao_img, "field 'menuImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_share_img, "field 'menuImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_xiazai_img, "field 'menuImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_set_img, "field 'menuImgList'", ImageView.class));
        // Four entries: 0 head_title, 1 danmu_fashe, which is also clickable, 2 danmu_dangqianhua,
        // 3 pinglunshu.
        target.menuTvList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.activity_comiclook_head_title, "field 'menuTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_fashe, "field 'menuTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_dangqianhua, "field 'menuTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_pinglunshu, "field 'menuTvList'", TextView.class));
        // Two entries: 0 danmu_img, 1 danmu_img2, which is also clickable above.
        target.danmuImg = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_img, "field 'danmuImg'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_danmu_img2, "field 'danmuImg'", ImageView.class));
    }

    @CallSuper
    public void unbind() {
        ComicLookActivity target = this.target;
        // Fails fast on a repeated call instead of dereferencing view fields that are already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding is marked spent before any field is cleared.
        this.target = null;

        // After these assignments the activity's view fields read null, so any activity code that
        // runs after unbind must not touch them.
        target.layout = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.noneLayout = null;
        target.comicLevelDeniedLayout = null;
        target.comicLevelDeniedText = null;
        target.topMenuLayout = null;
        target.bottomMenuLayout = null;
        target.danmuLayout = null;
        target.zhiqingLayout = null;
        target.avLoadingIndicatorView = null;
        target.activity_comiclook_lording = null;
        target.lordingImage = null;
        target.rewardProgressLayout = null;
        target.comicLookDanmuView = null;
        target.sendDanmuLayout = null;
        target.sendDanmuEdit = null;
        target.adLayout = null;
        target.noneTexts = null;
        target.menuImgList = null;
        target.menuTvList = null;
        target.danmuImg = null;

        // Each removal drops an anonymous listener that captured the activity, so the views no
        // longer reference it. The field is then nulled so this binding releases the view as well.
        this.noneLayoutView.setOnClickListener(null);
        this.noneLayoutView = null;
        this.bottomMenuLayoutView.setOnClickListener(null);
        this.bottomMenuLayoutView = null;
        this.danmuLayoutView.setOnClickListener(null);
        this.danmuLayoutView = null;
        this.sendDanmuLayoutView.setOnClickListener(null);
        this.sendDanmuLayoutView = null;
        this.headBackView.setOnClickListener(null);
        this.headBackView = null;
        this.shoucangView.setOnClickListener(null);
        this.shoucangView = null;
        this.dingbuView.setOnClickListener(null);
        this.dingbuView = null;
        this.danmuFasheView.setOnClickListener(null);
        this.danmuFasheView = null;
        this.xiayihuaLayoutView.setOnClickListener(null);
        this.xiayihuaLayoutView = null;
        this.shangyihuaLayoutView.setOnClickListener(null);
        this.shangyihuaLayoutView = null;
        this.setView.setOnClickListener(null);
        this.setView = null;
        this.tucaoLayoutView.setOnClickListener(null);
        this.tucaoLayoutView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.xiazaiView.setOnClickListener(null);
        this.xiazaiView = null;
        this.quanjiView.setOnClickListener(null);
        this.quanjiView = null;
        this.danmuImg2View.setOnClickListener(null);
        this.danmuImg2View = null;
        this.noneTryView.setOnClickListener(null);
        this.noneTryView = null;
        this.detailView.setOnClickListener(null);
        this.detailView = null;
    }
}
