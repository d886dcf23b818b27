/*
 * Creates one auto-refreshing MoPub banner sized for the device class, puts it into a shared
 * BannerLayout at the configured horizontal and vertical position, and starts loading it at once.
 * Each onStart reattaches the layout to the activity's content; the other lifecycle hooks do
 * nothing.
 */
package com.obrivex.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.obrivex.util.BannerLayout;
import com.obrivex.util.Dimensions;
import com.obrivex.util.HorizontalPosition;
import com.obrivex.util.Logger;
import com.obrivex.util.VerticalPosition;
import com.obrivex.util.ViewUtils;
import com.obrivex.util.device.DeviceInfo;
import com.mopub.mobileads.MoPubView;

class BannerController {
    /**
     * Static, so the layout outlives any one controller, and a later controller's constructor
     * overwrites it.
     */
    private static BannerLayout bannerLayout;

    BannerController(AdManager adManager, Activity activity) {
        MoPubView moPubView = new MoPubView(activity);

        RelativeLayout.LayoutParams layoutParams;

        // Tablets get a 728x90 dp slot with the leaderboard unit ID; other devices get a 320x50 dp
        // slot with the standard unit ID. Both sizes are converted to pixels for the activity's
        // density.
        if (DeviceInfo.isTablet(activity)) {
            Logger.debug("AMLOG-wrappervi-bw", "It is tablet");
            layoutParams = new RelativeLayout.LayoutParams(Dimensions.dpToPx(728.0F, activity),
                    Dimensions.dpToPx(90.0F, activity));
            moPubView.setAdUnitId(adManager.leaderboardAdUnitId);
        } else {
            Logger.debug("AMLOG-wrappervi-bw", "It is not tablet");
            layoutParams = new RelativeLayout.LayoutParams(Dimensions.dpToPx(320.0F, activity),
                    Dimensions.dpToPx(50.0F, activity));
            moPubView.setAdUnitId(adManager.standardAdUnitId);
        }

        moPubView.setAutorefreshEnabled(true);
        moPubView.setLayoutParams(layoutParams);
        moPubView.setBannerAdListener(new BannerListener(this));

        bannerLayout = new BannerLayout(activity);
        final HorizontalPosition horizontalPosition = HorizontalPosition.parse(adManager.bannerHorizontalPosition);
        final VerticalPosition verticalPosition = VerticalPosition.parse(adManager.bannerVerticalPosition);
        bannerLayout.addBanner(moPubView, horizontalPosition, verticalPosition);

        moPubView.loadAd();
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
        Logger.debug("AMLOG-wrappervi-bw", "onStart");

        // Android allows a view only one parent, and adding a view that already has one throws
        // IllegalStateException. The layout therefore goes through removeFromParent before it is
        // added again on a later start.
        ViewUtils.removeFromParent(bannerLayout);
        activity.addContentView(bannerLayout, bannerLayout.generateDefaultLayoutParams());
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }
}
