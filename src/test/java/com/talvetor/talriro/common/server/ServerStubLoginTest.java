package com.talvetor.talriro.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-up and log-in through TalriroServerStubImpl against the server stand-in: the request
 * bodies the generator builds, the envelope checks and the session the stub keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStubLoginTest {

    private TalriroServerStubImpl stub;

    @Before
    public void setUp() {
        TalriroServer.start();
        UrlManager.serverUrl = TalriroServer.baseUrl();
        stub = TalriroServerStubImpl.getInstance();
    }

    @Test
    public void signUpThenLogInKeepsTheToken() throws Exception {
        String mobile = "13900000001";
        stub.saveSetting(mobile, 1);
        stub.updateField(mobile, TalriroServer.lastSms(mobile), "secret1");

        stub.submitFeedback(mobile, "secret1", "device-1");

        assertTrue(stub.isLoggedIn());
        assertNotNull(TalriroApplication.getInstance().getUserData().getToken());
        assertNotNull(TalriroApplication.getInstance().getUserData().getUserId());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersCode() throws Exception {
        String mobile = "13900000002";
        stub.saveSetting(mobile, 1);
        stub.updateField(mobile, TalriroServer.lastSms(mobile), "secret2");
        stub.logout();
        try {
            stub.submitFeedback(mobile, "wrong", "device-1");
            fail();
        } catch (OperationFailedException e) {
            assertEquals(3, e.getCode());
            assertEquals("用户名或密码错误", e.getMessage());
        }
        assertFalse(stub.isLoggedIn());
    }
}
