/*
 * A bottom-anchored dialog shown for a locked comic chapter. It offers VIP recharge, an unlock by
 * watching a reward video, closing (which finishes the host activity) and, when opened from the
 * bookshelf, a jump to the comic's detail page. Options come from a Bundle with the keys comic_id,
 * chapter_id, content_type and from. In the reward path, the ad is preloaded when the dialog
 * opens. A click first requires login, then loads the ad. A verified reward resets the unlock
 * limit, notifies the server, shows the returned title and posts RefreshMine(3).
 */
package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.ui.activity.ComicInfoActivity;
import com.nortatix.mmydreader.ui.activity.RechargeActivity;
import com.nortatix.mmydreader.ui.bwad.AdHttp;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;
import com.nortatix.mmydreader.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUnlockClickDialog {


    /**
     * Bundle and intent keys. The recharge intent stores the comic id under book_id.
     */
    public static class ContentType {
        public static final String book_id = "book_id";
        public static final String comic_id = "comic_id";

    }

    private static void dialog(Activity activity, Bundle bundle) {
        // Missing keys fall back to 0 for comic_id and content_type and to "book_detail" for from.
        long comic_id = bundle.getLong(ContentType.comic_id);
        int content_type = bundle.getInt("content_type", 0);
        String from = bundle.getString("from", "book_detail");
        Dialog dialog = new DialogBaseDisableKeyDown(activity, R.style.NormalDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_ad_reward_click, null);
        view.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 5), Color.TRANSPARENT));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, pinned to the bottom, with the height wrapping the content.
        params.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Outside touches do not close it, so the user can leave only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        TextView gotoVip = (TextView) view.findViewById(R.id.ad_click_goto_vip);
        TextView reward_look = (TextView) view.findViewById(R.id.ad_reward_look);
        View finish = view.findViewById(R.id.dialog_ad_click_finish);
        reward_look.setBackground(MyShape.setGradient(Color.parseColor("#EBD0D8"), Color.parseColor("#e4c9cf"), ImageUtil.dp2px(activity, 30), 0));
        gotoVip.setBackground(MyShape.setGradient(Color.parseColor("#f4d2b2"), Color.parseColor("#cc986e"), ImageUtil.dp2px(activity, 30), 0));
        // The position is written into a copy, so the caller's bundle is unchanged by the preload.
        Bundle b = new Bundle(bundle);
        b.putInt("position",24);
        TTAdShow.preloadComicRewardAd(activity, b);
        gotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, RechargeActivity.class)
                        .putExtra("RechargeTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_title))
                        .putExtra("RechargeType", "vip").putExtra(ContentType.book_id, comic_id)
                .putExtra("content_type", content_type));
                // Starting recharge also finishes the host activity.
                activity.finish();
            }
        });

        reward_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward video loads only when LoginUtils.goToLogin returns true.
                if (LoginUtils.goToLogin(activity))
                    loadRewardVideo(activity, dialog, bundle);
            }
        });


        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                dialog.dismiss();
            }
        });

        // The detail link is hidden unless from equals "book_shelf". Because from has a default,
        // equals is never called on null.
        if (from.equals("book_shelf")) {
            TextView jumpDetail = view.findViewById(R.id.ad_click_goto_detail);
            jumpDetail.setVisibility(View.VISIBLE);
            jumpDetail.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(activity, ComicInfoActivity.class);
                intent.putExtra("comic_id", comic_id);
                activity.startActivity(intent);
                activity.finish();
            });
        }

        dialog.show();
    }


    /**
     * Unlike dialog(), this writes position 24 into the caller's bundle itself. next is copied
     * afterwards, so it carries the same position for the follow-up preload.
     */
    private static void loadRewardVideo(Activity activity, Dialog dialog, Bundle bundle) {
        WaitDialogUtils.showDialog(activity, 1);
        bundle.putInt("position", 24);
        Bundle next = new Bundle(bundle);
        TTAdShow.loadComicRewardAd(activity, bundle, (isRewardVerify, rewardName) -> {
            if (isRewardVerify) {
                dialog.dismiss();
                ShareUitls.Service.putComicAdUnlockLimit(activity, 0);
                // Missing comic_id or chapter_id entries reach the server as 0.
                AdHttp.advertVideoCallbackComicV2(activity, "ad-unlock-chapter", bundle.getLong(ContentType.comic_id), bundle.getLong("chapter_id"), d -> {
                    try {
                        JSONObject object = new JSONObject(d);
                        if (object.has("title")) { // 广告解锁成功
                            MyToash.ToashSuccess(activity, object.getString("title"));
                        }
                        // RefreshMine(3) is posted for any response that parses as JSON, even
                        // without a title. A parse failure skips both the toast and the event.
                        EventBus.getDefault().post(new RefreshMine(3));
                    } catch (JSONException e) {
                        return;
                    }
                });

            }
        }, s -> {
            // The second callback closes the wait dialog and preloads another reward ad from the
            // copied bundle.
            WaitDialogUtils.dismissDialog();
            TTAdShow.preloadComicRewardAd(activity, next);
        });
    }

    private static void loadFullScreen(Activity activity, Dialog dialog) {
        WaitDialogUtils.showDialog(activity, 1);
        TTAdShow.loadComicScreenAd(activity, 24, 0, 0, new TTAdShow.OnRewardVerify() {
            @Override
            public void onReward(boolean isRewardVerify, String rewardName) {
                WaitDialogUtils.dismissDialog();
                if (isRewardVerify) {
                    dialog.dismiss();
                    ShareUitls.Service.putComicAdUnlockLimit(activity, 0);
                    AdHttp.advertVideoCallbackComicV2(activity, "ad-unlock-chapter", 0, 0, json -> {
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.has("title")) { // 广告解锁成功
                                MyToash.ToashSuccess(activity, object.getString("title"));
                            }
                            EventBus.getDefault().post(new RefreshMine(3));
                        } catch (JSONException e) {
                            return;
                        }
                    });

                }
            }
        });
    }

    /**
     * With an empty bundle, comic_id is 0 and from is "book_detail", so no detail link is shown.
     */
    public static void showDialog(Activity activity) {
        showDialog(activity, new Bundle());
    }

    public static void showDialog(Activity activity, Bundle bundle) {
        dialog(activity, bundle);
    }
}
