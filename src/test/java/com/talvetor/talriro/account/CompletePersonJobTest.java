/*
 * Drives real-name verification end to end against the stub server. An account is first set up
 * through stub calls, then the real-name dialog is shown over a HomeActivity. Its positive button
 * starts CompletePersonActivity, and the form is submitted empty, half filled, with a malformed ID
 * and finally with a well-formed one. With the main looper paused, server replies land only while
 * UiWait.until polls, so each step waits for a visible state before it acts. The captured intent
 * is then replayed to check that a verified account opens the read-only view.
 */
package com.talvetor.talriro.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.auth.CompletePersonActivity;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification, opened from the "not verified yet" dialog the consult screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CompletePersonJobTest {

    /**
     * Started once for the class, because the stub calls and the screens below need the server
     * running before any test body.
     */
    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Test
    public void nameAndIdCardAreCheckedAndSubmitted() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        // The SMS code the stub server holds for this number after saveSetting is read by lastSms
        // and passed to updateField with the password "first1"; submitFeedback is then given that
        // same password.
        stub.saveSetting("13911114441", 1);
        stub.updateField("13911114441", TalriroServer.lastSms("13911114441"), "first1");
        stub.submitFeedback("13911114441", "first1", "device");

        Activity caller = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CompletePersonActivity.showRealNameDialog(caller, true, true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This intent is kept so the screen can be built a second time from it after verification.
        Intent next = shadowOf(caller).getNextStartedActivity();
        CompletePersonActivity screen = Robolectric.buildActivity(CompletePersonActivity.class, next).setup().get();
        // the submit button is wired once the loaded status has replaced the plain title
        UiWait.until(() -> screen.findViewById(R.id.complete_person_layout).getVisibility() == View.VISIBLE
                && screen.getActionBar().getCustomView() != null
                && screen.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step) != null
                && screen.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).hasOnClickListeners());

        View submit = screen.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step);
        submit.performClick();
        // The empty-field toasts appear without a server round trip, so they are read right after
        // each click; the name is checked before the ID.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.person_name)).setText("赵六");
        submit.performClick();
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.person_cardid)).setText("3301021990");
        submit.performClick();
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.person_cardid)).setText("11010519491231002X");
        submit.performClick();
        // Finishing is the only signal that the server accepted the submission, so the test polls
        // for it before reading the result code.
        UiWait.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("赵六", stub.getPersonalInfo(false).getName());
        // The stub reports the certified flag as 1 once the submitted name and ID are stored.
        assertTrue(stub.getPersonalInfo(false).getIdCardCertified() == 1);

        // opened again, the screen shows the verified details instead of the form
        CompletePersonActivity again = Robolectric.buildActivity(CompletePersonActivity.class, next).setup().get();
        // Which layout shows depends on the status loaded from the server, so the test waits for
        // the read-only layout before checking that the form is hidden.
        UiWait.until(() -> again.findViewById(R.id.look_person_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.complete_person_layout).getVisibility());
        assertEquals("赵六", ((TextView) again.findViewById(R.id.look_person_name)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) again.findViewById(R.id.look_person_cardid)).getText().toString());
    }
}
