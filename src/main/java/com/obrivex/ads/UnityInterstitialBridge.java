/*
 * Connects Unity and the interstitial controller in both directions. Requests from Unity, arriving
 * through the listener interfaces, set the shared show flags and leave the decision to
 * ShowInterstitialTask on the UI thread. A request to register a game object opens a 30-second
 * fast-reload window. Load results from InterstitialListener go once to that game object and then
 * to every load listener UnityBridge returns.
 */
package com.obrivex.ads;

import android.text.format.DateUtils;

import com.obrivex.unity.InterstitialLoadListener;
import com.obrivex.unity.ShowInterstitialListener;
import com.obrivex.unity.UnityAppListener;
import com.obrivex.unity.UnityBridge;
import com.obrivex.util.Logger;

class UnityInterstitialBridge implements InterstitialLoadListener, ShowInterstitialListener, UnityAppListener {
    private final String gameObjectName;
    private final String loadedCallback;
    private final String failedCallback;
    /**
     * Game object that waits for the next loaded callback; it is cleared on delivery, so each
     * registration gets at most one callback.
     */
    private volatile String pendingGameObject;

    final InterstitialController controller;

    UnityInterstitialBridge(InterstitialController controller) {
        this.controller = controller;
        gameObjectName = "AMMobInterstitialGameObject";
        loadedCallback = "onInterstitialLoaded";
        failedCallback = "onInterstitialFailed";
    }

    @Override
    public void onInterstitialLoaded() {
        if (pendingGameObject != null) {
            // Copied to a local so the value checked is the value sent, even if another thread
            // clears the field meanwhile. The field is cleared before sending so the object is not
            // notified twice.
            final String pendingGameObject = this.pendingGameObject;
            this.pendingGameObject = null;
            UnityBridge.sendToUnity(pendingGameObject, loadedCallback, "");
        }

        for (InterstitialLoadListener listener : UnityBridge.getInterstitialListeners()) {
            listener.onInterstitialLoaded();
        }
    }

    @Override
    public void onInterstitialFailed() {
        for (InterstitialLoadListener listener : UnityBridge.getInterstitialListeners()) {
            listener.onInterstitialFailed();
        }
    }

    @Override
    public void onSetInterstitialListener(String gameObjectName) {
        Logger.debug("AMLOG-wrappervi-iw", "onSetInterstitialListener");
        // Reloading speeds up to once a second, and resetTask is queued to restore 10 s after
        // 30000 ms. If the ad is already loaded, the loaded callback is sent right away instead of
        // waiting for a load that may never come.
        InterstitialController.reloadDelayMillis = 1000;
        controller.handler.postDelayed(controller.resetTask, 30000);
        pendingGameObject = gameObjectName;
        if (controller.interstitial.isReady())
            onInterstitialLoaded();
    }

    @Override
    public void onShowInterstitial() {
        // E.g. with 40000 ms remaining this logs 40 seconds. The real decision is made in
        // ShowInterstitialTask; runOnUiThread runs it at once on the UI thread and posts it
        // otherwise.
        Logger.debug("AMLOG-wrappervi-iw", "Interstitial will show after " + InterstitialController.canShowTimerMillis / DateUtils.SECOND_IN_MILLIS + " seconds");
        controller.activity.runOnUiThread(new ShowInterstitialTask(this));
    }

    @Override
    public void onShowInterstitialOnExit() {
        Logger.debug("AMLOG-wrappervi-iw", "onShowInterstitialOnExit");
        // An exit request is also treated as mandatory, and both end in the same show attempt.
        InterstitialController.showOnExit = true;
        onShowMandatoryInterstitial();
    }

    @Override
    public void onShowMandatoryInterstitial() {
        Logger.debug("AMLOG-wrappervi-iw", "onShowMandatoryInterstitial");
        InterstitialController.mandatoryShow = true;
        onShowInterstitial();
    }

    @Override
    public void onNewScene() {
        Logger.debug("AMLOG-wrappervi-iw", "onNewScene");
        // Scene changes, scene pauses and application inactivity each make an ordinary show
        // attempt, which succeeds only once the countdown has allowed it.
        onShowInterstitial();
    }

    @Override
    public void onPauseScene() {
        Logger.debug("AMLOG-wrappervi-iw", "onPauseScene");
        onShowInterstitial();
    }

    @Override
    public void onResumeScene() {
        Logger.debug("AMLOG-wrappervi-iw", "onResumeScene");
    }

    @Override
    public void onApplicationInactive() {
        Logger.debug("AMLOG-wrappervi-iw", "onApplicationInactive");
        onShowInterstitial();
    }

    @Override
    public void onSetDefaultInterstitialListener() {
        onSetInterstitialListener(gameObjectName);
    }

    @Override
    public void onRemoveInterstitialListener() {
        pendingGameObject = null;
        // The delayed reset is removed and run at once, which ends the fast-reload window early.
        controller.handler.removeCallbacks(controller.resetTask);
        controller.handler.post(controller.resetTask);
    }
}
