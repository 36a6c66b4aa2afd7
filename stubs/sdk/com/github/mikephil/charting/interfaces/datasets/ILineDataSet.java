// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain chart view and the data classes the app's chart and marker use.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** One line of a line chart: its entries and how the chart draws them. */
public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getCircleColor(int index);

    float getCircleRadius();

    boolean isDrawIconsEnabled();

    boolean isDrawValuesEnabled();

    ValueFormatter getValueFormatter();

    int getValueTextColor();

    float getValueTextSize();

    boolean isHorizontalHighlightIndicatorEnabled();

    DashPathEffect getDashPathEffectHighlight();
}
