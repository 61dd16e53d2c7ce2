/*
 * Binds StorageSpaceActivity's layout views into the activity's fields, connects two action views
 * to one shared click handler, and clears all of it again on unbind. The two-argument constructor
 * looks up each view by resource id under the given root, and Utils throws if a required view is
 * missing or has the wrong type. The one-argument constructor only chooses the window's decor view
 * as that root. The cleanup and download action views are also kept in this object, so unbind can
 * detach their listeners after the activity's fields are nulled. unbind may run only once, because
 * a second call finds target null and throws.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

/**
 * 存储空间管理页面的 ButterKnife 绑定实现。
 * <p>
 * ButterKnife 会在 {@link StorageSpaceActivity} 初始化时自动填充这些控件与事件，
 * 后续 Activity 只负责业务逻辑。这个文件看起来很长，但本质只是“控件引用集合 + 点击监听绑定”。
 * </p>
 */
public class StorageSpaceActivity_ViewBinding implements Unbinder {
    /** 控件绑定的目标 Activity，实际是 {@link StorageSpaceActivity} 实例。 */
    private StorageSpaceActivity target;

    /** 清理区域的操作按钮，用来在 unbind 时解除点击监听。 */
    private View cleanupActionClick;
    /** 下载区域的操作按钮。 */
    private View downloadActionClick;

    /**
     * 便捷构造方法，直接从 Activity 自带的 DecorView 绑定视图。
     */
    @UiThread
    public StorageSpaceActivity_ViewBinding(StorageSpaceActivity target) {
        // Because the decor view is the lookup root, the activity's content view has to be set
        // before this runs; otherwise none of the ids below are found and the first required
        // lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 完整的绑定逻辑，负责把布局里的控件一一映射到 Activity 对应的字段上。
     */
    @UiThread
    public StorageSpaceActivity_ViewBinding(StorageSpaceActivity target, View source) {
        // The target is stored before any lookup, and unbind later uses it as its "still bound"
        // marker.
        this.target = target;

        // 顶部容器、返回按钮以及“存储空间概览”卡片
        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_layout, "field 'layout'", LinearLayout.class);
        // The back image uses the shared top bar id rather than a page-specific one, so the
        // activity's layout must include that top bar for this lookup to succeed.
        target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
        target.summaryCard = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_summary_card, "field 'summaryCard'", LinearLayout.class);

