package com.talvetor.talriro.consult;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListActivity;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.view.NewGallery;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consult jobs from the home screen's consult tab, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultJobsTest {

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    private HomeActivity home() {
        UrlManager.serverUrl = TalriroServer.baseUrl();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void signIn() throws Exception {
        UrlManager.serverUrl = TalriroServer.baseUrl();
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
    }

    @Test
    public void consultTabShowsAdvertsAndRecommendedDoctors() throws Exception {
        HomeActivity home = home();
        LinearLayout doctors = (LinearLayout) home.findViewById(R.id.consult_home_recommend);
        NewGallery adverts = (NewGallery) home.findViewById(R.id.consult_advertisement);
        waitFor(() -> doctors.getChildCount() > 0 && adverts.getAdapter() != null);

        assertEquals("李明", ((TextView) doctors.getChildAt(0).findViewById(R.id.consult_recommend_name)).getText().toString());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.consult_points)).getChildCount());
    }

    @Test
    public void expertListLoadsAndSortsByFee() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.consult_expert).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultExpertListActivity.class.getName(), next.getComponent().getClassName());
        ConsultExpertListActivity list = Robolectric.buildActivity(ConsultExpertListActivity.class, next).setup().get();
        ListView doctors = (ListView) list.findViewById(android.R.id.list);
        waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 4);

        list.findViewById(R.id.consult_expert_bottom_sort).performClick();
        ((RadioButton) list.findViewById(R.id.consult_expert_list_popup_sort_fee)).setChecked(true);
        waitFor(() -> doctors.getAdapter().getCount() > 0 && "陈刚".equals(((DoctorBriefEntity) doctors.getAdapter().getItem(0)).getDoctorName()));
        assertEquals(4, doctors.getAdapter().getCount());
        assertEquals(list.getString(R.string.consult_expert_list_sort_fee),
                ((TextView) list.findViewById(R.id.consult_expert_bottom_sort_text)).getText().toString());
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }
}
