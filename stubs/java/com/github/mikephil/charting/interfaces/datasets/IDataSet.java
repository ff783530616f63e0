// Stand-in for MPAndroidChart's IDataSet (library not served): what chart data needs of every data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    /** The entries; may hold nulls where the app had no value, which are skipped. */
    List<T> getValues();

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    void setDrawValues(boolean enabled);

    void setValueTextSize(float size);
}
