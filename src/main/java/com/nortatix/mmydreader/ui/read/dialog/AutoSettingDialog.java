/*
 * Lets the user change the auto-read speed or leave auto-reading, from a dialog anchored to the
 * bottom of the window. Moving the seek bar turns its progress into seconds per page, which is
 * saved in ReadSettingManager and passed to AutoProgress. show recolours the dialog for the
 * current page style and moves the bar to the saved speed. An ordinary dismiss resumes
 * AutoProgress and, in scroll mode, re-arms the vertical adapter's handler; the exit button sets a
 * flag first, so that dismissal ends auto-reading instead.
 */
package com.nortatix.mmydreader.ui.read.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.page.PageMode;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

/**
 * Shown while auto-reading when the reader is tapped: the speed (slow turtle to fast rabbit) and
 * the exit. Closing it goes on reading.
 */
public class AutoSettingDialog extends Dialog {
    /** Seconds per page at the slow and the fast end of the bar. */
    private static final int SLOWEST = 30, FASTEST = 3;
    @BindView(R.id.auto_setting_layout)
    LinearLayout auto_setting_layout;
    @BindView(R.id.auto_setting_seekBar)
    IndicatorSeekBar auto_setting_seekBar;
    @BindView(R.id.auto_setting_line)
    View autoLine;
    @BindView(R.id.auto_setting_exit)
    View auto_setting_exit;
    @BindViews({R.id.auto_setting_turtle, R.id.auto_setting_rabbit})
    List<ImageView> autoImages;
    /**
     * The reader this dialog drives; when its readBookVerAdapter is not null, that adapter's
     * autoHandler carries the scroll-mode auto-read ticks.
     */
    private final ReadActivity activity;
    /**
     * Optional; on exit it is closed too, but only if it is set and showing.
     */
    private SettingDialog settingDialog;
    /**
     * Tells an exit from an ordinary close: set by the exit button before dismiss, read and
     * cleared by the dismiss listener.
     */
    private boolean exit;

    public AutoSettingDialog(ReadActivity activity) {
        super(activity, R.style.setting_dialog);
        this.activity = activity;
    }

    public void setSettingDialog(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_auto_setting);
        ButterKnife.bind(this);
        // Progress runs from 0 to 27 and is read backwards, so 0 means 30 seconds per page and 27
        // means 3.
        auto_setting_seekBar.setMax(SLOWEST - FASTEST);
        auto_setting_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count, so the setProgress call in show never writes the speed
                // back.
                if (fromUser) {
                    // For example, progress 20 gives 30 - 20 = 10 seconds per page.
                    int seconds = SLOWEST - progress;
                    ReadSettingManager.getInstance().setAutoSpeed(seconds);
                    AutoProgress.getInstance().setTime(seconds);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setOnDismissListener(dialog -> {
            // An exit click has already stopped AutoProgress. Clearing the flag here lets the next
            // ordinary close resume again.
            if (exit) {
                exit = false;
                return;
            }
            AutoProgress.getInstance().goStill();
            if (ReadSettingManager.getInstance().getPageMode() == PageMode.SCROLL && activity.readBookVerAdapter != null) {
                // The pending message is removed first, so the restart cannot queue a second
                // auto-scroll tick.
                activity.readBookVerAdapter.autoHandler.removeMessages(0);
                activity.readBookVerAdapter.autoHandler.sendEmptyMessageDelayed(0, 10);
            }
        });
    }

    @Override
    public void show() {
        // super.show must come first, because the first show is what runs onCreate and binds the
        // views used below.
        super.show();
        // Night mode overrides the saved page style.
        PageStyle style = BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : ReadSettingManager.getInstance().getPageStyle();
        int font = ContextCompat.getColor(activity, style.getDialogFontColor());
        auto_setting_layout.setBackgroundColor(ContextCompat.getColor(activity, style.getDialogColor()));
        autoLine.setBackgroundColor(ColorsUtil.getAlphaColor(0.3f, font));
        for (ImageView image : autoImages) {
            ColorsUtil.setTintColor(image, font);
        }
        // This is the inverse of the listener's mapping: a saved speed of 10 seconds puts the bar
        // at 20.
        auto_setting_seekBar.setProgress(SLOWEST - ReadSettingManager.getInstance().getAutoSpeed());
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        if (view.getId() == R.id.auto_setting_exit) {
            // Set before dismiss, so the dismiss listener skips the resume.
            exit = true;
            AutoProgress.getInstance().stop();
            // Drops any queued auto-scroll tick. The adapter can be null, hence the check.
            if (activity.readBookVerAdapter != null) {
                activity.readBookVerAdapter.autoHandler.removeMessages(0);
            }
            if (settingDialog != null && settingDialog.isShowing()) {
                settingDialog.dismiss();
            }
            dismiss();
        }
    }
}
