/*
 * Checks that after Security.init the signature is repeatable for one token and body and changes
 * when the body, the token or the key changes. It also checks that an empty and a null token sign
 * alike and that a null body gives no signature.
 */
package com.talvetor.talriro.Security;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Request bodies are signed with the key Security.init was given, over token and body.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void signDependsOnKeyTokenAndBody() {
        Application app = RuntimeEnvironment.getApplication();
        Security.init(app, "key-one");
        String sign = Security.getInstance().sign("token", "{\"a\":1}");
        assertNotNull(sign);
        assertEquals(sign, Security.getInstance().sign("token", "{\"a\":1}"));
        assertNotEquals(sign, Security.getInstance().sign("token", "{\"a\":2}"));
        assertNotEquals(sign, Security.getInstance().sign("other", "{\"a\":1}"));
        // no token signs the body alone
        assertEquals(Security.getInstance().sign("", "{\"a\":1}"), Security.getInstance().sign(null, "{\"a\":1}"));
        // A null body yields null instead of a signature, even when a token is given.
        assertNull(Security.getInstance().sign("token", null));

        // Calling init again replaces the key the singleton signs with, so the same token and body
        // from the first call must now sign differently.
        Security.init(app, "key-two");
        assertNotEquals(sign, Security.getInstance().sign("token", "{\"a\":1}"));
    }
}
