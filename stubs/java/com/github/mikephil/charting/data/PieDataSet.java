// Stand-in for MPAndroidChart's PieDataSet (library not served): the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace; // dp
    private float mSelectionShift = 18f; // dp

    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }
    public float getSliceSpace() { return mSliceSpace; }
    public void setSliceSpace(float space) { mSliceSpace = space; }
    public float getSelectionShift() { return mSelectionShift; }
    public void setSelectionShift(float shift) { mSelectionShift = shift; }
}
