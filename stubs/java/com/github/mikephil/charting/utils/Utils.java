// Stand-in for MPAndroidChart's Utils (library not served): only the constant the app uses.
package com.github.mikephil.charting.utils;

public final class Utils {
    /** The smallest positive double. */
    public static final double DOUBLE_EPSILON = Double.MIN_VALUE;

    private Utils() {
    }
}
