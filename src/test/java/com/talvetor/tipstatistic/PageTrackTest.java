package com.talvetor.tipstatistic;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListActivity;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;
import com.talvetor.tipstatistic.entity.PageEventEntity;
import com.talvetor.tipstatistic.sql.DatabaseProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.io.UncheckedIOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics upload: a screen visit's event reaches the statistics host the code names, which
 * the run's hosts file points at the server stand-in; a visit kept in the statistics database is
 * read back until it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PageTrackTest {

    @After
    public void finishTasks() throws Exception {
        UiWait.finishTasks();
    }

    @Test
    public void freeClinicListVisitReachesTheStatisticsHost() throws Exception {
        TalriroServer.start();
        UrlManager.serverUrl = TalriroServer.baseUrl();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Taken before the click so a track with an older visit time cannot match; for
        // "pdata=x&data=1500^|^HomeActivity^|^ConsultExpertListActivity", the text between
        // "&data=" and the first "^|^" parses to 1500, which must be at least this value.
        long opened = System.currentTimeMillis();
        home.findViewById(R.id.consult_feel).performClick();
        // Under Robolectric the click only records the started intent; building an activity from
        // it is what actually opens the expert list and produces the visit.
        Robolectric.buildActivity(ConsultExpertListActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        // a visit's event: pdata=<device and app>&data=<visit time>^|^<page before>^|^<page>
        UiWait.until(() -> tracks().lines().anyMatch(track -> track.endsWith("^|^HomeActivity^|^ConsultExpertListActivity")
                && Long.parseLong(track.substring(track.indexOf("&data=") + 6, track.indexOf("^|^"))) >= opened));
    }

    @Test
    public void storedVisitIsReadBackUntilCleared() {
        DatabaseProvider events = new DatabaseProvider(RuntimeEnvironment.getApplication());
        PageEventEntity visit = new PageEventEntity();
        visit.setReferPage("HomeActivity");
        visit.setPageName("ConsultExpertListActivity");
        // insertEvent, clearEvents and queryEvents are used in this order so the read sees exactly
        // the one inserted row at index 0, and the final query shows the clear removed it.
        assertTrue(events.insertEvent(visit));
        assertEquals("ConsultExpertListActivity", ((PageEventEntity) events.queryEvents().get(0)).getPageName());
        assertTrue(events.clearEvents());
        assertTrue(events.queryEvents().isEmpty());
    }

    /**
     * Wraps the checked IOException so the call can sit inside the condition lambda given to
     * UiWait.until.
     */
    private static String tracks() {
        try {
            return TalriroServer.tracks();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
