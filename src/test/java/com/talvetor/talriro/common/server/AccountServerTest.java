/*
 * Runs the account flows through TalriroServerStubImpl, the app's server client singleton, against
 * TalriroServer, which is started once per class. Its base URL is put into UrlManager.serverUrl
 * before each test. Calls return on success and throw OperationFailedException on refusal, and
 * assertRefused checks the code it carries. Sign-up and reset read the server-generated verify
 * code with TalriroServer.lastSms. Each test uses its own mobile number, because a number
 * registered in one test stays registered for the later ones.
 */
package com.talvetor.talriro.common.server;

import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * The account jobs (log-in by password, sign-up and password reset by the verify code sent to the
 * phone) through the app's own server client, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AccountServerTest {

    private TalriroServerStubImpl server;

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Before
    public void setUp() {
        // Set before each test because serverUrl is a static that other tests also assign.
        UrlManager.serverUrl = TalriroServer.baseUrl();
        server = TalriroServerStubImpl.getInstance();
    }

    @Test
    public void passwordLogInGivesTheTokenLaterCallsCarry() throws Exception {
        // submitFeedback(mobile, password, device) logs in here. Afterwards the application holds
        // a token, and getPersonalInfo succeeds with the account's nickname.
        server.submitFeedback("13800000000", "demo123", "device");

        assertNotNull(TalriroApplication.getInstance().getUserData().getToken());
        assertEquals("演示用户", server.getPersonalInfo(false).getNickname());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // A wrong password is refused with code 3.
        assertRefused(3, () -> server.submitFeedback("13800000000", "wrong1", "device"));
    }

    @Test
    public void signUpNeedsTheCodeSentToThatNumber() throws Exception {
        String mobile = "13911110001";
        // saveSetting(mobile, 1) makes the server issue a code for the number, which lastSms reads
        // back.
        server.saveSetting(mobile, 1);
        String code = TalriroServer.lastSms(mobile);

        // A wrong code is refused with 5. The right one is then accepted.
        assertRefused(5, () -> server.saveSettingValue(mobile, otherThan(code), 1));
        server.saveSettingValue(mobile, code, 1);
        // updateField(mobile, code, password) sets the password that the log-in below uses.
        server.updateField(mobile, code, "secret1");
        server.submitFeedback(mobile, "secret1", "device");

        // Once the number is registered, a new type 1 code request for it is refused with 4.
        assertRefused(4, () -> server.saveSetting(mobile, 1));
    }

    @Test
    public void resetPasswordNeedsAKnownNumberAndItsCode() throws Exception {
        // A type 2 code request for a never-registered number is refused with 4.
        assertRefused(4, () -> server.saveSetting("13911110002", 2));

        String mobile = "13911110003";
        server.saveSetting(mobile, 1);
        server.updateField(mobile, TalriroServer.lastSms(mobile), "first1");
        // A type 2 request for the now registered number succeeds and issues a fresh code.
        server.saveSetting(mobile, 2);
        String code = TalriroServer.lastSms(mobile);
        assertRefused(5, () -> server.saveCustomInfo(mobile, otherThan(code), "second2"));
        server.saveCustomInfo(mobile, code, "second2");

        // After saveCustomInfo the old password is refused with 3 and the new one logs in.
        assertRefused(3, () -> server.submitFeedback(mobile, "first1", "device"));
        server.submitFeedback(mobile, "second2", "device");
    }

    private static String otherThan(String code) {
        // Adds one modulo a million and pads to six digits, so "004211" becomes "004212" and
        // "999999" becomes "000000". This assumes the code is numeric with at most six digits.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    interface ServerCall {
        void run() throws Exception;
    }

    /**
     * Fails if the call returns normally. Any other exception type passes through and fails the
     * test.
     */
    private static void assertRefused(int code, ServerCall call) throws Exception {
        try {
            call.run();
            fail("the server took it");
        } catch (OperationFailedException e) {
            assertEquals(code, e.getCode());
        }
    }
}
