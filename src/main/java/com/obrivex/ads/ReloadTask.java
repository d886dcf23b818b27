/*
 * Keeps trying to load the interstitial until it is ready, re-posting itself after
 * reloadDelayMillis each time. While the activity is stopped, it re-posts without loading. Once
 * the ad is ready it stops, and it must be posted again to restart.
 */
package com.obrivex.ads;

import com.obrivex.util.Logger;

class ReloadTask implements Runnable {
    final InterstitialController controller;

    ReloadTask(InterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.stopped) {
            Logger.debug("AMLOG-wrappervi-iw", "Interstitial reloader in paused state");
            // At the default 10000 ms a stopped activity is checked every 10 s, and during a
            // fast-reload window every second.
            controller.handler.postDelayed(this, InterstitialController.reloadDelayMillis);
            return;
        }

        if (controller.interstitial.isReady()) {
            Logger.debug("AMLOG-wrappervi-iw", "Interstitial is ready");
        } else {
            Logger.debug("AMLOG-wrappervi-iw", "Interstitial isn't ready, force attempt to load interstitial");
            controller.interstitial.load();
            controller.handler.postDelayed(this, InterstitialController.reloadDelayMillis);
        }
    }
}
