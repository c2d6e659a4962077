/*
 * Drives the change-password screen through each rejection and then a success, against the test
 * server started once for the class. The user is registered and signed in through the server stub
 * before the screen opens. The three local field checks answer with a toast during the click
 * itself. The old-password check goes to the server, so its answer is awaited by idling the paused
 * main looper. The test ends by proving through the stub that only the new password now signs in.
 */
package com.talvetor.talriro.account;

import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.setting.ModifyPwdActivity;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** The signed-in user changes the password: both fields checked here, the old one by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ModifyPwdJobTest {

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        // Registers the number; lastSms then reads back the code the server last sent to it, which
        // updateField uses to set the password first1.
        stub.saveSetting("13911113331", 1);
        stub.updateField("13911113331", TalriroServer.lastSms("13911113331"), "first1");
        // Signs the number in with first1, so the screen opens for a signed-in user.
        stub.submitFeedback("13911113331", "first1", "device");

        // setup() runs the screen through create, start and resume, so its views and click
        // listeners are live.
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        EditText original = screen.findViewById(R.id.modify_pwd_original_pwd);
        EditText fresh = screen.findViewById(R.id.modify_pwd_new_pwd);
        // Each click runs the checks in order: original empty, then new empty, then the new one's
        // length (2 characters here, against the 6 to 16 range). These toasts are read straight
        // after the click with no looper idling.
        screen.findViewById(R.id.modify_pwd_sure).performClick();
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        original.setText("wrong1");
        screen.findViewById(R.id.modify_pwd_sure).performClick();
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        fresh.setText("12");
        screen.findViewById(R.id.modify_pwd_sure).performClick();
        assertEquals("密码长度必须为6-16位的有效字符（字母、数字等）", ShadowToast.getTextOfLatestToast());

        // A valid new password with the wrong original passes the local checks and goes to the
        // server, whose refusal arrives later on the main looper, hence the wait. The screen stays
        // open for another try.
        fresh.setText("second2");
        screen.findViewById(R.id.modify_pwd_sure).performClick();
        UiWait.until(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // With the right original the server accepts, the screen finishes, and its success toast
        // is the last one shown.
        original.setText("first1");
        screen.findViewById(R.id.modify_pwd_sure).performClick();
        UiWait.until(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Signing in with first1 must now throw OperationFailedException. The final line would
        // throw, failing the test, if second2 were not the new password.
        try {
            stub.submitFeedback("13911113331", "first1", "device");
            fail("the old password still logs in");
        } catch (OperationFailedException expected) {
        }
        stub.submitFeedback("13911113331", "second2", "device");
    }
}
