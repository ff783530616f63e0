// Stand-in for MPAndroidChart's IMarker (library not served): the view drawn over a highlighted value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    /** Called before drawing, with the highlighted entry. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker on the chart canvas, pointing at (posX, posY). */
    void draw(Canvas canvas, float posX, float posY);
}
