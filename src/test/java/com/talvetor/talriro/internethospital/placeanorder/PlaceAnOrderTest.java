/*
 * Runs the submit path of PlaceAnOrderActivity with the paused looper. A patient is posted
 * straight to the server as the user's default, and the page is opened for a schedule and waited
 * on until it shows that patient. A description is then typed and the pay button pressed. The
 * intent started for PayChannelSelectActivity carries a TreatOnlineCashier, whose order id must
 * match the consult that the server's treatment list now holds.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Placing a paid video consult order: the page fills the user's default contact, submits the
 * description to the server stand-in, which keeps the order, and opens the cashier for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlaceAnOrderTest {

    @Test
    public void submittedOrderIsStoredAndOpensTheCashier() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        NewUser.signIn("1393333");
        // isDefault 1 makes this the default contact, which the page fills into its patient name
        // field; the wait below depends on it.
        stub.getServerClient().postJson("/patient/add.json", new JSONObject().put("name", "李四")
                .put("mobile", "13900000083").put("cardNo", "110101198506010018").put("birthday", "1985-06-01")
                .put("sex", 1).put("isDefault", 1), true);

        // The second id string, 411, is the one that comes back below as the stored consult's
        // scheduleId.
        Intent open = PlaceAnOrderActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "411",
                "李明", null, 150);
        PlaceAnOrderActivity page = Robolectric.buildActivity(PlaceAnOrderActivity.class, open).setup().get();
        TextView patient = page.findViewById(R.id.expert_consult_submit_patient_name);
        // The patient is filled asynchronously, so the test waits for the name before typing and
        // submitting.
        waitFor(() -> "李四".equals(patient.getText().toString()));
        ((EditText) page.findViewById(R.id.submit_diease_description)).setText("头痛三天，夜里加重，伴有低烧");
        page.findViewById(R.id.pay_money).performClick();

        ShadowActivity shadow = shadowOf(page);
        // Submission is asynchronous too. peek leaves the entry queued, so the following get still
        // returns it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(PayChannelSelectActivity.class.getName(), pay.intent.getComponent().getClassName());
        TreatOnlineCashier cashier = (TreatOnlineCashier) pay.intent.getSerializableExtra(PayChannelSelectActivity.EXTRA_CASHIER);

        // The user's consults are read back from the server; exactly one item means the click
        // posted a single order.
        JSONArray orders = stub.getServerClient().postJson("/consult/treatment/list.json", new JSONObject(), true)
                .getJSONArray("items");
        assertEquals(1, orders.length());
        JSONObject order = orders.getJSONObject(0);
        // The cashier's order id is the stored consult's consultId, which ties the cashier to that
        // order.
        assertEquals(order.getString("consultId"), cashier.getOrderId());
        assertEquals("411", order.getString("scheduleId"));
        assertEquals("头痛三天，夜里加重，伴有低烧", order.getString("content"));
    }
}
