/*
 * Joins two TBConfMgr sites, a doctor and a patient, to the same meeting and checks that pages,
 * page turns, shared pictures and strokes made by the patient reach the doctor's DocInfoModule
 * browser or AntPaintBoardModule board. Each test uses its own meeting id, which keeps its sites
 * apart from those of the other tests. Views are replaced by ViewEditKit implementations that log
 * their calls as short strings. waitFor then turns the paused main looper until the expected entry
 * shows up, and fails after five seconds.
 */
package renmelio.core;

import android.app.Application;
import android.os.Looper;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;
import com.tb.conf.api.struct.ant.CPointTrack;
import com.tb.conf.api.struct.ant.CTBAntObj;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import renmelio.core.antEx.AntPaintBoardModule;
import renmelio.core.antEx.docBrowse.DocInfoModule;
import renmelio.core.antEx.docBrowse.DocInfoModule$DocThumbnailInfo;
import renmelio.core.antEx.docBrowse.DocInfoModule$PageThumbnailInfo;
import renmelio.core.antEx.docBrowse.view.ViewEditKit;
import renmelio.core.antEx.module.TBUIAntModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Whiteboard pages, page turns and strokes of one site reach the other site's browser and board. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WhiteboardSyncTest {
    /**
     * Log of page-view calls. A CopyOnWriteArrayList's iterators never throw
     * ConcurrentModificationException, so waitFor can scan it while entries are added.
     */
    private final List<String> pages = new CopyOnWriteArrayList<>();

    /**
     * Logs only add, delete and select or unselect calls, as "add n", "delete n", "select n" and
     * "unselect n". The init, update and empty calls are ignored.
     */
    private final ViewEditKit<DocInfoModule$PageThumbnailInfo> pageView = new ViewEditKit<DocInfoModule$PageThumbnailInfo>() {
        public void initItem(List<DocInfoModule$PageThumbnailInfo> data, int position) { }
        public void addItem(DocInfoModule$PageThumbnailInfo data, int position) { pages.add("add " + position); }
        public void deleteItem(int position) { pages.add("delete " + position); }
        public void updateItem(DocInfoModule$PageThumbnailInfo data, int position) { }
        public void updateSelectItem(DocInfoModule$PageThumbnailInfo data, int position) {
            pages.add((data.bSelect ? "select " : "unselect ") + position);
        }
        public void empty() { }
    };

    /**
     * The join command is a JSON array of one-key objects, the meeting id first and then the user
     * name. A ConfJoin result above 0 counts as joined; any other result fails the test at once.
     */
    private static TBConfMgr join(String room, String user) throws Exception {
        TBConfMgr site = new TBConfMgr();
        JSONArray cmd = new JSONArray().put(new JSONObject().put("meetingId", room))
                .put(new JSONObject().put("userName", user));
        assertTrue(site.ConfJoin((short) 3, cmd.toString()) > 0);
        return site;
    }

    @Test
    public void pagesAndPageTurnShowInTheOtherSitesDataBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TBConfMgr doctor = join("81234", "doctor");
        TBConfMgr patient = join("81234", "patient");
        // initModule runs before the patient adds anything, so every change the test waits for
        // happens after the browser is set up.
        DocInfoModule browser = new DocInfoModule(app, doctor);
        browser.initModule();

        patient.AntAddWhiteboardPage();
        // The first page must make the whiteboard count as one document before the page view is
        // attached to whiteboard 1. The second page then has to arrive as an add at position 1.
        waitFor(() -> browser.getDocumentCount() == 1);
        browser.setViewEditKitPage(pageView, TBConfMgr.MODULE_WHITEBOARD, 1);
        patient.AntAddWhiteboardPage();
        waitFor(() -> pages.contains("add 1"));

        // The page ids come from the patient's own list. Syncing to entry 0 must select row 0 in
        // the doctor's page view.
        List<CAntThumbnail> list = patient.AntGetPageList(TBConfMgr.MODULE_WHITEBOARD, 1);
        patient.ConfSetSyncInfo(new TBSyncInfo(TBConfMgr.MODULE_WHITEBOARD, 1, list.get(0).pageId));
        waitFor(() -> pages.contains("select 0"));
        // Turning to the second page must select row 1 and unselect row 0. The doctor's sync info
        // must then carry that page id.
        patient.ConfSetSyncInfo(new TBSyncInfo(TBConfMgr.MODULE_WHITEBOARD, 1, list.get(1).pageId));
        waitFor(() -> pages.contains("select 1") && pages.contains("unselect 0"));
        assertEquals(list.get(1).pageId, doctor.ConfGetSyncInfo().nPageId);
    }

    @Test
    public void switchingBetweenSharedPicturesSelectsTheShownOneInTheDocumentList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TBConfMgr doctor = join("81236", "doctor");
        TBConfMgr patient = join("81236", "patient");
        DocInfoModule browser = new DocInfoModule(app, doctor);
        browser.initModule();
        List<String> docs = new CopyOnWriteArrayList<>();
        browser.setViewEditKitDoc(new ViewEditKit<DocInfoModule$DocThumbnailInfo>() {
            public void initItem(List<DocInfoModule$DocThumbnailInfo> data, int position) { }
            public void addItem(DocInfoModule$DocThumbnailInfo data, int position) { }
            public void deleteItem(int position) { }
            public void updateItem(DocInfoModule$DocThumbnailInfo data, int position) { }
            public void updateSelectItem(DocInfoModule$DocThumbnailInfo data, int position) {
                docs.add((data.bSelect ? "select " : "unselect ") + position);
            }
            public void empty() { }
        });

        // Two shared pictures must show up as two documents in the doctor's browser before any
        // sync is sent.
        patient.AntSharePicture("first.png", 640, 480);
        patient.AntSharePicture("second.png", 640, 480);
        waitFor(() -> browser.getDocumentCount() == 2);

        // each shared picture is a one-page document whose page id is 1
        List<CAntThumbnail> list = patient.AntGetDocList();
        // Syncing to a picture document selects its row in the document list. Switching to the
        // next picture moves the selection from row 0 to row 1.
        patient.ConfSetSyncInfo(new TBSyncInfo(TBConfMgr.MODULE_DOCUMENT, list.get(0).docId, 1));
        waitFor(() -> docs.contains("select 0"));
        patient.ConfSetSyncInfo(new TBSyncInfo(TBConfMgr.MODULE_DOCUMENT, list.get(1).docId, 1));
        waitFor(() -> docs.contains("select 1") && docs.contains("unselect 0"));
    }

    @Test
    public void sharedPicturesTakeTheirOwnPlacesInTheAllPagesList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TBConfMgr doctor = join("81237", "doctor");
        TBConfMgr patient = join("81237", "patient");
        DocInfoModule browser = new DocInfoModule(app, doctor);
        browser.initModule();
        List<String> allPages = new CopyOnWriteArrayList<>();
        browser.setViewEditKitAllPage(new ViewEditKit<DocInfoModule$PageThumbnailInfo>() {
            public void initItem(List<DocInfoModule$PageThumbnailInfo> data, int position) { }
            public void addItem(DocInfoModule$PageThumbnailInfo data, int position) { allPages.add("add " + position); }
            public void deleteItem(int position) { }
            public void updateItem(DocInfoModule$PageThumbnailInfo data, int position) { }
            public void updateSelectItem(DocInfoModule$PageThumbnailInfo data, int position) { }
            public void empty() { }
        });

        patient.AntSharePicture("first.png", 640, 480);
        patient.AntSharePicture("second.png", 640, 480);
        // Waits for exactly two add calls and then requires them at positions 0 and 1, in that
        // order. This shows the second picture took a new slot instead of replacing the first.
        waitFor(() -> allPages.size() == 2);
        assertEquals(List.of("add 0", "add 1"), allPages);
    }

    @Test
    public void aStrokeOnTheSharedPageIsDrawnOnTheOtherBoard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The annotation temp directory is set from the application before the board module is
        // created.
        TBUIAntModule.getSingleInstance().getAntConfig().setAntLocalTempDirPath(app);
        TBConfMgr doctor = join("81235", "doctor");
        TBConfMgr patient = join("81235", "patient");
        AntPaintBoardModule board = new AntPaintBoardModule(app, doctor);
        board.initModule();

        patient.AntAddWhiteboardPage();
        waitFor(() -> patient.AntGetPageList(TBConfMgr.MODULE_WHITEBOARD, 1).size() == 1);
        int page = patient.AntGetPageList(TBConfMgr.MODULE_WHITEBOARD, 1).get(0).pageId;
        TBSyncInfo shared = new TBSyncInfo(TBConfMgr.MODULE_WHITEBOARD, 1, page);
        // Both sites are put on the same page, and the board is told of the change directly, with
        // an empty TBSyncInfo as the previous value. Its stroke callback is checked against that
        // page below.
        patient.AntSetSyncInfo(shared);
        doctor.AntSetSyncInfo(shared);
        board.TbAntSink_OnSyncInfoChanged(shared, new TBSyncInfo());

        // A stroke of kind 1 with pen width 60, running from point (100, 100) to point (2000,
        // 1500).
        CTBAntObj stroke = new CTBAntObj();
        stroke.nThisKind = 1;
        stroke.nPenWidth = 60;
        stroke.pointList.add(new CPointTrack(100, 100));
        stroke.pointList.add(new CPointTrack(2000, 1500));
        patient.AntAddStroke(stroke);
        // The doctor's page handle is looked up with 2, 1 and the page id. A stroke count of 1
        // there shows the patient's stroke arrived.
        waitFor(() -> doctor.AntGetStrokeCount(doctor.AntGetPageHandleByPageId(2, 1, page)) == 1);
        // The board must answer true for a stroke on the synced page and false for one on page +
        // 1.
        assertTrue(board.TbAntSink_OnAntStrokeAdd(2, 1, page, new com.tb.conf.api.struct.ant.CTBAntObjText()));
        assertEquals(false, board.TbAntSink_OnAntStrokeAdd(2, 1, page + 1, new com.tb.conf.api.struct.ant.CTBAntObjText()));
    }

    /**
     * Each round advances the paused main looper by 20 ms of virtual time, so posted callbacks
     * run. The five-second limit is wall-clock time, so a condition that never holds fails with
     * "timed out" instead of hanging.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }
}
