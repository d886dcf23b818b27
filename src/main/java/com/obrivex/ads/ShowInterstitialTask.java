/*
 * Runs on the UI thread and decides whether a show request displays the ad, closes the activity,
 * or does nothing.
 */
package com.obrivex.ads;

import com.obrivex.unity.AdEvent;
import com.obrivex.unity.AdType;
import com.obrivex.util.Logger;

class ShowInterstitialTask implements Runnable {
    final UnityInterstitialBridge bridge;

    ShowInterstitialTask(UnityInterstitialBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // Either flag permits one attempt, and both flags are consumed together, so a mandatory
        // request also uses up a countdown permission. A ready ad is shown and an imp event is
        // sent to Unity. If the ad is not ready, an exit request finishes the activity and stops
        // the reload loop instead of waiting.
        if (InterstitialController.canShow || InterstitialController.mandatoryShow) {
            InterstitialController.canShow = false;
            InterstitialController.mandatoryShow = false;
            if (bridge.controller.interstitial.isReady()) {
                Logger.info("AMLOG-wrappervi-iw", "Show mopub Interstitial");
                bridge.controller.interstitial.show();
                AdManager.sendAdEvent(AdType.interstitial, AdEvent.imp);
            } else if (InterstitialController.showOnExit) {
                InterstitialController.showOnExit = false;
                bridge.controller.activity.finish();
                bridge.controller.handler.removeCallbacks(bridge.controller.reloadTask);
            }
        } else if (InterstitialController.showOnExit) {
            InterstitialController.showOnExit = false;
            bridge.controller.activity.finish();
            bridge.controller.handler.removeCallbacks(bridge.controller.reloadTask);
        }
    }
}
