// Stand-in for the danmaku library (com.anbetter.danmuku, not served here): DanMuView keeps the
// added entries and draws each one (icon, stroked text) moving from the right edge to the left
// in lanes of the chosen area (0 whole view, 1 top third, 2 middle third).
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.anbetter.danmuku.model.DanMuModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanMuView extends View {
    private final List<Item> items = new ArrayList<>();
    private int laneHeightDp = 25;
    private int location;
    private int nextLane;
    private boolean hidden;
    private boolean released;
    private long lastFrame;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts taking entries again after release(). */
    public void init(Context context) {
        released = false;
    }

    public void prepare() {
        released = false;
        lastFrame = 0;
        invalidate();
    }

    public void setDanmuHeight(int heightDp) {
        this.laneHeightDp = heightDp;
    }

    /** 0 uses the whole view, 1 the top third, 2 the middle third. */
    public void setDanMuLocation(int location) {
        this.location = location;
        invalidate();
    }

    public void hideAllDanMuView(boolean hide) {
        this.hidden = hide;
        invalidate();
    }

    public void add(DanMuModel model) {
        if (released || model == null || model.text == null) {
            return;
        }
        items.add(new Item(model));
        invalidate();
    }

    public void release() {
        released = true;
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float seconds = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
        lastFrame = items.isEmpty() ? 0 : now;
        float density = getResources().getDisplayMetrics().density;
        int laneHeight = Math.max(1, (int) (laneHeightDp * density));
        int areaTop = location == 2 ? getHeight() / 3 : 0;
        int areaHeight = location == 0 ? getHeight() : getHeight() / 3;
        int lanes = Math.max(1, areaHeight / laneHeight);

        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            if (item.x == Float.MAX_VALUE) {
                item.x = getWidth();
                item.lane = nextLane++ % lanes;
            } else {
                item.x -= item.model.getSpeed() * density * seconds;
            }
            if (item.x + item.width < 0) {
                it.remove();
                continue;
            }
            if (!hidden) {
                item.draw(canvas, areaTop + (item.lane % lanes) * laneHeight, laneHeight);
            }
        }
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private static final class Item {
        final DanMuModel model;
        final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        final StaticLayout layout;
        final float width;
        float x = Float.MAX_VALUE;
        int lane;

        Item(DanMuModel model) {
            this.model = model;
            paint.setTextSize(model.textSize);
            int textWidth = (int) Math.ceil(Layout.getDesiredWidth(model.text, paint)) + 1;
            layout = new StaticLayout(model.text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            int iconWidth = model.levelBitmap != null ? model.levelBitmapWidth : 0;
            width = model.marginLeft + iconWidth + model.textMarginLeft + textWidth + model.textBackgroundPaddingRight;
        }

        void draw(Canvas canvas, int top, int laneHeight) {
            float left = x + model.marginLeft;
            if (model.levelBitmap != null) {
                int iconTop = top + (laneHeight - model.levelBitmapHeight) / 2;
                canvas.drawBitmap(model.levelBitmap, null, new Rect((int) left, iconTop,
                        (int) left + model.levelBitmapWidth, iconTop + model.levelBitmapHeight), null);
                left += model.levelBitmapWidth;
            }
            left += model.textMarginLeft;
            canvas.save();
            canvas.translate(left, top + (laneHeight - layout.getHeight()) / 2f);
            if (model.textStrokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(model.textStrokeWidth);
                paint.setColor(model.textStrokeColor);
                layout.draw(canvas);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(model.textColor);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
