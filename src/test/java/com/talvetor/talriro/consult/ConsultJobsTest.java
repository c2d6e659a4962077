package com.talvetor.talriro.consult;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.MyBeforeConsultActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OfflineMedicalRecordActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OpenMedicalRecordActivity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.view.NewGallery;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.start.AppStart;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consult jobs from the home screen's consult tab, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultJobsTest {

    @BeforeClass
    public static void startServers() {
        AppStart.startServers();
    }

    /**
     * Lets the screens' tasks hand their results to this test's main thread (the task pool is one
     * per process), and forgets the push manager (one per process) so the next test's application
     * gets its own.
     */
    @After
    public void finishTasks() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Field instance = MessageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private HomeActivity home() {
        UrlManager.serverUrl = TalriroServer.baseUrl();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void signIn() throws Exception {
        UrlManager.serverUrl = TalriroServer.baseUrl();
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
    }

    @Test
    public void consultTabShowsAdvertsAndRecommendedDoctors() throws Exception {
        HomeActivity home = home();
        LinearLayout doctors = (LinearLayout) home.findViewById(R.id.consult_home_recommend);
        NewGallery adverts = (NewGallery) home.findViewById(R.id.consult_advertisement);
        waitFor(() -> doctors.getChildCount() > 0 && adverts.getAdapter() != null);

        assertEquals("李明", ((TextView) doctors.getChildAt(0).findViewById(R.id.consult_recommend_name)).getText().toString());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.consult_points)).getChildCount());
    }

    @Test
    public void expertListLoadsAndSortsByFee() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.consult_expert).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultExpertListActivity.class.getName(), next.getComponent().getClassName());
        ConsultExpertListActivity list = Robolectric.buildActivity(ConsultExpertListActivity.class, next).setup().get();
        ListView doctors = (ListView) list.findViewById(android.R.id.list);
        waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 4);

        list.findViewById(R.id.consult_expert_bottom_sort).performClick();
        ((RadioButton) list.findViewById(R.id.consult_expert_list_popup_sort_fee)).setChecked(true);
        waitFor(() -> doctors.getAdapter().getCount() > 0 && "陈刚".equals(((DoctorBriefEntity) doctors.getAdapter().getItem(0)).getDoctorName()));
        assertEquals(4, doctors.getAdapter().getCount());
        assertEquals(list.getString(R.string.consult_expert_list_sort_fee),
                ((TextView) list.findViewById(R.id.consult_expert_bottom_sort_text)).getText().toString());
    }

    @Test
    public void imageConsultsAreSubmittedListedOpenedAndAnswered() throws Exception {
        signIn();
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/patient/add.json",
                new JSONObject().put("name", "张三").put("sex", 1).put("age", 30).put("isDefault", 1)
                        .put("mobile", "13900000081").put("cardNo", "330102199601011234").put("birthday", "1996-01-01"), true);
        Intent chatIntent = submitFromHome("头痛三天了，夜里加重，吃药无效");
        BeforeConsultingListActivity chat = Robolectric.buildActivity(BeforeConsultingListActivity.class, chatIntent).setup().get();
        ListView messages = (ListView) chat.findViewById(android.R.id.list);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        ((EditText) chat.findViewById(R.id.reply_chat_text_et)).setText("还有点发烧");
        chat.findViewById(R.id.reply_chat_send_btn).performClick();
        String firstId = chatIntent.getStringExtra("BeforeConsultingListActivity.KEY_CONSULT_ID");
        waitFor(() -> TalriroServerStubImpl.getInstance().getConsultDetail(firstId, 0, 1, 100).getMessages().size() == 2);
        submitFromHome("咳嗽一周，痰多，晚上睡不好");

        MyBeforeConsultActivity mine = Robolectric.buildActivity(MyBeforeConsultActivity.class).setup().get();
        ListView consults = (ListView) mine.findViewById(android.R.id.list);
        waitFor(() -> consults.getAdapter() != null && consults.getAdapter().getCount() == 2);
        consults.performItemClick(consults.getChildAt(1), 1, 1);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(firstId, opened.getStringExtra("BeforeConsultingListActivity.KEY_CONSULT_ID"));
        BeforeConsultingListActivity again = Robolectric.buildActivity(BeforeConsultingListActivity.class, opened).setup().get();
        ListView history = (ListView) again.findViewById(android.R.id.list);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
    }

    /** Fills the all-department consult form from the consult tab; a too short description is refused. */
    private Intent submitFromHome(String description) throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.consult_quanke).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubmitConsultActivity.class.getName(), next.getComponent().getClassName());
        SubmitConsultActivity submit = Robolectric.buildActivity(SubmitConsultActivity.class, next).setup().get();
        TextView patient = (TextView) submit.findViewById(R.id.expert_consult_submit_patient_name);
        waitFor(() -> "张三".equals(patient.getText().toString()));
        EditText text = (EditText) submit.findViewById(R.id.submit_diease_description);
        text.setText("头痛");
        submit.findViewById(R.id.actionbar_next_step).performClick();
        assertEquals(submit.getString(R.string.submit_consult_description_little), ShadowToast.getTextOfLatestToast());
        text.setText(description);
        submit.findViewById(R.id.actionbar_next_step).performClick();
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        assertTrue(submit.isFinishing());
        return shadowOf(submit).getNextStartedActivity();
    }

    @Test
    public void offlineRecordsAreOpenedAndAuthorised() throws Exception {
        signIn();
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        stub.getServerClient().postJson("/patient/add.json", new JSONObject().put("name", "李四").put("sex", 1)
                .put("mobile", "13900000082").put("cardNo", "330102199601011234").put("birthday", "1996-01-01"), true);
        ContactEntity patient = stub.getContacts().get(stub.getContacts().size() - 1);
        Intent intent = OpenMedicalRecordActivity.createIntent(RuntimeEnvironment.getApplication(),
                Long.parseLong(patient.getId()), "李四", 301, 9);
        OpenMedicalRecordActivity open = Robolectric.buildActivity(OpenMedicalRecordActivity.class, intent).setup().get();
        Button agree = (Button) open.findViewById(R.id.agree);
        waitFor(() -> "同意条款".equals(agree.getText().toString()));
        agree.performClick();
        waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);

        OfflineMedicalRecordActivity records = Robolectric.buildActivity(OfflineMedicalRecordActivity.class,
                shadowOf(open).getNextStartedActivity()).setup().get();
        ListView hospitals = (ListView) records.findViewById(R.id.case_listview);
        waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        hospitals.getChildAt(0).findViewById(R.id.right_checkimg).performClick();
        records.findViewById(R.id.sendBtn).performClick();
        waitFor(records::isFinishing);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out " + ShadowToast.getTextOfLatestToast(), done.call());
    }
}
