/*
 * Drives the consult-order screens under Robolectric against the local TalriroServer. Each test
 * signs in, builds an activity, waits for its asynchronous load to fill the views, then checks
 * text, visibility and the intent the screen starts next. A started activity is never launched by
 * itself. The test takes the recorded intent from the shadow and builds the target activity from
 * that intent. The looper is paused, so posted work runs only when the main looper is idled or a
 * wait spins it.
 */
package com.talvetor.talriro.consult;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyActivity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.start.AppStart;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static com.talvetor.talriro.consult.ConsultJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone and video consult orders of the signed-in user, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneVideoOrderJobsTest {

    @BeforeClass
    public static void startServers() {
        AppStart.startServers();
    }

    /**
     * Runs after every test, passed or failed, through UiWait.finishTasks, so the next test does
     * not start with a screen's queued work still pending.
     */
    @After
    public void finishTasks() throws Exception {
        UiWait.finishTasks();
    }

    /**
     * Each test must call this first. It sets the static UrlManager.serverUrl, a value that stays
     * for later tests in the process, then signs in through the shared TalriroServerStubImpl
     * singleton with a fixed account.
     */
    private void signIn() throws Exception {
        UrlManager.serverUrl = TalriroServer.baseUrl();
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
    }

    @Test
    public void phoneOrdersAreListedAndOpened() throws Exception {
        signIn();
        MyConsultHistoryActivity history = Robolectric.buildActivity(MyConsultHistoryActivity.class).setup().get();
        // Clicking the phone tab starts its load. In PAUSED mode posted work does not run on its
        // own, so the main looper is idled to run what the click posted.
        history.findViewById(R.id.my_consult_tab_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView orders = (ListView) history.findViewById(android.R.id.list);
        // The adapter is set only once the list arrives, hence the null check before counting. The
        // signed-in account is expected to hold exactly two phone orders.
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2);
        // The tab label has the order count appended in brackets, so two orders give the tab
        // string followed by "(2)".
        assertEquals(history.getString(R.string.my_consult_tab_phone) + "(2)",
                ((TextView) history.findViewById(R.id.my_consult_tab_phone)).getText().toString());

        // Row view, position 1 and id 1 select the second order. The click records an activity
        // start instead of showing a new screen.
        orders.performItemClick(orders.getChildAt(1), 1, 1);
        // getNextStartedActivity removes the recorded intent. The detail is built from that same
        // intent, so it receives whatever extras the list put in.
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(PhoneConsultOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        PhoneConsultOrderDetailActivity detail = Robolectric.buildActivity(PhoneConsultOrderDetailActivity.class, next).setup().get();
        TextView doctor = (TextView) detail.findViewById(R.id.phone_consult_detail_doctor_name_tv);
        // The doctor name fills in only after the detail request returns, so the test waits on it
        // before checking the buttons.
        waitFor(() -> "李明".equals(doctor.getText().toString()));
        // An order in this state still offers cancel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.phone_consult_operate_cancel_tv).getVisibility());
    }

    /** The doctor's details, schedule row and buttons sit in the list's header. */
    private static View header(DoctorVideoApplyActivity doctor) {
        // The list's adapter exists only after setup(). With a null adapter the next line would
        // throw.
        ListView list = (ListView) doctor.findViewById(R.id.listView);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void doctorsVideoSchedulesAreListed() throws Exception {
        signIn();
        // Doctor id "301" selects the doctor whose name and schedule the assertions below expect.
        DoctorVideoApplyActivity doctor = Robolectric.buildActivity(DoctorVideoApplyActivity.class,
                DoctorVideoApplyActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        View header = header(doctor);
        TextView name = (TextView) header.findViewById(R.id.tv_expert_name);
        waitFor(() -> "李明".equals(name.getText().toString()));
        // Clicking the time-arrangement row inside the header records the start of the schedule
        // screen.
        header.findViewById(R.id.video_time_arrangement_rl).performClick();
        Intent next = shadowOf(doctor).getNextStartedActivity();
        assertEquals(VideoConsultScheduleActivity.class.getName(), next.getComponent().getClassName());
        VideoConsultScheduleActivity schedule = Robolectric.buildActivity(VideoConsultScheduleActivity.class, next).setup().get();
        ListView times = (ListView) schedule.findViewById(android.R.id.list);
        // More than one row is required because the assertion reads position 1.
        waitFor(() -> times.getAdapter() != null && times.getAdapter().getCount() > 1);
        // The item at position 1 is cast to VideoConsultScheduleListEntity, and its start time is
        // expected to be 14:00.
        assertEquals("14:00", ((VideoConsultScheduleListEntity) times.getItemAtPosition(1)).getStartTime());
    }

    @Test
    public void videoOrderIsListedAndItsDetailShown() throws Exception {
        signIn();
        // Opening order 8201 from the video tab of my consults leads to OnlineConsultingActivity,
        // not to the order detail. The detail is therefore built directly from its own
        // createIntent.
        Intent opened = ConsultListJobsTest.openFromMyConsults(R.id.my_consult_tab_video, "8201");
        assertEquals(OnlineConsultingActivity.class.getName(), opened.getComponent().getClassName());
        // Only create() runs here, so the header can be checked before the order has loaded.
        ActivityController<VideoOrderDetailActivity> opening = Robolectric.buildActivity(VideoOrderDetailActivity.class,
                VideoOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 8201)).create();
        // until the order loads no state of the header shows; loaded, the order's own (in video)
        for (int state : new int[]{R.id.order_header_wait, R.id.order_header_playing, R.id.order_header_auto_back_fee,
                R.id.order_header_apply_back_fee}) {
            // All four header states are GONE until the order arrives.
            assertEquals(View.GONE, opening.get().findViewById(state).getVisibility());
        }
        // The rest of the lifecycle is run by hand, in the same order setup() would use.
        VideoOrderDetailActivity detail = opening.start().postCreate(null).resume().visible().get();
        TextView expert = (TextView) detail.findViewById(R.id.video_expert_name);
        waitFor(() -> "李明".equals(expert.getText().toString()));
        // Once the order has loaded, the playing state is the one shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_header_playing).getVisibility());
        assertEquals("患者：张三 男 40岁", ((TextView) detail.findViewById(R.id.video_patient_info)).getText().toString());
        // The fee line shows the price with one decimal and the longest duration in minutes.
        assertEquals("费用：150.0元/最长10分钟", ((TextView) detail.findViewById(R.id.video_fee)).getText().toString());
    }

    /**
     * A finished, refunded order shows how it was paid and the rest of its detail, and offers
     * complaint and evaluation but neither cancel nor delete.
     */
    @Test
    public void finishedPhoneOrderShowsRefundAndEvaluation() throws Exception {
        signIn();
        // Order 8102 is the finished, refunded phone order that the assertions below describe.
        PhoneConsultOrderDetailActivity detail = Robolectric.buildActivity(PhoneConsultOrderDetailActivity.class,
                PhoneConsultOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 8102)).setup().get();
        TextView refund = (TextView) detail.findViewById(R.id.phone_consult_detail_order_refund_tv);
        // Waiting on the refund label also waits for the load, because the label takes the refund
        // text only when the order arrives.
        waitFor(() -> detail.getString(R.string.phone_consult_order_detail_refund).equals(refund.getText().toString()));
        assertEquals(View.VISIBLE, refund.getVisibility());
        assertEquals("微信支付", ((TextView) detail.findViewById(R.id.phone_consult_detail_pay_type_tv)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.phone_consult_detail_patient_name_tv)).getText().toString());
        assertEquals("男", ((TextView) detail.findViewById(R.id.phone_consult_detail_patient_sex_tv)).getText().toString());
        assertEquals("¥80.0", ((TextView) detail.findViewById(R.id.phone_consult_detail_pay_fee_tv)).getText().toString());
        // shownTexts gives the visible texts one per line. This checks that each label is directly
        // followed by its value, in this order.
        assertTrue(AppStart.shownTexts(detail).contains("支付方式\n微信支付\n咨询费用\n¥80.0\n就诊人\n张三\n性别\n男\n"));
        assertEquals("王芳", ((TextView) detail.findViewById(R.id.phone_consult_detail_doctor_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.phone_consult_operate_evaluate_tv).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.phone_consult_operate_complaint_tv).getVisibility());
        // For this state delete and cancel are hidden, while evaluate and complaint above stay
        // visible.
        assertEquals(View.GONE, detail.findViewById(R.id.phone_consult_operate_delete_tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.phone_consult_operate_cancel_tv).getVisibility());
    }

    /** A running entry countdown keeps the entry button locked and is handed back on leaving. */
    @Test
    public void entryCountdownLocksAndIsHandedBack() throws Exception {
        signIn();
        // The third argument starts an entry countdown of 20. The time handed back later must not
        // exceed it.
        PhoneConsultOrderDetailActivity detail = Robolectric.buildActivity(PhoneConsultOrderDetailActivity.class,
                PhoneConsultOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 8101, 20)).setup().get();
        // While the countdown runs, the entry button is disabled.
        assertEquals(false, detail.findViewById(R.id.phone_consult_entry_btn_tv).isEnabled());
        // Leaving the screen sets its result with the order id and the time still left.
        detail.onBackPressed();
        Intent result = shadowOf(detail).getResultIntent();
        // The extra keys are literal strings here, so renaming them in the activity breaks this
        // test.
        assertEquals(8101, result.getLongExtra("PhoneConsultDetailActivity.data.consultid", 0));
        long left = result.getLongExtra("PhoneConsultDetailActivity.data.time", 0);
        // The time left must be positive, since the countdown has not ended, and at most the 20 it
        // started from.
        assertEquals(true, left > 0 && left <= 20);
    }
}
