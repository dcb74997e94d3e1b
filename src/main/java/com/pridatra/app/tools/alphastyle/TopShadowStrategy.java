/*
 * Draws the top fade band, a gradient from transparent at y=0 to opaque at shadowHeight, and only
 * while the list can scroll up.
 */
package com.pridatra.app.tools.alphastyle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.recyclerview.widget.RecyclerView;

public class TopShadowStrategy extends ShadowStrategy {

    private boolean isCanDrawShadow = true;

    private RecyclerViewScrollHelper mScrollHelper;

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent == null || parent.getAdapter() == null) {
            isCanDrawShadow = false;
        }
        else {
            // canScrollVertically(-1) is true when content lies above the viewport; at the first
            // position the band is skipped, so the top item is not faded.
            if (parent.canScrollVertically(-1)) {
                isCanDrawShadow = true;
            }
            else {
                isCanDrawShadow = false;
            }
        }

        if (isCanDrawShadow) {
            // Covers the full width from y=0 to shadowHeight, the same span as the gradient.
            RectF topShadowRect = new RectF(0, 0, parent.getWidth(), getShadowHeight());
            canvas.drawRect(topShadowRect, getPaint());
        }
    }

    public TopShadowStrategy(float shadowHeight, Paint paint) {
        super(shadowHeight, paint);
    }

    @Override
    public Shader getShader(RecyclerView recyclerView) {
        // The parent is not needed because the band is anchored at y=0. Alpha rises from 0 at the
        // top edge to full at shadowHeight, and the colour's own value is ignored under DST_IN.
        return new LinearGradient(0, 0, 0, getShadowHeight(), 0, Color.parseColor("#181727"), Shader.TileMode.CLAMP);
    }

}
