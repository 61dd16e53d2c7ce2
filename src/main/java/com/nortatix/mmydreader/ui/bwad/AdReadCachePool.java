/*
 * Singleton that requests reading-page ad configs from the server and holds SDK ads waiting to be
 * destroyed. Screens add spent express (banner) or feed ads to one shared discard list, each
 * tagged with a position label. Later, destroyAd (chosen by the closing activity's class name) or
 * the destroy methods called directly destroy the SDK objects at a label and drop them from the
 * list. The get methods check a per-slot switch in Constant, ask AdHttp for a BaseAd and pass
 * results to an OnAdLoadListener. List removal relies on AdPoolBeen equality, which compares only
 * the position label.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.ui.utils.MyToash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdReadCachePool
{
    private static volatile AdReadCachePool adReadCachePool;
    /**
     * Pending ads from every screen and of both kinds share this one list; entries are matched by
     * label and, when removing a single banner, also by ad identity.
     */
    private final List<AdPoolBeen> AdDiscardList = new ArrayList<>();
    /**
     * Placement ids sent to the server. The logs and destroy calls for these same slots use the
     * labels 3 and 9 instead.
     */
    private static final int AD_POSITION_NOVEL_BOTTOM_BANNER = 12;
    private static final int AD_POSITION_NOVEL_CENTER_FEED = 14;
    private static final int AD_POSITION_COMIC_BOTTOM_BANNER = 25;
    /**
     * Request type sent to AdHttp: 1 for novel placements and 2 for comic ones.
     */
    private static final int AD_REQUEST_TYPE_NOVEL = 1;
    private static final int AD_REQUEST_TYPE_COMIC = 2;
    /**
     * The last activity passed to a banner request; the center feed request does not update it.
     */
    public Activity activity;

    private void logBannerDestroyState(int position, int count, String reason)
    {
        MyToash.Log("GROMORE_SDK", BaseAd.getPositionLabel(position) + " banner待销毁数量:" + count + ", reason=" + reason);
        MyToash.Log("GROMORE_SDK", BaseAd.getPositionLabel(position) + " 剩余待销毁广告数量:" + AdDiscardList.size());
    }

    /**
     * Selects only entries with this label that hold an express ad; feed entries with the same
     * label are left out.
     */
    private List<AdPoolBeen> collectBannerEntries(int positionFlag)
    {
        List<AdPoolBeen> entries = new ArrayList<>();
        for (AdPoolBeen entry : AdDiscardList)
        {
            if (entry.positionFlag == positionFlag && entry.mTTAd != null)
            {
                entries.add(entry);
            }
        }
        return entries;
    }

    private List<AdPoolBeen> collectFeedEntries(int positionFlag)
    {
        List<AdPoolBeen> entries = new ArrayList<>();
        for (AdPoolBeen entry : AdDiscardList)
        {
            if (entry.positionFlag == positionFlag && entry.mTTFeedAd != null)
            {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Destroys each feed ad at the label and clears its reference, then removes the entries.
     * Because removeAll matches by label, every entry with that label leaves the list, including
     * any banner entries.
     */
    private void destroyFeedAds(int positionFlag, String beforeLog, String afterLog, String itemLogPrefix)
    {
        List<AdPoolBeen> feedEntries = collectFeedEntries(positionFlag);
        for (AdPoolBeen entry : feedEntries)
        {
            // A per-item log line is written only when a non-empty prefix is given.
            if (itemLogPrefix != null && itemLogPrefix.length() > 0)
            {
                MyToash.Log("GROMORE_SDK", itemLogPrefix);
            }
            if (entry.mTTFeedAd != null)
            {
                entry.mTTFeedAd.destroy();
                entry.mTTFeedAd = null;
            }
        }
        MyToash.Log("GROMORE_SDK", beforeLog + feedEntries.size());
        AdDiscardList.removeAll(feedEntries);
        MyToash.Log("GROMORE_SDK", afterLog + AdDiscardList.size());
    }

    /**
     * Finds the first entry with this label that holds this exact ad object (a reference
     * comparison), clears and removes it, and returns true; it returns false when no entry
     * matches.
     */
    private boolean removeBannerReferenceInternal(TTNativeExpressAd ad, int positionFlag, String action, String reason)
    {
        Iterator<AdPoolBeen> iterator = AdDiscardList.iterator();
        while (iterator.hasNext())
        {
            AdPoolBeen entry = iterator.next();
            if (entry.positionFlag == positionFlag && entry.mTTAd == ad)
            {
                entry.mTTAd = null;
                // Iterator.remove lets the list shrink inside the loop without a
                // ConcurrentModificationException.
                iterator.remove();
                MyToash.Log("GROMORE_SDK", action + ": position=" + BaseAd.getPositionLabel(positionFlag)
                        + ", reason=" + reason + ", adHash=" + System.identityHashCode(ad));
                return true;
            }
        }
        return false;
    }

    /**
     * 单例模式
     */
    public static AdReadCachePool getInstance()
    {
        // Double-checked locking; the volatile field ensures a second thread sees a fully built
        // instance.
        if (adReadCachePool == null)
        {
            synchronized (AdReadCachePool.class)
            {
                if (adReadCachePool == null)
                {
                    adReadCachePool = new AdReadCachePool();
                }
            }
        }
        return adReadCachePool;
    }


    /**
     * 把等待销毁的广告加入到待销毁池
     */
    public void addDiscardBannerAd(TTNativeExpressAd ad, int positionFlag)
    {
        // Null ads are ignored, so each entry holds an ad when it is added.
        if (ad == null) return;
        AdDiscardList.add(new AdPoolBeen(ad, positionFlag));
    }

    public void addDiscardFeedAd(TTFeedAd ad, int positionFlag)
    {
        if (ad == null) return;
        AdDiscardList.add(new AdPoolBeen(ad, positionFlag));
    }

    /**
     * 获取阅读页底部banner广告
     */
    public void getReadButtonAd(Activity activity, OnAdLoadListener listener)
    {
        // Requests the novel bottom banner when its switch is on. The listener is called only with
        // a non-null ad, so an empty or failed request leaves it uncalled.
        this.activity = activity;
        if (Constant.getIsReadBottomAd(activity))
        {
            MyToash.Log("GROMORE_SDK", "request banner start: " + BaseAd.getPositionLabel(3) + ", requestType=" + AD_REQUEST_TYPE_NOVEL + ", position=" + AD_POSITION_NOVEL_BOTTOM_BANNER);
            AdHttp.getWebViewAD(activity, AD_REQUEST_TYPE_NOVEL, AD_POSITION_NOVEL_BOTTOM_BANNER, new AdHttp.GetBaseAd()
            {
                @Override
                public void getBaseAd(BaseAd baseAd)
                {
                    if (baseAd != null)
                    {
                        MyToash.Log("GROMORE_SDK", "request banner success: " + BaseAd.getPositionLabel(3) + ", adType=" + baseAd.ad_type + ", advertId=" + baseAd.advert_id);
                        listener.onAdLoadResult(baseAd);
                    } else
                    {
                        MyToash.Log("GROMORE_SDK", "request banner empty: " + BaseAd.getPositionLabel(3));
                    }
                }
            });
        } else
        {
            MyToash.Log("GROMORE_SDK", "request banner skipped by switch: " + BaseAd.getPositionLabel(3));
        }
    }

    /**
     * 获取阅读页中间信息流广告
     */
    public void getReadCenterAd(Activity activity, OnAdLoadListener listener)
    {
        // Same flow for the novel center feed placement, except that this.activity is not updated;
        // only non-null results reach the listener.
        if (Constant.getIsReadCenterAd(activity))
        {
            AdHttp.getWebViewAD(activity, AD_REQUEST_TYPE_NOVEL, AD_POSITION_NOVEL_CENTER_FEED, new AdHttp.GetBaseAd()
            {
                @Override
                public void getBaseAd(BaseAd baseAd)
                {
                    if (baseAd != null)
                    {
                        listener.onAdLoadResult(baseAd);
                    }
                }
            });
        }
    }

    public void getComicReadBottomBannerAd(Activity activity, long comicId, OnAdLoadListener listener)
    {
        // Comic bottom banner: unlike the novel banner, an empty result is passed on as null.
        // Nothing is called when the switch is off.
        this.activity = activity;
        if (Constant.getIsComicReadBottomBannerAd(activity))
        {
            MyToash.Log("GROMORE_SDK", "request banner start: " + BaseAd.getPositionLabel(9) + ", requestType=" + AD_REQUEST_TYPE_COMIC + ", position=" + AD_POSITION_COMIC_BOTTOM_BANNER);
            AdHttp.getComicWebViewADV2(activity, AD_POSITION_COMIC_BOTTOM_BANNER, comicId, new AdHttp.GetBaseAd()
            {
                @Override
                public void getBaseAd(BaseAd baseAd)
                {
                    if (baseAd != null)
                    {
                        MyToash.Log("GROMORE_SDK", "request banner success: " + BaseAd.getPositionLabel(9) + ", adType=" + baseAd.ad_type + ", advertId=" + baseAd.advert_id);
                        listener.onAdLoadResult(baseAd);
                    } else
                    {
                        MyToash.Log("GROMORE_SDK", "request banner empty: " + BaseAd.getPositionLabel(9));
                        listener.onAdLoadResult(null);
                    }
                }
            });
        } else
        {
            MyToash.Log("GROMORE_SDK", "request banner skipped by switch: " + BaseAd.getPositionLabel(9));
        }
    }

    /**
     * 销毁广告
     */
    public void destroyAd(Activity activity)
    {
        if (activity == null)
        {
            MyToash.Log("GROMORE_SDK", "activity is null");
            return;
        }

        // An empty pool returns early, so none of the per-screen destroy calls run.
        int poolSize = AdDiscardList.size();
        if (poolSize < 1)
        {
            MyToash.Log("GROMORE_SDK", "No advert can be destroyed!");
            return;
        }
        MyToash.Log("GROMORE_SDK", "all will discard advert count:" + AdDiscardList.size());
        // getLocalClassName returns the name relative to the app package, hence the short names
        // below; any other activity destroys nothing.
        String className = activity.getLocalClassName();
        MyToash.Log("GROMORE_SDK", className);
        switch (className)
        {
            case "ui.read.activity.ReadActivity":
                // The reading page destroys its page-turn feed ads (label 0) and its bottom banner
                // (label 3).
                destroyReadPageEndAd();//翻页广告
                destroyBanner(3, "base_activity_onDestroy");
                break;
            case "ui.activity.ComicInfoActivity":
                destroyIntroFeedAd();//作品详情页信息流广告
                break;
            case "ui.activity.ComicLookActivity":
                // The comic reader destroys its bottom banner (label 9) and its bottom feed ads
                // (label 8).
                destroyBanner(9, "base_activity_onDestroy");
                destroyComicBottomFeedAd();//漫画阅读页底部信息流广告
                break;
        }
    }

    /**
     * Destroys a closed banner at once and removes its pool entry if one exists. The ad is
     * destroyed even when no entry matches, and that case is only logged.
     */
    public void destroyAndRemoveBannerReference(TTNativeExpressAd ad, int positionFlag, String reason)
    {
        if (ad == null) return;
        if (!removeBannerReferenceInternal(ad, positionFlag, "destroy closed banner reference", reason))
        {
            MyToash.Log("GROMORE_SDK", "destroy banner reference fallback: position=" + BaseAd.getPositionLabel(positionFlag)
                    + ", reason=" + reason + ", adHash=" + System.identityHashCode(ad));
        }
        ad.destroy();
    }

    /**
     * Same as the two-argument form, with "unspecified" as the reason in the logs.
     */
    public void destroyBanner(int positionFlag)
    {
        destroyBanner(positionFlag, "unspecified");
    }

    /**
     * 销毁广告
     */
    public void destroyBanner(int positionFlag, String reason)
    {
        // Entries leave the list before their ads are destroyed. Because removeAll matches by
        // label, feed entries with the same label also leave the list.
        List<AdPoolBeen> removeList = collectBannerEntries(positionFlag);

        //去除本次销毁数量
        AdDiscardList.removeAll(removeList);
        //遍历可销毁广告，并销毁,置空
        for (AdPoolBeen list : removeList)
        {
            TTNativeExpressAd ad = list.mTTAd;
            // The reference is cleared before destroy, so the entry no longer points at the SDK
            // object.
            list.mTTAd = null;
            if (ad != null)
            {
                MyToash.Log("GROMORE_SDK", "banner destroy start: position=" + BaseAd.getPositionLabel(positionFlag)
                        + ", reason=" + reason + ", adHash=" + System.identityHashCode(ad));
                ad.destroy();
            }
        }
        logBannerDestroyState(positionFlag, removeList.size(), reason);


    }

    /**
     * 销毁翻页信息流广告
     */
    public void destroyReadPageEndAd()
    {
        // Page-turn feed ads use label 0 and get no per-item log.
        destroyFeedAds(0,
                "等待销毁的翻页广告数量:",
                "剩余待销毁广告数量:",
                null);
    }

    /**
     * 销毁漫画阅读页底部信息流广告
     */
    public void destroyComicBottomFeedAd()
    {
        // Comic bottom feed ads use label 8 and log one line for each destroyed item.
        destroyFeedAds(8,
                "漫画阅读页底部有如下数量广告等待销毁:",
                "漫画阅读页底部剩余待销毁广告数量:",
                "待删除的漫画章节末尾的广告");
    }

    /**
     * 销毁作品详情页信息流广告
     */
    public void destroyIntroFeedAd()
    {
        // Detail-page feed ads use label 1.
        destroyFeedAds(1,
                "作品详情页有如下数量广告等待销毁:",
                "作品详情页剩余待销毁广告数量:",
                null);
    }

    public void onCancel()
    {
    }


    /**
     * Receives a BaseAd from the get methods; only the comic banner path passes null.
     */
    public interface OnAdLoadListener
    {
        void onAdLoadResult(BaseAd baseAd);
    }


}
