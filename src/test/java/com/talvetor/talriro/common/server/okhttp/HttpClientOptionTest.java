/*
 * Drives HttpClientOption.buildHeaders after setting the user's token and the version name through
 * shared singletons, then reads back the headers built for a JSON body and for a file body.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.Security.Security;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.base.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import okhttp3.Headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The headers every request carries: the signed-in token, the body's sign over it, the version
 * cut to digits and its first dot; empty values and file bodies go without.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class HttpClientOptionTest {

    @Test
    public void headersCarryTokenSignAndVersion() {
        TalriroApplication.getInstance().getUserData().setToken("tok-1");
        // Only digits and the first dot are kept, so v2.10.3-beta becomes 2.103 in the version
        // header.
        AppConfig.versionName = "v2.10.3-beta";
        HttpClientOption option = new HttpClientOption();

        Headers headers = option.buildHeaders("{\"a\":1}");
        assertEquals("tok-1", headers.get("authentication"));
        // The expected sign is recomputed with the same Security call over token and body, with
        // its newlines stripped, so the header must equal that exact value.
        assertEquals(Security.getInstance().sign("tok-1", "{\"a\":1}").replace("\n", ""), headers.get("sign"));
        assertEquals("2.103", headers.get("version"));
        assertEquals("p_android_weiyi", headers.get("appid"));

        // A file body gets no sign header.
        assertNull(option.buildHeaders(new File("x.jpg")).get("sign"));
        // The token lives in a shared singleton, so clearing it both tests the empty case and
        // leaves later tests signed out.
        TalriroApplication.getInstance().getUserData().setToken(null);
        assertNull(option.buildHeaders("{}").get("authentication"));
    }
}
