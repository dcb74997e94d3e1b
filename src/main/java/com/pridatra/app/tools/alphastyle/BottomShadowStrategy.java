/*
 * Draws the bottom fade band of a RecyclerView. getShader builds a vertical gradient over the last
 * shadowHeight pixels, and onDrawOver fills that band with the shared paint only while the list
 * can still scroll down.
 */
package com.pridatra.app.tools.alphastyle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.recyclerview.widget.RecyclerView;

public class BottomShadowStrategy extends ShadowStrategy {

    private boolean isCanDrawShadow = true;

    private RecyclerViewScrollHelper mScrollHelper;

    boolean isBottomPosition = true;

    public BottomShadowStrategy(float shadowHeight, Paint paint) {
        super(shadowHeight, paint);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With no list or no adapter, no band is drawn.
        if (parent == null || parent.getAdapter() == null) {
            isCanDrawShadow = false;
        }
        else {
            // This is true while content remains below the viewport; at the end of the list the
            // band is skipped, so the last item shows at full alpha.
            if (parent.canScrollVertically(+1)) {
                isCanDrawShadow = true;
            }
            else {
                isCanDrawShadow = false;
            }
        }
        if (isCanDrawShadow) {
            RectF topShadowRect = new RectF(0, parent.getHeight() - getShadowHeight(), parent.getWidth(), parent.getHeight());
            canvas.drawRect(topShadowRect, getPaint());
        }
    }

    @Override
    public Shader getShader(RecyclerView parent) {
        // The gradient is opaque at height minus shadowHeight and has alpha 0 at the bottom edge.
        // For example, with height 1000 and a band of 120, items are untouched above y=880 and
        // fade to invisible at y=1000 under DST_IN.
        return new LinearGradient(0, parent.getHeight() - getShadowHeight(), 0, parent.getHeight(), Color.parseColor("#181727"), 0, Shader.TileMode.CLAMP);
    }
}
