/*
 * MessageUtils.parseConsultId returns the consultId field of a JSON string, and an empty string
 * both when the field is missing and when the text is not JSON at all.
 */
package com.talvetor.talriro.common.push.message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageUtilsTest {

    @Test
    public void parseConsultIdReadsTheFieldAndFallsBackToEmpty() {
        assertEquals("c-42", MessageUtils.parseConsultId("{\"consultId\":\"c-42\",\"type\":3}"));
        assertEquals("", MessageUtils.parseConsultId("{\"type\":3}"));
        assertEquals("", MessageUtils.parseConsultId("not json"));
    }
}
