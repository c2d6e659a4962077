/*
 * Robolectric tests that drive the me tab's follow-up entry and a friends adapter. The first test
 * calls the stub's submitFeedback for the demo number and its cancelOrder for doctor 301. It then
 * opens HomeActivity on tab index 3, clicks the follow-up entry, builds the activity that click
 * started, and checks the first row's doctor name and department. The second test builds a
 * ConsultFriendsAdapter over a single entity and reads its only row without touching the server.
 * The main looper is paused, so list contents are awaited with UiWait.until rather than read at
 * once.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.consult.after.followupvisit.ConsultFriendEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultFriendsAdapter;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListActivity;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's follow-up entry lists the doctors the user follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FollowUpListJobTest {

    /**
     * Starts the server once, before any test in this class runs.
     */
    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Test
    public void followedDoctorIsListedFromTheMeTab() throws Exception {
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        // posts /favorite/doctorfavorite/add.json for doctor 301 (the one MeTabJobTest follows: the server is shared)
        TalriroServerStubImpl.getInstance().cancelOrder("301");
        // Index 3 opens HomeActivity on the tab that holds the follow-up entry clicked below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();

        home.findViewById(R.id.myzhsf).performClick();
        // Robolectric does not launch activities on its own, so the intent the click recorded is
        // taken from the home shadow and built into a real activity here.
        MyFollowUpListActivity followUps = Robolectric.buildActivity(MyFollowUpListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = followUps.findViewById(android.R.id.list);
        // The list fills asynchronously, so all three conditions must hold before the first row is
        // drawn and its texts are read.
        UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getAdapter().getItem(0) != null);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("李明", ((TextView) row.findViewById(R.id.follow_up_doctor_name)).getText().toString());
        assertEquals("第一人民医院 心血管内科",
                ((TextView) row.findViewById(R.id.follow_up_doctor_dept)).getText().toString());
    }

    /** A friend's row in the consult friends list shows the friend, the photo going to the image loader. */
    @Test
    public void consultFriendRowShowsTheFriend() {
        // A bare Activity is enough as context, since this row needs neither the server nor a
        // signed-in user.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsultFriendEntity friend = new ConsultFriendEntity();
        friend.setName("张三");
        friend.setAge(40);
        friend.setGender(Gender.FEMALE);
        // The empty braces make an anonymous subclass, so the adapter can be created here whatever
        // its declared form; a null parent is passed because no list hosts the row.
        android.view.View row = new ConsultFriendsAdapter(activity, Collections.singletonList(friend)) { }
                .getView(0, null, null);
        assertEquals("张三", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
        // Gender.FEMALE is rendered as 女, and the age 40 is shown as 40岁.
        assertEquals("女", ((TextView) row.findViewById(R.id.friend_sex)).getText().toString());
        assertEquals("40岁", ((TextView) row.findViewById(R.id.friend_age)).getText().toString());
    }
}
