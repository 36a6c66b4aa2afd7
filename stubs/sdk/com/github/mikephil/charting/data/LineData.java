// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain chart view and the data classes the app's chart and marker use.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The sets a line chart shows. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<>();
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The first set with the label, or null. */
    public ILineDataSet getDataSetByLabel(String label, boolean ignoreCase) {
        for (ILineDataSet set : dataSets) {
            if (ignoreCase ? set.getLabel().equalsIgnoreCase(label) : set.getLabel().equals(label)) {
                return set;
            }
        }
        return null;
    }

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
    }

    public boolean removeDataSet(ILineDataSet set) {
        return dataSets.remove(set);
    }

    /** Nothing is cached: the chart reads the sets as it draws. */
    public void notifyDataChanged() {
    }
}
