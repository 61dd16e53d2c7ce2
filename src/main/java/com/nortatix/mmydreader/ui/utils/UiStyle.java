/*
 * Builds the app's shared shapes and sizes. Sizes are read as pixel dimensions from resources, and
 * shapes are made by MyShape using colors from ColorsUtil or color resources. Backgrounds and
 * lines take the current light or dark theme colors from ColorsUtil, so callers should rebuild a
 * drawable after a theme change rather than cache it.
 */
package com.nortatix.mmydreader.ui.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nortatix.mmydreader.R;

/**
 * 全应用统一的 UI 圆角/色彩规范。
 *
 * <ul>
 *   <li>主体按钮：胶囊形，{@link #primaryButton(Context)}</li>
 *   <li>卡片容器：{@link #card(Context)}</li>
 *   <li>标签（Chip）：{@link #tag(Context, boolean)}</li>
 * </ul>
 */
public final class UiStyle {

    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private UiStyle() {
    }

    /**
     * 卡片圆角 dp
     */
    public static final int CARD_RADIUS_DP = 10;
    /**
     * 标签圆角 dp
     */
    public static final int TAG_RADIUS_DP = 4;

    /**
     * 分割线，跟随当前主题色
     */
    public static void applyDivider(View dividerView, Context context) {
        // The color is read when this is called, so a later theme switch needs another call.
        dividerView.setBackgroundColor(ColorsUtil.getAppLineBgColor(context));
    }

    public static int buttonHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_button_height);
    }

    public static int buttonRadius(Context context) {
        // Half the height gives a capsule shape; integer division rounds down, so a 45 px button
        // gets a radius of 22.
        return buttonHeight(context) / 2;
    }

    /**
     * 卡片 shape，随深浅色切换背景
     */
    public static GradientDrawable card(Context context) {
        // The fill is white or black depending on the theme, with the corner radius taken from
        // ui_radius_card.
        return MyShape.setMyshape(cardRadius(context), ColorsUtil.getAppBgWhiteOrBlackColor(context));
    }

    public static int cardRadius(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_radius_card);
    }

    public static int dialogRadius(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_radius_dialog);
    }

    public static int dividerHeight(Context context) {
        // Never returns less than 1 px, so a divider stays visible even if the dimension rounds
        // down to 0.
        return Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.ui_divider_height));
    }

    public static int emptyImageSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_empty_image);
    }

    /**
     * 分组卡片容器，与普通卡片样式相同。
     */
    public static GradientDrawable groupedCard(Context context) {
        // Returns a new drawable on each call, just as card does.
        return card(context);
    }

    /**
     * Hero 大卡片（渐变）。
     */
    public static GradientDrawable hero(Context context) {
        // A linear gradient between the two resource colors, with the same corner radius as card.
        return MyShape.setGradient(
                ContextCompat.getColor(context, R.color.ui_gradient_start),
                ContextCompat.getColor(context, R.color.ui_gradient_end),
                cardRadius(context),
                GradientDrawable.LINEAR_GRADIENT);
    }

    public static int pagePadding(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_page_padding);
    }

    /**
     * 主按钮 shape
     */
    public static GradientDrawable primaryButton(Context context) {
        // The main-color fill uses the capsule radius from buttonRadius.
        return MyShape.setMyshape(buttonRadius(context), ContextCompat.getColor(context, R.color.main_color));
    }

    public static int rowHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_row_height);
    }

    public static int sectionGap(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ui_section_gap);
    }

    /**
     * 标签 Chip shape
     */
    public static GradientDrawable tag(Context context, boolean selected) {
        int radius = context.getResources().getDimensionPixelSize(R.dimen.ui_radius_tag);
        int mainColor = ContextCompat.getColor(context, R.color.main_color);
        if (selected) {
            // The selected tag is filled with the main color at 0.08 alpha and has no stroke.
            return MyShape.setMyshape(radius, ColorsUtil.getAlphaColor(0.08f, mainColor));
        }
        // The unselected tag is drawn by MyShape.setMyshapeStroke, which receives the context,
        // TAG_RADIUS_DP, a stroke width of 1, the theme line color as the stroke and the theme
        // background as the fill.
        return MyShape.setMyshapeStroke(context, TAG_RADIUS_DP, 1,
                ColorsUtil.getAppLineBgColor(context),
                ColorsUtil.getAppBgWhiteOrBlackColor(context));
    }
}
