/*
 * Checks AdManager's start-up and event routing through two kinds of evidence: lines written to
 * Android's log, read back by tag through Robolectric's ShadowLog, and Unity messages counted by
 * the base class. The cases cover the libraries starting once with the ParamsConfig settings, a
 * single shared manager, and settings that fail validation throwing InitializationException. They
 * also cover a release build logging nothing, ad events reaching only game objects registered for
 * their type, and lifecycle calls reaching both the interstitial controller and the ad library.
 */
package com.obrivex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.obrivex.example.ExampleActivity;
import com.obrivex.example.ParamsConfig;
import com.obrivex.unity.AdEvent;
import com.obrivex.unity.AdType;
import com.obrivex.unity.UnityBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AdManagerTest extends AdsTest {
    /**
     * Messages logged under the tag, oldest first.
     */
    private static List<String> logged(String tag) {
        final List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void startUpStartsTheSdksWithTheSettingsOnce() {
        final ExampleActivity activity = startActivity().get();

        // The first SystemMopub entry is the init line, carrying the URLs, app id and build type
        // straight from ParamsConfig.
        assertEquals("init fastUrl=http://localhost/fast statUrl=http://localhost/stat appId=com.obrivex.example buildType=debug",
                logged("SystemMopub").get(0));
        // Exactly one Flurry entry shows the library was started once.
        assertEquals(List.of("init apiKey=" + ParamsConfig.FLURRY_API_KEY), logged("FlurryAgent"));
        // A debug build writes wrapper logs.
        assertFalse(logged("AMLOG-wrappervi").isEmpty());
        // A second, never-started activity gets the same instance, so one manager serves the
        // process.
        assertSame(AdManager.getInstance(activity), AdManager.getInstance(Robolectric.buildActivity(ExampleActivity.class).get()));
    }

    @Test
    public void anIdOfTheWrongLengthOrAMissingOneFailsUntilTheSettingsAreGood() {
        final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).get();
        // One character shorter than the default key, so getInstance throws.
        ParamsConfig.FLURRY_API_KEY = "EXAMPLEFLURRYKEY000";
        assertThrows(InitializationException.class, () -> AdManager.getInstance(activity));
        ParamsConfig.FLURRY_API_KEY = "EXAMPLEFLURRYKEY0000";
        // The key is put back, then the leaderboard id is made one character longer; a null id
        // fails the same way.
        ParamsConfig.MOPUB_LEADERBOARD_AD_UNIT += "0";
        assertThrows(InitializationException.class, () -> AdManager.getInstance(activity));
        ParamsConfig.MOPUB_LEADERBOARD_AD_UNIT = null;
        assertThrows(InitializationException.class, () -> AdManager.getInstance(activity));

        // With a valid id getInstance succeeds for the same activity, so the earlier failures left
        // no instance behind.
        ParamsConfig.MOPUB_LEADERBOARD_AD_UNIT = "00000000000000000000000000000728";
        assertEquals(ParamsConfig.MOPUB_LEADERBOARD_AD_UNIT, AdManager.getInstance(activity).leaderboardAdUnitId);
    }

    @Test
    public void releaseInAnyLetterCaseLogsNothing() {
        // Mixed case checks that the build type is compared ignoring case.
        ParamsConfig.BUILD_TYPE = "Release";
        startActivity();
        // Runs the posted tasks so that anything they would log has been written before the check.
        idle();

        assertTrue(logged("AMLOG-wrappervi").isEmpty());
        assertTrue(logged("AMLOG-wrappervi-iw").isEmpty());
    }

    @Test
    public void adEventsReachTheGameObjectsRegisteredForTheirType() {
        UnityBridge.addStandardBannerListenerGameObject("Banner");
        UnityBridge.addInterstitialBannerListenerGameObject("Interstitial");

        // Each type's message goes only to its own set of game objects: the Banner object never
        // gets the interstitial message.
        AdManager.sendAdEvent(AdType.banner, AdEvent.imp);
        AdManager.sendAdEvent(AdType.interstitial, AdEvent.imp);

        assertEquals(1, unityGot("Banner", "onAdEvent", "{\"bannerType\":\"banner\",\"event\":\"imp\"}"));
        assertEquals(1, unityGot("Interstitial", "onAdEvent", "{\"bannerType\":\"interstitial\",\"event\":\"imp\"}"));
        assertEquals(0, unityGot("Banner", "onAdEvent", "{\"bannerType\":\"interstitial\",\"event\":\"imp\"}"));
    }

    @Test
    public void lifecycleCallsReachBothControllersAndSystemMopub() throws Exception {
        final ActivityController<ExampleActivity> activity = startActivity();
        final InterstitialController interstitial = interstitialController(activity.get());

        // stop sets the controller's stopped flag, and restart, which runs onRestart and then
        // onStart, clears it.
        activity.pause().stop();
        assertTrue(interstitial.stopped);
        activity.restart();
        assertFalse(interstitial.stopped);
        // Entry 0 is the init line, so entries 1 to 3 are the lifecycle calls in order.
        assertEquals(List.of("onStart", "onStop", "onStart"), logged("SystemMopub").subList(1, 4));
    }
}
