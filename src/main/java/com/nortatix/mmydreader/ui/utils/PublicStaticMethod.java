package com.nortatix.mmydreader.ui.utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.read.page.PageStyle;

/**
 * Small lookups shared by the reader's screens.
 */
public class PublicStaticMethod {
    /** The reader's bottom banner: [0] its placeholder image, [1] its background colour for the page style. */
    public static int[] getBannerImageBg(PageStyle pageStyle) {
        // The background follows the page style, so the banner matches the current style's dialog
        // colour.
        return new int[]{R.mipmap.read_banner_placeholder, pageStyle.getDialogColor()};
    }
}
