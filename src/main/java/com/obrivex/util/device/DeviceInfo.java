package com.obrivex.util.device;

import android.content.Context;

public class DeviceInfo {
    /** A tablet is a device whose shorter side is at least 600 dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
