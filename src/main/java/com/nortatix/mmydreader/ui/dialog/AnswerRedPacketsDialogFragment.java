/*
 * A non-cancelable, centered dialog fragment that shows a red-packet amount and unit. Its box and
 * texts are positioned in proportion to a 765x972 design. initView sizes the box from the screen
 * width, then places each text at a fixed fraction of the resulting height. The button dismisses
 * the dialog, finishes the host activity and posts AnswerRefresh.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseDialogFragment;
import com.nortatix.mmydreader.eventbus.AnswerRefresh;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerRedPacketsDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_answer_red_packets_btn)
    Button button;
    /**
     * Order matters: index 0 is the title, 1 the subtitle and 2 the description, as initView uses
     * them.
     */
    @BindViews({R.id.dialog_answer_red_packets_title, R.id.dialog_answer_red_packets_subTitle, R.id.dialog_answer_red_packets_desc})
    List<TextView> textViews;

    @BindView(R.id.dialog_answer_red_packets_layout)
    FrameLayout dialogLayout;

    /**
     * Index 0 shows num and index 1 shows unit.
     */
    @BindViews({R.id.dialog_answer_red_packets_num, R.id.dialog_answer_red_packets_unit})
    List<TextView> packetsTexts;

    @BindView(R.id.dialog_answer_red_packets_num_layout)
    LinearLayout linearLayout;

    private String num;
    private String unit;

    /**
     * This constructor leaves num and unit null, so the amount texts are set to null.
     */
    public AnswerRedPacketsDialogFragment() {
    }

    public AnswerRedPacketsDialogFragment(FragmentActivity activity, String num, String unit) {
        super(Gravity.CENTER, activity);
        setCancelable(false);
        this.num = num;
        this.unit = unit;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String string) {

    }

    @Override
    public int initContentView() {
        return R.layout.dialog_answer_red_packets;
    }

    @Override
    public void initView() {
        int dp120 = ImageUtil.dp2px(activity, 120);
        // Example: a 1080px-wide screen at density 3 gives dp120 = 360 and a width of 720. The
        // height is then 720*972/765 = 914 by integer division.
        int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth() - dp120;
        int height = (screenWidth * 972) / 765;
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        dialogLayout.setLayoutParams(layoutParams);

        // These casts assume each view sits directly in a RelativeLayout. Any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) textViews.get(0).getLayoutParams();
        // Each margin is its design offset scaled to the height. With height 914, the margins come
        // to 94, 188, 310 and 517 from the top, and 58 from the bottom for the button.
        layout.topMargin = (height * 100) / 972;
        textViews.get(0).setLayoutParams(layout);

        RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams) textViews.get(1).getLayoutParams();
        layout1.topMargin = (height * 200) / 972;
        this.textViews.get(1).setLayoutParams(layout1);

        RelativeLayout.LayoutParams layout2 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layout2.topMargin = (height * 330) / 972;
        linearLayout.setLayoutParams(layout2);

        packetsTexts.get(0).setText(num);
        packetsTexts.get(1).setText(unit);

        RelativeLayout.LayoutParams layout4 = (RelativeLayout.LayoutParams) textViews.get(2).getLayoutParams();
        layout4.topMargin = (height * 550) / 972;
        this.textViews.get(2).setLayoutParams(layout4);

        RelativeLayout.LayoutParams layout3 = (RelativeLayout.LayoutParams) button.getLayoutParams();
        layout3.bottomMargin = (height * 62) / 972;
        this.button.setLayoutParams(layout3);
        // Rounded 30dp button in the welfare text color.
        button.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 30), ContextCompat.getColor(activity, R.color.welfare_text)));

    }

    @OnClick(R.id.dialog_answer_red_packets_btn)
    public void onClick(View v) {
        // Dismisses first, then finishes the host activity, then tells subscribers to refresh the
        // answer state.
        dismissAllowingStateLoss();
        activity.finish();
        EventBus.getDefault().post(new AnswerRefresh());
    }
}
