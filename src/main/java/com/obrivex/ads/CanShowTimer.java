/*
 * Counts down until the next interstitial may be shown. On every tick it writes the remaining time
 * into InterstitialController's static state, so a paused countdown can resume where it stopped.
 * When it finishes, it allows showing, resets the remaining time to one minute and clears the
 * timer reference.
 */
package com.obrivex.ads;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

import com.obrivex.util.Logger;

class CanShowTimer extends CountDownTimer {
    final InterstitialController controller;

    CanShowTimer(InterstitialController controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // E.g. a 60000 ms timer paused after about 20 s leaves roughly 40000 here, and onResume
        // restarts from that value.
        InterstitialController.canShowTimerMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        Logger.debug("AMLOG-wrappervi-iw", "InterstitialCanShow");
        InterstitialController.canShow = true;
        InterstitialController.canShowTimerMillis = DateUtils.MINUTE_IN_MILLIS;
        InterstitialController.canShowTimer = null;
    }
}
