/*
 * Defines the reader's colour themes as resource ids for background, body font, dialog background
 * and dialog font. A Context is needed to turn them into colour ints. Only NIGHT gives a separate
 * dialog font colour; every other constant reuses its font colour. Both resolve methods single out
 * NIGHT and soften the colours of the other themes with an alpha.
 */
package com.nortatix.mmydreader.ui.read.page;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;

public enum  PageStyle {
   //背景色，字体颜色，弹框颜色，弹框字体颜色
    BG_0(R.color.read_bg_default, R.color.read_font_default, R.color.read_dialog_bg_default),
    BG_1(R.color.read_bg_1, R.color.read_font_1, R.color.read_dialog_bg_1),
    BG_2(R.color.read_bg_2, R.color.read_font_2, R.color.read_dialog_bg_2),
    BG_3(R.color.read_bg_3, R.color.read_font_3, R.color.read_dialog_bg_3),
    BG_4(R.color.read_bg_4, R.color.read_font_4, R.color.read_dialog_bg_4),
    BG_7(R.color.read_bg_7, R.color.read_font_7, R.color.read_dialog_bg_7),
    NIGHT(R.color.read_bg_8, R.color.read_font_8, R.color.read_dialog_bg_8,R.color.read_dialog_font_8);

    private int bgColor;
    private int fontColor;
    private int dialogColor;
    private int dialogFontColor;

    /**
     * Copies fontColor into dialogFontColor, so BG_1 dialogs use read_font_1 for their text.
     */
    PageStyle(@ColorRes int bgColor , @ColorRes int fontColor , @ColorRes int dialogColor) {
        this(bgColor,fontColor,dialogColor,fontColor);
    }

    PageStyle(@ColorRes int bgColor, @ColorRes int fontColor, @ColorRes int dialogColor, @ColorRes int dialogFontColor) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
        this.dialogColor = dialogColor;
        this.dialogFontColor = dialogFontColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getFontColor(){
        return fontColor;
    }

    public int getDialogColor() {
        return dialogColor;
    }

    public int getDialogFontColor() {
        return dialogFontColor;
    }

    /**
     * Compares resource ids, not colour values. NIGHT's read_font_8 comes back resolved as is,
     * while read_font_1, for example, goes through ColorsUtil.getAlphaColor with 0.9.
     */
    public static int resolveCaptionColor(Context context, @ColorRes int fontColor) {
        int resolved = ContextCompat.getColor(context, fontColor);
        if (fontColor == PageStyle.NIGHT.getFontColor()) {
            return resolved;
        } else {
            return ColorsUtil.getAlphaColor(0.9f, resolved);
        }
    }

    /**
     * NIGHT ignores mFontAlpha and uses its own secondary resource. Other styles apply mFontAlpha
     * to their body fontColor, not to dialogFontColor.
     */
    public int resolveDialogDimFontColor(Context context, float mFontAlpha) {
        if (this == PageStyle.NIGHT) {
            return ContextCompat.getColor(context, R.color.read_dialog_font_8_secondary);
        }
        return ColorsUtil.getAlphaColor(mFontAlpha, ContextCompat.getColor(context, this.fontColor));
    }




}
