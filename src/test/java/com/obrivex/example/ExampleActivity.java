/*
 * Ties the game activity to AdManager: onCreate fetches the shared manager and hands it the
 * activity, and every later lifecycle and configuration call passes the same activity on to it.
 */
package com.obrivex.example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obrivex.ads.AdManager;

/**
 * The example game's activity: it starts the ads and forwards each lifecycle call.
 */
public class ExampleActivity extends Activity {
    /**
     * Null until onCreate, so every forwarding callback depends on onCreate having run first.
     */
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = AdManager.getInstance(this);
        adManager.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adManager.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the manager before the framework's own handling, while the
        // other calls reach it after.
        adManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        adManager.onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adManager.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        adManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adManager.onConfigurationChanged(this, newConfig);
    }
}
