package com.obrivex.util;

import android.widget.RelativeLayout;

import java.util.Locale;

/**
 * A banner's place across the screen, with the RelativeLayout rule that puts it there.
 */
public enum HorizontalPosition {
    LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
    CENTER(RelativeLayout.CENTER_HORIZONTAL),
    RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT);

    final int rule;

    HorizontalPosition(int rule) {
        this.rule = rule;
    }

    /** Takes "left", "center" or "right" in any letter case. */
    public static HorizontalPosition parse(String value) {
        return valueOf(value.toUpperCase(Locale.US));
    }
}
