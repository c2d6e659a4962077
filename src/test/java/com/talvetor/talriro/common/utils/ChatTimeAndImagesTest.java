/*
 * Calls static helpers directly, without a running app. ConsultingTimeUtil keeps a reference time
 * that each label call compares against. UploadImageFormat and ThumbnailUtils are pure string
 * functions.
 */
package com.talvetor.talriro.common.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Rules the consultation screens and the server calls rest on: time labels between messages,
 * the comma-joined image lists, and thumbnail addresses.
 */
public class ChatTimeAndImagesTest {

    @Test
    public void aLabelShowsOnlyAfterAGapOfMoreThanFiveMinutes() {
        // walked from the newest message backwards, as the adapters do
        ConsultingTimeUtil.setReferenceDate("2020-01-01 10:20:00");
        // From 10:20 back to 10:10 is a ten-minute gap, so a label showing the reference time
        // appears. The checks below pass only if each call also moves the reference to the time it
        // was given.
        assertEquals("01-01 10:20", ConsultingTimeUtil.getTimeLabel("2020-01-01 10:10:00"));
        assertEquals("", ConsultingTimeUtil.getTimeLabel("2020-01-01 10:06:00"));
        // 10:06 to 10:01 is exactly five minutes, which is not more than five, so there is no
        // label.
        assertEquals("", ConsultingTimeUtil.getTimeLabel("2020-01-01 10:01:00"));
        assertEquals("", ConsultingTimeUtil.getTimeLabel("not a time"));
    }

    @Test
    public void imageListsJoinWithCommasAndSkipEmptyEntries() {
        // Spaces around entries are trimmed and the two empty trailing entries are dropped.
        List<String> images = UploadImageFormat.split("/a.jpg, /b.jpg,,");
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), images);
        assertEquals("/a.jpg,/b.jpg", UploadImageFormat.join(images));
        assertEquals(Collections.emptyList(), UploadImageFormat.split(null));
        // An empty list joins to null, not to an empty string.
        assertNull(UploadImageFormat.join(Collections.<String>emptyList()));
    }

    @Test
    public void thumbnailsPrefixTheFileNameOfServerPicturesOnly() {
        assertEquals("http://h/p/small_a.jpg", ThumbnailUtils.getThumbnailUrl("http://h/p/a.jpg"));
        assertEquals("http://h/p/big_a.jpg", ThumbnailUtils.getThumbnailUrl("http://h/p/a.jpg", "big_"));
        assertEquals("/sdcard/a.jpg", ThumbnailUtils.getThumbnailUrl("/sdcard/a.jpg"));
        // Only an address with a path gets the prefix, and the second argument replaces the
        // default small_ prefix. A local path or a bare host comes back unchanged.
        assertEquals("http://h", ThumbnailUtils.getThumbnailUrl("http://h"));
    }
}