        // 容量条以及“应用 / 其他 / 空闲”图例
        target.barContainer = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_bar_container, "field 'barContainer'", LinearLayout.class);
        // The bar segments and legend dots are fetched with findRequiredView, not
        // findRequiredViewAsType, so no type check is made and the matching activity fields can be
        // plain View.
        target.appBarView = Utils.findRequiredView(source, R.id.activity_storage_space_bar_app, "field 'appBarView'");
        target.otherBarView = Utils.findRequiredView(source, R.id.activity_storage_space_bar_other, "field 'otherBarView'");
        target.freeBarView = Utils.findRequiredView(source, R.id.activity_storage_space_bar_free, "field 'freeBarView'");
        target.appLegendDot = Utils.findRequiredView(source, R.id.activity_storage_space_legend_app_dot, "field 'appLegendDot'");
        target.otherLegendDot = Utils.findRequiredView(source, R.id.activity_storage_space_legend_other_dot, "field 'otherLegendDot'");
        target.freeLegendDot = Utils.findRequiredView(source, R.id.activity_storage_space_legend_free_dot, "field 'freeLegendDot'");
        target.appLegendTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_legend_app, "field 'appLegendTv'", TextView.class);
        target.otherLegendTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_legend_other, "field 'otherLegendTv'", TextView.class);
        target.freeLegendTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_legend_free, "field 'freeLegendTv'", TextView.class);

        // 已用容量与百分比文案
        target.usedSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_used_size, "field 'usedSizeTv'", TextView.class);
        target.usedPercentTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_used_percent, "field 'usedPercentTv'", TextView.class);

        // 清理 / 下载 / 其他三块内容文案以及按钮
        target.contentCard = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_content_card, "field 'contentCard'", LinearLayout.class);
        target.cleanupLine = Utils.findRequiredView(source, R.id.activity_storage_space_cleanup_line, "field 'cleanupLine'");
        target.downloadLine = Utils.findRequiredView(source, R.id.activity_storage_space_download_line, "field 'downloadLine'");
        target.cleanupSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_cleanup_size, "field 'cleanupSizeTv'", TextView.class);
        target.cleanupTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_cleanup_title, "field 'cleanupTitleTv'", TextView.class);
        target.cleanupDescTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_cleanup_desc, "field 'cleanupDescTv'", TextView.class);
        // 绑定清理按钮，统一走 onStorageSpaceClick 入口。
        View view;
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.activity_storage_space_cleanup_action, "field 'cleanupActionTv' and method 'onStorageSpaceClick'");
        // castView reuses the view already found instead of looking it up again, and only checks
        // that it is a TextView before assigning it.
        target.cleanupActionTv = Utils.castView(view, R.id.activity_storage_space_cleanup_action, "field 'cleanupActionTv'", TextView.class);
        // The raw view is kept here because unbind nulls target.cleanupActionTv before removing
        // the listener, so it needs its own reference to reach the view.
        cleanupActionClick = view;
        // The debouncing listener filters rapid repeated clicks, so a quick double tap does not
        // call the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both action views call this same method, which receives the clicked view; that
                // view is the only way the handler can tell cleanup from download.
                target.onStorageSpaceClick(p0);
            }
        });
        target.downloadTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_download_title, "field 'downloadTitleTv'", TextView.class);
        target.downloadDescTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_download_desc, "field 'downloadDescTv'", TextView.class);
        target.downloadSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_download_size, "field 'downloadSizeTv'", TextView.class);
        // 下载按钮同样走统一点击入口。
        view = Utils.findRequiredView(source, R.id.activity_storage_space_download_action, "field 'downloadActionTv' and method 'onStorageSpaceClick'");
        target.downloadActionTv = Utils.castView(view, R.id.activity_storage_space_download_action, "field 'downloadActionTv'", TextView.class);
        // Kept for the same reason as cleanupActionClick: unbind detaches this listener after
        // downloadActionTv has already been nulled.
        downloadActionClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStorageSpaceClick(p0);
            }
        });
        // The "other" section has no action view, so only its three text fields are bound and
        // unbind has no listener to remove for it.
        target.otherSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_other_size, "field 'otherSizeTv'", TextView.class);
        target.otherTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_other_title, "field 'otherTitleTv'", TextView.class);
        target.otherDescTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_other_desc, "field 'otherDescTv'", TextView.class);
    }

    /**
     * 在 Activity 销毁时解除所有引用，避免内存泄漏。
     */
    @Override
    @CallSuper
    public void unbind() {
        StorageSpaceActivity target = this.target;
        // A second unbind reaches this throw because the first call set this.target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the views are nulled, so even if a later step fails, the
        // binding already counts as cleared and cannot be unbound twice.
        this.target = null;

        // 释放每个字段的引用，确保 GC 能够回收关联的视图实例。
        target.layout = null;
        target.backImg = null;
        target.summaryCard = null;
        target.barContainer = null;
        target.appBarView = null;
        target.otherBarView = null;
        target.freeBarView = null;
        target.appLegendDot = null;
        target.otherLegendDot = null;
        target.freeLegendDot = null;
        target.appLegendTv = null;
        target.otherLegendTv = null;
        target.freeLegendTv = null;
        target.usedSizeTv = null;
        target.usedPercentTv = null;
        target.contentCard = null;
        target.cleanupLine = null;
        target.downloadLine = null;
        target.cleanupSizeTv = null;
        target.cleanupTitleTv = null;
        target.cleanupDescTv = null;
        target.cleanupActionTv = null;
        target.downloadTitleTv = null;
        target.downloadDescTv = null;
        target.downloadSizeTv = null;
        target.downloadActionTv = null;
        target.otherSizeTv = null;
        target.otherTitleTv = null;
        target.otherDescTv = null;

        // 两个按钮的点击事件也要单独解绑，避免持有 Activity 引用。
        cleanupActionClick.setOnClickListener(null);
        cleanupActionClick = null;
        downloadActionClick.setOnClickListener(null);
        downloadActionClick = null;
    }
}
