/*
 * Builds the home screen, opens the discovery tab and the entry that starts WebShareActivity, and
 * checks that the page's version check offers release 1.1 from the local server. Pressing the
 * dialog's right button must start NewVersionDownloadService with the package's URL. settle gives
 * background requests about 600 ms of real time while running the paused main looper, in 30 rounds
 * of an idle and a 20 ms sleep.
 */
package com.talvetor.talriro.updateVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The version check a web page runs on opening: the server's newer release is offered, and
 * "update now" starts the background download of its package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VersionCheckTest {

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerReleaseIsOfferedAndItsDownloadStarts() throws Exception {
        TalriroServer.start();
        com.talvetor.echat.stub.EChatServerStub.start();
        // Both servers are started and the address set before HomeActivity is built, so its first
        // requests go to them.
        UrlManager.serverUrl = TalriroServer.baseUrl();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_discovery).performClick();
        settle();
        // Activities started while the tab loads are cleared, so the next started activity is the
        // one from the click.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.home_discovery_weiyi_good_medicine_layout).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();

        ActivityController<WebShareActivity> controller = Robolectric.buildActivity(WebShareActivity.class, page).setup();
        WebShareActivity web = controller.get();
        settle();
        // The most recently shown dialog in the process: after settle, the offer from the page's
        // check.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        String message = ((TextView) offer.findViewById(R.id.dialog_common_view_message_text)).getText().toString();
        // Only the start is checked, since the message goes on after the version number.
        assertTrue(message, message.startsWith("版本号：1.1"));

        offer.findViewById(R.id.dialog_common_view_button_right).performClick();
        Intent download = shadowOf(web).getNextStartedService();
        // Other services may start on the same tap, so they are skipped until the download service
        // is reached. A null ends the loop and the test then fails below.
        while (download != null && !download.getComponent().getClassName().equals(NewVersionDownloadService.class.getName())) {
            download = shadowOf(web).getNextStartedService();
        }
        assertEquals(NewVersionDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(TalriroServer.baseUrl() + "/files/talriro-1.1.apk", download.getStringExtra("url"));
        // Takes the web activity through pause, stop and destroy before the test returns.
        controller.pause().stop().destroy();
    }
}
