// Stand-in for the device's speech synthesis engine: takes a text and "reads" it at a steady pace, reporting progress.
package speech;

import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public interface Listener {
        void onProgress(int spoken, int total);

        void onDone();
    }

    /** Characters read a second. */
    public static final int CHARS_PER_SECOND = 8;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String text = "";
    private int spoken;
    private boolean speaking;
    private Listener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            spoken = Math.min(text.length(), spoken + CHARS_PER_SECOND);
            if (listener != null) {
                listener.onProgress(spoken, text.length());
            }
            if (spoken >= text.length()) {
                speaking = false;
                if (listener != null) {
                    listener.onDone();
                }
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public void speak(String text, Listener listener) {
        stop();
        this.text = text == null ? "" : text;
        this.listener = listener;
        spoken = 0;
        resume();
    }

    public void pause() {
        speaking = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!speaking && spoken < text.length()) {
            speaking = true;
            handler.postDelayed(tick, 1000L);
        }
    }

    public void stop() {
        pause();
        spoken = 0;
    }
}
