/*
 * Drives the app's start under Robolectric with MainApplication installed: it checks the
 * application object and the server URL that start sets, finds the launcher activity in the
 * manifest, leaves it with a back key press, and builds the home screen from the intent that press
 * started. The home screen is then checked only through its tab views' selected state, first after
 * a tab click and then after a new intent that names a tab by number. All of this is one test
 * because each step uses the intent recorded by the step before.
 */
package com.talvetor.talriro.home;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.utils.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as Android does it: MainApplication reads its settings, the launcher (the guide) is
 * left and opens the home screen, whose tab bar switches tabs and opens the tab it is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeStartTest {

    @Test
    public void launcherLeadsToHomeAndItsTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TalriroApplication);
        // The static URL is already set before any activity exists, so it must be filled in while
        // the application starts.
        assertEquals("http://127.0.0.1:18080", UrlManager.serverUrl);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The query is limited to this package, so the first match is the launcher activity this
        // app's manifest declares.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(GuideActivity.class.getName(), found.get(0).activityInfo.name);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, main).setup().get();
        // A full key press takes both the down and the up event; the checks below expect the guide
        // to react by starting home and finishing itself.
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // In paused looper mode, posted tasks run only when the main looper is idled, so this lets
        // anything the key press posted take effect before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.tab_consult).isSelected());
        home.findViewById(R.id.tab_message).performClick();
        assertTrue(home.findViewById(R.id.tab_message).isSelected());
        assertFalse(home.findViewById(R.id.tab_consult).isSelected());

        // onNewIntent is called directly, as if home were already running; asking for tab 3 must
        // select tab_me and clear the message tab selected above.
        home.onNewIntent(HomeActivity.newIntent(home, 3));
        assertTrue(home.findViewById(R.id.tab_me).isSelected());
        assertFalse(home.findViewById(R.id.tab_message).isSelected());
    }
}
