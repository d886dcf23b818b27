// Stand-in for the Flurry analytics SDK, whose server can't be reached here: init logs the key,
// when logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled)
            Log.i("FlurryAgent", "init apiKey=" + apiKey);
    }
}
