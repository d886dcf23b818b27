/*
 * Drives InterstitialController through UnityBridge calls and activity lifecycle steps while the
 * main looper's clock is moved by hand. It then counts load callbacks, wrapper log lines and
 * impression messages sent to Unity. Before each test a game object named Menu is registered for
 * ad events, along with a load listener that counts loads and failures. The timings rest on the
 * values the base class restores: retries every 10 s and a 60 s countdown before a normal show is
 * allowed.
 */
package com.obrivex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrivex.example.ExampleActivity;
import com.obrivex.unity.InterstitialLoadListener;
import com.obrivex.unity.UnityBridge;
import com.mopub.mobileads.MoPubErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class InterstitialControllerTest extends AdsTest {
    /**
     * The message each interstitial game object receives for an impression.
     */
    private static final String IMPRESSION = "{\"bannerType\":\"interstitial\",\"event\":\"imp\"}";
    private int loaded;
    private int failed;

    @Before
    public void listen() {
        UnityBridge.addInterstitialBannerListenerGameObject("Menu");
        UnityBridge.addInterstitialListener(new InterstitialLoadListener() {
            @Override
            public void onInterstitialLoaded() {
                loaded++;
            }

            @Override
            public void onInterstitialFailed() {
                failed++;
            }
        });
    }

    /** An activity that is created and started, with nothing on the main looper run yet. */
    private static ActivityController<ExampleActivity> startedBeforeLoading() {
        // Without setup's resume and without any idle, the first load is still queued, so a test
        // can act before any ad is ready.
        return Robolectric.buildActivity(ExampleActivity.class).create().start();
    }

    private static long logged(String message) {
        return ShadowLog.getLogsForTag("AMLOG-wrappervi-iw").stream().filter(item -> item.msg.equals(message)).count();
    }

    private int impressions() {
        return unityGot("Menu", "onAdEvent", IMPRESSION);
    }

    @Test
    public void theReloadLoopLoadsAtStartAndStopsOnceLoaded() throws Exception {
        final InterstitialController controller = interstitialController(startActivity().get());
        // 60 s spans several 10 s retry periods, yet the force-load line appears once: after the
        // first load the loop stops.
        passSeconds(60);
        assertEquals(1, loaded);
        assertEquals(1, logged("Interstitial isn't ready, force attempt to load interstitial"));

        // A failure fed straight to a listener for this controller must reach the registered load
        // listeners.
        new InterstitialListener(controller).onInterstitialFailed(controller.interstitial, MoPubErrorCode.NO_FILL);
        assertEquals(1, failed);
    }

    @Test
    public void whileStoppedTheReloadLoopOnlyRetriesEveryTenSeconds() {
        // Stopped before any queued task runs, so the first load never starts.
        final ActivityController<ExampleActivity> activity = startedBeforeLoading().stop();
        passSeconds(30);
        assertEquals(0, loaded);
        // Retries 10 s apart over 30 s run at 0, 10, 20 and 30 s, which gives four paused-state
        // lines.
        assertEquals(4, logged("Interstitial reloader in paused state"));

        // Once the activity starts again, the next retry within 10 s loads.
        activity.start();
        passSeconds(10);
        assertEquals(1, loaded);
    }

    @Test
    public void aListenerFromUnityHearsOnceAndAtOnceWhenAnAdIsReady() {
        startActivity();
        // An ad is already loaded after setup, so the new listener is told at once.
        UnityBridge.setInterstitialListener("Menu");
        assertEquals(1, unityGot("Menu", "onInterstitialLoaded", ""));

        // Showing uses up the ad and a second one loads, yet Menu is not told again: the listener
        // hears only once.
        UnityBridge.showMandatoryInterstitial();
        idle();
        assertEquals(2, logged("mopub interstitial loaded."));
        assertEquals(1, unityGot("Menu", "onInterstitialLoaded", ""));
    }

    @Test
    public void theDefaultListenerHearsWhenAnAdLoadsAndRetriesAreFastFor30Seconds() {
        startedBeforeLoading();
        // The default listener shortens the retry delay to 1 s.
        UnityBridge.setDefaultInterstitialListener();
        assertEquals(1000, InterstitialController.reloadDelayMillis);
        // Nothing has loaded yet, so no message arrives until the queued load runs.
        assertEquals(0, unityGot("AMMobInterstitialGameObject", "onInterstitialLoaded", ""));

        idle();
        assertEquals(1, unityGot("AMMobInterstitialGameObject", "onInterstitialLoaded", ""));
        // After 30 s the delay is back to 10 s.
        passSeconds(30);
        assertEquals(10000, InterstitialController.reloadDelayMillis);
    }

    @Test
    public void aRemovedListenerHearsNothingAndRetriesAreSlowAgain() {
        startedBeforeLoading();
        UnityBridge.setInterstitialListener("Menu");
        // Removing the listener right after setting it means only the counting listener hears the
        // load, and the delay stays at 10 s.
        UnityBridge.removeInterstitialListener();
        idle();
        assertEquals(1, loaded);
        assertEquals(0, unityGot("Menu", "onInterstitialLoaded", ""));
        assertEquals(10000, InterstitialController.reloadDelayMillis);
    }

    @Test
    public void showInterstitialShowsOnlyOnceTheCountdownHasEnded() {
        startActivity();
        // Right after start the 60 s countdown has not ended, so nothing shows.
        UnityBridge.showInterstitial();
        assertEquals(0, impressions());

        passSeconds(60);
        UnityBridge.showInterstitial();
        assertEquals(1, impressions());
    }

    @Test
    public void anExitShowsAReadyAdWithoutWaiting() {
        final ExampleActivity activity = startActivity().get();
        // An ad is ready, so the exit call shows it and the activity keeps running.
        UnityBridge.showInterstitialOnExit();
        assertEquals(1, impressions());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anExitWithNothingToShowFinishesAndStopsReloading() {
        final ExampleActivity activity = startedBeforeLoading().get();
        // With no ad loaded yet, the exit call finishes the activity, and nothing loads in the 30
        // s after.
        UnityBridge.showInterstitialOnExit();
        assertTrue(activity.isFinishing());

        passSeconds(30);
        assertEquals(0, loaded);
    }

    @Test
    public void newScenePausedSceneAndInactiveApplicationTryToShowButResumedSceneDoesNot() {
        startActivity();
        // The countdown ends first, so showing is allowed.
        passSeconds(60);
        // A resumed scene never shows an ad.
        UnityBridge.resumeScene();
        assertEquals(0, impressions());

        for (Runnable call : new Runnable[] {UnityBridge::newScene, UnityBridge::pauseScene, UnityBridge::applicationInactive}) {
            // Set before each call, so every call starts with showing allowed.
            InterstitialController.canShow = true;
            call.run();
            idle();
        }
        // One impression per call, three in all.
        assertEquals(3, impressions());
    }

    @Test
    public void theCountdownGoesOnAfterAPauseFromTheTimeLeftAndEachResumeTriesToShow() {
        final ActivityController<ExampleActivity> activity = startActivity();
        passSeconds(40);
        activity.pause();
        passSeconds(100);
        activity.resume();
        // 40 s before the pause plus 19 s after the resume make 59 s, one short of the 60 s
        // countdown; the 100 s spent paused do not count.
        passSeconds(19);
        UnityBridge.showInterstitial();
        assertEquals(0, impressions());

        // 2 s more make 61 s, so the show goes through.
        passSeconds(2);
        UnityBridge.showInterstitial();
        assertEquals(1, impressions());

        // Idling lets the replacement load; once another 60 s have passed, a pause followed by a
        // resume shows an ad without any call from Unity.
        idle();
        passSeconds(60);
        activity.pause().resume();
        assertEquals(2, impressions());
    }

    @Test
    public void aMandatoryAdShowsAtOnceAndOnceDismissedIsReplacedAndStartsANewCountdown() {
        startActivity();
        passSeconds(30);
        // At 30 s the countdown is not over, but a mandatory show ignores it.
        UnityBridge.showMandatoryInterstitial();
        assertEquals(1, impressions());
        idle();
        // The shown ad is replaced by a second load.
        assertEquals(2, loaded);

        // A new 60 s countdown began at the mandatory show: 40 s is too few, and 40 plus 21 is
        // enough.
        passSeconds(40);
        UnityBridge.showInterstitial();
        assertEquals(1, impressions());
        passSeconds(21);
        UnityBridge.showInterstitial();
        assertEquals(2, impressions());
    }

    @Test
    public void aDestroyedActivityIsNeitherReloadedNorReachedByUnity() {
        // Destroyed before any queued task ran.
        final ExampleActivity activity = startedBeforeLoading().stop().destroy().get();
        passSeconds(30);
        UnityBridge.showInterstitialOnExit();
        // No retries ran after the destroy, and the exit call did not finish the activity.
        assertEquals(0, logged("Interstitial reloader in paused state"));
        assertFalse(activity.isFinishing());
    }
}
