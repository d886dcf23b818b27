/*
 * Told of interstitial load results once registered through UnityBridge.addInterstitialListener.
 */
package com.obrivex.unity;

public interface InterstitialLoadListener {
    void onInterstitialLoaded();

    void onInterstitialFailed();
}
