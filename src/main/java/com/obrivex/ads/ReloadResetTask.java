/*
 * Ends a fast-reload window by restoring the 10-second delay. It also drops any other queued
 * copies of itself, so overlapping windows all end at the first one that fires.
 */
package com.obrivex.ads;

import com.obrivex.util.Logger;

class ReloadResetTask implements Runnable {
    final InterstitialController controller;

    ReloadResetTask(InterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger.debug("AMLOG-wrappervi-iw", "resetOneSecondRefresh");
        InterstitialController.reloadDelayMillis = 10000;
        controller.handler.removeCallbacks(controller.resetTask);
    }
}
