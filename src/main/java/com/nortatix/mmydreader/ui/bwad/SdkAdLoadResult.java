/*
 * Callback for an ad load that either fails with a code and message or delivers a rendered view
 * with its width and height.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.view.View;

public interface SdkAdLoadResult {
    void onError(int code, String message);
    void onRenderSuccess(View view, int width, int height);
}
