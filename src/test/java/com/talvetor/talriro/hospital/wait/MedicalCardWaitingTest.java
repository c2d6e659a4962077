/*
 * Signs in, adds a default contact straight through the stub client, and then reaches the add-card
 * screen from the prescription list's action bar. That screen must take its name from the default
 * contact. Picking the first card type and entering numbers checks the two refusal toasts, the
 * successful add and the refusal of the same card a second time. The hospital's waiting list then
 * shows one row. The order matters, because the card added here is what the waiting list and the
 * duplicate check find on the server.
 */
package com.talvetor.talriro.hospital.wait;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.hospital.prescription.QueryPrescriptionListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A self-paid card added from the prescriptions' "add card" action for the default contact (an empty
 * or Chinese card number refused first); the hospital's waiting list then shows the card's queue place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MedicalCardWaitingTest {

    @Test
    public void addedCardShowsItsQueuePlace() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        NewUser.signIn("1395555");
        // The add-card screen fills its name from the default contact, so the contact must exist
        // before that screen is built; isDefault 1 marks it as default.
        stub.getServerClient().postJson("/patient/add.json", new JSONObject().put("name", "李四")
                .put("mobile", "13900000092").put("isDefault", 1), true);

        QueryPrescriptionListActivity prescriptions = Robolectric.buildActivity(QueryPrescriptionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryPrescriptionListActivity.class)
                        .putExtra("HospitalId", "101")).setup().get();
        // The action sits in the custom action bar view, not in the content layout, so it is found
        // through getActionBar.
        prescriptions.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        AddMedicalCardActivity add = Robolectric.buildActivity(AddMedicalCardActivity.class,
                shadowOf(prescriptions).getNextStartedActivity()).setup().get();
        TextView name = add.findViewById(R.id.medicalName);
        UiWait.until(() -> "李四".equals(name.getText().toString()));
        add.findViewById(R.id.addMedicalCardlayout2).performClick();
        // The card type is chosen in a dialog; clicking its first list row sets the type label
        // checked below.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(0);
        assertEquals("自费卡", ((TextView) add.findViewById(R.id.medicalState)).getText().toString());

        android.view.View done = add.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step);
        done.performClick();
        // Both refusal toasts are read straight after the click, with no wait, so these checks
        // happen on the device before any server call.
        assertEquals("就诊卡号不能为空", ShadowToast.getTextOfLatestToast());
        EditText number = add.findViewById(R.id.medicalCardNumEdit);
        number.setText("卡号");
        done.performClick();
        assertEquals("就诊卡号不能为中文", ShadowToast.getTextOfLatestToast());
        // After two refusals the screen must still be open; only the valid number below leads to
        // finishing.
        assertFalse(add.isFinishing());
        number.setText("ZF10086");
        done.performClick();
        UiWait.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // the same card again is refused
        AddMedicalCardActivity again = Robolectric.buildActivity(AddMedicalCardActivity.class, add.getIntent())
                .setup().get();
        again.findViewById(R.id.addMedicalCardlayout2).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(0);
        ((EditText) again.findViewById(R.id.medicalCardNumEdit)).setText("ZF10086");
        // The number is typed before the name loads, but submitting waits for the name, so the
        // contact is known when the card is checked.
        UiWait.until(() -> "李四".equals(((TextView) again.findViewById(R.id.medicalName)).getText().toString()));
        again.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        UiWait.until(() -> "该就诊卡已添加".equals(ShadowToast.getTextOfLatestToast()));

        // The waiting list uses the same "HospitalId" key; its single row joins the doctor and the
        // department in one text.
        WaittingDiagnose waiting = Robolectric.buildActivity(WaittingDiagnose.class,
                new Intent(RuntimeEnvironment.getApplication(), WaittingDiagnose.class).putExtra("HospitalId", "101"))
                .setup().get();
        ListView rows = waiting.findViewById(R.id.listView);
        UiWait.until(() -> rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("李明 心血管内科", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.name)).getText().toString());
    }
}
