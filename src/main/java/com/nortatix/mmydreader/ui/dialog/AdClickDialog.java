/*
 * Shows a centered dialog that offers to open the VIP recharge screen or simply close. The dialog
 * is built, sized and given its listeners all in one static call, so callers need only an
 * Activity.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.activity.RechargeActivity;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;

public class AdClickDialog {
    public static void showDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.NormalDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_ad_click, null);
        // The background has 5dp rounded corners and uses the app's white or black background
        // color.
        view.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 5), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is 80% of the screen width, for example 1080px gives 864px. The height wraps
        // its content.
        params.width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Unlike the unlock dialog, this one can also be dismissed by touching outside it.
        dialog.setCanceledOnTouchOutside(true);
        TextView gotoVip = (TextView) view.findViewById(R.id.ad_click_goto_vip);
        View finish = view.findViewById(R.id.dialog_ad_click_finish);
        // The gold gradient button uses a 30dp corner radius.
        gotoVip.setBackground(MyShape.setGradient(Color.parseColor("#f4d2b2"), Color.parseColor("#cc986e"), ImageUtil.dp2px(activity, 30), 0));
        gotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge screen opens in VIP mode with the monthly-subscription title, and
                // only then does the dialog close.
                activity.startActivity(new Intent(activity, RechargeActivity.class)
                        .putExtra("RechargeTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_title))
                        .putExtra("RechargeType", "vip"));
                dialog.dismiss();
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
