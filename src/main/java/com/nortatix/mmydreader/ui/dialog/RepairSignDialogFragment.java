/*
 * Builds a bottom sheet that lists the make-up ways in repairInfo, one inflated row each, and
 * sends the tapped way together with the stored date to /welfare/repair-sign. Way "3" first plays
 * a reward video and posts only when the video reports success. Any other way posts at once. On a
 * reply it toasts any non-empty text, closes, then calls the listener. On an error it toasts and
 * stays open, so the user can pick another way or cancel.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseDialogFragment;
import com.nortatix.mmydreader.model.SignExtraAwardBean;
import com.nortatix.mmydreader.model.SignExtraAwardListBean;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.ui.utils.MyToash;

/**
 * Make-up sign-in for a missed day: one row per way that repair_way names (1 a privilege card,
 * 2 diamonds, 3 a reward video). The chosen way is sent to the server with the day; on success
 * the listener's result() lets the sign-in center reload.
 */
public class RepairSignDialogFragment extends BaseDialogFragment {
    /** The reward-video position of a make-up sign-in. */
    private static final int AD_POSITION = 13;
    /**
     * Shown as the sheet's heading.
     */
    private String title;
    /**
     * The missed day, sent as the "date" parameter of every request this dialog makes.
     */
    private String date;
    /**
     * When null, or when its items are null, no way rows are added and only the cancel button
     * remains.
     */
    private SignExtraAwardBean repairInfo;
    private SignResultListener listener;

    public interface SignResultListener {
        void result();
    }

    /**
     * Used when the framework recreates the fragment; every field then stays null, so the
     * description hides, no rows appear and nothing is called back.
     */
    public RepairSignDialogFragment() {
    }

    public RepairSignDialogFragment(FragmentActivity activity, String title, String date, SignExtraAwardBean repairInfo,
                                    SignResultListener listener) {
        super(Gravity.BOTTOM, activity);
        this.title = title;
        this.date = date;
        this.repairInfo = repairInfo;
        this.listener = listener;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_repair_sign;
    }

    @Override
    public void initView() {
        View view = requireView();
        ((TextView) view.findViewById(R.id.dialog_repair_sign_title)).setText(title);
        TextView desc = view.findViewById(R.id.dialog_repair_sign_desc);
        // Set to empty text when repairInfo is null; the next line hides the view in that case and
        // when desc is empty.
        desc.setText(repairInfo == null ? "" : repairInfo.desc);
        desc.setVisibility(repairInfo == null || TextUtils.isEmpty(repairInfo.desc) ? View.GONE : View.VISIBLE);
        LinearLayout ways = view.findViewById(R.id.dialog_repair_sign_ways);
        if (repairInfo != null && repairInfo.items != null) {
            for (SignExtraAwardListBean way : repairInfo.items) {
                // Inflated with attachToRoot false so the row gets the container's layout params;
                // it is added by hand below.
                View row = LayoutInflater.from(activity).inflate(R.layout.item_repair_sign_way, ways, false);
                ((TextView) row.findViewById(R.id.item_repair_sign_way_title)).setText(way.title);
                ((TextView) row.findViewById(R.id.item_repair_sign_way_award)).setText(way.award);
                // Each lambda captures its own loop variable, so a row always sends the repair_way
                // it was built with.
                row.setOnClickListener(v -> repair(way.repair_way));
                ways.addView(row);
            }
        }
        // dismissAllowingStateLoss does not throw when the activity has already saved its state,
        // unlike dismiss.
        view.findViewById(R.id.dialog_repair_sign_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private void repair(String repairWay) {
        // Comparing from the literal side makes a null repair_way fall through to the else branch,
        // where it is sent as is.
        if ("3".equals(repairWay)) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", AD_POSITION);
            // If the video fails or is not finished, isOk is false and nothing else happens, so
            // the dialog stays open.
            TTAdShow.loadRewardAd(activity, bundle, (isOk, advertId) -> {
                if (isOk) {
                    sendRepair(repairWay);
                }
            });
        } else {
            sendRepair(repairWay);
        }
    }

    private void sendRepair(String repairWay) {
        ReaderParams params = new ReaderParams(activity);
        // The server gets the day and the chosen way as the request's extra parameters.
        params.putExtraParams("date", date);
        params.putExtraParams("repair_way", repairWay);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/welfare/repair-sign", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // An empty reply body skips the toast but still closes the dialog and notifies the
                // listener.
                if (!TextUtils.isEmpty(response)) {
                    MyToash.ToashSuccess(activity, response);
                }
                dismissAllowingStateLoss();
                // Called after dismissing, so the reload happens with the sheet already gone.
                if (listener != null) {
                    listener.result();
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                // The dialog is not dismissed on failure and the listener is not called.
                MyToash.ToashError(activity, ex);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
