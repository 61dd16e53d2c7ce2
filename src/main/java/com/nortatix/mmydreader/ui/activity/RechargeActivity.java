/*
 * Lets the user pick one of the server's recharge options and pay for it. initView fixes the type,
 * initData asks /pay/index for it, and initInfo rebuilds one row per option; a tap on a row only
 * records its index in selected. The pay button turns that option into an order at /pay/order and
 * passes its pay_info to PayClient. Only a PAID result leads on to /pay/check-order, whose status
 * decides the message shown and whether RefreshMine is posted.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyToash;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import payment.PayClient;

/**
 * Buying coins ("RechargeType" gold) or membership (vip), titled "RechargeTitle"; a work's
 * "book_id" and "content_type" come along when opened from an unlock. The options come from the
 * server; paying makes an order, hands it to the payment SDK and shows its answer, and a paid
 * answer is checked with the server.
 */
@SuppressLint("NonConstantResourceId")
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.activity_recharge_tips)
    TextView tipsTv;
    @BindView(R.id.activity_recharge_options)
    LinearLayout optionsLayout;
    @BindView(R.id.activity_recharge_result)
    TextView resultTv;

    private String rechargeType;
    private RechargeInfo rechargeInfo;
    /**
     * Index into rechargeInfo.list of the row tapped; it is -1 while none is, which makes the pay
     * button refuse.
     */
    private int selected = -1;

    /** The reply of /pay/index. */
    static class RechargeInfo {
        String tips;
        List<Goods> list;
    }

    /**
     * Filled by Gson from each entry of list, matching JSON keys to these field names; goods_id is
     * what /pay/order is sent.
     */
    static class Goods {
        String goods_id;
        String title;
        String price;
    }

    /** The reply of /pay/order and /pay/check-order. */
    static class PayOrder {
        String order_id;
        String pay_info;
        /**
         * Only /pay/check-order's status is read; checkOrder takes 1 as paid and any other value,
         * including a missing field left at 0, as unpaid.
         */
        int status;
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.recharge_title;
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        String title = intent.getStringExtra("RechargeTitle");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        rechargeType = intent.getStringExtra("RechargeType");
        // rechargeType is read only here and sent as "type" to /pay/index.
        if (rechargeType == null) {
            rechargeType = "gold";
        }
    }

    @Override
    public void initData() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("type", rechargeType);
        httpUtils.sendRequestRequestParams(activity, "/pay/index", params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        rechargeInfo = gson.fromJson(response, RechargeInfo.class);
        tipsTv.setText(rechargeInfo.tips);
        // Old rows are removed and selected is reset, so an index from an earlier list cannot
        // point into the new one.
        optionsLayout.removeAllViews();
        selected = -1;
        // A reply without list leaves no rows, and since selected stays -1 paying is refused.
        for (int i = 0; rechargeInfo.list != null && i < rechargeInfo.list.size(); i++) {
            Goods goods = rechargeInfo.list.get(i);
            View row = LayoutInflater.from(activity).inflate(R.layout.item_user_info, optionsLayout, false);
            ((TextView) row.findViewById(R.id.item_user_info_title)).setText(goods.title);
            ((TextView) row.findViewById(R.id.item_user_info_value)).setText(goods.price);
            // INVISIBLE rather than GONE keeps the arrow's space in the row layout.
            row.findViewById(R.id.item_user_info_arrow).setVisibility(View.INVISIBLE);
            // A per-iteration copy of i, since the lambda can only capture an effectively final
            // local.
            int index = i;
            row.setOnClickListener(v -> select(index));
            optionsLayout.addView(row);
        }
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            // Every row is repainted: the chosen one gets recharge_option_selected and the rest
            // get colour 0, which is fully transparent.
            optionsLayout.getChildAt(i).setBackgroundColor(i == index
                    ? ContextCompat.getColor(activity, R.color.recharge_option_selected) : 0);
        }
    }

    @OnClick(R.id.activity_recharge_pay)
    public void onPayClick(View view) {
        if (selected < 0) {
            MyToash.ToashError(activity, R.string.recharge_choose);
            return;
        }
        // Selection is checked before login; when goToLogin returns false no order is made.
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("goods_id", rechargeInfo.list.get(selected).goods_id);
        // Both default to 0 when the screen was not opened with a work.
        params.putExtraParams("book_id", intent.getLongExtra("book_id", 0));
        params.putExtraParams("content_type", intent.getIntExtra("content_type", 0));
        httpUtils.sendRequestRequestParams(activity, "/pay/order", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                PayOrder order = gson.fromJson(response, PayOrder.class);
                // PayClient reports through this callback; any result other than PAID shows the
                // unpaid message without asking the server.
                PayClient.pay(activity, order.pay_info, (result, payInfo) -> {
                    if (result == PayClient.PAID) {
                        checkOrder(order.order_id);
                    } else {
                        showResult(false);
                    }
                });
            }

            @Override
            public void onErrorResponse(String ex) {
                MyToash.ToashError(activity, ex);
            }
        });
    }

    /** The server has the last word on whether an order was paid. */
    private void checkOrder(String orderId) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("order_id", orderId);
        httpUtils.sendRequestRequestParams(activity, "/pay/check-order", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // For example, status 1 shows recharge_paid and posts RefreshMine, while status 0
                // shows recharge_unpaid and posts nothing.
                boolean paid = gson.fromJson(response, PayOrder.class).status == 1;
                showResult(paid);
                if (paid) {
                    EventBus.getDefault().post(new RefreshMine(1));
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                MyToash.ToashError(activity, ex);
            }
        });
    }

    private void showResult(boolean paid) {
        // The same string goes into resultTv and the toast; only the kind of toast differs.
        String text = getString(paid ? R.string.recharge_paid : R.string.recharge_unpaid);
        resultTv.setText(text);
        if (paid) {
            MyToash.ToashSuccess(activity, text);
        } else {
            MyToash.ToashError(activity, text);
        }
    }
}
