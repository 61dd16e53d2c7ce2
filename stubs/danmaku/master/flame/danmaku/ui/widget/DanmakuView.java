// Stand-in for DanmakuFlameMaster's DanmakuView (not on Maven Central): keeps the bullet comments added to it and
// draws them as plain text, one line each, scrolling from right to left while it is shown.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuView extends View {
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    /** Milliseconds since start: the time a new bullet comment shows at. */
    public long getCurrentTime() {
        return started ? System.currentTimeMillis() - startTime : 0;
    }


    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        items.add(danmaku);
        invalidate();
    }

    public void clearDanmakusOnScreen() {
        items.clear();
        invalidate();
    }

    /** The bullet comments it holds, in the order added. */
    public List<BaseDanmaku> getCurrentVisibleDanmakus() {
        return new ArrayList<>(items);
    }

    public void release() {
        started = false;
        items.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = System.currentTimeMillis() - startTime;
        float y = 0;
        for (BaseDanmaku item : items) {
            paint.setColor(item.textColor);
            paint.setTextSize(item.textSize > 0 ? item.textSize : 36);
            y += paint.getTextSize() * 1.4f;
            float x = getWidth() - (now - item.time) * getWidth() / 8000f;
            canvas.drawText(String.valueOf(item.text), Math.max(0, x), y, paint);
        }
        postInvalidateDelayed(50);
    }
}
