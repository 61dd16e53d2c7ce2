/*
 * Adds novels, comics or audio items to the signed-in user's shelf through the server. The
 * single-item method checks the id, login and network, picks the endpoint and id parameter by
 * product type, posts asynchronously and reports through OnBackupResult: the product type when the
 * server returns code 0, otherwise -1. A manual add also posts AddShelfSuccess on EventBus. The
 * list method joins the ids of Book, Comic or Audio beans with commas, empties the list, and
 * forwards the joined string as an automatic add, so no event is posted for it.
 */
package com.nortatix.mmydreader.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.AddShelfSuccess;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.net.OkHttp3;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.net.ResultCallback;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.UserUtils;

import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShelfOperationUtil {
    private static ShelfOperationUtil shelfOperationUtil;
    /**
     * Lazily creates one shared instance, checking again inside the class lock so that two threads
     * arriving together create only one.
     */
    public static ShelfOperationUtil getInstance(){
        if (shelfOperationUtil == null){
            synchronized (ShelfOperationUtil.class){
                if (shelfOperationUtil == null){
                    shelfOperationUtil = new ShelfOperationUtil();
                }
            }
        }
        return shelfOperationUtil;
    }

    /**
     * Receives the product type (0, 1 or 2) when the add succeeds and -1 when the request is
     * rejected, fails or never starts.
     */
    public interface OnBackupResult {
        void onResult(int type);
    }

    /**
     * @param activity    上下文
     * @param productType 产品类型，0 小说，1 漫画，2 广播剧
     * @param beanId      书籍实体类ID
     * @param autoAdd     是否为自动加入，自动加入时不发送加入成功事件
     */
    public static void addBeanIntoShelf(final Activity activity, final int productType, final String beanId
            , boolean skipCover , boolean autoAdd ,final OnBackupResult callback) {
        // No request is sent for an empty id, a logged-out user or no connection; the callback
        // gets -1 straight away.
        if (TextUtils.isEmpty(beanId) || !UserUtils.isLogin(activity) || !InternetUtils.internet(activity)) {
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }
        String urlPath = "";
        ReaderParams params = new ReaderParams(activity);
        // The product type chooses both the id parameter name and the endpoint path.
        switch (productType) {
            case 0:
                params.putExtraParams("book_id", beanId);
                urlPath = "/user/collect-add";
                break;
            case 1:
                params.putExtraParams("comic_id", beanId);
                urlPath = "/fav/add";
                break;
            case 2:
                params.putExtraParams("audio_id", beanId);
                urlPath = "/audio-fav/add";
                break;
        }
        // Both flags are sent as 1 or 0, and is_cover is the inverse of skipCover: skipCover false
        // gives is_cover 1.
        params.putExtraParams("auto_add", autoAdd ? 1 : 0);
        params.putExtraParams("is_cover", !skipCover ? 1 : 0);
        MyToash.Log("bwhttp2", Constant.getBaseUrl() + urlPath + " \n  " + params.generateParamsJson());
        OkHttp3.getInstance(activity).postAsyncHttp(urlPath, params.generateParamsJson(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                MyToash.Log("bwhttp2", "add书架失败---productType" + productType);
                if (callback != null){
                    callback.onResult(-1);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("code")){
                        // Code 0 is the only success value; any other code is answered with -1.
                        if (jsonObject.getInt("code") == 0){
                            MyToash.Log("bwhttp2", "add书架成功---productType" + productType);
                            if (callback != null){
                                callback.onResult(productType);
                            }
                            // Long.parseLong needs beanId to be a single numeric id; the list
                            // overload always passes autoAdd true, so comma-joined ids never reach
                            // this line.
                            if (!autoAdd){
                                EventBus.getDefault().post(new AddShelfSuccess(productType , Long.parseLong(beanId)));
                            }
                        }else{
                            if (callback != null){
                                callback.onResult(-1);
                            }
                        }
                    }
                }catch (Throwable e){
                    if (callback != null){
                        callback.onResult(-1);
                    }
                }
            }
        });
    }

    /**
     * Batch form of addBeanIntoShelf; the list must hold only beans of the class matching
     * productType.
     */
    public static void  addBeanIntoShelf(final Activity activity, final int productType, final List<Object> beanList
    , boolean skipCover, OnBackupResult result){
        if (beanList == null || beanList.isEmpty()){
            if (result != null){
                result.onResult(-1);
            }
            return;
        }
        if (!UserUtils.isLogin(activity)){
            // The list is emptied on this path too, so the caller's pending beans are discarded
            // whether or not a request is sent.
            beanList.clear();
            if (result != null){
                result.onResult(-1);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        switch (productType){
            case 0:
                for (Object bean : beanList) {
                    // Each id is prefixed with a comma, so ids 12 and 34 build ",12,34".
                    stringBuilder.append(",").append(((Book) bean).book_id);
                }
                break;
            case 1:
                for (Object bean : beanList) {
                    stringBuilder.append(",").append(((Comic)bean).comic_id);
                }
                break;
            case 2:
                for (Object bean : beanList) {
                    stringBuilder.append(",").append(((Audio)bean).audio_id);
                }
                break;
        }
        beanList.clear();
        // substring(1) drops the leading comma, giving "12,34", which is sent as one automatic
        // add.
        addBeanIntoShelf(activity , productType , stringBuilder.substring(1) , skipCover , true , result);
    }

}
