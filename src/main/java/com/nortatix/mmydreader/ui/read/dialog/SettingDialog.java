/*
 * Bottom-sheet settings panel for the reader: it adjusts brightness, font size, line spacing,
 * page-turn mode and page background, and it can start auto reading. Each change goes to
 * ReadSettingManager and to the host activity's PageLoader and ReadBookVerAdapter. onCreate binds
 * the views, fixes the font bounds at 12 to 32 and caches config, loader and adapter from the
 * ReadActivity. Every show() then runs initView to recolor the panel from the current page style,
 * or NIGHT when app night mode is on, and to mark the current selections. Click handlers update
 * the dialog's highlighting first, then persist the value and apply it to the renderers.
 */
package com.nortatix.mmydreader.ui.read.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.adapter.ReadBookVerAdapter;
import com.nortatix.mmydreader.ui.read.animation.HorizonPageAnim;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.page.PageMode;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.ui.read.util.BrightnessUtil;
import com.nortatix.mmydreader.ui.read.util.ScreenUtils;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.view.seekBar.DragSeekBar;

import java.util.List;

/**
 * @Description 阅读设置弹窗
 */
@SuppressLint("NonConstantResourceId")
public class SettingDialog extends Dialog {
    /**
     * Root container; initView gives it a shape filled with the dialog color of the active style.
     */
    @BindView(R.id.dialog_read_setting_layout)
    View dialog_read_setting_layout;
    /**
     * Section titles, drawn at 70% of the dialog font color.
     */
    @BindViews({R.id.dialog_read_setting_bright_title, R.id.dialog_read_setting_font_title, R.id.dialog_read_setting_margin_title,
            R.id.dialog_read_setting_style_title, R.id.dialog_read_setting_bg_title})
    List<TextView> dialogReadSettingTitles;
    /**
     * Icons tinted with the full dialog font color.
     */
    @BindViews({R.id.dialog_read_setting_bright_low, R.id.dialog_read_setting_bright_high, R.id.dialog_read_setting_auto_read_image})
    List<ImageView> dialogReadSettingImages;
    /**
     * Index 1 is the font-size number; defaultFontSize, setFontSize and initView all write to
     * get(1), so this id order matters.
     */
    @BindViews({R.id.dialog_read_setting_auto_read_text, R.id.dialog_read_setting_font_size, R.id.dialog_read_setting_font_def_size})
    List<TextView> dialogReadSettingText;
    /**
     * Check marks over each background swatch, in the same order as dialogReadSettingBgLayout;
     * setPageStyleUi maps BG_0..BG_4 to indexes 0..4 and BG_7 to 5.
     */
    @BindViews({R.id.dialog_read_setting_bg_default_select, R.id.dialog_read_setting_bg_1_select, R.id.dialog_read_setting_bg_2_select
            , R.id.dialog_read_setting_bg_3_select, R.id.dialog_read_setting_bg_4_select, R.id.dialog_read_setting_bg_5_select})
    List<ImageView> dialogReadSettingBgImages;
    /**
     * Index 0 is the decrease button and 1 the increase button; judgeFontSize dims each one at its
     * bound.
     */
    @BindViews({R.id.dialog_read_setting_font_subtract, R.id.dialog_read_setting_font_add})
    List<LinearLayout> dialogReadSettingFontLayout;
    /**
     * Icons inside the two font buttons, in the same index order.
     */
    @BindViews({R.id.dialog_read_setting_font_subtract_image, R.id.dialog_read_setting_font_add_image})
    List<ImageView> dialogReadSettingFontImage;
    /**
     * selectPageMode relies on this order: SIMULATION 0, SLIDE 1, COVER 2, SCROLL 3, NONE 4.
     */
    @BindViews({R.id.dialog_read_setting_style_simulation, R.id.dialog_read_setting_style_slide, R.id.dialog_read_setting_style_cover,
            R.id.dialog_read_setting_style_shangxia, R.id.dialog_read_setting_style_none})
    List<TextView> dialogReadSettingStyleText;
    /**
     * Swatch i is filled in onCreate by setBackground(i, get(i)), so position i must match color
     * case i.
     */
    @BindViews({R.id.dialog_read_setting_bg_default, R.id.dialog_read_setting_bg_1, R.id.dialog_read_setting_bg_2,
            R.id.dialog_read_setting_bg_3, R.id.dialog_read_setting_bg_4, R.id.dialog_read_setting_bg_5})
    List<FrameLayout> dialogReadSettingBgLayout;
    /**
     * selectLineSpacing maps spacing 0.5 to index 0 (big), 1 to index 1, and any other value to
     * index 2.
     */
    @BindViews({R.id.dialog_read_setting_margin_big, R.id.dialog_read_setting_margin_medium, R.id.dialog_read_setting_margin_small})
    List<LinearLayout> dialogReadSettingMarginLayout;
    @BindViews({R.id.dialog_read_setting_margin_big_image, R.id.dialog_read_setting_margin_medium_image, R.id.dialog_read_setting_margin_small_image})
    List<ImageView> dialogReadSettingMarginImage;
    /**
     * Each progress change goes straight to changeBright.
     */
    @BindView(R.id.dialog_read_setting_bright_seekBar)
    DragSeekBar seekBar;

