package com.obrivex.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** Detaches the view, if it has a parent, so that it can be added again. */
    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
