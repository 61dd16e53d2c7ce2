package com.nortatix.mmydreader.ui.activity;

import com.nortatix.mmydreader.ui.bwad.AdReadCachePool;
import com.nortatix.mmydreader.ui.bwad.BaseAd;
import com.nortatix.mmydreader.ui.utils.MyToash;

/**
 * Ad-pool listener bound to the request version current when it was created, so late results can
 * be told apart from current ones.
 */
class ComicLookActivity$21 implements AdReadCachePool.OnAdLoadListener {
    final ComicLookActivity activity;
    final int requestVersion;

    ComicLookActivity$21(ComicLookActivity activity, int requestVersion) {
        this.activity = activity;
        this.requestVersion = requestVersion;
    }

    public void onAdLoadResult(BaseAd ad) {
        // A stale callback only resets the loading flag and hides an empty container; it never
        // touches the ad view.
        if (!this.activity.canRenderComicBottomBanner(this.requestVersion)) {
            this.activity.comicBottomBannerLoading = false;
            MyToash.Log("READ_BANNER", "ignore stale banner callback: " + this.activity.getComicBottomBannerLabel() + ", requestVersion=" + this.requestVersion + ", currentVersion=" + this.activity.comicBottomBannerRequestVersion);
            this.activity.hideComicBottomBannerContainerIfEmpty();
            return;
        } else if (ad == null) {
            this.activity.comicBottomBannerLoading = false;
            this.activity.hideComicBottomBannerContainerIfEmpty();
            MyToash.Log("READ_BANNER", "banner request empty: " + this.activity.getComicBottomBannerLabel());
            return;
        } else {
            MyToash.Log("READ_BANNER", "request banner: " + this.activity.getComicBottomBannerLabel() + ", adType=" + ad.ad_type + ", advertId=" + ad.advert_id);
            // Context is set before setAd so the render is attributed to this comic and chapter.
            ad.setProductionContext("comic", this.activity.comic_id, this.activity.Chapter_id);
            // The loading flag stays set here and is cleared only by the render callback.
            ad.setAd(this.activity.activity, this.activity.adLayout, 9, new ComicLookActivity$21$1(this));
        }
    }
}
