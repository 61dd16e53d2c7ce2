/*
 * Wraps the ad-related server calls and returns results through the two callback interfaces. The
 * two fetch methods first check Constant.isHasAd; when ads are off, they answer null at once on
 * the caller's thread and send no request. Otherwise they post to the ad endpoints and parse the
 * JSON body into a BaseAd with the shared Gson instance. The video-callback methods post a type,
 * plus ids on the comic path, and pass back the raw response string through HttpUtils' listener.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.app.Activity;
import android.text.TextUtils;

import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;

public class AdHttp
{
    /**
     * Per the inline note, type selects novel (1) or comic (2), and position is the placement id
     * sent to the server. A null listener is accepted on every path.
     */
    public static void getWebViewAD(Activity activity, int type, int position, final GetBaseAd getBaseAd)
    {
        if (!Constant.isHasAd(activity))
        {
            if (getBaseAd != null)
            {
                getBaseAd.getBaseAd(null);
            }
            return;
        }

        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("type", type);//请求类型:1=小说,2=漫画
        params.putExtraParams("position", position);

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/video-check", params.generateParamsJson(), new HttpUtils.ResponseListener()
        {
            @Override
            public void onErrorResponse(String ex)
            {
                if (getBaseAd != null)
                {
                    getBaseAd.getBaseAd(null);
                }
            }

            @Override
            public void onResponse(String response)
            {
                // An empty body produces no callback at all; only a request error or the ads-off
                // check reports null.
                if (!TextUtils.isEmpty(response))
                {
                    BaseAd baseAd = HttpUtils.getGson().fromJson(response, BaseAd.class);
                    if (getBaseAd != null)
                    {
                        getBaseAd.getBaseAd(baseAd);
                    }

                }
            }
        });
    }


    /**
     * Posts the video callback type. On success the raw response goes to adClick; on error nothing
     * is called, so the caller hears only about successes.
     */
    public static void advertVideoCallback(Activity activity, String type, final AdClick adClick)
    {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("type", type);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/video-callback", params.generateParamsJson(), new HttpUtils.ResponseListener()
        {
            @Override
            public void onErrorResponse(String ex)
            {

            }

            @Override
            public void onResponse(String response)
            {
                if (adClick != null)
                {
                    adClick.adClick(response);
                }

            }
        });
    }

    public static void advertVideoCallbackComicV2(Activity activity, String type, long comicId, long chapterId, final AdClick adClick)
    {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("type", type);
        params.putExtraParams("comic_id", comicId);
        // chapter_id is sent only when it is positive, so 0 or a negative id leaves the field out
        // of the request.
        if (chapterId > 0) 
        {
            params.putExtraParams("chapter_id", chapterId);
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/video-callback-v2", params.generateParamsJson(), new HttpUtils.ResponseListener()
        {
            @Override
            public void onErrorResponse(String ex)
            {

            }

            @Override
            public void onResponse(String response)
            {
                if (adClick != null)
                {
                    adClick.adClick(response);
                }

            }
        });
    }

    /**
     * Comic variant: the request type is fixed at 2 and the comic id is sent. Unlike getWebViewAD,
     * an empty body is also answered with null.
     */
    public static void getComicWebViewADV2(Activity activity, int position, long comicId, final GetBaseAd getBaseAd)
    {
        if (!Constant.isHasAd(activity))
        {
            if (getBaseAd != null)
            {
                getBaseAd.getBaseAd(null);
            }
            return;
        }

        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("position", position);
        params.putExtraParams("comic_id", comicId);
        params.putExtraParams("type", 2);

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/info-v2", params.generateParamsJson(), new HttpUtils.ResponseListener()
        {
            @Override
            public void onErrorResponse(String ex)
            {
                if (getBaseAd != null)
                {
                    getBaseAd.getBaseAd(null);
                }
            }

            @Override
            public void onResponse(String response)
            {
                if (!TextUtils.isEmpty(response))
                {
                    BaseAd baseAd = HttpUtils.getGson().fromJson(response, BaseAd.class);
                    if (getBaseAd != null)
                    {
                        getBaseAd.getBaseAd(baseAd);
                    }
                } else
                {
                    if (getBaseAd != null)
                    {
                        getBaseAd.getBaseAd(null);
                    }
                }
            }
        });
    }

    /**
     * Receives the parsed ad, or null when ads are off, the request fails, or the comic path gets
     * an empty body.
     */
    public interface GetBaseAd
    {
        void getBaseAd(BaseAd baseAd);
    }

    /**
     * Receives the raw response string of a video-callback request.
     */
    public interface AdClick
    {
        void adClick(String msg);
    }

}
