/*
 * Receives each interstitial command the game makes through UnityBridge, one method per command,
 * with setInterstitialListener's game object name passed on.
 */
package com.obrivex.unity;

public interface ShowInterstitialListener {
    void onSetInterstitialListener(String gameObjectName);

    void onSetDefaultInterstitialListener();

    void onRemoveInterstitialListener();

    void onShowInterstitial();

    void onShowInterstitialOnExit();

    void onShowMandatoryInterstitial();
}
