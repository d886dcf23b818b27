package com.obrivex.util;

import android.widget.RelativeLayout;

import java.util.Locale;

/**
 * A banner's place up and down the screen, with the RelativeLayout rule that puts it there.
 */
public enum VerticalPosition {
    TOP(RelativeLayout.ALIGN_PARENT_TOP),
    CENTER(RelativeLayout.CENTER_VERTICAL),
    BOTTOM(RelativeLayout.ALIGN_PARENT_BOTTOM);

    final int rule;

    VerticalPosition(int rule) {
        this.rule = rule;
    }

    /** Takes "top", "center" or "bottom" in any letter case. */
    public static VerticalPosition parse(String value) {
        return valueOf(value.toUpperCase(Locale.US));
    }
}
