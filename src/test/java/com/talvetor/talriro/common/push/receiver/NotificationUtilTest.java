/*
 * Posts one notification through NotificationUtil, using a custom action intent with a page extra,
 * and reads it back from the NotificationManager shadow. Its text must match. Its tap intent,
 * taken from the PendingIntent, must resolve through the package manager to HomeActivity with page
 * still 2.
 */
package com.talvetor.talriro.common.push.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

    @Test
    public void aTappedPushOpensTheHomeScreenOnItsTab() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationUtil.getInstance(app).notify("A new coupon", new Intent("com.talvetor.talriro.push").putExtra("page", 2));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("A new coupon", shadowOf(shown.get(0)).getContentText().toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // Resolving, rather than reading a component, accepts either an explicit target or a
        // manifest filter that leads to HomeActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals("com.talvetor.talriro.home.HomeActivity", target.activityInfo.name);
        // The page extra must survive the wrapping, and -1 marks its absence.
        assertEquals(2, tap.getIntExtra("page", -1));
    }
}
