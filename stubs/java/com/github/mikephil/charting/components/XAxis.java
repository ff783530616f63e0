// Stand-in for MPAndroidChart's XAxis (library not served): the x axis, drawn at the bottom of the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public int mLabelHeight;
    public int mLabelRotatedHeight;
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public enum XAxisPosition { BOTTOM }
    public XAxisPosition getPosition() { return mPosition; }
    public void setPosition(XAxisPosition position) { mPosition = position; }
}
