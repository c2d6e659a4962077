/*
 * Covers applying for a video consult. Each test signs in a new user with a complete profile and a
 * default contact. It then opens the apply pages from a consult-expert push message or from the
 * doctor's video home. Every started intent is followed by building its target activity from it.
 * Submitting a filled form is checked for where it leads: the cashier for a priced schedule, the
 * success screen and order detail for a free one, or a real-name dialog for an uncertified user.
 * Server state carries across tests, so counts are compared before and after the apply.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultExpertStore;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.start.AppStart;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.talvetor.talriro.account.UiWait.finishTasks;
import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a doctor's video consult from the doctor's video home page: the consult button
 * checks the next schedule with the server stand-in and opens the apply form; the form, with the
 * default contact and a description, submits the apply and the free consult's success screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoApplyTest {

    private TalriroServerStubImpl stub;

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each test gets its own new user.
        stub = TalriroServerStubImpl.getInstance();
        // a new user with a complete profile, signed in as LoginTask does it
        NewUser.signIn("1392222");
        stub.getServerClient().postJson("/user/profile/updateinfo.json", new JSONObject().put("name", "张三")
                .put("sex", "1").put("birthday", "1985-06-01"), true);
        // The updated profile is read back with getPersonalInfo(true) and stored on the
        // application's user data, so the app's copy matches the server's.
        TalriroApplication.getInstance().getUserData().setPersonalInfo(stub.getPersonalInfo(true));
        // isDefault 1 makes this contact the default one. The tests wait for its name on the apply
        // form.
        stub.getServerClient().postJson("/patient/add.json", new JSONObject().put("name", "李四")
                .put("mobile", "13900000082").put("isDefault", 1), true);
    }

    /** The consult-expert push message's tap opens the doctor's video apply page. */
    private static DoctorVideoApplyActivity openFromPush(String expertId) throws Exception {
        // Builds a push message whose business JSON holds only the expert id and runs mapping. It
        // then calls the click handler on a plain activity. The intent that click records becomes
        // the apply page, and the method returns once scheduleEntity has been set.
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessMessage message = new BusinessMessage();
        message.setBusiness(new JSONObject().put("expertId", expertId).toString());
        MsgConsultExpertStore store = new MsgConsultExpertStore(message);
        store.mapping();
        store.getClickable(messages, 0).onClick(new View(messages));
        DoctorVideoApplyActivity page = Robolectric.buildActivity(DoctorVideoApplyActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        waitFor(() -> page.scheduleEntity != null);
        return page;
    }

    @Test
    public void certifiedUserBuysFromThePushedApplyPage() throws Exception {
        // the real-name verification the buy button asks for
        stub.getServerClient().postJson("/user/profile/updateinfo.json", new JSONObject().put("name", "张三")
                .put("cardNumber", "330102198506011234"), true);
        // The card number added above is the real-name data. Re-reading the profile puts it into
        // the app's user data before the page opens.
        TalriroApplication.getInstance().getUserData().setPersonalInfo(stub.getPersonalInfo(true));
        DoctorVideoApplyActivity page = openFromPush("301");
        assertEquals("李明", page.doctorNameTv.getText().toString());
        assertTrue(AppStart.shownTexts(page).contains("李明\n")); // the page's header is on the screen
        // With the user certified, buy leads to the apply form instead of a dialog.
        page.submitBtn.performClick();
        // The start comes after an asynchronous step. peek waits without removing the intent,
        // which getNextStartedActivity then takes.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent apply = shadowOf(page).getNextStartedActivity();
        assertEquals(DoctorApplyVideoActivity.class.getName(), apply.getComponent().getClassName());

        // the schedule has a price: the apply's order goes to the cashier and the form waits for it
        DoctorApplyVideoActivity form = Robolectric.buildActivity(DoctorApplyVideoActivity.class, apply).setup().get();
        waitFor(() -> "李四".equals(((TextView) form.findViewById(R.id.textName)).getText().toString()));
        // The form shows the fee as 150 with no decimal, while the order detail shows 150.0.
        assertEquals("150元/最长10分钟", ((TextView) form.findViewById(R.id.doctor_fee)).getText().toString());
        ((EditText) form.findViewById(R.id.submit_diease_description)).setText("胸闷气短两周，爬楼时明显加重");
        ((CheckBox) form.findViewById(R.id.agreement_checkbox)).setChecked(true);
        // Clears earlier intents so the next one read comes from the submit.
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.video_submite_btn).performClick();
        // A priced apply starts the cashier for a result with request code 21, and the form stays
        // open to receive the answer.
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PayChannelSelectActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(21, pay.requestCode);
        assertEquals(false, form.isFinishing());
        // left unpaid, the apply is no order: the schedule is still to buy; once the store marks it paid, it is
        assertEquals(0, stub.getDoctorPurchaseStatus("301", 411).getStatus());
        // Before payment the purchase status is 0. Posting payStatus 2 for schedule 411 to update
        // makes the status read 2.
        stub.getServerClient().postJson("/consult/videoconsult/update.json",
                new JSONObject().put("scheduleId", 411).put("payStatus", 2), true);
        assertEquals(2, stub.getDoctorPurchaseStatus("301", 411).getStatus());
    }

    @Test
    public void uncertifiedUserIsAskedForRealNameFirst() throws Exception {
        DoctorVideoApplyActivity page = openFromPush("301");
        // No card number was added in this test, so buy must ask for the real name.
        page.submitBtn.performClick();
        // taken before idling: a late answer of an earlier test's screen may show its own dialog
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        // Advances the looper by 500 ms, then requires the dialog captured before still showing
        // and no activity started. The message carries isLoggedIn to explain a failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("signed in: " + stub.isLoggedIn(), asked != null && asked.isShowing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void applyFromDoctorHomeOpensSuccess() {
        // Doctor 304's next schedule is free, shown later as a fee of 0.
        ActivityController<DoctorVideoHomeActivity> controller = Robolectric.buildActivity(DoctorVideoHomeActivity.class,
                DoctorVideoHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "304")).setup();
        DoctorVideoHomeActivity home = controller.get();
        waitFor(() -> home.homeFragment != null && home.homeFragment.getView() != null);
        // The page is taken through pause, stop, restart and back to resume. The checks below must
        // hold after the page is returned to.
        controller.pause().stop().restart().start().resume();
        // The button consults only when consultState is 1 and a schedule entry is present.
        waitFor(() -> home.consultState == 1 && home.scheduleEntry != null);
        assertNull(home.getActionBar()); // the page's own title bar only
        // The ¥ sign and 0 are separate lines directly before the button text.
        assertTrue(AppStart.shownTexts(home).contains("\n¥\n0\n咨询医生\n"));
        // Read before applying; after the apply the count must be exactly one higher.
        int consults = consultCount(home); // the doctor's video consults, the seeded one at least
        assertTrue(consults >= 1);
        // The button's right edge equals the bottom bar's width, so the button runs to the bar's
        // right edge.
        assertEquals(home.findViewById(R.id.video_home_bottom).getWidth(), home.consultButton.getRight()); // no discount beside the fee
        home.consultButton.performClick();
        // the first consult asks for the camera and microphone once
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // After OK on the permission dialog, the apply intent is recorded asynchronously, so the
        // test waits for it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent applyIntent = shadowOf(home).getNextStartedActivity();

        DoctorApplyVideoActivity apply = Robolectric.buildActivity(DoctorApplyVideoActivity.class, applyIntent).setup().get();
        TextView contactName = (TextView) apply.findViewById(R.id.textName);
        waitFor(() -> "李四".equals(contactName.getText().toString()));
        assertTrue(AppStart.shownTexts(apply).contains("李四"));
        ((EditText) apply.findViewById(R.id.submit_diease_description)).setText("孩子发热三天，咳嗽有痰，夜里加重");
        ((CheckBox) apply.findViewById(R.id.agreement_checkbox)).setChecked(true);
        View submit = apply.findViewById(R.id.video_submite_btn);
        // true asks for the move at once, without animation, so the submit text counts as shown on
        // the next line.
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        assertTrue(AppStart.shownTexts(apply).contains("提交")); // the form scrolls to its last field
        apply.findViewById(R.id.video_submite_btn).performClick();
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        Intent successIntent = shadowOf(apply).getNextStartedActivity();
        assertEquals(VideoApplySuccessActivity.class.getName(), successIntent.getComponent().getClassName());
        // A free apply opens the success screen and finishes the form.
        assertTrue(apply.isFinishing());

        VideoApplySuccessActivity success = Robolectric.buildActivity(VideoApplySuccessActivity.class, successIntent).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_apply_success_title1),
                ((TextView) success.findViewById(R.id.video_apply_success_title)).getText().toString());
        // 0 is the default when the extra is missing, so a value above 0 proves the id was passed.
        long consultId = successIntent.getLongExtra(VideoApplySuccessActivity.EXTRA_CONSULTID, 0);
        assertTrue(consultId > 0);

        // the order made from the doctor and the chosen schedule
        Button orderButton = (Button) success.findViewById(R.id.video_apply_success_btn);
        assertEquals("查看订单", orderButton.getText().toString());
        orderButton.performClick();
        VideoOrderDetailActivity order = Robolectric.buildActivity(VideoOrderDetailActivity.class,
                shadowOf(success).getNextStartedActivity()).setup().get();
        TextView expert = (TextView) order.findViewById(R.id.video_expert_name);
        waitFor(() -> "赵丽".equals(expert.getText().toString()));
        assertEquals("市儿童医院", ((TextView) order.findViewById(R.id.video_expert_hospital)).getText().toString());
        // The order number is V followed by the consult id, for example V8301 for consult 8301.
        assertEquals("V" + consultId, ((TextView) order.findViewById(R.id.video_orderNo)).getText().toString());
        // The order date is the day the test runs, in ISO form.
        assertEquals(java.time.LocalDate.now().toString(),
                ((TextView) order.findViewById(R.id.video_orderDate_tv)).getText().toString());
        // another patient's apply of the same schedule waits before it
        TextView place = (TextView) order.findViewById(R.id.wait_number);
        // One earlier apply of the same schedule is ahead in the queue.
        waitFor(() -> "前面还有1人".equals(place.getText().toString()));
        // the doctor's home counts the apply
        assertEquals(consults + 1, consultCount(Robolectric.buildActivity(DoctorVideoHomeActivity.class,
                DoctorVideoHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "304")).setup().get()));
    }

    /** A contact chosen on the apply form stays chosen when the form is made again (a rotation). */
    @Test
    public void chosenContactOutlivesRecreation() throws Exception {
        // The pushed page supplies the schedule entity used to build the form.
        DoctorVideoApplyActivity page = openFromPush("301");
        ActivityController<DoctorApplyVideoActivity> controller = Robolectric.buildActivity(DoctorApplyVideoActivity.class,
                DoctorApplyVideoActivity.createIntent(RuntimeEnvironment.getApplication(), page.scheduleEntity)).setup();
        waitFor(() -> "李四".equals(((TextView) controller.get().findViewById(R.id.textName)).getText().toString()));
        ContactEntity other = new ContactEntity();
        other.setId("9083");
        other.setName("王五");
        // Hands the contact over directly, as the picker's callback would, with no creation and no
        // phone.
        controller.get().onContactSelected(other, false, null);

        // recreate replaces the activity instance, and controller.get() then returns the new one.
        // finishTasks lets pending work finish before the checks.
        controller.recreate();
        finishTasks();
        DoctorApplyVideoActivity form = controller.get();
        assertEquals("王五", ((TextView) form.findViewById(R.id.textName)).getText().toString());
        // The contact field holds the whole entity, so its id must come back as well as its name.
        assertEquals("9083", form.contact.getId());
    }

    /** The number the home's 咨询量 line shows, once the count has come. */
    private static int consultCount(DoctorVideoHomeActivity home) {
        // The count view may be missing or empty until the count arrives, hence both checks.
        waitFor(() -> home.findViewById(R.id.consult_number) != null
                && ((TextView) home.findViewById(R.id.consult_number)).getText().length() > 0);
        String shown = ((TextView) home.findViewById(R.id.consult_number)).getText().toString();
        assertTrue(shown, shown.startsWith("咨询量："));
        // Strips the label and parses the rest, so "咨询量：12" gives 12. A non-numeric rest throws
        // NumberFormatException.
        return Integer.parseInt(shown.substring("咨询量：".length()));
    }

    /** The doctor's online (static) schedules list their days, hours and places. */
    @Test
    public void onlineSchedulesListTheDoctorsHours() {
        DoctorOnlineScheduleActivity schedules = Robolectric.buildActivity(DoctorOnlineScheduleActivity.class,
                DoctorOnlineScheduleActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        ListView list = (ListView) schedules.findViewById(android.R.id.list);
        // Also waits for child views, so the list has been laid out and not just given its
        // adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 && list.getChildCount() > 0);
        // Builds the second-to-last row through the adapter with no view to reuse, then reads its
        // date, weekday and place count.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        assertEquals("2026-12-21", ((TextView) row.findViewById(R.id.scheduleDate)).getText().toString());
        assertEquals("周一", ((TextView) row.findViewById(R.id.scheduleWeek)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.maxNumber)).getText().toString());
    }
}
