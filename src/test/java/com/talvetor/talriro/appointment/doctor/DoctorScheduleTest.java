/*
 * Opens the doctor schedule screen the way the chat does. openFromInvite binds a consult message
 * to the invite view, clicks it, and builds the DoctorScheduleActivity from the intent that click
 * started, returning once the first department is selected. The tests then check the day grid, the
 * notice and team rows, the rule footer, the folding header and the hospital popup against data
 * served by TalriroServer, which is started once for the class. Content arrives after setup, so
 * the tests poll with waitFor and find the nested day list with daysOf.
 */
package com.talvetor.talriro.appointment.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorHospital;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.consult.base.ChatItemChildTalriroInviteView;
import com.talvetor.talriro.dao.SpeedConsultMessage;
import com.talvetor.talriro.doctor.view.HospitalSelector;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor's appointment schedule opened from the chat's invite bubble: the department the doctor
 * works in loads its shifts from the server stand-in into the day grid (a bookable morning, a full
 * afternoon), and the rule link opens the department's appointment rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorScheduleTest {

    @BeforeClass
    public static void startServer() {
        // One server instance serves every test in the class.
        TalriroServer.start();
    }

    private static DoctorScheduleActivity openFromInvite(String doctorId) {
        // A plain host activity, so its shadow records the intent that the invite click starts.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ChatItemChildTalriroInviteView invite = new ChatItemChildTalriroInviteView(chat);
        SpeedConsultMessage message = new SpeedConsultMessage();
        message.setConsultType(17);
        message.setUserType(1);
        message.setDoctorId(doctorId);
        invite.bindData(message);
        // The click is expected to start the schedule screen; getNextStartedActivity takes that
        // intent off the shadow's queue.
        invite.findViewById(R.id.chat_item_child_talriro_invite_l_layout).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        DoctorScheduleActivity schedule = Robolectric.buildActivity(DoctorScheduleActivity.class, next).setup().get();
        // Returns only once the first set is selected, so callers can read getSet(0) straight
        // away.
        waitFor(() -> schedule.scheduleSetHelper.getSelectedPosition() == 0);
        return schedule;
    }

    @Test
    public void departmentShiftsFillTheDayGrid() throws Exception {
        DoctorScheduleActivity schedule = openFromInvite("301");
        assertEquals("第一人民医院 心血管内科", schedule.scheduleSetHelper.getSet(0).getName());
        // the header tells his 预约量 as the search counts it
        int orders = TalriroServerStubImpl.getInstance().search("李明", "").getExpertList().get(0).orderCount;
        assertEquals(orders + "人已预约", ((TextView) schedule.findViewById(R.id.order_count)).getText().toString());
        // The days list is a nested RecyclerView bound after the data loads; at least two children
        // are needed because the first two days are compared below.
        waitFor(() -> daysOf(schedule) != null && daysOf(schedule).getChildCount() > 1);
        View first = daysOf(schedule).getChildAt(0);
        View second = daysOf(schedule).getChildAt(1);
        TextView am = (TextView) first.findViewById(R.id.am);
        // Day one has a bookable morning with its price and an empty afternoon; day two has only a
        // booked-out afternoon.
        assertEquals("预约\n30元", am.getText().toString());
        assertTrue(am.isSelected());
        assertEquals("", ((TextView) first.findViewById(R.id.pm)).getText().toString());
        assertEquals("约满", ((TextView) second.findViewById(R.id.pm)).getText().toString());
        assertEquals("", ((TextView) second.findViewById(R.id.am)).getText().toString());
    }

    @Test
    public void theDoctorsNoticeAndTeamHeadTheList() throws Exception {
        NewUser.signIn("1392222");
        DoctorScheduleActivity schedule = openFromInvite("301");
        waitFor(() -> schedule.findViewById(R.id.doctor_schedule_important_text) != null);
        assertEquals("复诊请携带既往病历及检查单。",
                ((TextView) schedule.findViewById(R.id.doctor_schedule_important_text)).getText().toString());
        assertTrue(schedule.findViewById(R.id.doctor_schedule_add_btn).isShown());
        assertEquals("团队介绍：心血管内科专家团队，擅长高血压、冠心病",
                ((TextView) schedule.findViewById(R.id.doctor_schedule_add_description)).getText().toString());
        // the team asks no prompt, so 立即申请 opens its apply page
        schedule.findViewById(R.id.doctor_schedule_add_btn).performClick();
        waitFor(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        Intent apply = shadowOf(schedule).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), apply.getComponent().getClassName());
        String url = apply.getStringExtra(WebShareActivity.EXTRA_URL);
        // The doctor id 301 from openFromInvite comes back as eid in the apply link.
        assertEquals(TalriroServer.baseUrl() + "/h5/offline-apply?id=901&eid=301", url);
        // Fetches the page over HTTP from the running server to check that it names both the team
        // and the doctor.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("高血压诊疗团队") && page.contains("李明"));
        }
    }

    @Test
    public void signedInUserTappingABookableSlotIsNotSentToLogIn() throws Exception {
        NewUser.signIn("1391111");
        DoctorScheduleActivity schedule = openFromInvite("301");
        waitFor(() -> daysOf(schedule) != null && daysOf(schedule).getChildCount() > 1);
        daysOf(schedule).getChildAt(0).findViewById(R.id.am).performClick();
        // No started activity means the tap on a bookable slot did not send the signed-in user to
        // a log-in screen.
        assertNull(shadowOf(schedule).getNextStartedActivity());
    }

    @Test
    public void ruleLinkShowsTheDepartmentRules() {
        DoctorScheduleActivity schedule = openFromInvite("301");
        // the rule link is the list's footer below the departments
        schedule.recyclerView.scrollToPosition(schedule.headFootAdapter.getItemCount() - 1);
        // The footer row only exists once the scroll has bound it.
        waitFor(() -> schedule.findViewById(R.id.doctor_schedule_goto_rule) != null);
        TextView ruleLink = (TextView) schedule.findViewById(R.id.doctor_schedule_goto_rule);
        assertEquals("查看预约规则", ruleLink.getText().toString());
        ruleLink.performClick();
        Intent next = shadowOf(schedule).getNextStartedActivity();
        ScheduleRuleActivity rules = Robolectric.buildActivity(ScheduleRuleActivity.class, next).setup().get();
        assertEquals("预约规则", rules.getSupportActionBar().getTitle().toString());
        // Waits until the first department is selected and its rules are loaded.
        waitFor(() -> rules.selectedIndex == 0 && rules.schedules.get(0).getRules() != null);
        // Lets the list bind its rows so the first row's content view can be read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = (TextView) ((RecyclerView) rules.findViewById(R.id.list)).getChildAt(0)
                .findViewById(R.id.content);
        assertEquals(View.VISIBLE, content.getVisibility());
        String text = content.getText().toString();
        assertTrue(text, text.contains("第一人民医院预约规则") && text.contains("每人每天限约1个号"));
    }

    /** A drag up the list folds the doctor's header to its title row, as the title bar's offset listener expects. */
    @Test
    public void draggingTheListFoldsTheHeader() {
        DoctorScheduleActivity schedule = openFromInvite("301");
        View header = schedule.findViewById(R.id.app_bar_layout);
        View titleBar = schedule.findViewById(R.id.doctor_schedule_title_bar);
        // Sends 12 touch events 16 ms apart: DOWN at y 300, ten MOVEs and UP at y 80 (300 - 11 ×
        // 20). That makes a 220-pixel drag up at x 100.
        for (int i = 0, y = 300; i < 12; i++, y -= 20) {
            schedule.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A folded header has its bottom at the title bar's minimum height.
        assertEquals(titleBar.getMinimumHeight(), header.getBottom());
    }

    /** The doctor's hospitals in the selector popup: a tapped row is handed to the listener and the popup closes. */
    @Test
    public void aTappedHospitalInTheSelectorIsChosenAndThePopupCloses() throws Exception {
        DoctorScheduleActivity schedule = openFromInvite("301");
        List<DoctorHomePageEntity$DoctorHospital> hospitals = new ArrayList<>();
        // Joins two doctors' hospitals, so the popup has several rows; the test taps row 1.
        hospitals.addAll(TalriroServerStubImpl.getInstance().getDoctorHomePage("301").getHospitals());
        hospitals.addAll(TalriroServerStubImpl.getInstance().getDoctorHomePage("304").getHospitals());
        List<String> chosen = new ArrayList<>();
        // The constructor alone shows the popup; getLatestDialog then finds it.
        new HospitalSelector(schedule, hospitals, (hospital, position) -> chosen.add(position + " " + hospital.getHospitalName()));
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView list = (ListView) popup.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        View second = list.getChildAt(1);
        String name = ((TextView) second.findViewById(R.id.doctor_point_hospital)).getText().toString();
        assertEquals(hospitals.get(1).getHospitalName(), name);
        // Clicks position 1, so the listener should record "1 " plus the name shown in that row.
        list.performItemClick(second, 1, 1);
        assertEquals(Collections.singletonList("1 " + name), chosen);
        assertFalse(popup.isShowing());
    }

    /**
     * Scans the outer list's bound rows for a visible RecyclerView with id list. It returns null
     * until the row holding the days is bound, which is why the waits test for null first.
     */
    private static RecyclerView daysOf(DoctorScheduleActivity schedule) {
        for (int i = 0; i < schedule.recyclerView.getChildCount(); i++) {
            View days = schedule.recyclerView.getChildAt(i).findViewById(R.id.list);
            if (days instanceof RecyclerView && days.getVisibility() == View.VISIBLE) {
                return (RecyclerView) days;
            }
        }
        return null;
    }
}
