/*
 * Converts density-independent pixels to the nearest whole pixel; for example, 50 dp at density 2
 * gives 100 px.
 */
package com.obrivex.util;

import android.content.Context;
import android.util.TypedValue;

public class Dimensions {
    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
