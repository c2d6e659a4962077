/*
 * Starts TalriroServer and the EChat server, opens HomeActivity and switches to the discovery tab.
 * It lets the tab's menu requests finish before checking the cards. Each click is checked by the
 * intent it records: the medicine card opens WebShareActivity with its page URL, the self-check
 * card opens SelfDiagnoseActivity, and the disease library starts nothing.
 */
package com.talvetor.talriro.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.intelligent.SelfDiagnoseActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The discovery tab: its menus come from the server, the good-medicine card shows the
 * "wy-medical" menu and opens its page; the self-check card opens the self diagnosis and the
 * disease library entry only counts the tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiscoveryTabTest {

    @Test
    public void discoveryTabShowsTheServersMenusAndOpensThem() throws Exception {
        TalriroServer.start();
        com.talvetor.echat.stub.EChatServerStub.start();
        UrlManager.serverUrl = TalriroServer.baseUrl();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_discovery).performClick();
        // Thirty rounds of idling with 20 ms sleeps give replies about 600 ms to arrive, and each
        // idle runs what they posted. The final idle runs anything posted during the last sleep.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View medicine = home.findViewById(R.id.home_discovery_weiyi_good_medicine_layout);
        assertEquals(View.VISIBLE, medicine.getVisibility());
        assertEquals("好药", ((TextView) home.findViewById(R.id.home_discovery_weiyi_good_medicine_title)).getText().toString());
        assertEquals(home.getString(R.string.home_discover_item_doctor_publish_desc_s_talriro),
                ((TextView) home.findViewById(R.id.home_discovery_doctor_publish_desc)).getText().toString());

        // Drops intents recorded while the home screen started, so the next one read comes from
        // the card.
        shadowOf(home).clearNextStartedActivities();
        medicine.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is the local server's address followed by the menu's page path.
        assertEquals("http://127.0.0.1:18080/h5/good-medicine", page.getStringExtra(WebShareActivity.EXTRA_URL));

        home.findViewById(R.id.home_discovery_health_check_byself_layout).performClick();
        assertEquals(SelfDiagnoseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.home_discovery_disease_list_layout).performClick();
        // null means the disease entry started no activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
