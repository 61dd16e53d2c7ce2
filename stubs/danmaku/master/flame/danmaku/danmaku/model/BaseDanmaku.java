// Stand-in for DanmakuFlameMaster's BaseDanmaku (not on Maven Central): one bullet comment, its text, colour, size and time.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public int type;
    public CharSequence text;
    public int textColor;
    public float textSize;
    /** Milliseconds into the play at which it shows. */
    public long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
