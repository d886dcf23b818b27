/*
 * Receives the MoPub banner callbacks and only logs them: a failure is logged at warn level with
 * its error code, and every other event at debug level. Nothing is passed on to the controller or
 * to Unity.
 */
package com.obrivex.ads;

import com.obrivex.util.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class BannerListener implements MoPubView.BannerAdListener {
    final BannerController controller;

    BannerListener(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        Logger.debug("AMLOG-wrappervi-bw", "onBannerExpanded");
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        Logger.debug("AMLOG-wrappervi-bw", "onBannerCollapsed");
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        Logger.debug("AMLOG-wrappervi-bw", "onBannerLoaded");
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        Logger.warn("AMLOG-wrappervi-bw", "onBannerFailed, error = " + errorCode.toString());
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        Logger.debug("AMLOG-wrappervi-bw", "onBannerClicked");
    }
}
