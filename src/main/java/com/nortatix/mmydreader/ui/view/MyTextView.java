package com.nortatix.mmydreader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for server texts that mark their highlights with HTML (e.g. "已连续签到<font
 * color='#FF7A39'>3</font>天"); maxLines caps the lines shown.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyText(Activity activity, String text, int maxLines) {
        setMaxLines(maxLines);
        // null shows as empty text; tags such as font colour become styled spans.
        setText(text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }
}
