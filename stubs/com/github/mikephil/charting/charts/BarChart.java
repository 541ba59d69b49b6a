package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Stand-in for MPAndroidChart's BarChart (not served by any registry): a plain view that keeps
 * the data it is given (see ChartView) and draws one bar a slot, the series of a slot side by side.
 */
public class BarChart extends ChartView {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas, RectF plot, float min, float max) {
        float slot = plot.width() / labels.size();
        float bar = slot * 0.8f / Math.max(1, series.size());
        for (int s = 0; s < series.size(); s++) {
            paint.setColor(colors.get(s));
            float[] values = series.get(s);
            for (int i = 0; i < values.length; i++) {
                float left = plot.left + slot * i + slot * 0.1f + bar * s;
                float top = plot.bottom - plot.height() * (values[i] - min) / (max - min);
                canvas.drawRect(left, Math.min(top, plot.bottom), left + bar, plot.bottom, paint);
            }
        }
    }
}
