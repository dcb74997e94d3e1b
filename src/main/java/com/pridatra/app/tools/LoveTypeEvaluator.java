/*
 * Gives points along a cubic Bézier curve from the start value to the end value, bent by the two
 * control points fixed at construction.
 */
package com.pridatra.app.tools;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class LoveTypeEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint1;
    private PointF controlPoint2;

    public LoveTypeEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        // The four weights sum to 1 and give the start at fraction 0 and the end at 1; at 0.5 they
        // are 0.125, 0.375, 0.375 and 0.125.
        point.x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction)
                + controlPoint1.x * 3 * fraction * (1 - fraction) * (1 - fraction)
                + controlPoint2.x * 3 * fraction * fraction * (1 - fraction)
                + endValue.x * fraction * fraction * fraction;

        point.y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction)
                + controlPoint1.y * 3 * fraction * (1 - fraction) * (1 - fraction)
                + controlPoint2.y * 3 * fraction * fraction * (1 - fraction)
                + endValue.y * fraction * fraction * fraction;
        return point;
    }
}
