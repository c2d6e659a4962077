/*
 * Walks the app from its first screen inside Robolectric, the way a launch on a device would.
 * firstIntent picks the launcher activity, or the one -Dactivity names, and adds extras from
 * system properties. start then builds each activity in turn, moves the clock with run, saves a
 * PNG with snap, and follows the next started activity, getting past splash delays and back-key
 * guides, for at most MAX_SCREENS screens. With -Dview it builds a single view alone instead. The
 * main looper is paused, so time moves only when run or idle is called.
 */
package com.talvetor.talriro.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app, as Android's launcher and `am start` do: builds the
 * application from the manifest, starts the launcher activity (or the one -Dactivity names, with
 * -Dextra.NAME=value string extras), follows each activity the code starts, and writes a PNG of
 * every screen it shows into target/screens/.
 *
 * mvn -q test -Dtest=AppStart [-Dactivity=com.x.SomeActivity -Dextra.id=1 | -Dview=com.x.SomeView]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    /**
     * Caps the walk, so screens that start one another in a cycle stop after eight PNGs.
     */
    private static final int MAX_SCREENS = 8;
    private static final long FRAME_MS = 16;
    /**
     * A 16 ms frame with at most 100 tasks each: one second of run is 63 frames (the last crossing
     * the end), so at most 6,300 tasks.
     */
    private static final int TASKS_PER_FRAME = 100;

    // the stand-ins of outside servers, started before the app
    @BeforeClass
    public static void startServers() {
        TalriroServer.start();
        com.talvetor.echat.stub.EChatServerStub.start();
    }

    @Test
    public void start() throws Exception {
        String view = System.getProperty("view");
        // An unset Maven property can arrive as its literal ${...} placeholder, so that counts as
        // not given.
        if (view != null && !view.isEmpty() && !view.startsWith("${")) {
            showView(view);
            return;
        }
        Intent intent = firstIntent();
        assertNotNull("no activity to start: the manifest has no launcher and -Dactivity is not set", intent);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            // The class is loaded from the intent's component, so an intent without one can't be
            // followed; such intents end the walk below.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // One second of clock lets posted work and the first server answers reach the screen
            // before the snapshot.
            run(Duration.ofSeconds(1));
            snap(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            System.out.println("AppStart: showed " + type.getName());
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                // a splash screen moves on after a delay
                run(Duration.ofSeconds(10));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Only an activity still on screen gets the back key; a finishing one has already left
            // without starting anything.
            if (intent == null && !activity.isFinishing()) {
                // a first-run guide moves on when the user leaves it with the back key
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                // A plain idle runs what the key posted, without moving the clock.
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // An implicit intent names no class to build, so the walk stops there.
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
    }

    /**
     * Runs the main looper for a span of the clock a frame at a time, with a bounded number of due
     * tasks per frame: a task that reposts itself at the same instant (a gallery's fling) can't hold
     * the clock still, as it does in idleFor.
     */
    private static void run(Duration span) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The end is measured on Robolectric's clock, which only moves here, so a 10 s span costs
        // real time only for the tasks actually run.
        long end = SystemClock.uptimeMillis() + span.toMillis();
        while (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MS));
            // Stops early once nothing is due, and the next frame moves the clock on towards the
            // next delayed task.
            for (int task = 0; task < TASKS_PER_FRAME && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
    }

    /** -Dview=<class>: one view of the code, built with the activity's Context, alone on a screen. */
    private static void showView(String name) throws Exception {
        // A plain Activity serves only as the Context and window; the named class needs a public
        // constructor that takes a Context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = (View) Class.forName(name).getConstructor(android.content.Context.class).newInstance(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        File dir = new File("target/screens");
        dir.mkdirs();
        snap(activity, new File(dir, view.getClass().getSimpleName() + ".png"));
        System.out.println("AppStart: showed " + name);
    }

    private static Intent firstIntent() {
        String name = System.getProperty("activity");
        Intent intent;
        if (name != null && !name.isEmpty() && !name.startsWith("${")) {
            // setClassName with the application fills in the app's package, so the name must be a
            // full class name.
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                return null;
            }
            // When several activities answer the launcher intent, the first one found is used.
            intent = main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        }
        Properties properties = System.getProperties();
        for (String key : properties.stringPropertyNames()) {
            // For example, -Dextra.id=1 becomes the extra id with the value "1"; values are always
            // strings.
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring("extra.".length()), properties.getProperty(key));
            }
        }
        return intent;
    }

    static void snap(Activity activity, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out reports 0, and createBitmap would reject it, so each
        // side is at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the screen as the launcher does and answers the texts a user sees on it, a line each. */
    public static String shownTexts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap is thrown away; the screen is drawn just as snap would before its views are
        // read.
        draw(activity);
        StringBuilder texts = new StringBuilder();
        collectShown(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectShown(View view, StringBuilder texts) {
        // A TextView counts only if it and all its parents are visible and part of it lies on
        // screen. Buttons, being TextViews, count too.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited depth first in tree order, so the lines come out in that order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectShown(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
