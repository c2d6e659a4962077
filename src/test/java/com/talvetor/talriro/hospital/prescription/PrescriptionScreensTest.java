/*
 * Robolectric tests of the prescription list, its detail screen and the case-record chooser.
 * Before each test NewUser.signIn("1392222") runs. The list activity is opened with a HospitalId
 * extra; for hospital 101 it shows one patient group holding two recipes. Tapping the first recipe
 * starts PrescriptionDetailActivity, whose save button starts ChoseMedical. Another test opens
 * ChoseMedical directly with patient, recipe and type extras, taps the first record, and expects a
 * toast and the activity to finish. Hospital 999 yields the empty layout. Every screen loads
 * asynchronously under the paused looper, so each check follows a waitFor.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.hospital.reports.ChoseMedical;
import com.talvetor.talriro.start.AppStart;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A hospital's prescriptions against the server stand-in: grouped by patient, a tapped recipe opens
 * its detail with the doctor, date and medicines; a hospital without prescriptions shows the empty
 * layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrescriptionScreensTest {

    /**
     * Runs before each test rather than once per class, so the signed-in state does not depend on
     * the order tests run in.
     */
    @Before
    public void signIn() throws Exception {
        NewUser.signIn("1392222");
    }

    /**
     * Builds and sets up the list for one hospital under the extra key "HospitalId", and returns
     * without waiting for rows.
     */
    private static QueryPrescriptionListActivity list(String hospitalId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryPrescriptionListActivity.class)
                .putExtra("HospitalId", hospitalId);
        QueryPrescriptionListActivity list = Robolectric.buildActivity(QueryPrescriptionListActivity.class, intent)
                .setup().get();
        return list;
    }

    @Test
    public void recipeOpensItsDetail() throws Exception {
        QueryPrescriptionListActivity list = list("101");
        // Waits until the rows arrive, then asserts there is exactly one patient group.
        waitFor(() -> list.adapter.getCount() > 0);
        assertEquals(1, list.adapter.getCount());
        ListView rows = list.findViewById(R.id.listView);
        // getView draws the group row; its nested noScrollListView holds that patient's recipes.
        View row = list.adapter.getView(0, null, rows);
        assertEquals("张三", ((TextView) row.findViewById(R.id.name)).getText().toString());
        ListView recipes = row.findViewById(R.id.noScrollListView);
        assertEquals(2, recipes.getAdapter().getCount());

        // The recipe's own row view is passed with position 0 and id 0, so the click reaches the
        // nested list's item listener directly.
        recipes.performItemClick(recipes.getAdapter().getView(0, null, recipes), 0, 0);
        // The intent is read from the application shadow, not the list activity's, because that is
        // where this click's start is recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrescriptionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("patientId")); // handed on to ChoseMedical
        PrescriptionDetailActivity detail = Robolectric.buildActivity(PrescriptionDetailActivity.class, next)
                .setup().get();
        // The detail loads its medicines asynchronously, so the header and the first medicine are
        // read only once the adapter has rows.
        waitFor(() -> detail.adapter.getCount() > 0);
        assertEquals("主治医生：李明", ((TextView) detail.findViewById(R.id.expertName)).getText().toString());
        View item = detail.adapter.getView(0, null, null);
        assertEquals("硝苯地平缓释片", ((TextView) item.findViewById(R.id.name)).getText().toString());
        assertEquals("x2盒", ((TextView) item.findViewById(R.id.num)).getText().toString());

        // saving the recipe offers the patient's case records to choose from
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/patientmedical/dossier/add.json",
                new JSONObject().put("patientId", "9001").put("hospitalName", "第一人民医院"), true);
        // The record posted just above must exist before this click, because the chooser loads its
        // list when it starts.
        detail.findViewById(R.id.save).performClick();
        ChoseMedical chose = Robolectric.buildActivity(ChoseMedical.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView records = chose.findViewById(R.id.listview);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
        assertEquals(1, records.getAdapter().getCount());
        // The add-record option shows as a line of its own, alongside the single record row
        // checked next.
        assertTrue(AppStart.shownTexts(chose).contains("\n添加病历\n"));
        assertEquals("第一人民医院", ((TextView) records.getAdapter().getView(0, null, records)
                .findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void recipeIsSavedToTheTappedCaseRecord() throws Exception {
        // A different patient from the other test, so the record tapped below is the one posted
        // here.
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/patientmedical/dossier/add.json",
                new JSONObject().put("patientId", "9002").put("hospitalName", "第二人民医院"), true);
        // The chooser is opened directly with the patientId, recipeId and type extras rather than
        // through the detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoseMedical.class)
                .putExtra("patientId", "9002").putExtra("recipeId", "5001").putExtra("type", 2);
        ChoseMedical chose = Robolectric.buildActivity(ChoseMedical.class, intent).setup().get();
        ListView records = chose.findViewById(R.id.listview);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        // The save reply arrives asynchronously; the toast marks that it has come, and by then the
        // chooser has been finished.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(chose.isFinishing());
    }

    @Test
    public void hospitalWithoutPrescriptionsShowsTheEmptyLayout() {
        // Hospital 999 has no prescriptions on the server, so the empty layout becomes visible and
        // the adapter stays at zero.
        QueryPrescriptionListActivity list = list("999");
        waitFor(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, list.adapter.getCount());
    }
}
