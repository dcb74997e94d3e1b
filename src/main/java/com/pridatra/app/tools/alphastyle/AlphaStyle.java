/*
 * Fades the top and bottom edges of a RecyclerView's content by adding one item decoration.
 * onDraw, which RecyclerView calls before drawing its children, opens an offscreen layer.
 * onDrawOver, called after the children, paints each strategy's gradient band with DST_IN and then
 * restores the layer onto the screen, so the items show only through the band's alpha. Both
 * strategies share one Paint, so each shader has to be set on it just before its own band is
 * drawn.
 */
package com.pridatra.app.tools.alphastyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.app.tools.CommonUtil;

public class AlphaStyle
{
    /**
     * Save count from the latest onDraw. The field is static, so every decoration this class
     * installs shares it, and each onDrawOver restores the value that its own onDraw stored just
     * before.
     */
    private static int layerId = 0;

    public static void setupAlphaStyle(Context context, RecyclerView rv)
    {
        Paint paint = new Paint();
        // Band height is 40 passed through CommonUtil.dp2px, and both bands use it.
        int shadowSize = CommonUtil.dp2px(context, 40);
        final ShadowStrategy topShadowStrategy = new TopShadowStrategy(shadowSize, paint);
        final ShadowStrategy bottomShadowStrategy = new BottomShadowStrategy(shadowSize, paint);
        // DST_IN keeps the destination colour and multiplies its alpha by the source alpha, so
        // only the gradient's alpha affects the items.
        final Xfermode xFermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        rv.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
            {
                super.onDraw(c, parent, state);

                // The saveLayer overload without flags exists from Lollipop on; older releases
                // need the ALL_SAVE_FLAG form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint);
                }
                else
                {
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
            {
                super.onDrawOver(c, parent, state);

                // The mode and then each shader go onto the shared paint before the matching
                // strategy draws with getPaint().
                paint.setXfermode(xFermode);
                paint.setShader(topShadowStrategy.getShader(parent));
                topShadowStrategy.onDrawOver(c, parent, state);

                paint.setShader(bottomShadowStrategy.getShader(parent));
                bottomShadowStrategy.onDrawOver(c, parent, state);

                // Clearing the mode leaves the shared paint without DST_IN when the next onDraw
                // passes it to saveLayer.
                paint.setXfermode(null);
                // Composites the faded layer back onto the canvas and drops every save made since
                // onDraw.
                c.restoreToCount(layerId);
            }
        });
    }
}