    /**
     * Divider, colored by setSeekBarColor at 30% alpha.
     */
    @BindView(R.id.dialog_read_setting_auto__read_line)
    View line;
    /**
     * Mode last applied by the dialog; setPageMode compares against it to skip repeats and to
     * detect leaving scroll mode.
     */
    private PageMode pageMode;
    /**
     * Chosen light style, seeded from config in onCreate; sePageStyle compares against it.
     */
    private PageStyle pageStyle;

    /**
     * Holds 0.5, 1 or 2 once set by a click; the click handlers skip a value that is already
     * selected.
     */
    private float MarginMode;//行间距
    /**
     * Each setSize call passes only the value being changed and 0 in the other slots.
     */
    private ReadBookVerAdapter readBookVerAdapter;
    //字体当前大小
    private int currentFontSize;
    //字体最大大小
    private int FONT_SIZE_MAX;
    //字体最小大小
    private int FONT_SIZE_MIN;
    /**
     * Taken from the activity in onCreate.
     */
    private PageLoader mPageLoader;
    //设置管理类
    private ReadSettingManager config;
    /**
     * Host activity; besides settings it exposes the page view, layouts and adapter this dialog
     * toggles.
     */
    private final ReadActivity mContext;
    /**
     * Stays null until setProgressBar is called; auto reading in paged modes hands this bar to
     * AutoProgress.
     */
    private ProgressBar auto_read_progress_bar;

    public SettingDialog(Context context) {
        super(context, R.style.setting_dialog);
        // The cast throws ClassCastException for any context that is not a ReadActivity.
        this.mContext = (ReadActivity) context;
    }

    /**
     * 默认字体大小
     */
    @SuppressLint("SetTextI18n")
    private void defaultFontSize() {
        //默认为20
        currentFontSize = 20;
        // Shows 20 and also stores it in currentFontSize, so later +/- clicks step from 20.
        dialogReadSettingText.get(1).setText("" + currentFontSize);
        // Config keeps the dp value, while the loader and adapter receive pixels from
        // ScreenUtils.dpToPx.
        config.setTextSize(currentFontSize);
        mPageLoader.setTextSize(ScreenUtils.dpToPx(currentFontSize));
        // The first argument tells the adapter whether scroll mode is active.
        readBookVerAdapter.setSize(pageMode == PageMode.SCROLL, 0, 0, ScreenUtils.dpToPx(currentFontSize), 0);
        // 20 lies inside 12..32, so both font buttons end up at full color.
        judgeFontSize(currentFontSize);
    }

    //字颜色
    private int getDialogFontColorRes() {
        // Returns a color resource id; callers resolve it with ContextCompat.getColor.
        return getDialogPageStyle().getDialogFontColor();
    }

