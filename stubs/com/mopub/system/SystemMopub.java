// Stand-in for the game's MoPub start-up SDK: it logs what it is started with and each start and
// stop of the activity.
package com.mopub.system;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SystemMopub {
    private static final String TAG = "SystemMopub";

    public static void init(Context context, String fastUrl, String statUrl, String appId, String buildType) {
        Log.i(TAG, "init fastUrl=" + fastUrl + " statUrl=" + statUrl + " appId=" + appId + " buildType=" + buildType);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }
}
