// Stand-in for MPAndroidChart's BarDataSet (library not served): bars with plain or gradient colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private List<GradientColor> mGradientColors = new ArrayList<>();

    public BarDataSet(List<BarEntry> values, String label) { super(values, label); }
    public List<GradientColor> getGradientColors() { return mGradientColors; }

    public void setGradientColors(List<GradientColor> colors) {
        mGradientColors = colors != null ? colors : new ArrayList<>();
    }
}
