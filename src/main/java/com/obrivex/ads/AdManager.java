/*
 * Reads its settings reflectively from static constants on the host app's ParamsConfig class,
 * checks the ID lengths, starts the MoPub and Flurry SDKs, and then builds one banner controller
 * and one interstitial controller. The result is a single process-wide instance. The host activity
 * forwards each lifecycle callback here, and each one is passed to both controllers; start and
 * stop are also passed to SystemMopub after the controllers. sendAdEvent is static and uses no
 * instance state, so the ad tasks call it directly to report events to Unity game objects.
 */
package com.obrivex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.obrivex.unity.AdEvent;
import com.obrivex.unity.AdType;
import com.obrivex.unity.UnityBridge;
import com.obrivex.util.Logger;
import com.obrivex.util.StringChecks;
import com.flurry.android.FlurryAgent;
import com.mopub.system.SystemMopub;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    public final String buildType;
    public final String flurryApiKey;
    public final String bannerHorizontalPosition;
    public final String bannerVerticalPosition;
    public final String standardAdUnitId;
    public final String leaderboardAdUnitId;
    public final String interstitialAdUnitId;
    /**
     * Holds the activity from the first getInstance call; later calls with other activities never
     * replace it.
     */
    @SuppressWarnings("WeakerAccess")
    public final Context context;
    private final BannerController bannerController;
    private final InterstitialController interstitialController;
    private final Class<?> paramsClass;
    /**
     * Volatile so the unsynchronized read in getInstance sees a fully constructed object published
     * by another thread.
     */
    private static volatile AdManager instance;

    private AdManager(final Activity activity) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // The class name is the activity's package plus ".ParamsConfig", e.g. package
        // com.example.game loads com.example.game.ParamsConfig; if that class is absent,
        // construction ends with ClassNotFoundException.
        paramsClass = Class.forName(activity.getPackageName() + ".ParamsConfig");

        // Every constant read this way must be a String, or the cast throws ClassCastException.
        this.buildType = (String) getParam("BUILD_TYPE");

        flurryApiKey = (String) getParam("FLURRY_API_KEY");
        bannerHorizontalPosition = (String) getParam("BANNER_HORIZONTAL_POSITION");
        bannerVerticalPosition = (String) getParam("BANNER_VERTICAL_POSITION");
        standardAdUnitId = (String) getParam("MOPUB_STANDART_AD_UNIT");
        leaderboardAdUnitId = (String) getParam("MOPUB_LEADERBOARD_AD_UNIT");
        interstitialAdUnitId = (String) getParam("MOPUB_INTERSTITIAL_AD_UNIT");
        final String fastUrl = (String) getParam("MOPUB_FAST_URL");
        final String statUrl = (String) getParam("MOPUB_STAT_URL");
        final String appId = (String) getParam("APP_ID");

        // Only a build type equal to "release", ignoring case, gets level 8; every other value
        // logs at VERBOSE.
        if (buildType.equalsIgnoreCase("release")) {
            Logger.setLogLevel(8);
        } else {
            Logger.setLogLevel(Log.VERBOSE);
        }

        Logger.info("AMLOG-wrappervi", "=================WRAPPER-XII====================");
        Logger.info("AMLOG-wrappervi", "Flavor = ");
        Logger.info("AMLOG-wrappervi", "ApplicationId = com.am.wrapper");
        Logger.info("AMLOG-wrappervi", "Version code =  1");
        Logger.info("AMLOG-wrappervi", "Version name =  1.0.0");
        Logger.info("AMLOG-wrappervi", "Build type = release");

        Logger.info("AMLOG-wrappervi", "================================================");

        Logger.info("AMLOG-wrappervi", "flurryApiKey = " + flurryApiKey);
        Logger.info("AMLOG-wrappervi", "bannerHorizontalPosition = " + bannerHorizontalPosition);
        Logger.info("AMLOG-wrappervi", "bannerVerticalPosition = " + bannerVerticalPosition);
        Logger.info("AMLOG-wrappervi", "mopubStandardAdUnitId = " + standardAdUnitId);
        Logger.info("AMLOG-wrappervi", "mopubLeaderboardAdUnitId = " + leaderboardAdUnitId);
        Logger.info("AMLOG-wrappervi", "mopubInterstitialAdUnitId = " + interstitialAdUnitId);
        Logger.info("AMLOG-wrappervi", "mopubFastUrl = " + fastUrl);
        Logger.info("AMLOG-wrappervi", "mopubStatUrl = " + statUrl);
        Logger.info("AMLOG-wrappervi", "appId = " + appId);

        // The Flurry key must be exactly 20 characters and each ad unit ID exactly 32. A failure
        // here throws before context is set or any SDK is started.
        try {
            validateId(flurryApiKey, 20);
            validateId(standardAdUnitId, 32);
            validateId(leaderboardAdUnitId, 32);
            validateId(interstitialAdUnitId, 32);
        } catch (Exception e) {
            Logger.error("AMLOG-wrappervi", "", e);
            throw new RuntimeException(e.getMessage());
        }

        context = activity;

        SystemMopub.init(context, fastUrl, statUrl, appId, buildType);

        FlurryAgent.setLogEnabled(true);
        FlurryAgent.init(activity, this.flurryApiKey);

        bannerController = new BannerController(this, activity);
        interstitialController = new InterstitialController(this, activity);
    }

    /**
     * Double-checked locking: the outer check keeps later calls lock-free, and the inner check
     * stops two threads from both constructing. The activity matters only on the first successful
     * call. Any constructor failure, checked or runtime, surfaces as InitializationException and
     * leaves instance null, so the next call tries again.
     */
    public static AdManager getInstance(final Activity activity) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    try {
                        instance = new AdManager(activity);
                    } catch (Exception e) {
                        throw new InitializationException(e);
                    }
                }
            }
        }
        return instance;
    }

    // Reads a static field of the host app's ParamsConfig class
    private Object getParam(final String paramName) throws IllegalAccessException, NoSuchFieldException {
        // getDeclaredField finds only fields declared on ParamsConfig itself, not inherited ones,
        // and get(null) works only for static fields; an instance field would throw
        // NullPointerException.
        return paramsClass.getDeclaredField(paramName).get(null);
    }

    /**
     * A banner type goes to the standard banner listener objects and an interstitial type to the
     * interstitial ones; any other type finds no set and sends nothing. Each object's onAdEvent
     * receives the same JSON, e.g. interstitial with imp gives
     * {"bannerType":"interstitial","event":"imp"}. JSON errors are logged and not rethrown.
     */
    public static void sendAdEvent(final AdType type, final AdEvent event) {
        try {
            Set<String> gameObjects = null;
            if (type.equals(AdType.banner)) {
                gameObjects = UnityBridge.getStandardBannerListenerGameObjects();
            } else if (type.equals(AdType.interstitial)) {
                gameObjects = UnityBridge.getInterstitialBannerListenerGameObjects();
            }

            if (gameObjects != null) {
                final JSONObject adInfo = new JSONObject();

                adInfo.put("bannerType", type.name());
                adInfo.put("event", event.name());

                for (String gameObject : gameObjects) {
                    UnityBridge.sendToUnity(gameObject, "onAdEvent", adInfo.toString());
                }
            }
        } catch (JSONException e) {
            Logger.error("AMLOG-wrappervi", "", e);
        }
    }

    /**
     * Rejects an ID that StringChecks reports as empty or whose length differs, e.g. a
     * 31-character ad unit ID against 32. The exception is logged here and again in the
     * constructor's catch.
     */
    private static void validateId(String id, int length) {
        if (StringChecks.isEmpty(id) || id.length() != length) {
            final RuntimeException exception = new RuntimeException("invalid format of id, id = " + id);
            Logger.error("AMLOG-wrappervi", "", exception);
            throw exception;
        }
    }

    @SuppressWarnings("UnusedParameters")
    public void onConfigurationChanged(final Activity activity, final Configuration newConfig) {
        bannerController.onConfigurationChanged(activity, newConfig);
        interstitialController.onConfigurationChanged(activity, newConfig);
    }

    public void onCreate(final Activity activity, final Bundle savedInstanceState) {
        bannerController.onCreate(activity, savedInstanceState);
        interstitialController.onCreate(activity, savedInstanceState);
    }

    @SuppressWarnings("UnusedParameters")
    public void onStart(final Activity activity) {
        bannerController.onStart(activity);
        interstitialController.onStart(activity);
        SystemMopub.onStart(activity);
    }

    @SuppressWarnings("UnusedParameters")
    public void onResume(final Activity activity) {
        bannerController.onResume(activity);
        interstitialController.onResume(activity);
    }

    @SuppressWarnings("UnusedParameters")
    public void onPause(final Activity activity) {
        bannerController.onPause(activity);
        interstitialController.onPause(activity);
    }

    @SuppressWarnings("UnusedParameters")
    public void onStop(final Activity activity) {
        bannerController.onStop(activity);
        interstitialController.onStop(activity);
        SystemMopub.onStop(activity);
    }

    @SuppressWarnings("UnusedParameters")
    public void onDestroy(final Activity activity) {
        bannerController.onDestroy(activity);
        interstitialController.onDestroy(activity);
    }

    @SuppressWarnings("UnusedParameters")
    public void onRestart(final Activity activity) {
        bannerController.onRestart(activity);
        interstitialController.onRestart(activity);
    }
}
