/*
 * Connects the game's script calls to native listeners: controllers register listener objects and
 * game object names in static sets, each command method loops over its set and calls the matching
 * callback, and sendToUnity carries answers back. A listener hears only commands made after it was
 * registered, and a command with no listeners does nothing. Registering the same object or name
 * twice has no effect, since a set keeps one copy.
 */
package com.obrivex.unity;

import com.unity3d.player.UnityPlayer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Static entry points for the game's scripts. Each call is handed to the listeners registered by
 * the controllers; answers go back to game objects through UnityPlayer.UnitySendMessage. Unity
 * calls from its own thread, so the sets allow iteration while they change.
 */
public class UnityBridge {
    /**
     * Game objects that receive standard banner events; UnityBridge only adds to and hands out
     * this set and never loops over it itself.
     */
    private static final Set<String> standardBannerListenerGameObjects = new CopyOnWriteArraySet<>();
    private static final Set<String> interstitialBannerListenerGameObjects = new CopyOnWriteArraySet<>();
    /**
     * UnityBridge never iterates this set; whoever gets it from getInterstitialListeners does.
     */
    private static final Set<InterstitialLoadListener> interstitialListeners = new CopyOnWriteArraySet<>();
    private static final Set<ShowInterstitialListener> showInterstitialListeners = new CopyOnWriteArraySet<>();
    private static final Set<UnityAppListener> unityAppListeners = new CopyOnWriteArraySet<>();

    /**
     * The three strings go to Unity unchanged, and Unity delivers the message to the named method
     * of the named game object.
     */
    public static void sendToUnity(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }

    /**
     * Returns the set itself, not a copy, so callers see later additions.
     */
    public static Set<String> getStandardBannerListenerGameObjects() {
        return standardBannerListenerGameObjects;
    }

    public static Set<String> getInterstitialBannerListenerGameObjects() {
        return interstitialBannerListenerGameObjects;
    }

    public static Set<InterstitialLoadListener> getInterstitialListeners() {
        return interstitialListeners;
    }

    public static void addStandardBannerListenerGameObject(String gameObject) {
        standardBannerListenerGameObjects.add(gameObject);
    }

    public static void addInterstitialBannerListenerGameObject(String gameObject) {
        interstitialBannerListenerGameObjects.add(gameObject);
    }

    public static void addInterstitialListener(InterstitialLoadListener listener) {
        interstitialListeners.add(listener);
    }

    public static void addShowInterstitialListener(ShowInterstitialListener listener) {
        showInterstitialListeners.add(listener);
    }

    public static void addUnityAppListener(UnityAppListener listener) {
        unityAppListeners.add(listener);
    }

    /**
     * Removing during a command is allowed: a loop already running keeps its snapshot, so a
     * listener removed mid-command still gets that command.
     */
    public static void removeShowInterstitialListener(ShowInterstitialListener listener) {
        showInterstitialListeners.remove(listener);
    }

    public static void removeUnityAppListener(UnityAppListener listener) {
        unityAppListeners.remove(listener);
    }

    /**
     * Every registered ShowInterstitialListener receives the game object name; what each does with
     * it is up to the listener.
     */
    public static void setInterstitialListener(String gameObject) {
        for (ShowInterstitialListener listener : showInterstitialListeners) {
            listener.onSetInterstitialListener(gameObject);
        }
    }

    public static void setDefaultInterstitialListener() {
        for (ShowInterstitialListener listener : showInterstitialListeners) {
            listener.onSetDefaultInterstitialListener();
        }
    }

    public static void removeInterstitialListener() {
        for (ShowInterstitialListener listener : showInterstitialListeners) {
            listener.onRemoveInterstitialListener();
        }
    }

    /**
     * Commands run on the calling thread, one listener after another; an exception from one stops
     * the rest of the loop.
     */
    public static void showInterstitial() {
        for (ShowInterstitialListener listener : showInterstitialListeners) {
            listener.onShowInterstitial();
        }
    }

    public static void showInterstitialOnExit() {
        for (ShowInterstitialListener listener : showInterstitialListeners) {
            listener.onShowInterstitialOnExit();
        }
    }

    public static void showMandatoryInterstitial() {
        for (ShowInterstitialListener listener : showInterstitialListeners) {
            listener.onShowMandatoryInterstitial();
        }
    }

    /**
     * Scene and application state calls go to the UnityAppListener set, not to the interstitial
     * command listeners.
     */
    public static void newScene() {
        for (UnityAppListener listener : unityAppListeners) {
            listener.onNewScene();
        }
    }

    public static void pauseScene() {
        for (UnityAppListener listener : unityAppListeners) {
            listener.onPauseScene();
        }
    }

    public static void resumeScene() {
        for (UnityAppListener listener : unityAppListeners) {
            listener.onResumeScene();
        }
    }

    public static void applicationInactive() {
        for (UnityAppListener listener : unityAppListeners) {
            listener.onApplicationInactive();
        }
    }
}
