/*
 * Vertical index strip of 27 labels, A to Z followed by #, each drawn centred in an equal slice of
 * the view's height. A touch maps the finger's y position to a slice and stores it in choose, and
 * onDraw colours and bolds that label. Releasing or cancelling the touch clears the highlight.
 * Every touch event triggers a redraw.
 */
package com.pridatra.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条  A-Z和#，按住的字母高亮
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted label, or -1 when nothing is pressed.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a height of 540px gives 20px per label.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FFA902") : Color.parseColor("#999999"));
            paint.setFakeBoldText(i == choose);
            // The baseline is placed so the glyphs sit centred in their slice. Ascent is negative,
            // so subtracting half of descent plus ascent moves the baseline down; with a 20px
            // slice, ascent -10 and descent 3, label 0 gets y = 10 + 3.5 = 13.5.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y = 100 on a 540px view gives 100 / 540 * 27 = 5, which is "F". The int
        // cast truncates toward zero, so a small negative y still maps to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                break;
            default:
                // A finger dragged past either end keeps the last valid label highlighted.
                if (index >= 0 && index < LETTERS.length) {
                    choose = index;
                }
                break;
        }
        invalidate();
        // Consuming the down event is what keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
}