    /**
     * Night mode overrides the style only for the dialog's own colors; the stored style is left as
     * is.
     */
    private PageStyle getDialogPageStyle() {
        if (BWNApplication.applicationContext.isUseNightMode()) {
            return PageStyle.NIGHT;
        } else {
            return config.getPageStyle();
        }
    }

    //拖动拖杆改变视图亮度
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Brightness is applied live on each progress change; onStart and onStop do nothing.
        seekBar.setDragProgressListener(new DragSeekBar.DragProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onProgressChanged(int progress) {
                changeBright(progress);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Picks the style the same way getDialogPageStyle does, written inline.
        dialog_read_setting_layout.setBackground(MyShape.setMyShapeRadiusWithBg(mContext, 8, 8, 0, 0, ContextCompat.getColor(mContext, (BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : config.getPageStyle()).getDialogColor())));
        for (TextView v : dialogReadSettingTitles) {
            setDialogReadSettingTitles(v);
        }
        for (ImageView v : dialogReadSettingImages) {
            setDialogReadSettingImages(v);
        }
        //滑杆颜色
        setSeekBarColor();
        //字
        for (TextView v : dialogReadSettingText) {
            setText(v);
        }
        //亮度
        setBrightness(config.getBrightness());
        //字号
        currentFontSize = config.getRealTextSize();
        dialogReadSettingText.get(1).setText("" + currentFontSize);
        judgeFontSize(currentFontSize);
        //间距
        MarginMode = config.getLineSpacingMode();
        // isInit true only repaints the highlighting; nothing is written to config, loader or
        // adapter.
        selectLineSpacing(MarginMode, true);
        //翻页模式
        pageMode = config.getPageMode();
        // The field is refreshed here so a later setPageMode compares against the stored mode.
        selectPageMode(pageMode);
        //背景
        if (BWNApplication.applicationContext.isUseNightMode()) {
            setPageStyleUi(PageStyle.NIGHT, true);
        } else {
            setPageStyleUi(pageStyle, true);
        }
    }

    /**
     * 判断字体大小改变字体颜色
     */
    private void judgeFontSize(int fontSize) {
        // Font buttons are dimmed at their bounds: at size 12 (<= FONT_SIZE_MIN) decrease is drawn
        // at 50% alpha, at 13 it is full color.
        int res = getDialogFontColorRes();
        if (fontSize <= FONT_SIZE_MIN) {
            dialogReadSettingFontLayout.get(0).setBackground(MyShape.setMyshapeStroke(mContext, 20, 1, ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(mContext, res))));
            ColorsUtil.setTintColor(dialogReadSettingFontImage.get(0), ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(mContext, res)));
        } else {
            dialogReadSettingFontLayout.get(0).setBackground(MyShape.setMyshapeStroke(mContext, 20, 1, ContextCompat.getColor(mContext, res)));
            ColorsUtil.setTintColor(dialogReadSettingFontImage.get(0), ContextCompat.getColor(mContext, res));
        }
        // Likewise, at 32 the increase button is dimmed.
        if (fontSize >= FONT_SIZE_MAX) {
            dialogReadSettingFontLayout.get(1).setBackground(MyShape.setMyshapeStroke(mContext, 20, 1, ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(mContext, res))));
            ColorsUtil.setTintColor(dialogReadSettingFontImage.get(1), ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(mContext, res)));
        } else {
            dialogReadSettingFontLayout.get(1).setBackground(MyShape.setMyshapeStroke(mContext, 20, 1, ContextCompat.getColor(mContext, res)));
            ColorsUtil.setTintColor(dialogReadSettingFontImage.get(1), ContextCompat.getColor(mContext, res));
        }
    }

    /**
     * 设置 小说视图
     */
    private void sePageStyle(PageStyle pageStyle) {
        // On a real change: hide the old mark, show the new one, then store the style as both the
        // current and the last light style.
        if (this.pageStyle != pageStyle) {
            setPageStyleUi(this.pageStyle, false);
            setPageStyleUi(pageStyle, true);
            this.pageStyle = pageStyle;
            config.setPageStyle(pageStyle);
            config.setLastLightPageStyle(pageStyle);
            /**更换字体颜色*/
            mContext.changeDayOrNight(true);
            /**设置底部广告颜色*/
            mContext.setBannerAdLayout(pageStyle);
            // The loader and the scroll adapter both get the new colors, so either page mode shows
            // them.
            mPageLoader.setPageStyle(pageStyle);
            readBookVerAdapter.setSize(pageMode == PageMode.SCROLL, pageStyle.getBgColor(), pageStyle.getFontColor(), 0, 0);
        } else if (BWNApplication.applicationContext.isUseNightMode()) {
            setPageStyleUi(pageStyle, true);
            config.setPageStyle(pageStyle);
            config.setLastLightPageStyle(pageStyle);
            /**更换字体颜色*/
            mContext.changeDayOrNight(true);
            /**设置底部广告颜色*/
            mContext.setBannerAdLayout(pageStyle);
            mPageLoader.setPageStyle(pageStyle);
            readBookVerAdapter.setSize(pageMode == PageMode.SCROLL, pageStyle.getBgColor(), pageStyle.getFontColor(), 0, 0);
        }
        /**刷新dialog UI*/
        initView();
    }

    /**
     * 设置间距 MarginMode
     */
    private void selectLineSpacing(float marginMode, boolean isInit) {
        // The equality checks work because the values come from the literals 0.5f, 1f and 2f; any
        // other stored value lands on index 2.
        MarginMode = marginMode;
        int index = 0;
        if (MarginMode == 0.5f) {
            index = 0;
        } else if (MarginMode == 1f) {
            index = 1;
        } else {
            index = 2;
        }
        for (int i = 0; i < 3; i++) {
            // The selected option gets the full font color and the others a 50% dimmed color.
            int color = i == index ? ContextCompat.getColor(mContext, getDialogFontColorRes()) : getDialogPageStyle().resolveDialogDimFontColor(mContext, 0.5f);
            setLineSpacingViewSelect(dialogReadSettingMarginLayout.get(i), dialogReadSettingMarginImage.get(i), color);
        }
        // Only user clicks (isInit false) persist the value and apply it to the renderers.
        if (!isInit) {
            config.setLineSpacingMode(marginMode);
            mPageLoader.setLineSpacingMode(marginMode);
            readBookVerAdapter.setSize(pageMode == PageMode.SCROLL, 0, 0, 0, marginMode);
        }


    }

    /**
     * 设置翻页 选择
     */
    private void selectPageMode(PageMode pageMode) {
        // index starts at 0, so a mode not listed below highlights the simulation option.
        int index = 0;
        if (pageMode == PageMode.SIMULATION) {
            index = 0;
        } else if (pageMode == PageMode.SLIDE) {
            index = 1;
        } else if (pageMode == PageMode.COVER) {
            index = 2;
        } else if (pageMode == PageMode.SCROLL) {
            index = 3;
        } else if (pageMode == PageMode.NONE) {//无动画
            index = 4;
        }

        /**
         * 刷新翻页 ui
         */
        for (int i = 0; i < 5; i++) {
            // Exactly one of the five options ends up highlighted.
            setTextViewSelect(dialogReadSettingStyleText.get(i), index == i);
        }
    }

    /**
     * 设置背景
     */
    @SuppressLint("WrongConstant")
    private void setBackground(int backNum, FrameLayout layout) {
        // A new drawable per swatch, with a 10 px corner radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        //绘制圆角
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // Case 5 uses read_bg_7, matching the BG_7 to index 5 mapping in setPageStyleUi; an
        // unknown number leaves the drawable without a fill color.
        switch (backNum) {
            case 0:
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.read_bg_default));
                break;
            case 1:
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.read_bg_1));
                break;
            case 2:
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.read_bg_2));
                break;
            case 3:
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.read_bg_3));
                break;
            case 4:
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.read_bg_4));
                break;
            case 5:
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.read_bg_7));
                break;
            default:
                break;
        }
        layout.setBackground(gradientDrawable);
    }

    /**
     * 设置背景选中标记
     */
    private void setDialogReadSettingBgImages(int index, boolean b) {
        // GONE also frees the mark's layout space.
        if (b) {
            dialogReadSettingBgImages.get(index).setVisibility(View.VISIBLE);
        } else {
            dialogReadSettingBgImages.get(index).setVisibility(View.GONE);
        }
    }

    private void setDialogReadSettingImages(ImageView imageView) {
        ColorsUtil.setTintColor(imageView, ContextCompat.getColor(mContext, getDialogFontColorRes()));
    }

    /**
     * 设置标题
     */
    private void setDialogReadSettingTitles(TextView textView) {
        // Titles use 70% of the dialog font color.
        textView.setTextColor(getDialogPageStyle().resolveDialogDimFontColor(mContext, 0.7f));
    }

    /**
     * 设置字体大小
     */
    @SuppressLint("SetTextI18n")
    private void setFontSize(int fontSize) {
        // Unlike defaultFontSize this does not touch currentFontSize; the click handlers update it
        // before calling.
        dialogReadSettingText.get(1).setText("" + fontSize);
        config.setTextSize(fontSize);
        mPageLoader.setTextSize(ScreenUtils.dpToPx(fontSize));
        readBookVerAdapter.setSize(pageMode == PageMode.SCROLL, 0, 0, ScreenUtils.dpToPx(fontSize), 0);
        judgeFontSize(fontSize);
    }

    /**
     * 设置间距选择
     */
    private void setLineSpacingViewSelect(LinearLayout view, ImageView imageView, int color) {
        // The stroke in the given color marks whether the option is selected.
        view.setBackground(MyShape.setMyshapeStroke(mContext, 30, 1, color));
        ColorsUtil.setTintColor(imageView, color);
    }

    /**
     * 设置背景ui
     */
    private void setPageStyleUi(PageStyle pageStyle, boolean b) {
        // NIGHT and any other unlisted style reach default and change nothing.
        switch (pageStyle) {
            case BG_0:
                setDialogReadSettingBgImages(0, b);
                break;
            case BG_1:
                setDialogReadSettingBgImages(1, b);
                break;
            case BG_2:
                setDialogReadSettingBgImages(2, b);
                break;
            case BG_3:
                setDialogReadSettingBgImages(3, b);
                break;
            case BG_4:
                setDialogReadSettingBgImages(4, b);
                break;
            case BG_7:
                setDialogReadSettingBgImages(5, b);
                break;
            default:
                break;
        }
    }

    /**
     * 滑杆颜色
     */
    private void setSeekBarColor() {
        // The track is drawn at 30% alpha and the cached progress in full color.
        int res = getDialogFontColorRes();
        seekBar.setProgressBarColor(ColorsUtil.getAlphaColor(0.3f, ContextCompat.getColor(mContext, res)));
        seekBar.setCacheProgressBarColor(ContextCompat.getColor(mContext, res));
        line.setBackgroundColor(ColorsUtil.getAlphaColor(0.3f, ContextCompat.getColor(mContext, res)));
    }

    private void setText(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(mContext, getDialogFontColorRes()));
    }

    /**
     * 设置TextViewSelect
     */
    private void setTextViewSelect(TextView textView, Boolean b) {
        // Selected: full-color outline and text; unselected: no background and text at 30% of the
        // font color.
        int res = getDialogFontColorRes();
        if (b) {
            textView.setBackground(MyShape.setMyshapeStroke(mContext, 30, 1, ContextCompat.getColor(mContext, res)));
            textView.setTextColor(ContextCompat.getColor(mContext, res));
        } else {
            textView.setBackground(null);
            textView.setTextColor(getDialogPageStyle().resolveDialogDimFontColor(mContext, 0.3f));
        }
    }

    /**
     * 改变亮度
     */
    public void changeBright(int progress) {
        // Moving the slider clears the night-mode flag in config before applying the brightness.
        config.setNightMode(false);
        BrightnessUtil.setBrightness(mContext, progress);
    }

    @OnClick({R.id.dialog_read_setting_bg_default, R.id.dialog_read_setting_bg_1, R.id.dialog_read_setting_bg_2, R.id.dialog_read_setting_bg_3, R.id.dialog_read_setting_bg_4, R.id.dialog_read_setting_bg_5, R.id.dialog_read_setting_style_none, R.id.dialog_read_setting_style_slide, R.id.dialog_read_setting_style_cover, R.id.dialog_read_setting_style_simulation, R.id.dialog_read_setting_style_shangxia, R.id.dialog_read_setting_font_subtract, R.id.dialog_read_setting_font_add, R.id.dialog_read_setting_font_def, R.id.dialog_read_setting_margin_big, R.id.dialog_read_setting_margin_medium, R.id.dialog_read_setting_margin_small, R.id.dialog_read_setting_auto_read_layout})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Dispatches by view id; only ids listed in @OnClick reach this switch.
        int id = view.getId();
        switch (id) {
            case R.id.dialog_read_setting_bg_1:
                sePageStyle(PageStyle.BG_1);
                break;
            case R.id.dialog_read_setting_bg_2:
                sePageStyle(PageStyle.BG_2);
                break;
            case R.id.dialog_read_setting_bg_3:
                sePageStyle(PageStyle.BG_3);
                break;
            case R.id.dialog_read_setting_bg_4:
                sePageStyle(PageStyle.BG_4);
                break;
            case R.id.dialog_read_setting_bg_5:
                sePageStyle(PageStyle.BG_7);
                break;
            case R.id.dialog_read_setting_bg_default:
                sePageStyle(PageStyle.BG_0);
                break;
            // Example: at 31 a click raises the size to 32 and applies it; at 32 the click is
            // ignored.
            case R.id.dialog_read_setting_font_add:
                //增加字体
                if (currentFontSize < FONT_SIZE_MAX) {
                    currentFontSize++;
                    setFontSize(currentFontSize);
                }
                break;
            case R.id.dialog_read_setting_font_def:
                //默认字体
                defaultFontSize();
                break;
            // Example: at 13 a click lowers the size to 12; at 12 nothing happens.
            case R.id.dialog_read_setting_font_subtract:
                //减小字体
                if (currentFontSize > FONT_SIZE_MIN) {
                    currentFontSize--;
                    setFontSize(currentFontSize);
                }
                break;
            //间距
            case R.id.dialog_read_setting_margin_big:
                // The "big" button maps to spacing 0.5, matching index 0 in selectLineSpacing.
                if (MarginMode != 0.5f) {
                    selectLineSpacing(0.5f, false);
                }
                break;
            case R.id.dialog_read_setting_margin_medium:
                if (MarginMode != 1f) {
                    selectLineSpacing(1f, false);
                }
                break;
            case R.id.dialog_read_setting_margin_small:
                if (MarginMode != 2f) {
                    selectLineSpacing(2f, false);
                }
                break;
            //翻页效果
            case R.id.dialog_read_setting_style_shangxia:
                // The up-down option selects SCROLL mode.
                setPageMode(PageMode.SCROLL);
                break;
            case R.id.dialog_read_setting_style_simulation:
                setPageMode(PageMode.SIMULATION);
                break;
            case R.id.dialog_read_setting_style_slide:
                setPageMode(PageMode.SLIDE);
                break;
            case R.id.dialog_read_setting_style_cover:
                setPageMode(PageMode.COVER);
                break;
            case R.id.dialog_read_setting_style_none:
                setPageMode(PageMode.NONE);
                break;
            case R.id.dialog_read_setting_auto_read_layout:
                //自动阅读
                if (!AutoProgress.getInstance().isStarted()) {
                    // Scroll mode: AutoProgress starts with no callback; any pending message 0 on
                    // the adapter's autoHandler is removed first so only one is queued, then it is
                    // sent again after 10 ms.
                    if (config.getPageMode() == PageMode.SCROLL) {
                        AutoProgress.getInstance().start(null);
                        mContext.readBookVerAdapter.autoHandler.removeMessages(0);
                        mContext.readBookVerAdapter.autoHandler.sendEmptyMessageDelayed(0, 10);
                    } else {
                        // Paged modes: AutoProgress gets the progress bar and the speed from
                        // config, and its finish callback turns one page via HorizonPageAnim on
                        // the UI thread.
                        AutoProgress.getInstance().setProgressBar(auto_read_progress_bar);
                        AutoProgress.getInstance().setTime(config.getAutoSpeed());
                        AutoProgress.getInstance().start(new AutoProgress.ProgressCallback() {
                            @Override
                            public void finish() {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((HorizonPageAnim) mContext.mPvPage.mPageAnim).nextPage(true);
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                            }
                        });
                    }
                    // The dialog closes only after auto reading has started.
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Gravity is set before the content, so the panel sits at the bottom of the window.
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_setting);
        // Binding must follow setContentView so the bound ids resolve in the inflated layout.
        ButterKnife.bind(this);
        // Font-size bounds in dp, used by the click handlers and judgeFontSize.
        FONT_SIZE_MIN = 12;
        FONT_SIZE_MAX = 32;
        config = ReadSettingManager.getInstance();
        // pageStyle is seeded here, before the first initView, so sePageStyle and initView have a
        // value to use.
        pageStyle = config.getPageStyle();
        mPageLoader = mContext.mPageLoader;
        readBookVerAdapter = mContext.readBookVerAdapter;
        // Fills all six swatches in order; the count must match dialogReadSettingBgLayout.
        for (int i = 0; i < 6; i++) {
            setBackground(i, dialogReadSettingBgLayout.get(i));
        }
        initListener();
    }

    /**
     * 设置亮度
     */
    public void setBrightness(float brightness) {
        // The float is truncated, e.g. 45.8 sets progress 45.
        seekBar.setProgress((int) brightness);
    }

    /**
     * 设置翻页模式
     */
    public void setPageMode(PageMode pageModePre) {
        // Choosing the mode already applied does nothing.
        if (pageModePre != pageMode) {
            selectPageMode(pageModePre);
            config.setPageMode(pageModePre);
            // The activity keeps its own copy of the chosen mode.
            mContext.initPageMode = pageModePre;
            // Entering scroll: hide the paged view, show the recycler, pass the loader's chapter
            // to the adapter and start scroll mode there.
            if (pageModePre == PageMode.SCROLL) {
                mContext.pageViewLayouts.get(0).setVisibility(View.INVISIBLE);
                mContext.scRecyclerViewLayouts.get(0).setVisibility(View.VISIBLE);
                readBookVerAdapter.currentBookChapter = mPageLoader.bookChapter;
                mContext.startScrollPageMode(readBookVerAdapter.currentBookChapter, false, true, true);
            } else {
                // Leaving scroll restores the paged view; the loader then gets the new mode, the
                // previous mode and the adapter's current chapter.
                if (pageMode == PageMode.SCROLL) {
                    mContext.scRecyclerViewLayouts.get(0).setVisibility(View.INVISIBLE);
                    mContext.pageViewLayouts.get(0).setVisibility(View.VISIBLE);
                }
                mPageLoader.setPageMode(pageModePre, pageMode, readBookVerAdapter.currentBookChapter);
            }
            // Updated last, because the branches above still need the previous mode.
            pageMode = pageModePre;
        }
    }

    /**
     * 设置自动阅读进度条
     */
    public void setProgressBar(ProgressBar pb) {
        // Must be set before auto reading starts in a paged mode, or AutoProgress receives null.
        auto_read_progress_bar = pb;
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on the first show, so calling initView after it ensures the
        // views and config are bound.
        super.show();
        initView();
    }
}
