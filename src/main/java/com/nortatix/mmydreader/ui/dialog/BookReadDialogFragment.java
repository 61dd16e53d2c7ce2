/*
 * Shows a bottom sheet with two tabs and three amounts. On the reward tab the amounts are the coin
 * values in REWARDS; on the ticket tab they are 1, 2 and 3 tickets. Tapping a tab flips isReward
 * and redraws the labels through one shared Runnable. Tapping an amount stops if
 * LoginUtils.goToLogin returns false; otherwise it sends the amount to the reward or ticket
 * endpoint. A reply is posted on EventBus as a BookBottomTabRefresh, and the dialog closes.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseDialogFragment;
import com.nortatix.mmydreader.eventbus.BookBottomTabRefresh;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Tipping a book with coins (isReward) or giving it a monthly ticket. The book's new counts go to
 * the reader's chapter end bar.
 */
public class BookReadDialogFragment extends DialogFragment {
    /**
     * Coin amounts for the three option views, indexed the same way; the array needs at least as
     * many entries as there are option views.
     */
    private static final int[] REWARDS = {10, 50, 100};
    private final Activity activity;
    private final long bookId;
    /**
     * Not final: the tab listeners change it, and the option listeners read it when tapped rather
     * than when they are made.
     */
    private boolean isReward;

    public BookReadDialogFragment(Activity activity, long bookId, boolean isReward) {
        this.activity = activity;
        this.bookId = bookId;
        this.isReward = isReward;
    }

    /** Re-created by the system (a turn of the screen), the dialog has no reader: it closes. */
    public BookReadDialogFragment() {
        this(null, 0, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseDialogFragment.closeIfRecreated(this, activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.setting_dialog);
        dialog.setContentView(R.layout.dialog_book_read);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView rewardTab = dialog.findViewById(R.id.dialog_book_read_reward_tab);
        TextView ticketTab = dialog.findViewById(R.id.dialog_book_read_ticket_tab);
        TextView[] options = {dialog.findViewById(R.id.dialog_book_read_option1),
                dialog.findViewById(R.id.dialog_book_read_option2), dialog.findViewById(R.id.dialog_book_read_option3)};
        // One routine serves the first draw and both tab taps, so the labels and tab selection
        // always follow isReward. For example, the second option reads 50 with the coin text on
        // the reward tab, and 2 with the ticket text on the ticket tab.
        Runnable show = () -> {
            rewardTab.setSelected(isReward);
            ticketTab.setSelected(!isReward);
            for (int i = 0; i < options.length; i++) {
                options[i].setText(isReward ? REWARDS[i] + LanguageUtil.getString(activity, R.string.BookReadDialog_coin)
                        : (i + 1) + LanguageUtil.getString(activity, R.string.BookReadDialog_ticket));
            }
        };
        rewardTab.setOnClickListener(v -> {
            isReward = true;
            show.run();
        });
        ticketTab.setOnClickListener(v -> {
            isReward = false;
            show.run();
        });
        for (int i = 0; i < options.length; i++) {
            // A final copy of the loop index for the lambda. The amount is chosen at tap time:
            // index 2 sends 100 on the reward tab, or 3 on the ticket tab.
            int index = i;
            options[i].setOnClickListener(v -> send(isReward ? REWARDS[index] : index + 1));
        }
        show.run();
        return dialog;
    }

    private void send(int num) {
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", bookId + "");
        params.putExtraParams("num", num + "");
        // Captured now, so a tab switch while the request is out can't change which endpoint's
        // fields the reply is read for.
        boolean reward = isReward;
        HttpUtils.getInstance().sendRequestRequestParams(activity, reward ? "/book/reward" : "/book/ticket", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                JsonObject object = JsonParser.parseString(response).getAsJsonObject();
                if (reward) {
                    // A reward reply carries both counts and posts kind 1; a ticket reply carries
                    // only ticket_num and posts kind 2.
                    EventBus.getDefault().post(new BookBottomTabRefresh(1, object.get("reward_num").getAsString(),
                            object.get("ticket_num").getAsString(), 0));
                } else {
                    EventBus.getDefault().post(new BookBottomTabRefresh(2, object.get("ticket_num").getAsString()));
                }
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.BookReadDialog_thanks));
                // Only success closes the dialog; an error shows a message and leaves it open for
                // another try.
                dismiss();
            }

            @Override
            public void onErrorResponse(String ex) {
                MyToash.ToashError(activity, ex);
            }
        });
    }
}
