/*
 * Drives the conference kit through a call under Robolectric with a paused main looper. setUp
 * initialises the SDK, resets the singleton kit, re-initialises it and registers a listener that
 * appends strings such as "prejoin 0" to events. Each test then calls kit methods and polls events
 * through waitFor, which idles the main looper until the expected string appears. A second
 * TBConfMgr joins the same meeting as "patient" to raise user join and leave callbacks. Pre-join
 * must be answered before join; joining first is refused. tearDown leaves any meeting a test
 * joined but did not leave.
 */
package renmelio.sdk;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import renmelio.core.antEx.listener.ITBAntVideoPlayListener;
import renmelio.sdk.impl.TBUIAntModuleKitImpl;
import renmelio.sdk.impl.TBUIConfModuleKitImpl;
import renmelio.sdk.interfacekit.ITBUIConfModuleKit;
import renmelio.sdk.listener.ITBUIAntToolbarModuleKitListener;
import renmelio.sdk.listener.ITBUIConfModuleListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call as the video layer drives the conference kit: init with the server's init info, pre-join
 * (the conference web service), join (the engine), a second site joins and leaves, hang up.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConfKitJobsTest {
    /**
     * A copy-on-write list lets the test thread stream over events while listener callbacks append
     * to it, without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ITBUIConfModuleKit kit;

    /**
     * Only prejoin, meeting joined and left, and user joined and left are recorded; tests match
     * the strings exactly, and they expect the id passed to prejoin and joined to be 0, not the
     * meeting id.
     */
    private final ITBUIConfModuleListener listener = new ITBUIConfModuleListener() {
        public boolean TbConfNotification_OnMeetingJoined(long id, String topic, boolean b) { events.add("joined " + id); return true; }
        public boolean TbConfNotification_OnMeetingLeft(long id, String topic, boolean b) { events.add("left " + id); return true; }
        public boolean TbConfNotification_OnUserJoined(CTBUserEx u) { events.add("user+ " + u.name); return true; }
        public boolean TbConfNotification_OnUserLeft(CTBUserEx u) { events.add("user- " + u.name); return true; }
        public boolean TbConfNotification_OnUserUpdate(CTBUserEx u) { return true; }
        public boolean TbConfNotification_OnMeetingCreated(long id, String topic, String url) { return true; }
        public boolean TbConfNotification_OnMeetingInfo(String url) { return true; }
        public boolean TbConfNotification_OnMeetingPreJoin(long id, String info, boolean b) { events.add("prejoin " + id); return true; }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // init must answer 0 before the conference module kit is fetched.
        assertEquals(0, RENMELIO.getInstance().init(app, "test-app-key"));
        kit = RENMELIO.getInstance().getConfUIModuleKit();
        // the kit is a process singleton: a kit already initialised by an earlier test answers 1
        kit.unInitModule();
        kit.initModule("{\"siteName\":\"http://127.0.0.1\",\"moduleType\":7}");
        kit.setConfUIListener(listener);
    }

    @After
    public void tearDown() {
        // Runs only when a test reached "joined 0" without a later "left" event, so a failing test
        // does not leave the shared kit in a meeting for the next test.
        if (events.contains("joined 0") && !events.stream().anyMatch(e -> e.startsWith("left"))) {
            kit.leaveConf(true);
            waitFor(() -> events.stream().anyMatch(e -> e.startsWith("left")));
        }
    }

    @Test
    public void callGoesOnlineSeesTheOtherSideAndHangsUp() throws Exception {
        // preJoinConf answers 0 at once; the prejoin callback arrives later through the looper,
        // hence the wait before joinConf.
        assertEquals(0, kit.preJoinConf("{\"meetingId\":\"70001\",\"username\":\"doctor\",\"displayname\":\"Dr Wang\"}"));
        waitFor(() -> events.contains("prejoin 0"));
        assertEquals(0, kit.joinConf());
        waitFor(() -> events.contains("joined 0"));

        TBConfMgr patient = new TBConfMgr();
        // The join command is a two-element JSON array,
        // [{"meetingId":"70001"},{"userName":"patient"}]; a ConfJoin result above 0 is taken as
        // success.
        JSONArray cmd = new JSONArray().put(new JSONObject().put("meetingId", "70001"))
                .put(new JSONObject().put("userName", "patient"));
        assertTrue(patient.ConfJoin((short) 3, cmd.toString()) > 0);
        waitFor(() -> events.contains("user+ patient"));

        patient.ConfLeave(false);
        waitFor(() -> events.contains("user- patient"));

        assertEquals(0, kit.leaveConf(false));
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("left")));
    }

    @Test
    public void audioOnlyCallGoesOnlineAndHangsUp() {
        // setUp already initialised the kit, so unInitModule must answer 0 here; the listener is
        // set again after the re-initialisation with moduleType 1.
        assertEquals(0, kit.unInitModule());
        assertEquals(0, kit.initModule("{\"siteName\":\"http://127.0.0.1\",\"moduleType\":1}"));
        kit.setConfUIListener(listener);

        assertEquals(0, kit.preJoinConf("{\"meetingId\":\"70002\",\"username\":\"doctor\",\"displayname\":\"Dr Wang\"}"));
        waitFor(() -> events.contains("prejoin 0"));
        assertEquals(0, kit.joinConf());
        waitFor(() -> events.contains("joined 0"));

        assertEquals(0, kit.leaveConf(false));
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("left")));
    }

    @Test
    public void theScannerVideoHidesTheAnnotateBar() throws Exception {
        TBConfMgr patient = joinWithPatient("70003");
        RENMELIO.getInstance().getAntToolbarModuleKit().setAntToolbarModuleKitListener(new ITBUIAntToolbarModuleKitListener() {
            public void ITBUIAntToolbarModuleKitListener_ItemClick(View view) { }
            // Keeps only the lowest status bit, so status 6 records "bar 0" and status 7 records
            // "bar 1".
            public void ITBUIAntToolbarModuleKitListener_ToolbarStatus(int status) { events.add("bar " + (status & 0x01)); }
        });

        patient.ConfSetSyncInfo(new TBSyncInfo(12, 1, 1));
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("bar ")));
        // Only the last toolbar status counts, since several may arrive before the wait ends.
        assertEquals("bar 0", events.get(events.size() - 1));
    }

    @Test
    public void leavingTheScannerVideoForTheBoardRemovesTheScannerView() throws Exception {
        TBConfMgr patient = joinWithPatient("70004");
        TBUIAntModuleKitImpl ant = (TBUIAntModuleKitImpl) ((TBUIConfModuleKitImpl) kit).getAntUIModuleKit();
        ant.setAntVideoPlayListener(new ITBAntVideoPlayListener() {
            // Each create and remove is recorded as uid, videoId and type, so "create 1,1,3" means
            // uid 1, video 1, type 3.
            public View AntPlayVideo_createView(short uid, int videoId, int type) {
                events.add("create " + uid + "," + videoId + "," + type);
                return new View(RuntimeEnvironment.getApplication());
            }
            public void AntPlayVideo_removeView(short uid, int videoId, int type, View view) { events.add("remove " + uid + "," + videoId + "," + type); }
            public void AntPlayVideo_AsVideoStartPlay(short uid, int videoId, int type) { }
            public void AntPlayVideo_AsVideoStopPlay(short uid, int videoId, int type) { }
            public void AntPlayVideo_ScanerVideoStartPlay(short uid, int videoId, int type) { }
            public void AntPlayVideo_ScanerVideoStopPlay(short uid, int videoId, int type) { }
        });
        // the engine reports that the app share is annotated: the share is shown as a board
        ant.TbAntSink_OnAsAntStatusChanged(true);

        patient.ConfSetSyncInfo(new TBSyncInfo(12, 1, 1));
        waitFor(() -> events.contains("create 1,1,3"));
        patient.ConfSetSyncInfo(new TBSyncInfo(3, 1, 1));
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("remove ")));
        // The full event list is the failure message, showing which views were created or removed
        // instead.
        assertTrue(events.toString(), events.contains("remove 1,1,3"));
    }

    /**
     * Performs pre-join and join in the required order for the given meeting, then has a second
     * TBConfMgr join it as "patient", which the caller uses to send sync info.
     */
    private TBConfMgr joinWithPatient(String meetingId) throws Exception {
        assertEquals(0, kit.preJoinConf("{\"meetingId\":\"" + meetingId + "\",\"username\":\"doctor\",\"displayname\":\"Dr Wang\"}"));
        waitFor(() -> events.contains("prejoin 0"));
        assertEquals(0, kit.joinConf());
        waitFor(() -> events.contains("joined 0"));
        TBConfMgr patient = new TBConfMgr();
        assertTrue(patient.ConfJoin((short) 3, new JSONArray().put(new JSONObject().put("meetingId", meetingId))
                .put(new JSONObject().put("userName", "patient")).toString()) > 0);
        return patient;
    }

    @Test
    public void joinBeforeTheWebServiceAnsweredIsRefused() {
        // No preJoinConf came first, so the kit answers 1.
        assertEquals(1, kit.joinConf());
    }

    void waitFor(BooleanSupplier condition) {
        waitFor(condition, events);
    }

    /**
     * Advances the paused main looper by 20 ms of simulated time per round, then sleeps 5 ms of
     * real time for work on other threads. After 10 s of wall-clock time without the condition it
     * fails, printing state, which is the event list.
     */
    static void waitFor(BooleanSupplier condition, Object state) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + state);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
