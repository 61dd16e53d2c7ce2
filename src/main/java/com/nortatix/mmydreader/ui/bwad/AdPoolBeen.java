/*
 * Holds one SDK ad, express or feed, together with the position label it was shown at, as an entry
 * in the discard pool.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class AdPoolBeen
{
    public TTNativeExpressAd mTTAd;
    public TTFeedAd mTTFeedAd;
    public long chapter_id;
    public long book_id;
    public View view;
    public int positionFlag;
    public BaseAd baseAd;

    public AdPoolBeen(TTNativeExpressAd mTTAd,int positionFlag)
    {
        this.positionFlag = positionFlag;
        this.mTTAd = mTTAd;
    }

    public AdPoolBeen(TTFeedAd mTTFeedAd, int positionFlag)
    {
        this.mTTFeedAd = mTTFeedAd;
        this.positionFlag = positionFlag;
    }

    //构造方法
    public AdPoolBeen(BaseAd baseAd,TTNativeExpressAd mTTAd,int positionFlag)
    {
        this.baseAd = baseAd;
        this.positionFlag = positionFlag;
        this.mTTAd = mTTAd;
    }

    /**
     * Two entries are equal when their positionFlag values match, whatever ad they hold. A null or
     * non-AdPoolBeen argument throws inside the try, and the catch returns false.
     */
    @Override
    public boolean equals(@Nullable Object obj)
    {
        boolean isSame = false;
        try
        {
            AdPoolBeen adPoolBeen = (AdPoolBeen) obj;
            isSame = (this.positionFlag == adPoolBeen.positionFlag);
        } catch (Exception e)
        {

        }
        return isSame;
    }

    /**
     * The hash is positionFlag, which keeps it consistent with equals.
     */
    @Override
    public int hashCode()
    {
        return positionFlag;
    }
}
