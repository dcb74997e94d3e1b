// Stand-in for the danmaku library (com.anbetter.danmuku, not served here): one danmaku entry
// (text, optional icon, colours and spacing) as DanMuView draws it.
package com.anbetter.danmuku.model;

import android.graphics.Bitmap;

public class DanMuModel {
    public CharSequence text;
    public float textSize;
    public int textColor;
    public int textMarginLeft;
    public float textStrokeWidth;
    public int textStrokeColor;
    public int marginLeft;
    public Bitmap levelBitmap;
    public int levelBitmapWidth;
    public int levelBitmapHeight;
    public int textBackgroundMarginLeft;
    public int textBackgroundPaddingTop;
    public int textBackgroundPaddingBottom;
    public int textBackgroundPaddingRight;

    private float speed;

    /** Every entry scrolls from right to left here; the display type is accepted as is. */
    public void setDisplayType(int displayType) {
    }

    /** Entries are drawn in the order they are added; the priority is accepted as is. */
    public void setPriority(int priority) {
    }

    /** Speed in dp per second. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
