package com.nortatix.mmydreader.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tab of the main screen's bottom bar.
 */
public class RadioButton extends android.widget.RadioButton {

    /**
     * Only the two-argument constructor exists, so this tab can only be built from layout XML.
     */
    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
