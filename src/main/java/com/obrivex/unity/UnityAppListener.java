/*
 * Receives the game's scene and application state calls forwarded by UnityBridge.
 */
package com.obrivex.unity;

public interface UnityAppListener {
    void onNewScene();

    void onPauseScene();

    void onResumeScene();

    void onApplicationInactive();
}
