/*
 * Robolectric tests of the contact picker dialog and of the birthday picker. The first test calls
 * the stub's saveSetting, then updateField with the code TalriroServer.lastSms reports for the
 * number, then submitFeedback. It posts two contacts to /patient/add.json, one with card number,
 * sex and birthday and one with only name and mobile. It then loads the picker and checks the rows
 * and which clicks reach its callback. The second test shows a BirthdayPickerDialog, moves its
 * date and confirms it through the positive button.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contact picker the consult and card screens open: the user's contacts and a "new contact"
 * row; a complete contact is handed back, an incomplete one is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactPickJobTest {

    /**
     * Starts the server once, before any test in this class runs.
     */
    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Test
    public void addedContactsArePickedOnlyWhenComplete() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        // A number of its own, so the picker lists exactly the two contacts posted below plus the
        // new-contact row.
        String mobile = "13900000081";
        stub.saveSetting(mobile, 1);
        // lastSms reads the code the server recorded for this number after saveSetting, so these
        // two calls must run in this order.
        stub.updateField(mobile, TalriroServer.lastSms(mobile), "secret8");
        stub.submitFeedback(mobile, "secret8", "device-8");
        // The first contact carries card number, sex and birthday besides name and mobile; the
        // second, posted next, has only name and mobile and is the one whose click is dropped.
        stub.getServerClient().postJson("/patient/add.json", new JSONObject().put("name", "李四")
                .put("mobile", "13900000082").put("cardNo", "330102199001011234").put("sex", 1)
                .put("birthday", "1990-01-01"), true);
        stub.getServerClient().postJson("/patient/add.json", new JSONObject().put("name", "王五")
                .put("mobile", "13900000083"), true);

        Activity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<ContactEntity> picked = new ArrayList<>();
        // The listener collects each contact handed back; the true flag and the listener's other
        // two parameters are not examined here.
        ContactSelectedDialog picker = new ContactSelectedDialog(host, stub, true,
                (contact, allowCreate, phone) -> picked.add(contact));
        picker.loadContacts();
        // loadContacts fills the dialog asynchronously, so the test waits until the latest dialog
        // has its list view.
        UiWait.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Three rows in this order: 李四, then 王五, then the new-contact row last.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("王五", rows.getAdapter().getItem(1));
        assertEquals(host.getString(R.string.popmenu_item_new_contact), rows.getAdapter().getItem(2));

        // Clicking 王五, whose record lacks card number, sex and birthday, hands nothing back;
        // clicking 李四, who has them, hands back exactly one contact.
        shadowOf(rows).performItemClick(1);
        assertEquals(0, picked.size());
        shadowOf(rows).performItemClick(0);
        assertEquals(1, picked.size());
        assertEquals("李四", picked.get(0).getName());
        assertEquals("13900000082", picked.get(0).getMobile());
    }

    /** A contact's birthday picked in the birthday picker: the title stays 出生日期 as the date turns, and 确定 hands the date over. */
    @Test
    public void aBirthdayIsPickedUnderTheBirthdayTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        BirthdayPickerDialog picker = new BirthdayPickerDialog(host);
        // DatePicker months are zero-based, hence the +1, so updateDate(1990, 0, 1) is recorded as
        // 1990-1-1.
        picker.setOnDateSetListener((view, year, month, day) -> picked.add(year + "-" + (month + 1) + "-" + day));
        // show() must come first, because an AlertDialog's getButton returns a button only once
        // the dialog has been created.
        picker.show();
        picker.getDatePicker().updateDate(1990, 0, 1);
        assertEquals("出生日期", String.valueOf(shadowOf(picker).getTitle()));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is paused, so idling it runs anything the click posted before the
        // collected dates are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("1990-1-1"), picked);
    }
}
