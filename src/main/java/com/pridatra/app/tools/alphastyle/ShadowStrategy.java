/*
 * Base for the fade bands: it holds the band height and the Paint reference the caller passed in.
 * Subclasses build a gradient in getShader and draw with getPaint(), so the caller must put that
 * shader on the paint before calling onDrawOver.
 */
package com.pridatra.app.tools.alphastyle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ShadowStrategy {
    private final float shadowHeight;
    private final Paint paint;

    public ShadowStrategy(float shadowHeight, Paint paint) {
        this.shadowHeight = shadowHeight;
        this.paint = paint;
    }

    public final float getShadowHeight() {
        return shadowHeight;
    }

    public final Paint getPaint() {
        return paint;
    }

    public abstract void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state);

    public abstract Shader getShader(RecyclerView parent);
}
