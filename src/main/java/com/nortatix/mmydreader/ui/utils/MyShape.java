/*
 * Creates GradientDrawable backgrounds: a plain rounded fill, a stroked outline, a two-colour
 * gradient and a shape with separate corner radii. The Context overloads convert dp to px with
 * ImageUtil.dp2px and then reuse the px versions.
 */
package com.nortatix.mmydreader.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded backgrounds. Methods taking a Context read sizes in dp; the others in px.
 */
public class MyShape {

    public static GradientDrawable setMyshape(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable setMyshape(int radius, String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        return setMyshape(radius, Color.parseColor(color));
    }

    public static GradientDrawable setMyShape(Context context, int radius, int color) {
        return setMyshape(ImageUtil.dp2px(context, radius), color);
    }

    public static GradientDrawable setMyshapeStroke(Context context, int radius, int strokeWidth, int strokeColor) {
        // A transparent fill leaves only the outline visible.
        return setMyshapeStroke(context, radius, strokeWidth, strokeColor, Color.TRANSPARENT);
    }

    public static GradientDrawable setMyshapeStroke(Context context, int radius, int strokeWidth, int strokeColor, int color) {
        GradientDrawable drawable = setMyShape(context, radius, color);
        // The stroke width is converted from dp as well. For example, 1 dp on a screen of density
        // 3 gives 3 px.
        drawable.setStroke(ImageUtil.dp2px(context, strokeWidth), strokeColor);
        return drawable;
    }

    /** angle as in a gradient shape: 0 left to right, 90 bottom to top, 180 right to left, 270 top to bottom. */
    public static GradientDrawable setGradient(int startColor, int endColor, int radius, int angle) {
        // Any other angle, 45 included, falls back to left to right.
        GradientDrawable.Orientation orientation = angle == 90 ? GradientDrawable.Orientation.BOTTOM_TOP
                : angle == 180 ? GradientDrawable.Orientation.RIGHT_LEFT
                : angle == 270 ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT;
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Corner radii in dp, clockwise from the top left. */
    public static GradientDrawable setMyShapeRadiusWithBg(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft, int color) {
        float tl = ImageUtil.dp2px(context, topLeft), tr = ImageUtil.dp2px(context, topRight);
        float br = ImageUtil.dp2px(context, bottomRight), bl = ImageUtil.dp2px(context, bottomLeft);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // setCornerRadii takes an x and a y radius for each corner, so each value appears twice to
        // give circular corners. The order is top left, top right, bottom right, bottom left.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }
}
