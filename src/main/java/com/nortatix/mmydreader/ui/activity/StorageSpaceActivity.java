/*
 * Shows how much storage the app takes on the device, split into cleanable cache, downloads and
 * other files, and lets the user clear the cache or open the download manager. The first frame
 * shows values saved from an earlier run. Two async loads then fetch a storage snapshot and a
 * grouped cache snapshot, post back to the UI thread, store them in fields and rebind the views.
 * The fields storageSnapshot, cacheDialogSnapshot and downloadBytes are shared state: the
 * other-files figure is derived from all three, so it is recomputed after each load. Reloads
 * happen again on resume and after a cache clear.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.SystemUtil;
import com.nortatix.mmydreader.utils.cache.ClearCacheManager;
import com.nortatix.mmydreader.utils.cache.DownloadStorageManager;
import com.nortatix.mmydreader.utils.cache.PublicCacheManager;
import com.nortatix.mmydreader.utils.cache.StorageSpaceManager;

import java.util.Locale;

/**
 * 存储空间说明页。
 */
@SuppressLint("NonConstantResourceId")
public class StorageSpaceActivity extends BaseActivity {

    /**
     * Bar widths are layout weights on a 0–100 scale, so the app segment is raised to at least
     * this share; a tiny share would otherwise draw a segment too thin to see.
     */
    private static final float MIN_VISIBLE_APP_BAR_PERCENT = 1f;
    private static final int COLOR_OTHER_APP = Color.parseColor("#E0A800");
    /**
     * The summary card keeps this fixed dark background in both themes, which is why its text uses
     * white rather than the theme font color.
     */
    private static final int COLOR_SUMMARY_BG = Color.parseColor("#1F2430");
    private static final int COLOR_ACTION_DISABLED = Color.parseColor("#4D7A5A45");

    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_storage_space_layout)
    LinearLayout layout;
    @BindView(R.id.activity_storage_space_summary_card)
    LinearLayout summaryCard;
    @BindView(R.id.activity_storage_space_used_size)
    TextView usedSizeTv;
    @BindView(R.id.activity_storage_space_used_percent)
    TextView usedPercentTv;
    @BindView(R.id.activity_storage_space_bar_container)
    LinearLayout barContainer;
    @BindView(R.id.activity_storage_space_bar_app)
    View appBarView;
    @BindView(R.id.activity_storage_space_bar_other)
    View otherBarView;
    @BindView(R.id.activity_storage_space_bar_free)
    View freeBarView;
    @BindView(R.id.activity_storage_space_legend_app_dot)
    View appLegendDot;
    @BindView(R.id.activity_storage_space_legend_app)
    TextView appLegendTv;
    @BindView(R.id.activity_storage_space_legend_other_dot)
    View otherLegendDot;
    @BindView(R.id.activity_storage_space_legend_other)
    TextView otherLegendTv;
    @BindView(R.id.activity_storage_space_legend_free_dot)
    View freeLegendDot;
    @BindView(R.id.activity_storage_space_legend_free)
    TextView freeLegendTv;
    @BindView(R.id.activity_storage_space_content_card)
    LinearLayout contentCard;
    @BindView(R.id.activity_storage_space_cleanup_title)
    TextView cleanupTitleTv;
    @BindView(R.id.activity_storage_space_cleanup_desc)
    TextView cleanupDescTv;
    @BindView(R.id.activity_storage_space_cleanup_size)
    TextView cleanupSizeTv;
    @BindView(R.id.activity_storage_space_cleanup_line)
    View cleanupLine;
    @BindView(R.id.activity_storage_space_cleanup_action)
    TextView cleanupActionTv;
    @BindView(R.id.activity_storage_space_download_title)
    TextView downloadTitleTv;
    @BindView(R.id.activity_storage_space_download_desc)
    TextView downloadDescTv;
    @BindView(R.id.activity_storage_space_download_size)
    TextView downloadSizeTv;
    @BindView(R.id.activity_storage_space_download_action)
    TextView downloadActionTv;
    @BindView(R.id.activity_storage_space_download_line)
    View downloadLine;
    @BindView(R.id.activity_storage_space_other_title)
    TextView otherTitleTv;
    @BindView(R.id.activity_storage_space_other_desc)
    TextView otherDescTv;
    @BindView(R.id.activity_storage_space_other_size)
    TextView otherSizeTv;

    /**
     * Null until the first storage load returns; while null, the other-files item shows "..." and
     * bindStorageOverview does nothing.
     */
    private StorageSpaceManager.StorageSnapshot storageSnapshot;
    /**
     * Null until the first grouped cache load returns; while null, the cleanup button stays
     * disabled and clearAllCache returns early.
     */
    private PublicCacheManager.GroupedCacheSnapshot cacheDialogSnapshot;
    /**
     * Read synchronously from DownloadStorageManager on the first frame and again after every
     * cache snapshot. It is subtracted when deriving other files.
     */
    private long downloadBytes;

    @Override
    public int initContentView() {
        // Sets the inherited top-bar flag and title before the layout id is returned.
        showTopBar = true;
        titleRes = R.string.SettingsActivity_clear;
        return R.layout.activity_storage_space;
    }

    @Override
    public void initInfo(String caseId) {
    }

    @Override
    public void initData() {
        // 后台刷新落盘快照，再加载最新数据。
        PublicCacheManager.refreshStoredSnapshotAsync(activity);
        StorageSpaceManager.refreshStoredSnapshotAsync(activity);
        loadStorageSummary();
        loadCacheGovernanceSnapshot();
    }

    @Override
    public void initView() {
        // Stored values are bound first so the page is not blank before async results. applyTheme
        // runs last and reads cacheDialogSnapshot, which is still null here, so the cleanup button
        // starts disabled.
        bindStoredStorageSummary();
        initTouchFeedback();
        applyTheme();
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        // Colors are reapplied and every item is rebound from the cached fields without reloading.
        // bindDownloadItem runs after applyTheme, so its 0.64 and 0.72 alphas for the download
        // description and size replace the ones applyTheme set.
        updateThemeViews(activity);
        applyTheme();
        bindStorageOverview(storageSnapshot);
        bindCleanupItem(cacheDialogSnapshot == null ? 0L : cacheDialogSnapshot.totalBytes, false);
        bindDownloadItem(downloadBytes);
        bindOtherFilesItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到页面时重新刷新占用数据。
        loadStorageSummary();
        loadCacheGovernanceSnapshot();
    }

    @OnClick({R.id.activity_storage_space_cleanup_action, R.id.activity_storage_space_download_action})
    public void onStorageSpaceClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_storage_space_cleanup_action) {
            clearAllCache();
        } else if (id == R.id.activity_storage_space_download_action) {
            goToDownloadManager();
        }
    }

    /**
     * 给操作按钮补按压反馈。
     */
    private void initTouchFeedback() {
        applyPressFeedback(cleanupActionTv, 1f, 0.82f);
        applyPressFeedback(downloadActionTv, 1f, 0.76f);
    }

    /**
     * 按压时调整透明度作为点击反馈。
     */
    private void applyPressFeedback(View targetView, float normalAlpha, float pressedAlpha) {
        // The listener always returns false, so the event still reaches normal click handling and
        // onStorageSpaceClick fires. Only the alpha is changed. A disabled view keeps its alpha,
        // and the pressed alpha stays until UP or CANCEL arrives.
        targetView.setOnTouchListener((view, event) -> {
            if (!view.isEnabled()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setAlpha(pressedAlpha);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(normalAlpha);
            }
            return false;
        });
    }

    /**
     * 应用说明页主题。
     */
    private void applyTheme() {
        int appBg = ColorsUtil.getAppBackGroundColor(activity);
        int pageBg = ColorsUtil.getAppBgWhiteOrBlackColor(activity);
        int primaryText = ColorsUtil.getFontWhiteOrBlackColor(activity);
        // Secondary text is the primary font color at 72% alpha. Light or dark is decided by
        // ColorsUtil, not by this activity.
        int secondaryText = ColorsUtil.getAlphaColor(0.72f, primaryText);
        int lineColor = ColorsUtil.getAppLineBgColor(activity);
        // The summary card text and bar tints are derived from white, matching the fixed dark card
        // background.
        int heroText = ContextCompat.getColor(activity, R.color.white);
        int heroSecondaryText = ColorsUtil.getAlphaColor(0.68f, heroText);

        layout.setBackgroundColor(appBg);
        topBarView.setBackgroundColor(pageBg);
        titleView.setTextColor(primaryText);
        ColorsUtil.setTintColor(backImg, primaryText);

        summaryCard.setBackground(MyShape.setMyshapeStroke(activity, 10, 0, 0, COLOR_SUMMARY_BG));
        contentCard.setBackground(MyShape.setMyshapeStroke(activity, 10, 1, lineColor, pageBg));

        appLegendTv.setTextColor(heroSecondaryText);
        otherLegendTv.setTextColor(heroSecondaryText);
        freeLegendTv.setTextColor(heroSecondaryText);
        usedSizeTv.setTextColor(heroText);
        usedPercentTv.setTextColor(heroSecondaryText);
        barContainer.setBackground(MyShape.setMyShape(activity, 6, ColorsUtil.getAlphaColor(0.12f, heroText)));
        int appAccentColor = ContextCompat.getColor(activity, R.color.app_logo_primary);
        appBarView.setBackgroundColor(appAccentColor);
        otherBarView.setBackgroundColor(COLOR_OTHER_APP);
        freeBarView.setBackgroundColor(ColorsUtil.getAlphaColor(0.24f, heroText));
        appLegendDot.setBackground(MyShape.setMyShape(activity, 4, appAccentColor));
        otherLegendDot.setBackground(MyShape.setMyShape(activity, 4, COLOR_OTHER_APP));
        freeLegendDot.setBackground(MyShape.setMyShape(activity, 4, ColorsUtil.getAlphaColor(0.54f, heroText)));

        cleanupTitleTv.setTextColor(primaryText);
        cleanupDescTv.setTextColor(secondaryText);
        cleanupSizeTv.setTextColor(primaryText);
        cleanupLine.setBackgroundColor(lineColor);

        // Reapplying the theme keeps the button state consistent with the current snapshot: it is
        // enabled only when a snapshot exists and reports more than zero bytes.
        bindCleanupActionButton(cacheDialogSnapshot != null && cacheDialogSnapshot.totalBytes > 0L);

        downloadLine.setBackgroundColor(lineColor);
        downloadTitleTv.setTextColor(primaryText);
        downloadDescTv.setTextColor(secondaryText);
        downloadSizeTv.setTextColor(primaryText);
        // The download button is always enabled, since opening the download manager does not
        // depend on any loaded data.
        bindSecondaryActionButton(downloadActionTv);

        otherTitleTv.setTextColor(primaryText);
        otherDescTv.setTextColor(secondaryText);
        otherSizeTv.setTextColor(primaryText);
    }

    /**
     * 按是否可清理刷新主按钮状态。
     */
    private void bindCleanupActionButton(boolean enabled) {
        int appAccentColor = ContextCompat.getColor(activity, R.color.app_logo_primary);
        int heroText = ContextCompat.getColor(activity, R.color.white);

        cleanupActionTv.setEnabled(enabled);
        cleanupActionTv.setText(LanguageUtil.getString(activity, R.string.storage_space_cleanup_action));
        // When disabled, the text drops to 55% white, the background becomes the fixed disabled
        // color, and the whole view sits at 0.92 alpha. When enabled, the view is fully opaque.
        cleanupActionTv.setTextColor(enabled ? heroText : ColorsUtil.getAlphaColor(0.55f, heroText));
        cleanupActionTv.setBackground(MyShape.setMyShape(activity, 18,
                enabled ? ColorsUtil.getAlphaColor(0.88f, appAccentColor) : COLOR_ACTION_DISABLED));
        cleanupActionTv.setAlpha(enabled ? 1f : 0.92f);
    }

    /**
     * 统一刷新“可清理缓存”说明项。
     */
    private void bindCleanupItem(long cleanupBytes, boolean loading) {
        // The loading state shows "..." and disables the button regardless of size. A disabled
        // view gets no click, so no clear can start while a load or clear is running.
        cleanupSizeTv.setText(loading ? "..." : formatCacheSize(cleanupBytes));
        bindCleanupActionButton(cleanupBytes > 0L && !loading);
    }

    /**
     * 刷新“下载占用”说明项。
     */
    private void bindDownloadItem(long totalBytes) {
        downloadTitleTv.setText(LanguageUtil.getString(activity, R.string.storage_space_download_section_title));
        // Title and text colors are set here again, not only in applyTheme, so this method also
        // leaves the download item correctly colored when called on its own.
        downloadTitleTv.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        downloadDescTv.setTextColor(ColorsUtil.getAlphaColor(0.64f, ColorsUtil.getFontWhiteOrBlackColor(activity)));
        downloadSizeTv.setText(formatCacheSize(totalBytes));
        downloadSizeTv.setTextColor(ColorsUtil.getAlphaColor(0.72f, ColorsUtil.getFontWhiteOrBlackColor(activity)));
        bindSecondaryActionButton(downloadActionTv);
    }

    /**
     * “其他文件”由总占用减去缓存和下载占用反推。
     */
    private void bindOtherFilesItem() {
        // Other files can only be derived once the total app usage is known. Until then a
        // placeholder is shown.
        if (storageSnapshot == null) {
            otherSizeTv.setText("...");
            return;
        }
        long knownCacheBytes = cacheDialogSnapshot == null ? 0L : cacheDialogSnapshot.totalBytes;
        // Whatever is not accounted for as cache or downloads counts as other files. For example,
        // 1000 used − 300 cache − 200 downloads gives 500. If cache plus downloads exceed the
        // total (1000 − 700 − 400 = −100), the result is clamped to 0, which formatCacheSize shows
        // as "0B".
        long otherBytes = Math.max(0L, storageSnapshot.appUsedBytes - knownCacheBytes - downloadBytes);
        otherSizeTv.setText(formatCacheSize(otherBytes));
    }

    /**
     * 次级操作按钮按主题着色。
     */
    private void bindSecondaryActionButton(TextView actionView) {
        int primaryText = ColorsUtil.getFontWhiteOrBlackColor(activity);
        actionView.setEnabled(true);
        actionView.setTextColor(ColorsUtil.getAlphaColor(0.88f, primaryText));
        actionView.setBackground(MyShape.setMyShape(activity, 18,
                ColorsUtil.getAlphaColor(SystemUtil.isAppDarkMode(activity) ? 0.14f : 0.08f, primaryText)));
        actionView.setAlpha(1f);
    }

    /**
     * 刷新占用摘要，并按百分比渲染占用条；应用占比过小时补足到最小可见宽度。
     */
    private void bindStorageOverview(StorageSpaceManager.StorageSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        usedSizeTv.setText(formatCacheSize(snapshot.appUsedBytes));
        // The app percentage text goes through formatAppUsedPercent, so very small shares keep one
        // decimal place.
        usedPercentTv.setText(String.format(Locale.getDefault(), LanguageUtil.getString(activity, R.string.storage_space_used_percent), formatAppUsedPercent(snapshot)));
        // The app share is treated here on the same 0–100 scale as the device percentages below.
        float appBarPercent = snapshot.getAppUsedPercentValue();
        long deviceTotal = Math.max(0L, snapshot.totalDeviceBytes);
        // Device usage is (total − free) × 100 / total, clamped to 0–100. For example, total 128
        // with 32 free gives 75. A zero or negative total gives 0, so there is no division by
        // zero.
        float deviceUsedPercent = deviceTotal <= 0L
                ? 0f
                : Math.max(0f, Math.min(100f, ((deviceTotal - snapshot.freeDeviceBytes) * 100f) / deviceTotal));
        // Other apps get whatever device usage the app does not explain. For example, device 75
        // with app 0.4 gives other 74.6 and free 25.
        float otherBarPercent = Math.max(0f, deviceUsedPercent - appBarPercent);
        float freeBarPercent = Math.max(0f, 100f - deviceUsedPercent);
        // The app segment is padded only when the app really uses space but its share is below the
        // minimum. The padding comes from free first, then from other, so the three segments keep
        // their sum.
        if (snapshot.appUsedBytes > 0L && appBarPercent > 0f && appBarPercent < MIN_VISIBLE_APP_BAR_PERCENT) {
            float compensation = MIN_VISIBLE_APP_BAR_PERCENT - appBarPercent;
            if (freeBarPercent >= compensation) {
                appBarPercent = MIN_VISIBLE_APP_BAR_PERCENT;
                freeBarPercent -= compensation;
            } else if (otherBarPercent >= compensation) {
                appBarPercent = MIN_VISIBLE_APP_BAR_PERCENT;
                otherBarPercent -= compensation;
            } else {
                // Here neither free nor other can cover the shortfall alone. For example, with app
                // 0.4, free 0.3 and other 0.2, the compensation is 0.6, so app = 1 − (0.6 − 0.3 −
                // 0.2) = 0.9 and the other two become 0. The total stays at 0.9.
                appBarPercent = Math.max(MIN_VISIBLE_APP_BAR_PERCENT - (compensation - freeBarPercent - otherBarPercent), 0f);
                freeBarPercent = 0f;
                otherBarPercent = 0f;
            }
        }
        // If every weight ends at zero, the bar falls back to showing only free space so it never
        // renders empty.
        if (appBarPercent + otherBarPercent + freeBarPercent <= 0f) {
            freeBarPercent = 100f;
        }
        setBarWeight(appBarView, appBarPercent);
        setBarWeight(otherBarView, otherBarPercent);
        setBarWeight(freeBarView, freeBarPercent);
    }

    /**
     * 页面首帧先直接读取上次保存的本地值。
     */
    private void bindStoredStorageSummary() {
        String storedUsedSize = StorageSpaceManager.getStoredAppUsedSize(activity);
        usedSizeTv.setText(storedUsedSize);
        // The live percentage is not stored, so "0%" is shown until the storage snapshot arrives.
        usedPercentTv.setText(String.format(Locale.getDefault(), LanguageUtil.getString(activity, R.string.storage_space_used_percent), "0%"));

        cleanupSizeTv.setText(PublicCacheManager.getStoredTotalCacheSize(activity));
        downloadBytes = DownloadStorageManager.getTotalDownloadBytes(activity);
        bindDownloadItem(downloadBytes);
        // Other files needs storageSnapshot, which does not exist yet on the first frame.
        otherSizeTv.setText("...");
    }

    /**
     * 调整占用条权重。
     */
    private void setBarWeight(View targetView, float weightPercent) {
        // The cast requires the bar's parent to be a LinearLayout. Width 0 with a weight makes the
        // container split its width in proportion to the three weights, so they need not add up to
        // exactly 100.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = Math.max(0f, weightPercent);
        targetView.setLayoutParams(layoutParams);
    }

    /**
     * 异步获取存储快照，再刷新占用摘要和其他文件。
     */
    private void loadStorageSummary() {
        // The callback may arrive on another thread, so binding is posted to the UI thread and
        // skipped once the page is finishing. The field is stored before binding because
        // bindOtherFilesItem reads it.
        StorageSpaceManager.getSnapshotAsync(activity, snapshot -> {
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                storageSnapshot = snapshot;
                bindStorageOverview(snapshot);
                bindOtherFilesItem();
            });
        });
    }

    /**
     * 异步获取缓存快照，再刷新清理、下载和其他文件项。
     */
    private void loadCacheGovernanceSnapshot() {
        // Enters the loading state with the previous total, so the old value stays in the field
        // but the button is disabled until the new result.
        bindCleanupItem(cacheDialogSnapshot == null ? 0L : cacheDialogSnapshot.totalBytes, true);
        PublicCacheManager.getGroupedSnapshotAsync(activity, snapshot -> {
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                cacheDialogSnapshot = snapshot;
                // Download usage is re-read alongside each cache result. All three inputs to other
                // files are then current when bindOtherFilesItem runs.
                downloadBytes = DownloadStorageManager.getTotalDownloadBytes(activity);
                bindCleanupItem(snapshot.totalBytes, false);
                bindDownloadItem(downloadBytes);
                bindOtherFilesItem();
            });
        });
    }

    /**
     * 直接在说明页执行总体缓存清理。
     */
    private void clearAllCache() {
        // Taps before the first snapshot, or when there is nothing to clear, do nothing. In
        // practice the button is already disabled in both cases.
        if (cacheDialogSnapshot == null || cacheDialogSnapshot.totalBytes <= 0L) {
            return;
        }
        // Switching to the loading state disables the button right away, which blocks repeated
        // taps while the clear runs.
        bindCleanupItem(cacheDialogSnapshot.totalBytes, true);
        PublicCacheManager.clearCacheGroupAsync(activity, "all", "manual", result -> {
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                // The success toast appends the reclaimed size, formatted the same way as the item
                // sizes on the page.
                MyToash.ToashSuccess(activity,
                        String.format(
                                Locale.getDefault(),
                                "%s (%s)",
                                LanguageUtil.getString(activity, R.string.SettingsActivity_clearSeccess),
                                formatCacheSize(result.reclaimedBytes)
                        )
                );
                // Both loads are restarted so the summary bar, cleanup size, downloads and other
                // files all reflect the freed space.
                loadStorageSummary();
                loadCacheGovernanceSnapshot();
            });
        });
    }

    /**
     * 跳到下载管理页。
     */
    private void goToDownloadManager() {
        // Opens BaseOptionActivity with a localized title and OPTION set to 6.
        startActivity(new Intent(activity, BaseOptionActivity.class)
                .putExtra("title", LanguageUtil.getString(activity, R.string.BookInfoActivity_down_manger))
                .putExtra("OPTION", 6));
    }

    /**
     * 格式化缓存大小，0 直接显示 0B。
     */
    private String formatCacheSize(long size) {
        // Zero and negative sizes both become "0B" without calling the shared formatter.
        if (size <= 0L) {
            return "0B";
        }
        return ClearCacheManager.getFormatSize(size);
    }

    /**
     * 0–1% 区间保留一位小数，其余取整。
     */
    private String formatAppUsedPercent(StorageSpaceManager.StorageSnapshot snapshot) {
        // Returns "0%" when there is no snapshot, the device total is unknown, or the app uses
        // nothing, so no division-derived value is formatted.
        if (snapshot == null || snapshot.totalDeviceBytes <= 0L || snapshot.appUsedBytes <= 0L) {
            return "0%";
        }
        float percentValue = snapshot.getAppUsedPercentValue();
        // Shares between 0 and 1 keep one decimal: 0.43 becomes "0.4%". Because the default locale
        // is used, some locales show a comma, as in "0,4%".
        if (percentValue > 0f && percentValue < 1f) {
            return String.format(Locale.getDefault(), "%.1f%%", percentValue);
        }
        // Shares of 1 or more use the snapshot's integer percent, for example "37%", so
        // whole-number rounding is decided by StorageSnapshot.
        return String.format(Locale.getDefault(), "%d%%", snapshot.getAppUsedPercent());
    }
}
