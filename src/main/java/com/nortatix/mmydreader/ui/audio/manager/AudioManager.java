package com.nortatix.mmydreader.ui.audio.manager;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * The player of audio works.
 */
public class AudioManager {
    private static AudioManager audioManager;
    private MediaPlayer mediaPlayer;

    public static AudioManager getInstance(Activity activity) {
        if (audioManager == null) {
            audioManager = new AudioManager();
        }
        return audioManager;
    }

    /** Stops what is playing; release also frees the player. */
    public void onCancel(boolean release) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            if (release) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
