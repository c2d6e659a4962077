/*
 * Puts the conference UI kit into meeting 91001 as one site and a second TBConfMgr in as the
 * other. The second site adds a whiteboard page and shares a PNG, and ConfDataBrowserActivity must
 * then list both. When that site syncs to the shared document, the document-browse kit must report
 * that module and doc id as current. Engine callbacks run on the paused main looper, so each step
 * idles it before asserting.
 */
package com.talvetor.echat.video;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.echat.R;
import com.talvetor.echat.video.verticalscreen.whiteboard.ConfDataBrowserActivity;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.interfacekit.ITBUIConfModuleKit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** In a call, the other side's whiteboard page and shared picture show in the data browser, and its page turn moves the browser's current page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DataBrowserTest {

    @Test
    public void sharedPagesAndPageTurnShowInTheDataBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Hands the process-wide RENMELIO singleton this test's application before its kits are
        // used.
        RENMELIO.getInstance().init(app, "browser-test-key");
        ITBUIConfModuleKit kit = RENMELIO.getInstance().getConfUIModuleKit();
        // Un-initialising first lets initModule run even when the singleton's kit was already
        // initialised earlier in the process.
        kit.unInitModule();
        kit.initModule("{\"siteName\":\"http://127.0.0.1\",\"moduleType\":7}");
        kit.preJoinConf("{\"meetingId\":\"91001\",\"username\":\"doctor\",\"displayname\":\"Dr Wang\"}");
        // joinConf is retried every 20 ms step until it returns 0, so a non-zero result while
        // pre-join is still under way just means another try.
        waitFor(() -> kit.joinConf() == 0);
        TBConfMgr patient = new TBConfMgr();
        patient.ConfJoin((short) 3, new JSONArray().put(new JSONObject().put("meetingId", "91001"))
                .put(new JSONObject().put("userName", "patient")).toString());
        // A uid of 0 means the second site has not yet been admitted to the meeting.
        waitFor(() -> patient.ConfGetSelfUserInfo().uid != 0);
        idle(500);

        File picture = new File(app.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 PNG file is written, so AntSharePicture gets a file that matches the
            // size it is told.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        patient.AntAddWhiteboardPage();
        patient.AntSharePicture(picture.getPath(), 40, 30);
        idle(500);

        ConfDataBrowserActivity browser = Robolectric.buildActivity(ConfDataBrowserActivity.class).setup().get();
        // The list is found by its type under the content container, depth first, rather than by
        // an id.
        RecyclerView docs = findRecycler((ViewGroup) browser.findViewById(R.id.conf_data_browser_content));
        // Two entries: the whiteboard page and the shared picture.
        assertEquals(2, docs.getAdapter().getItemCount());

        List<CAntThumbnail> list = patient.AntGetDocList();
        // Index 1 is taken as the picture, which relies on the doc list keeping the order in which
        // the page and the picture were added.
        CAntThumbnail shared = list.get(1);
        patient.ConfSetSyncInfo(new TBSyncInfo(shared.moduleType, shared.docId, 1));
        idle(500);
        assertEquals(TBConfMgr.MODULE_DOCUMENT, RENMELIO.getInstance().getDocBrowseModuleKit().getCurrentSyncInfo().module);
        assertEquals(shared.docId, RENMELIO.getInstance().getDocBrowseModuleKit().getCurrentSyncInfo().docID);

        browser.finish();
        // Leaving the meeting and idling for a second let the engine finish, so later tests in the
        // process do not start inside this meeting.
        kit.leaveConf(false);
        idle(1000);
    }

    /**
     * Depth-first search in child order. It returns the first RecyclerView found, or null when the
     * tree has none, which would make the caller's getAdapter throw.
     */
    private static RecyclerView findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecycler((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each round first advances main-looper time by 20 ms, then checks the 10 s wall-clock bound.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            idle(20);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }
}
