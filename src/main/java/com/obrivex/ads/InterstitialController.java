/*
 * Loads one MoPub interstitial and gates when it may be shown. A self-rescheduling ReloadTask on a
 * main-thread handler keeps calling load until the ad is ready. Static flags, shared with the
 * timer and tasks, decide whether a Unity request actually shows it: canShow after the countdown,
 * mandatoryShow to bypass it, and showOnExit to close the activity. Start, stop, pause and resume
 * suspend and restore the countdown and the reload loop; onDestroy tears them down.
 */
package com.obrivex.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.obrivex.unity.UnityBridge;
import com.obrivex.util.Logger;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialController {
    /**
     * Delay between reload attempts: 10 s normally, and 1 s for 30 s after a Unity object
     * registers as a load listener.
     */
    static int reloadDelayMillis = 10000;
    /**
     * Remaining countdown time, written by CanShowTimer on each tick and read on resume; volatile
     * so a read on another thread sees the latest tick.
     */
    static volatile long canShowTimerMillis = DateUtils.MINUTE_IN_MILLIS;
    static boolean showOnExit;
    static boolean mandatoryShow;

    static boolean canShow;
    /**
     * Saves canShow across a pause. It starts false, so the first resume runs a full one-minute
     * countdown.
     */
    private static boolean lastCanShow;
    static CountDownTimer canShowTimer;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Activity activity;
    final MoPubInterstitial interstitial;
    @SuppressWarnings("WeakerAccess")
    boolean stopped;
    UnityInterstitialBridge unityBridge;

    InterstitialController(AdManager adManager, Activity activity) {
        this.activity = activity;
        unityBridge = new UnityInterstitialBridge(this);
        UnityBridge.addShowInterstitialListener(unityBridge);
        UnityBridge.addUnityAppListener(unityBridge);
        interstitial = new MoPubInterstitial(activity, adManager.interstitialAdUnitId);
        interstitial.setInterstitialAdListener(new InterstitialListener(this));
        // Field initializers run before the constructor body, so reloadTask is already set here;
        // the first load attempt runs on a later turn of the main loop.
        handler.post(reloadTask);
    }

    Runnable resetTask = new ReloadResetTask(this);

    Runnable reloadTask = new ReloadTask(this);

    void startTimer(long time) {
        Logger.debug("AMLOG-wrappervi-iw", "Start for " + time / DateUtils.SECOND_IN_MILLIS + " seconds");
        // Any running countdown is cancelled first, so two timers never both set canShow.
        cancelTimer();
        canShowTimer = new CanShowTimer(this, time, DateUtils.SECOND_IN_MILLIS);
        canShowTimer.start();
    }

    final void cancelTimer() {
        Logger.debug("AMLOG-wrappervi-iw", "interstitialCanShowTimerMillisUntilFinished = " + canShowTimerMillis);
        if (canShowTimer != null)
            canShowTimer.cancel();
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
        this.stopped = false;
    }

    public void onResume(Activity activity) {
        // Restores the permission saved at pause, restarts the countdown from the time left, then
        // immediately asks to show, so returning to the app can display an ad that was already
        // allowed.
        canShow = lastCanShow;
        if (!canShow)
            startTimer(canShowTimerMillis);
        unityBridge.onShowInterstitial();
    }

    public void onPause(Activity activity) {
        cancelTimer();
        // Cleared so that nothing is shown while the activity is paused.
        lastCanShow = canShow;
        canShow = false;
    }

    public void onStop(Activity activity) {
        this.stopped = true;
    }

    public void onDestroy(Activity activity) {
        // Lets the destroyed activity go: the reload loop, the countdown, the Unity listeners and
        // the ad each hold it.
        handler.removeCallbacks(reloadTask);
        cancelTimer();
        canShowTimer = null;
        UnityBridge.removeShowInterstitialListener(unityBridge);
        UnityBridge.removeUnityAppListener(unityBridge);
        interstitial.destroy();
    }

    public void onRestart(Activity activity) {
    }
}
