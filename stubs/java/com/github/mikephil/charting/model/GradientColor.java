// Stand-in for MPAndroidChart's GradientColor (library not served): start and end colour of a bar.
package com.github.mikephil.charting.model;

public class GradientColor {
    private final int mStartColor;
    private final int mEndColor;

    public GradientColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    public int getStartColor() { return mStartColor; }
    public int getEndColor() { return mEndColor; }
}
