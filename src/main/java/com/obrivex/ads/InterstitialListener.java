/*
 * Turns MoPub interstitial callbacks into controller actions. Load results go to the Unity bridge,
 * and a successful load stops the reload loop. A dismissal restarts loading and a full one-minute
 * countdown before the next non-mandatory show. Shown and clicked events are only logged.
 */
package com.obrivex.ads;

import android.text.format.DateUtils;

import com.obrivex.util.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    final InterstitialController controller;

    InterstitialListener(InterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Logger.debug("AMLOG-wrappervi-iw", "mopub interstitial loaded.");
        controller.unityBridge.onInterstitialLoaded();

        // Removing the queued reloadTask stops the loop now; ReloadTask would also stop by itself
        // once isReady is true.
        controller.handler.removeCallbacks(controller.reloadTask);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode errorCode) {
        Logger.warn("AMLOG-wrappervi-iw", "mopub interstitial failed, errorCode " + errorCode.toString());
        // The reload loop stays running, so another load is tried after reloadDelayMillis.
        controller.unityBridge.onInterstitialFailed();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        Logger.debug("AMLOG-wrappervi-iw", "mopub interstitial shown");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        Logger.debug("AMLOG-wrappervi-iw", "mopub interstitial clicked");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        Logger.debug("AMLOG-wrappervi-iw", "mopub interstitial dismissed");
        // ReloadTask stopped rescheduling itself once the ad was ready, so it must be posted again
        // here to load the next ad.
        controller.handler.post(controller.reloadTask);
        controller.cancelTimer();
        controller.startTimer(DateUtils.MINUTE_IN_MILLIS);
    }
}
