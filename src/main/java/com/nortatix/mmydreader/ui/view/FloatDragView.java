/*
 * Floats a red-envelope image over a RelativeLayout. A tap posts ToStore(3) on the EventBus, and a
 * vertical drag moves the view by translation; a drag's release is swallowed, so only a still
 * press reaches the click listener.
 */
package com.nortatix.mmydreader.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.ToStore;
import com.nortatix.mmydreader.ui.utils.ImageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The red envelope floating over the main screen: it can be dragged along the right edge, and a tap
 * opens the welfare tab.
 */
@SuppressLint({"ViewConstructor", "ClickableViewAccessibility"})
public class FloatDragView extends android.widget.ImageView {
    // The finger's screen Y and the view's translation at the press, plus whether this gesture has
    // passed 10 px.
    private float downRawY, downY;
    private boolean moved;

    public FloatDragView(Activity activity) {
        super(activity);
        setImageResource(R.mipmap.icon_red_envelope);
        setOnClickListener(v -> EventBus.getDefault().post(new ToStore(3)));
    }

    /** Adds the view at the right, above the tab bar, while the welfare centre is on. */
    public static void showFloatDragView(Activity activity, RelativeLayout layout, FloatDragView view) {
        // Left out when the feature flag is off or isCheck_status holds, and skipped when the view
        // already has a parent, so repeated calls add it once.
        if (!Constant.USE_QIMAO() || Constant.isCheck_status(activity) || view.getParent() != null) {
            return;
        }
        int size = ImageUtil.dp2px(activity, 60);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ImageUtil.dp2px(activity, 120);
        layout.addView(view, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                downY = getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downRawY;
                // Stays set for the rest of the gesture: pressed at 500 and moved to 512 sets it,
                // even if the finger then returns to 500.
                moved |= Math.abs(dy) > 10;
                setTranslationY(downY + dy);
                return true;
            case MotionEvent.ACTION_UP:
                // A drag ends here without calling the superclass, so no click is performed.
                if (moved) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
