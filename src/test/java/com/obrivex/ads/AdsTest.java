/*
 * Base class for the ad tests. JUnit makes a new instance per test, so each test gets its own
 * output buffer. The @Before method wipes the shared statics, snapshots ParamsConfig and then
 * redirects standard output; the @After method undoes both. The helpers start an activity through
 * the full lifecycle, reach the singleton's InterstitialController by reflection, and drive the
 * paused main looper, either running what is due now or moving its clock. unityGot counts exact
 * message lines in the captured output.
 */
package com.obrivex.ads;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.obrivex.example.ExampleActivity;
import com.obrivex.example.ParamsConfig;
import com.obrivex.unity.UnityBridge;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts each test from a new process's state: Robolectric keeps the statics of AdManager,
 * InterstitialController and UnityBridge across tests, and the example's ParamsConfig too. What
 * reaches Unity is read from standard output, where the Unity stand-in prints it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTest {
    /**
     * Created afresh with each test instance, so counts start from zero in every test.
     */
    private final ByteArrayOutputStream unityOutput = new ByteArrayOutputStream();
    private final PrintStream standardOutput = System.out;
    /**
     * Values of ParamsConfig's public fields taken before the test and written back afterwards.
     */
    private final Map<Field, Object> params = new HashMap<>();

    @Before
    public void resetProcessState() throws Exception {
        // With the singleton cleared, the first getInstance of the test builds a new manager from
        // the current settings.
        setStatic(AdManager.class, "instance", null);
        // Every field UnityBridge declares is a static set, so each one is cleared; a field of
        // another type would make the cast fail.
        for (Field field : UnityBridge.class.getDeclaredFields()) {
            field.setAccessible(true);
            ((Set<?>) field.get(null)).clear();
        }
        // The tests count from these values: a 10 s retry delay and a 60 s countdown, so 40 s plus
        // 19 s of running time is still short of a show.
        InterstitialController.reloadDelayMillis = 10000;
        InterstitialController.canShowTimerMillis = 60000;
        InterstitialController.showOnExit = false;
        InterstitialController.mandatoryShow = false;
        InterstitialController.canShow = false;
        InterstitialController.canShowTimer = null;
        // lastCanShow is private, hence reflection.
        setStatic(InterstitialController.class, "lastCanShow", false);
        // getFields returns only public fields, and ParamsConfig's settings are all public
        // statics.
        for (Field field : ParamsConfig.class.getFields())
            params.put(field, field.get(null));
        // Set last, so a failure in the steps above leaves the real output in place.
        System.setOut(new PrintStream(unityOutput, true));
    }

    @After
    public void restore() throws Exception {
        System.setOut(standardOutput);
        // Writing back every snapshot undoes the changes a test made to ParamsConfig, such as a
        // broken key or a position.
        for (Map.Entry<Field, Object> param : params.entrySet())
            param.getKey().set(null, param.getValue());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static ActivityController<ExampleActivity> startActivity() {
        // setup runs create, start, postCreate and resume and makes the activity visible; tasks
        // posted to the paused main looper still wait for idle or passSeconds.
        return Robolectric.buildActivity(ExampleActivity.class).setup();
    }

    static InterstitialController interstitialController(ExampleActivity activity) throws Exception {
        final Field field = AdManager.class.getDeclaredField("interstitialController");
        field.setAccessible(true);
        // Reads AdManager's private interstitialController field from the instance getInstance
        // returns for this activity.
        return (InterstitialController) field.get(AdManager.getInstance(activity));
    }

    static void idle() {
        // Runs only tasks already due; the clock does not move.
        shadowOf(getMainLooper()).idle();
    }

    static void passSeconds(long seconds) {
        // Moves the looper clock forward, running each delayed task when its time comes, so
        // repeating 10-second retries fire several times.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** How many times Unity got this message since the test began. */
    int unityGot(String gameObject, String method, String message) {
        final String line = "UnitySendMessage " + gameObject + "." + method + "(" + message + ")";
        // Pattern.quote keeps the braces and parentheses literal, and the -1 limit keeps trailing
        // empty pieces, so n matches always give n+1 pieces, even when a match ends the output.
        return unityOutput.toString().split(Pattern.quote(line), -1).length - 1;
    }
}
