/*
 * Helpers that let a Robolectric test wait for work the app finishes later. until and finishTasks
 * idle the main looper while sleeping in real time, so background threads can post their results.
 * waitFor advances the paused looper's clock instead. target names the activity an intent would
 * open.
 */
package com.talvetor.talriro.account;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until what a task posts back from the server has arrived. */
public final class UiWait {

    private UiWait() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 20 s of wall-clock time, idling the looper and then sleeping 10 ms so
        // server calls on other threads can post back. One last idle and check follow the loop,
        // and a failure reports the latest toast.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Lets the main looper's clock run until the condition holds (screens that post delayed work). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // There is no sleep here: each round moves the looper clock 20 ms so delayed posts come
        // due, and the 20 s limit is wall time checked after each step.
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /**
     * Lets the screens' tasks hand their results to this test's main thread (the task pool is one
     * per process).
     */
    public static void finishTasks() throws Exception {
        // Runs a fixed 40 rounds of idle and a 25 ms sleep, about one second in all, with no
        // condition to end early.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The activity class an intent opens, as the manifest resolves it (also by action). */
    public static String target(Intent intent) {
        assertNotNull("nothing was started", intent);
        // An explicit component names the class outright; otherwise the package manager resolves
        // the intent against the manifest, by action among other things.
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity answers " + intent.getAction(), info);
        return info.activityInfo.name;
    }
}
