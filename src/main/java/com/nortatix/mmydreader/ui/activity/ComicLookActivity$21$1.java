package com.nortatix.mmydreader.ui.activity;

import android.view.View;

import com.nortatix.mmydreader.ui.bwad.SdkAdLoadResult;
import com.nortatix.mmydreader.ui.utils.MyToash;

/**
 * Render callback for one bottom-banner request; it clears the loading flag on both success and
 * error so a new request can start.
 */
class ComicLookActivity$21$1 implements SdkAdLoadResult {
    final ComicLookActivity$21 outer;

    ComicLookActivity$21$1(ComicLookActivity$21 outer) {
        this.outer = outer;
    }

    public void onRenderSuccess(View adView, int width, int height) {
        this.outer.activity.comicBottomBannerLoading = false;
        this.outer.activity.comicBottomBannerBlockedUntil = 0L;
        // The banner may have rendered after a newer request or a state change, so the version is
        // checked again before showing it.
        if (!this.outer.activity.canRenderComicBottomBanner(this.outer.requestVersion)) {
            this.outer.activity.clearComicBottomBanner();
        } else {
            this.outer.activity.showComicBottomBannerContainer();
            MyToash.Log("READ_BANNER", "banner rendered and resident: " + this.outer.activity.getComicBottomBannerLabel());
        }
    }

    public void onError(int code, String message) {
        this.outer.activity.comicBottomBannerLoading = false;
        if (this.outer.activity.containsComicBottomBannerDuplicateRequestHint(code, message)) {
            // A duplicate-request error blocks new banner requests for 30 seconds, until now +
            // 30000 ms.
            this.outer.activity.comicBottomBannerBlockedUntil = System.currentTimeMillis() + 30000L; // 30 seconds
        }
        this.outer.activity.hideComicBottomBannerContainerIfEmpty();
        MyToash.Log("READ_BANNER", "banner render fail: " + this.outer.activity.getComicBottomBannerLabel() + ", code=" + code + ", msg=" + message + ", blockedUntil=" + this.outer.activity.comicBottomBannerBlockedUntil);
    }
}
