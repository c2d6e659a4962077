/*
 * Exercises LoginActivity as it is reached by tapping the consult entry on HomeActivity while
 * logged out. The tests cover password log-in, refusals for empty fields and a wrong password, the
 * number pad, and the verify-code flows for sign-up and password reset. The app's stub server and
 * the chat stub start once for the class. After each test the chat session is logged out, so the
 * next test begins offline. Register and find-password share one input and one button that step
 * through phone, code and password (codePages). Because the main looper is paused, UiWait.until
 * polls for the toast or hint each server reply produces.
 */
package com.talvetor.talriro.account;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The log-in screen as a guest reaches it from the consult tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginJobTest {

    @BeforeClass
    public static void startServers() {
        TalriroServer.start();
        com.talvetor.echat.stub.EChatServerStub.start();
    }

    /** The IM session a log-in opened ends with this test's application. */
    @After
    public void leaveIm() throws Exception {
        // The mobile is read before logout. It is null when the test never logged in, and the wait
        // below then ends at once.
        String mobile = TalriroApplication.getInstance().getUserData().getMobile();
        MessageManager.getInstance().logout();
        UiWait.until(() -> mobile == null || !com.talvetor.echat.stub.EChatServerStub.isOnline(mobile));
        // the client's state changes after the log-out reach the main thread within this test
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of idling with 10 ms sleeps give roughly half a second of real time for
            // late callbacks to be run on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private LoginActivity openLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.consult_quanke).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        // The consult entry must open the log-in screen for a guest; the test fails here before
        // building anything else.
        assertEquals(LoginActivity.class.getName(), UiWait.target(login));
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    @Test
    public void passwordLogInFromTheConsultTab() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.login_account_input)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pwd_input)).setText("demo123");
        login.findViewById(R.id.login_login_btn).performClick();

        UiWait.until(login::isFinishing);
        assertTrue(TalriroServerStubImpl.getInstance().isLoggedIn());
        assertEquals("13800000000", TalriroApplication.getInstance().getUserData().getMobile());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        LoginActivity login = openLogin();
        EditText account = login.findViewById(R.id.login_account_input);
        EditText password = login.findViewById(R.id.login_pwd_input);
        // With both fields empty, only the account message shows, so the account is checked before
        // the password.
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        account.setText("13800000000");
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        password.setText("wrong1");
        login.findViewById(R.id.login_login_btn).performClick();
        // A wrong password needs the server's answer, so the test polls for the toast instead of
        // reading it at once.
        UiWait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(TalriroServerStubImpl.getInstance().isLoggedIn());
    }

    /** A finger's tap on a key of the screen's number pad. */
    private static void tap(View key) {
        // The pad is driven by raw down and up touches at (1, 1) with zero times and no meta
        // state, not by performClick.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs the queued input work, so the digit is in the field before the next tap or
        // the read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void numberPadTypesThePhoneOnTheRegisterPage() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.register_a_new_account).performClick();
        // Advances the paused looper by one second, so delayed work from switching pages runs
        // before the page is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(login.findViewById(R.id.tv_num_one));
        tap(login.findViewById(R.id.tv_num_three));
        // The pad writes into the same input that later takes the phone, the code and the
        // password.
        assertEquals("13", ((EditText) login.findViewById(R.id.reg_phonenumber_layout)).getText().toString());
    }

    /** Register (true) or find-password page: phone, code (a wrong one first), then the password. */
    private void codePages(LoginActivity login, boolean register, String mobile, String password) throws Exception {
        login.findViewById(register ? R.id.register_a_new_account : R.id.login_mobile_find_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (register) {
            ((CheckBox) login.findViewById(R.id.cb_agreePro)).setChecked(true);
        }
        EditText input = login.findViewById(R.id.reg_phonenumber_layout);
        TextView button = login.findViewById(R.id.tv_getVerifyCode);
        input.setText(mobile);
        button.performClick();
        UiWait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is taken from the stub server, not from the screen.
        String code = TalriroServer.lastSms(mobile);

        // Adding one modulo a million always gives a different six-digit code: 123456 becomes
        // "123457", and 999999 wraps to 0 and is padded to "000000".
        input.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        button.performClick();
        UiWait.until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The hint staying on the code prompt shows the page did not advance after the wrong code.
        assertEquals("请输入验证码", input.getHint().toString());

        input.setText(code);
        button.performClick();
        // The hint changing to the password prompt is the only sign that the correct code was
        // accepted.
        UiWait.until(() -> "请设置您的密码".equals(input.getHint().toString()));
        input.setText(password);
        button.performClick();
        UiWait.until(login::isFinishing);
    }

    @Test
    public void signUpByVerifyCodeLogsTheNewUserIn() throws Exception {
        codePages(openLogin(), true, "13911112221", "first1");

        assertTrue(TalriroServerStubImpl.getInstance().isLoggedIn());
        assertEquals("13911112221", TalriroApplication.getInstance().getUserData().getMobile());
    }

    @Test
    public void resetPasswordByVerifyCode() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        // The number is first given an account with the password "first1", so there is an existing
        // account for the reset to change.
        stub.saveSetting("13911112222", 1);
        stub.updateField("13911112222", TalriroServer.lastSms("13911112222"), "first1");

        codePages(openLogin(), false, "13911112222", "second2");

        // The stub reports logged in after submitFeedback is given the new password "second2",
        // which shows the reset took effect.
        stub.submitFeedback("13911112222", "second2", "device");
        assertTrue(stub.isLoggedIn());
    }
}
