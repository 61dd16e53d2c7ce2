/*
 * Shows a centred pop-up with the title and award from signPop, plus an OK button that closes it.
 * The button's background is a MyShape drawable made with 20 and the app's main color. If signPop
 * is null, as after recreation through the empty constructor, the pop-up closes itself in
 * initView.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseDialogFragment;
import com.nortatix.mmydreader.model.SignPopBean;
import com.nortatix.mmydreader.ui.utils.MyShape;

/**
 * The pop-up after a sign-in: its title and the award it gave.
 */
public class SignRewardDialogFragment extends BaseDialogFragment {
    private SignPopBean signPop;

    public SignRewardDialogFragment() {
    }

    public SignRewardDialogFragment(FragmentActivity activity, SignPopBean signPop) {
        super(Gravity.CENTER, activity);
        this.signPop = signPop;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_sign_reward;
    }

    @Override
    public void initView() {
        // Returning here skips every lookup below, so a null bean never reaches the text setters.
        if (signPop == null) {
            dismissAllowingStateLoss();
            return;
        }
        ((TextView) requireView().findViewById(R.id.dialog_sign_reward_title)).setText(signPop.getTitle());
        ((TextView) requireView().findViewById(R.id.dialog_sign_reward_award)).setText(signPop.getAward());
        TextView ok = requireView().findViewById(R.id.dialog_sign_reward_ok);
        ok.setBackground(MyShape.setMyShape(requireActivity(), 20, ContextCompat.getColor(requireActivity(), R.color.main_color)));
        // The OK button's only action is to close the pop-up.
        ok.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
