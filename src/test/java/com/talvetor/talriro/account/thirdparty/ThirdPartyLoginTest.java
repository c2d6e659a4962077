/*
 * Exercises QQ and WeChat sign-in from the log-in screen against the app's test server and IM
 * server stub. Each test builds the log-in screen only after both servers run and the app's server
 * URL points at the test server. The WeChat path also plays the wxapi screen's life between the
 * log-in screen's pause and resume. Success means a stored token plus the screen finishing with
 * RESULT_OK, awaited by idling the main looper. The cancel test flips both SDKs' static
 * setUserCancels flags, which the teardown puts back before logging the IM out.
 */
package com.talvetor.talriro.account.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvetor.echat.stub.EChatServerStub;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.stub.server.TalriroServer;
import com.talvetor.talriro.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * QQ and WeChat log-in from the log-in screen's buttons: the QQ stand-in answers as a user who
 * agrees (open id, token, nickname), WeChat with an authorization code through the app's wxapi
 * screen, and the app logs that id in through the server stand-in; a user who turns them down
 * stays on the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ThirdPartyLoginTest {

    @Before
    public void servers() {
        TalriroServer.start();
        EChatServerStub.start();
        // Must run before any screen is built, so the app's client sends its calls to the test
        // server's base URL.
        UrlManager.serverUrl = TalriroServer.baseUrl();
    }

    @After
    public void agreeAgainAndLeaveTheIm() throws Exception {
        // The cancel flags are static, so without this reset a cancelled test would make later
        // tests decline as well.
        Tencent.setUserCancels(false);
        WXAPIFactory.setUserCancels(false);
        // log out of the IM the log-in signed into, so its worker sends nothing into later tests
        if (TalriroApplication.getInstance().getUserData().getToken() != null) {
            MessageManager.getInstance().logout();
        }
        // Gives the logout's work 300 ms of real time, then runs whatever it posted to the main
        // looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<LoginActivity> loginController() {
        // setClass gives the intent an explicit component, so this LoginActivity is the one built.
        // The controller is returned so callers can pause and resume the screen.
        return Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createLoginIntent().setClass(RuntimeEnvironment.getApplication(), LoginActivity.class))
                .setup();
    }

    private static LoginActivity loginScreen() {
        return loginController().get();
    }

    /** WeChat answers into the app's wxapi screen, which closes and brings the log-in screen back. */
    private static void weChatAnswers(ActivityController<LoginActivity> login) {
        login.get().findViewById(R.id.wx_login).performClick();
        // The WeChat button must start the app's WXEntryActivity from the log-in screen.
        Intent answer = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Pausing, playing the wxapi screen and then resuming mirrors the log-in screen being
        // covered and shown again. The wxapi screen must finish within its own setup.
        login.pause();
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        login.resume();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Checks first and asserts the 10 s limit inside the loop, sleeping 20 ms before each idle
        // so the sign-in's server call can post back.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void qqLogInSignsInThroughTheServer() throws Exception {
        final LoginActivity login = loginScreen();
        login.findViewById(R.id.qq_login).performClick();
        final UserData user = ((TalriroApplication) login.getApplication()).getUserData();
        // Waits until both the token is set and the screen is finishing, whichever comes last.
        waitFor(() -> user.getToken() != null && login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void weChatLogInSignsInThroughTheServer() throws Exception {
        ActivityController<LoginActivity> controller = loginController();
        // weChatAnswers needs the controller, not just the screen, so it can pause and resume it.
        weChatAnswers(controller);
        final LoginActivity login = controller.get();
        final UserData user = ((TalriroApplication) login.getApplication()).getUserData();
        waitFor(() -> user.getToken() != null && login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void cancelledQqAndWeChatLogInsStayOnTheLogInScreen() throws Exception {
        Tencent.setUserCancels(true);
        WXAPIFactory.setUserCancels(true);
        ActivityController<LoginActivity> controller = loginController();
        LoginActivity login = controller.get();
        login.findViewById(R.id.qq_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the repeated-click guard
        weChatAnswers(controller);
        // A real-time wait and then an idle give any sign-in result time to post back before the
        // checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertNull(((TalriroApplication) login.getApplication()).getUserData().getToken());
    }
}
