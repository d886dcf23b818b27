/*
 * Checks where and how the banner is placed by looking at the view tree under the activity's
 * content view and at what the ad view logs. assertBanner holds the shared checks: a full-screen
 * BannerLayout, a banner sized from dp at the screen's density, exactly the two RelativeLayout
 * rules asked for, and a first loadAd naming the expected ad unit. The tests vary the screen size
 * and the position settings, and follow the single BannerLayout from one activity to the next.
 */
package com.obrivex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrivex.example.ExampleActivity;
import com.obrivex.example.ParamsConfig;
import com.obrivex.util.BannerLayout;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class BannerControllerTest extends AdsTest {
    private static BannerLayout bannerLayout(ExampleActivity activity) {
        // The banner container is taken to be the content view's last child, the one added most
        // recently.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        return (BannerLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * rules must hold at least two entries, horizontal then vertical; only rules[0] and rules[1]
     * are read.
     */
    private static void assertBanner(ExampleActivity activity, int widthDp, int heightDp, String adUnitId, int... rules) {
        final BannerLayout layout = bannerLayout(activity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
        final View banner = layout.getChildAt(0);
        final float density = activity.getResources().getDisplayMetrics().density;
        // Same rounding as Dimensions.dpToPx: at density 1.5, 50 dp is 75 px.
        assertEquals(Math.round(widthDp * density), banner.getLayoutParams().width);
        assertEquals(Math.round(heightDp * density), banner.getLayoutParams().height);
        final int[] bannerRules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // Every verb index is checked, so any extra rule fails the test, not only a missing one.
        for (int verb = 0; verb < bannerRules.length; verb++) {
            final boolean expected = verb == rules[0] || verb == rules[1];
            assertEquals("rule " + verb, expected ? RelativeLayout.TRUE : 0, bannerRules[verb]);
        }
        assertEquals("loadAd adUnitId=" + adUnitId, ShadowLog.getLogsForTag("MoPubView").get(0).msg);
    }

    @Test
    public void aPhoneShowsAStandardBannerThatLoadsAtOnce() {
        final ExampleActivity activity = startActivity().get();
        // Loading runs on the main looper, so it must be idled before the loaded callback can be
        // logged.
        idle();

        assertBanner(activity, 320, 50, ParamsConfig.MOPUB_STANDART_AD_UNIT,
                RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
        assertEquals("onBannerLoaded", ShadowLog.getLogsForTag("AMLOG-wrappervi-bw").get(2).msg);
    }

    /**
     * sw720dp gives a smallestScreenWidthDp of 720, at least the 600 that DeviceInfo.isTablet
     * needs, so the leaderboard size and id are used.
     */
    @Test
    @Config(qualifiers = "sw720dp")
    public void aTabletShowsALeaderboardBanner() {
        assertBanner(startActivity().get(), 728, 90, ParamsConfig.MOPUB_LEADERBOARD_AD_UNIT,
                RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Test
    public void positionsAreReadInAnyLetterCase() {
        // Mixed and upper case both parse, because the parsers upper-case the value before the
        // enum lookup.
        ParamsConfig.BANNER_HORIZONTAL_POSITION = "Right";
        ParamsConfig.BANNER_VERTICAL_POSITION = "TOP";
        assertBanner(startActivity().get(), 320, 50, ParamsConfig.MOPUB_STANDART_AD_UNIT,
                RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
    }

    @Test
    public void everyStartAttachesTheBannerToItsActivity() {
        final ActivityController<ExampleActivity> first = startActivity();
        final BannerLayout layout = bannerLayout(first.get());

        // After a stop and a restart the same container is still in place.
        first.pause().stop().restart();
        assertSame(layout, bannerLayout(first.get()));

        // A new activity's start moves the one shared container into that activity's content view.
        final ExampleActivity second = startActivity().get();
        assertSame(layout, bannerLayout(second));
        assertEquals(second.findViewById(android.R.id.content), layout.getParent());
    }
}
