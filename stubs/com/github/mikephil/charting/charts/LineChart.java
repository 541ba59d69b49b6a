package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Stand-in for MPAndroidChart's LineChart (not served by any registry): a plain view that keeps
 * the data it is given (see ChartView) and draws each series as a line through its slots.
 */
public class LineChart extends ChartView {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas, RectF plot, float min, float max) {
        float slot = plot.width() / labels.size();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (int s = 0; s < series.size(); s++) {
            paint.setColor(colors.get(s));
            float[] values = series.get(s);
            Path path = new Path();
            for (int i = 0; i < values.length; i++) {
                float x = plot.left + slot * (i + 0.5f);
                float y = plot.bottom - plot.height() * (values[i] - min) / (max - min);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
