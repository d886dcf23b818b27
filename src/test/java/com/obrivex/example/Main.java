package com.obrivex.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.obrivex.unity.UnityBridge;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts ExampleActivity under Robolectric, then reads the game's calls from standard input, one a
 * line: a UnityBridge method with its argument ("setInterstitialListener Menu", "showInterstitial"),
 * an activity step (pause, resume, stop, restart, start, destroy) or "wait N" (N seconds pass).
 * After each line the main looper runs what is due.
 */
@RunWith(RobolectricTestRunner.class)
public class Main {
    public static void main(String[] args) {
        final Result result = JUnitCore.runClasses(Main.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        final ActivityController<ExampleActivity> activity = Robolectric.buildActivity(ExampleActivity.class).setup();
        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            final String[] words = line.trim().split("\\s+", 2);
            switch (words[0]) {
                case "": break;
                case "pause": activity.pause(); break;
                case "resume": activity.resume(); break;
                case "stop": activity.stop(); break;
                case "restart": activity.restart(); break;
                case "start": activity.start(); break;
                case "destroy": activity.destroy(); break;
                case "wait": shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1]))); break;
                default:
                    if (words.length == 1)
                        UnityBridge.class.getMethod(words[0]).invoke(null);
                    else
                        UnityBridge.class.getMethod(words[0], String.class).invoke(null, words[1]);
            }
            shadowOf(getMainLooper()).idle();
        }
    }
}
