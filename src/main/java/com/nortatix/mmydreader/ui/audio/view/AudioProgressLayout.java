/*
 * Builds a horizontal bar in code: a 40dp square cover, a progress bar with max 100 that takes the
 * width left over, a play/pause label and a close label. The cover, the play label and the close
 * label each forward their clicks to the one listener given to setLayoutClickListener, and do
 * nothing until one is set. The owner pushes state in through setPlayer, setProgress and
 * setImageUrl, and onThemeChanged repaints the background and the two labels' text colour.
 */
package com.nortatix.mmydreader.ui.audio.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;

/**
 * The mini player over the reader while something is listened to: the cover (opens the player),
 * the progress, play/pause and close.
 */
public class AudioProgressLayout extends LinearLayout {
    public interface OnProgressLayoutClickListener {
        void onCancel();

        void onIntoAudio();

        void onPlayer();
    }

    private final ImageView cover;
    private final ProgressBar progressBar;
    private final TextView player;
    private final TextView close;
    private boolean isPlayer;
    private OnProgressLayoutClickListener listener;

    public AudioProgressLayout(Context context) {
        this(context, null);
    }

    public AudioProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // size is 40dp in pixels; the cover is size by size, and the play label gets a quarter of
        // it (10dp) as padding on each side.
        int size = ImageUtil.dp2px(context, 40);
        cover = new ImageView(context);
        addView(cover, new LayoutParams(size, size));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Width 0 with weight 1 lets the bar fill whatever the cover and the two labels leave.
        addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        player = new TextView(context);
        player.setPadding(size / 4, 0, size / 4, 0);
        addView(player);
        close = new TextView(context);
        close.setText(R.string.audio_close);
        addView(close);
        // Starts in the not-playing state, so the play label shows before any state is pushed in.
        setPlayer(false);
        cover.setOnClickListener(v -> {
            if (listener != null) {
                listener.onIntoAudio();
            }
        });
        player.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayer();
            }
        });
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void onThemeChanged(Activity activity) {
        setBackground(MyShape.setMyShape(activity, 20, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        player.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        close.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }

    public void setLayoutClickListener(OnProgressLayoutClickListener listener) {
        this.listener = listener;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    /**
     * Keeps the flag that isPlayer() returns and swaps the label: playing shows the pause text,
     * not playing shows the play text.
     */
    public void setPlayer(boolean isPlayer) {
        this.isPlayer = isPlayer;
        player.setText(isPlayer ? R.string.audio_pause : R.string.audio_play);
    }

    /**
     * progress is on the 0 to 100 scale set in the constructor, and ProgressBar clamps values
     * outside it.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Glide loads url into the cover asynchronously, so the old image can stay until the new one
     * arrives.
     */
    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(cover);
    }
}
