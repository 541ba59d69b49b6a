package com.mirodex.qudong.utils.chart;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Draws the detail screens' bar charts. The screens call it on the main thread while their IO
 * task may still be refilling the lists it was given, so every call copies what it gets, and
 * draws only the slots that both the labels and the values have.
 */
public class BarChartHelper {

    private BarChart chart;

    public BarChartHelper(BarChart chart) {
        this.chart = chart;
    }

    /**
     * Starts the chart afresh: the old data and settings go.
     */
    public void setupChart(BarChart chart) {
        this.chart = chart;
        chart.clear();
    }

    public void setTouchEnabled(boolean enabled) {
        chart.setTouchEnabled(enabled);
    }

    public void setYAxisEnabled(boolean enabled) {
        chart.setYAxisEnabled(enabled);
    }

    public void setLegendEnabled(boolean enabled) {
        chart.setLegendEnabled(enabled);
    }

    public void setYAxisRange(float max, float min, int labelCount) {
        chart.setYRange(min, max, labelCount);
    }

    /**
     * One series named label. No labels or values (a load has just started) leave it empty.
     */
    public void setData(String[] labels, List<Float> values, String label, int color) {
        List<String> x = labels == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(labels));
        Object[] y = values == null ? new Object[0] : values.toArray();
        int size = Math.min(x.size(), y.length);
        chart.setData(x.subList(0, size), Collections.singletonList(toFloats(y, size)),
                Collections.singletonList(color), Collections.singletonList(label));
    }

    /**
     * Grouped bars: one series a map entry, in the map's order, series i in colors.get(i).
     */
    public void setBarData(List<String> labels, LinkedHashMap<String, List<Integer>> dataSets, List<Integer> colors) {
        List<String> x = new ArrayList<>(labels);
        List<float[]> series = new ArrayList<>();
        for (List<Integer> values : dataSets.values()) {
            series.add(toFloats(values.toArray(), x.size()));
        }
        chart.setData(x, series, colors, new ArrayList<>(dataSets.keySet()));
    }

    static float[] toFloats(Object[] values, int size) {
        float[] result = new float[size];
        for (int i = 0; i < size && i < values.length; i++) {
            result[i] = values[i] == null ? 0 : ((Number) values[i]).floatValue();
        }
        return result;
    }
}
