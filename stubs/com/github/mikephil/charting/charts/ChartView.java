package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for MPAndroidChart (not served by any registry): the common base of the
 * plain BarChart and LineChart views. It keeps a copy of the data it is given (x labels, one or
 * more series with a colour and name each), the Y range and the switches, and draws the axes,
 * grid, labels and legend; the subclass draws the series.
 */
public abstract class ChartView extends View {

    protected final List<String> labels = new ArrayList<>();
    protected final List<float[]> series = new ArrayList<>();
    protected final List<Integer> colors = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private float yMin;
    private float yMax;
    private int yLabelCount;
    private boolean touchEnabled;
    private boolean legendEnabled;
    private boolean yAxisEnabled;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        clear();
    }

    /**
     * Drops the data and sets the defaults back: automatic Y range, touch, legend and Y axis on.
     */
    public void clear() {
        labels.clear();
        series.clear();
        colors.clear();
        names.clear();
        yMin = 0;
        yMax = 0;
        yLabelCount = 5;
        touchEnabled = true;
        legendEnabled = true;
        yAxisEnabled = true;
        invalidate();
    }

    /**
     * Copies the data: one x slot per label, each series as long as the labels.
     */
    public void setData(List<String> labels, List<float[]> series, List<Integer> colors, List<String> names) {
        this.labels.clear();
        this.labels.addAll(labels);
        this.series.clear();
        this.series.addAll(series);
        this.colors.clear();
        this.colors.addAll(colors);
        this.names.clear();
        this.names.addAll(names);
        invalidate();
    }

    /**
     * The Y axis runs from min to max with labelCount labels; values above max widen it.
     */
    public void setYRange(float min, float max, int labelCount) {
        yMin = min;
        yMax = max;
        yLabelCount = Math.max(2, labelCount);
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setLegendEnabled(boolean enabled) {
        legendEnabled = enabled;
        invalidate();
    }

    public void setYAxisEnabled(boolean enabled) {
        yAxisEnabled = enabled;
        invalidate();
    }

    /**
     * A chart with touch off leaves the gestures to its parents.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    /**
     * Draws the series into the plot area, where y maps top to bottom over [min, max].
     */
    protected abstract void drawSeries(Canvas canvas, RectF plot, float min, float max);

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        RectF plot = new RectF(yAxisEnabled ? text * 3 : text, legendEnabled ? text * 2 : text,
                getWidth() - text, getHeight() - text * 2);
        if (labels.isEmpty() || plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        float max = yMax;
        for (float[] values : series) {
            for (float v : values) {
                max = Math.max(max, v);
            }
        }
        if (max <= yMin) {
            max = yMin + 1;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        for (int i = 0; i < yLabelCount; i++) {
            float value = yMin + (max - yMin) * i / (yLabelCount - 1);
            float y = plot.bottom - plot.height() * i / (yLabelCount - 1);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(plot.left, y, plot.right, y, paint);
            if (yAxisEnabled) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(Math.round(value)), 0, y, paint);
            }
        }
        int step = Math.max(1, labels.size() / 6);
        float slot = plot.width() / labels.size();
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < labels.size(); i += step) {
            if (labels.get(i) != null) {
                canvas.drawText(labels.get(i), plot.left + slot * i, plot.bottom + text * 1.5f, paint);
            }
        }
        if (legendEnabled) {
            float x = plot.left;
            for (int i = 0; i < series.size(); i++) {
                String name = i < names.size() ? names.get(i) : null;
                if (name == null || name.isEmpty()) {
                    continue;
                }
                paint.setColor(colors.get(i));
                canvas.drawRect(x, 0, x + text, text, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(name, x + text * 1.5f, text, paint);
                x += text * 2.5f + paint.measureText(name);
            }
        }
        drawSeries(canvas, plot, yMin, max);
    }
}
