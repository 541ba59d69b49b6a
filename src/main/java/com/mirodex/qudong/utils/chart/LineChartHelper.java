package com.mirodex.qudong.utils.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the heart-rate screen's line chart: one line, its Y axis scaled to the data.
 */
public class LineChartHelper {

    private final LineChart chart;

    public LineChartHelper(Context context, LineChart chart) {
        this.chart = chart;
    }

    /**
     * Starts the chart afresh; touchEnabled says whether it takes gestures.
     */
    public void setupChart(boolean touchEnabled) {
        chart.clear();
        chart.setTouchEnabled(touchEnabled);
    }

    /**
     * One line named label through the values, one slot a label; the lists are copied.
     */
    public void showChart(List<String> xLabels, List<Integer> yValues, String label, int color) {
        List<String> x = new ArrayList<>(xLabels);
        Object[] y = yValues.toArray();
        int size = Math.min(x.size(), y.length);
        chart.setData(x.subList(0, size), Collections.singletonList(BarChartHelper.toFloats(y, size)),
                Collections.singletonList(color), Collections.singletonList(label));
    }
}
