/*
 * Runs the jobs behind the home screen's consult tab against the servers that
 * AppStart.startServers starts once for the class. home() points UrlManager.serverUrl at
 * TalriroServer before building the home screen, and signIn does the same before it registers the
 * demo account through TalriroServerStubImpl and sets the user data's mobile. Each flow follows
 * intents: click, take the started intent, then build the next screen from it, handing results
 * back by hand where screens are started for a result. Several tests set up server state directly,
 * either with postJson on the stub's client or with its other methods, so that a reply, a status
 * or an authorisation already exists before a screen opens. waitFor polls for up to 20 seconds and
 * fails with the latest toast, and both it and pickSeedPatient are package-visible for other
 * tests. After each test UiWait.finishTasks runs.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.consult.before.alldepartment.image.MyBeforeConsultActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.consult.base.ChatItemChildCaseHistoryView;
import com.talvetor.talriro.consult.offlinecasehistory.AuthRecordResponse;
import com.talvetor.talriro.consult.offlinecasehistory.CheckOfflineMedicalRecordActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OfflineMedicalEntity;
import com.talvetor.talriro.consult.offlinecasehistory.OfflineMedicalRecordActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OpenMedicalRecordActivity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.selectpic.AlbumActivity;
import com.talvetor.talriro.common.selectpic.AlbumJobTest;
import com.talvetor.talriro.common.view.NewGallery;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.personal.me.AttentionDoctor;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
        // Starts the servers once for all tests in the class; every screen here fetches from them.
        AppStart.startServers();
    }

    @After
    public void finishTasks() throws Exception {
        // Runs after every test so that background work from one test does not finish inside the
        // next.
        UiWait.finishTasks();
    }

    private HomeActivity home() {
        // Set before the activity is built, because the home screen starts its requests while it
        // is created.
        UrlManager.serverUrl = TalriroServer.baseUrl();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void signIn() throws Exception {
        UrlManager.serverUrl = TalriroServer.baseUrl();
        // Calls the stub's submitFeedback with the demo account's mobile, password and a device
        // name; tests that need a signed-in user call signIn first.
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        // as the login screen does: the storage opens this user's database once, not at every call
        TalriroApplication.getInstance().getUserData().setMobile("13800000000");
    }

    @Test
    public void consultTabShowsAdvertsAndRecommendedDoctors() throws Exception {
        HomeActivity home = home();
        LinearLayout doctors = (LinearLayout) home.findViewById(R.id.consult_home_recommend);
        NewGallery adverts = (NewGallery) home.findViewById(R.id.consult_advertisement);
        // The doctors and the adverts come from separate requests, so the test waits for both.
        waitFor(() -> doctors.getChildCount() > 0 && adverts.getAdapter() != null);

        assertEquals("李明", ((TextView) doctors.getChildAt(0).findViewById(R.id.consult_recommend_name)).getText().toString());
        // The advert indicator row has exactly two children for the seeded adverts.
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.consult_points)).getChildCount());

        // the recommended doctor opens the doctor's page; an advert opens its page on the server
        doctors.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorVideoHomeActivity.class.getName(), page.getComponent().getClassName());
        // The doctor's page gets the doctor's id as a string extra.
        assertEquals("301", page.getStringExtra("DOCTOR_ID"));
        // A null view with position 0 calls the gallery's item listener directly for the first
        // advert.
        adverts.performItemClick(null, 0, 0);
        assertEquals(TalriroServer.baseUrl() + "/h5/consult-intro",
                shadowOf(home).getNextStartedActivity().getStringExtra(WebShareActivity.EXTRA_URL));
    }

    /**
     * Native graphics lets the measure and layout below wrap text for real, so getLineCount gives
     * a real line count.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void expertListShowsSkillsOpensDepartmentsSortsByFeeAndFiltersByTitle() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.consult_expert).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultExpertListActivity.class.getName(), next.getComponent().getClassName());
        ConsultExpertListActivity list = Robolectric.buildActivity(ConsultExpertListActivity.class, next).setup().get();
        ListView doctors = (ListView) list.findViewById(android.R.id.list);
        // The list must show the four seeded experts before the rows are read.
        waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 4);
        String rows = AppStart.shownTexts(list);
        // shownTexts joins the visible texts with newlines, so the three consult types appear as
        // consecutive lines.
        assertTrue(rows, rows.contains("擅长：高血压、冠心病") && rows.contains("图文\n电话\n视频\n"));
        View first = doctors.getAdapter().getView(0, null, doctors);
        // Fees are shown with two decimals followed by the currency unit.
        assertEquals("50.00元", ((TextView) first.findViewById(R.id.doctor_list_item_consult_image)).getText().toString());
        assertEquals("100.00元", ((TextView) first.findViewById(R.id.doctor_list_item_consult_phone)).getText().toString());
        // beside 李明's score: his consults, as 我的关注 counts them for a new user who follows him
        NewUser.signIn("1398888");
        // After a new user signs in, the stub's cancelOrder is called with the doctor's id 301 and
        // the first followed doctor is read from getAttention page 1 of 20. The row was inflated
        // before the sign-in, so the count it shows must equal the follow list's figure.
        TalriroServerStubImpl.getInstance().cancelOrder("301");
        AttentionDoctor followed = (AttentionDoctor) TalriroServerStubImpl.getInstance().getAttention(1, 20).getDoctorList().get(0);
        assertEquals(String.valueOf(followed.getConsultPatientCount()),
                ((TextView) first.findViewById(R.id.doctor_list_item_doctor_consult_count)).getText().toString());
        // a volunteer doctor with places left shows its own 图文 icon, and the price still reads on one line
        int zhao = 0;
        // A linear search for the volunteer's row; it would run past the end and throw if that
        // doctor were missing.
        while (!"赵丽".equals(((DoctorBriefEntity) doctors.getAdapter().getItem(zhao)).getDoctorName())) {
            zhao++;
        }
        View volunteer = doctors.getAdapter().getView(zhao, null, doctors);
        // The row is measured at the list's exact width with unbounded height and then laid out,
        // so the text's line count reflects real wrapping.
        volunteer.measure(View.MeasureSpec.makeMeasureSpec(doctors.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        volunteer.layout(0, 0, volunteer.getMeasuredWidth(), volunteer.getMeasuredHeight());
        TextView volunteerImage = (TextView) volunteer.findViewById(R.id.doctor_list_item_consult_image);
        assertEquals("40.00元", volunteerImage.getText().toString());
        assertEquals(1, volunteerImage.getLineCount());

        // The department button opens its popup, whose shown texts include the department; the
        // second click closes it again.
        list.findViewById(R.id.consult_expert_bottom_department).performClick();
        assertTrue(AppStart.shownTexts(list).contains("心血管内科"));
        list.findViewById(R.id.consult_expert_bottom_department).performClick();

        list.findViewById(R.id.consult_expert_bottom_sort).performClick();
        ((RadioButton) list.findViewById(R.id.consult_expert_list_popup_sort_fee)).setChecked(true);
        // Choosing the fee sort reloads the list; the test waits until the cheapest-sorted doctor
        // comes first.
        waitFor(() -> doctors.getAdapter().getCount() > 0 && "陈刚".equals(((DoctorBriefEntity) doctors.getAdapter().getItem(0)).getDoctorName()));
        // Sorting only reorders, so all four doctors remain.
        assertEquals(4, doctors.getAdapter().getCount());
        assertEquals(list.getString(R.string.consult_expert_list_sort_fee),
                ((TextView) list.findViewById(R.id.consult_expert_bottom_sort_text)).getText().toString());

        assertEquals("筛选", ((TextView) list.findViewById(R.id.consult_expert_bottom_screening_text)).getText().toString());
        list.findViewById(R.id.consult_expert_bottom_screening).performClick();
        ViewGroup types = (ViewGroup) list.findViewById(R.id.consult_expert_list_popup_screening_consult_layout);
        StringBuilder shownTypes = new StringBuilder();
        // Only boxes that are shown count, each followed by a space, so the expected text ends
        // with a space.
        for (int row = 0; row < types.getChildCount(); row++) {
            ViewGroup boxes = (ViewGroup) types.getChildAt(row);
            for (int i = 0; i < boxes.getChildCount(); i++) {
                if (boxes.getChildAt(i).isShown()) {
                    shownTypes.append(((TextView) boxes.getChildAt(i)).getText()).append(' ');
                }
            }
        }
        assertEquals("不限 图文 电话 视频 ", shownTypes.toString());
        ViewGroup titles = (ViewGroup) list.findViewById(R.id.consult_expert_list_popup_screening_doctor_layout);
        for (int row = 0; row < titles.getChildCount(); row++) {
            ViewGroup boxes = (ViewGroup) titles.getChildAt(row);
            for (int i = 0; i < boxes.getChildCount(); i++) {
                TextView box = (TextView) boxes.getChildAt(i);
                // Ticking a title box must change both its text colour and the current state
                // drawable of its background.
                if ("副主任医师".equals(box.getText().toString())) {
                    int unticked = box.getCurrentTextColor();
                    Object shape = box.getBackground().getCurrent();
                    box.performClick();
                    assertTrue(unticked != box.getCurrentTextColor() && shape != box.getBackground().getCurrent());
                }
            }
        }
        // Confirming the filter reloads the list, and exactly one doctor holds that title.
        list.findViewById(R.id.consult_expert_list_popup_screening_ok).performClick();
        waitFor(() -> doctors.getAdapter().getCount() == 1);
        assertEquals("王芳", ((DoctorBriefEntity) doctors.getAdapter().getItem(0)).getDoctorName());
    }

    @Test
    public void imageConsultsAreSubmittedListedOpenedAndAnswered() throws Exception {
        signIn();
        // submitFromHome fills and submits the form and returns the intent for the new consult's
        // chat.
        Intent chatIntent = submitFromHome("头痛三天了，夜里加重，吃药无效");
        BeforeConsultingListActivity chat = Robolectric.buildActivity(BeforeConsultingListActivity.class, chatIntent).setup().get();
        ListView messages = (ListView) chat.findViewById(android.R.id.list);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        ConsultListJobsTest.assertPatientNamed(messages, "张三"); // the form posts his id, not his name
        View field = chat.findViewById(R.id.reply_chat_text_et);
        // The reply field must take more than half the window's width.
        assertTrue(field.getWidth() + "px", field.getWidth() > chat.getWindow().getDecorView().getWidth() / 2);
        ((EditText) field).setText("还有点发烧");
        chat.findViewById(R.id.reply_chat_send_btn).performClick();
        String firstId = chatIntent.getStringExtra("BeforeConsultingListActivity.KEY_CONSULT_ID");
        // The test waits on the server first, for the question plus the typed reply, then for the
        // list to show both as laid-out rows.
        waitFor(() -> TalriroServerStubImpl.getInstance().getConsultDetail(firstId, 0, 1, 100).getMessages().size() == 2);
        waitFor(() -> messages.getAdapter().getCount() == 2 && messages.getChildCount() == 2);
        String shown = AppStart.shownTexts(chat);
        // Besides the reply, the shown text must hold none of the layout's placeholder texts.
        assertTrue(shown, shown.contains("还有点发烧\n") && !shown.contains("chat item") && !shown.contains("item c"));
        // A second consult makes the first one the older of two in the list below.
        submitFromHome("咳嗽一周，痰多，晚上睡不好");
        // a voice of mine and one of the doctor's, whose file has not come down yet
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/consult/beforeconsult/reply.json",
                new JSONObject().put("consultId", firstId).put("audio", TalriroServer.baseUrl() + "/files/voice.amr"), true);
        // With userType 1 the reply is stored as the doctor's; the reply before it, without
        // userType, is the patient's.
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/consult/beforeconsult/reply.json",
                new JSONObject().put("consultId", firstId).put("audio", TalriroServer.baseUrl() + "/files/voice.amr").put("userType", 1), true);

        MyBeforeConsultActivity mine = Robolectric.buildActivity(MyBeforeConsultActivity.class).setup().get();
        ListView consults = (ListView) mine.findViewById(android.R.id.list);
        waitFor(() -> consults.getAdapter() != null && consults.getAdapter().getCount() >= 2); // newest first
        // With the newest consult first, position 1 is the first consult submitted.
        consults.performItemClick(consults.getChildAt(1), 1, 1);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(firstId, opened.getStringExtra("BeforeConsultingListActivity.KEY_CONSULT_ID"));
        BeforeConsultingListActivity again = Robolectric.buildActivity(BeforeConsultingListActivity.class, opened).setup().get();
        ListView history = (ListView) again.findViewById(android.R.id.list);
        // Four rows: question, typed reply and the two voices. Waiting for the last row to be
        // visible makes the children read below exist.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 4 && history.getLastVisiblePosition() == 3);
        // my voice row shows its wave and unit, in another colour than the doctor's
        View voice = history.getChildAt(2 - history.getFirstVisiblePosition()); // the first row may be scrolled off
        // The wave sits in the right-hand voice view, the user's own side.
        View wave = voice.findViewById(R.id.audio_time_r_viocepv).findViewById(R.id.view_voice_progress_my_stop_Iv);
        assertTrue(wave.isShown() && voice.findViewById(R.id.audio_time_unit_r).getWidth() > 0);
        // shade reads each stop icon's fill colour, so the two sides are told apart by colour.
        assertNotEquals(shade(wave), shade(voice.findViewById(R.id.audio_time_l_viocepv).findViewById(R.id.view_voice_progress_other_stop_Iv)));
        // the doctor's, not heard yet, shows its unread mark
        View unread = history.getChildAt(3 - history.getFirstVisiblePosition()).findViewById(R.id.audio_unread_mark);
        assertTrue(unread.isShown() && unread.getWidth() > 0);
        // tapping its row before then does nothing
        history.getAdapter().getView(2, null, history).findViewById(R.id.chat_item_child_audio_view).performClick();

        // my consults lists it too and opens it in the all-department chat
        Intent fromMine = ConsultListJobsTest.openFromMyConsults(R.id.my_consult_tab_all, firstId);
        // The consult from the all-tab opens in the same chat screen as after submitting.
        assertEquals(BeforeConsultingListActivity.class.getName(), fromMine.getComponent().getClassName());
    }

    private static int shade(View icon) {
        // Reads the default colour of the icon's GradientDrawable; any other drawable type would
        // throw on the cast.
        return ((GradientDrawable) ((ImageView) icon).getDrawable()).getColor().getDefaultColor();
    }

    /** A consult the doctor has finished (status 3) asks in its chat for the user's appraisal, it is not shown closed. */
    @Test
    public void finishedImageConsultAsksForAnAppraisal() throws Exception {
        signIn();
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        // The consult is created through the server client without the form, and its id is taken
        // from the response.
        String consultId = stub.getServerClient().postJson("/consult/beforeconsult/submit.json",
                new JSONObject().put("content", "头痛三天了，夜里加重，吃药无效"), true).getString("consultId");
        // The status is set to 3 on the server before the chat opens, so the chat reads it on its
        // first load.
        stub.getServerClient().postJson("/consult/beforeconsult/update.json",
                new JSONObject().put("consultId", consultId).put("status", 3), true);
        BeforeConsultingListActivity chat = Robolectric.buildActivity(BeforeConsultingListActivity.class,
                BeforeConsultingListActivity.createIntent(RuntimeEnvironment.getApplication(), consultId)).setup().get();
        View appraise = chat.findViewById(R.id.reply_chat_need_appraise);
        View closed = chat.findViewById(R.id.reply_chat_default_closed);
        // The test waits for either bar, so showing the wrong one fails on the assertion below
        // instead of timing out.
        waitFor(() -> appraise.getVisibility() == View.VISIBLE || closed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, appraise.getVisibility());
    }

    /** Fills the all-department consult form from the consult tab; a too short description is refused. */
    private Intent submitFromHome(String description) throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.consult_quanke).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubmitConsultActivity.class.getName(), next.getComponent().getClassName());
        SubmitConsultActivity submit = Robolectric.buildActivity(SubmitConsultActivity.class, next).setup().get();
        pickSeedPatient(submit);
        EditText text = (EditText) submit.findViewById(R.id.submit_diease_description);
        text.setText("头痛");
        // A two-character description is refused with a toast and the form stays open.
        submit.findViewById(R.id.actionbar_next_step).performClick();
        assertEquals(submit.getString(R.string.submit_consult_description_little), ShadowToast.getTextOfLatestToast());
        text.setText(description);
        submit.findViewById(R.id.actionbar_next_step).performClick();
        // After a valid description the form submits in the background and starts the chat once
        // the server answers.
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        // The form finishes itself once the chat is started.
        assertTrue(submit.isFinishing());
        return shadowOf(submit).getNextStartedActivity();
    }

    /** The form's patient row opens the picker, which lists the demo user's seeded 张三 first; he is picked. */
    static void pickSeedPatient(Activity form) throws Exception {
        // The loading dialog shown at creation is captured first, because after the click the
        // latest dialog is the picker.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The pick must come after the default lookup, or that lookup's answer would overwrite the
        // picked name.
        waitFor(() -> !loading.isShowing()); // the default patient's lookup, which would fill the row after the pick
        form.findViewById(R.id.expert_consult_submit_patient_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("张三", rows.getAdapter().getItem(0));
        // The shadow's performItemClick picks the first row by position.
        shadowOf(rows).performItemClick(0);
        assertEquals("张三", ((TextView) form.findViewById(R.id.expert_consult_submit_patient_name)).getText().toString());
    }

    /** A new user without patients gets the all-department consult form without an error and with no patient to submit for. */
    @Test
    public void newUserGetsTheConsultFormWithNoPatient() throws Exception {
        UrlManager.serverUrl = TalriroServer.baseUrl();
        // A freshly signed-in user has no patients on the server.
        NewUser.signIn("1396666");
        HomeActivity home = home();
        home.findViewById(R.id.consult_quanke).performClick();
        SubmitConsultActivity submit = Robolectric.buildActivity(SubmitConsultActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // A null toast means the form opened without showing any error at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // No patient is preselected, so the name row is empty.
        assertEquals("", ((TextView) submit.findViewById(R.id.expert_consult_submit_patient_name)).getText().toString());
        ((EditText) submit.findViewById(R.id.submit_diease_description)).setText("头痛三天了，夜里加重，吃药无效");
        submit.findViewById(R.id.actionbar_next_step).performClick();
        // Submitting without a patient is refused with the choose-patient toast.
        assertEquals(submit.getString(R.string.appointment_choose_patient), ShadowToast.getTextOfLatestToast());
    }

    /** Job: a consult submitted with a picture from the phone's album; its chat shows the uploaded picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageConsultWithPictureShowsItInItsChat() throws Exception {
        signIn();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rash.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 JPEG is written to the cache; its bytes and width are compared against
            // the upload later.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlbumJobTest.Pictures.paths = new String[]{picture.getAbsolutePath()};
        // The album's content provider is registered under MediaStore's authority and lists only
        // this picture's path.
        Robolectric.setupContentProvider(AlbumJobTest.Pictures.class, MediaStore.AUTHORITY);

        HomeActivity home = home();
        home.findViewById(R.id.consult_quanke).performClick();
        SubmitConsultActivity submit = Robolectric.buildActivity(SubmitConsultActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        pickSeedPatient(submit);
        submit.findViewById(R.id.upload_img_btn).performClick();
        // Each picker screen is started for a result, and the results are later handed back by
        // hand in reverse order.
        ShadowActivity.IntentForResult toPopup = shadowOf(submit).getNextStartedActivityForResult();
        PopupPhotoActivity popup = Robolectric.buildActivity(PopupPhotoActivity.class, toPopup.intent).setup().get();
        popup.findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(popup).getNextStartedActivityForResult();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum.intent).setup().get();
        // Lets the album grid fill before its first cell is ticked.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) album.findViewById(R.id.myGrid)).getChildAt(0).findViewById(R.id.select_pic_check).performClick();
        album.findViewById(R.id.ok_button).performClick();
        // The album's result goes to the popup, and the popup's result goes to the form.
        shadowOf(popup).receiveResult(toAlbum.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        shadowOf(submit).receiveResult(toPopup.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        // The upload button hides once a picture has been added.
        assertEquals(View.GONE, submit.findViewById(R.id.upload_img_btn).getVisibility());
        // The picker intents are cleared so that the next started activity is the chat.
        shadowOf(submit).clearNextStartedActivities(); // the picker's screens
        ((EditText) submit.findViewById(R.id.submit_diease_description)).setText("手臂起红疹两天，很痒，见图");
        submit.findViewById(R.id.actionbar_next_step).performClick();
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);

        Intent chatIntent = shadowOf(submit).getNextStartedActivity();
        String consultId = chatIntent.getStringExtra("BeforeConsultingListActivity.KEY_CONSULT_ID");
        // The first message's image field holds the URL under which the server stored the upload.
        String stored = ((BeforeConsultHistoryMessage) TalriroServerStubImpl.getInstance()
                .getConsultDetail(consultId, 0, 1, 100).getMessages().get(0)).get_image();
        assertTrue(stored, stored.startsWith(TalriroServer.baseUrl() + "/files/"));
        try (InputStream in = new URL(stored).openStream()) {
            // The stored file must match the written JPEG byte for byte.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        BeforeConsultingListActivity chat = Robolectric.buildActivity(BeforeConsultingListActivity.class, chatIntent).setup().get();
        ListView messages = (ListView) chat.findViewById(android.R.id.list);
        // a row that holds a message: while the list reloads, its one row may be the loading footer
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1 && messages.getAdapter().getItem(0) != null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup images = (ViewGroup) messages.getAdapter().getView(0, null, messages)
                .findViewById(R.id.item_chat_content_image_gridview);
        // The image grid is shown with exactly one picture.
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(1, images.getChildCount());
        // the chat loads its "big_" size of the stored picture: the placeholder gives way to the picture
        ImageView shown = (ImageView) images.getChildAt(0);
        // A drawable 40 pixels wide means the uploaded picture itself has replaced the
        // placeholder.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40);
    }

    /**
     * Job: offline records authorised in a consult show there as a case-history message; a tap
     * opens the check screen with the authorised visits.
     */
    @Test
    public void offlineRecordsAuthorisedInAConsultAreCheckedFromItsChat() throws Exception {
        signIn();
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        // Adds a patient on the server; the new contact is read as the last one in getContacts.
        stub.getServerClient().postJson("/patient/add.json", new JSONObject().put("name", "李四").put("sex", 1)
                .put("mobile", "13900000082").put("cardNo", "330102199601011234").put("birthday", "1996-01-01"), true);
        ContactEntity patient = stub.getContacts().get(stub.getContacts().size() - 1);
        ConsultParams params = new ConsultParams();
        params.setPatientId(patient.getId());
        params.setDescription("胸闷一个月，之前在医院看过");
        params.setImages("");
        // The consult is created directly through the stub for that patient, with no images.
        String consultId = stub.getBeforeConsultHistoryByParams(params).getConsultId();
        // The intent takes the ids as longs, together with the patient's name and the doctor's id
        // 301.
        Intent intent = OpenMedicalRecordActivity.createIntent(RuntimeEnvironment.getApplication(),
                Long.parseLong(patient.getId()), "李四", 301, Long.parseLong(consultId));
        OpenMedicalRecordActivity open = Robolectric.buildActivity(OpenMedicalRecordActivity.class, intent).setup().get();
        Button agree = (Button) open.findViewById(R.id.agree);
        // The agree button shows its final text only once the screen has loaded, so the test waits
        // before clicking.
        waitFor(() -> "同意条款".equals(agree.getText().toString()));
        agree.performClick();
        waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);

        OfflineMedicalRecordActivity records = Robolectric.buildActivity(OfflineMedicalRecordActivity.class,
                shadowOf(open).getNextStartedActivity()).setup().get();
        ListView hospitals = (ListView) records.findViewById(R.id.case_listview);
        // The record screen must list the two hospitals seeded for the patient.
        waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2);
        // Lets the nested visit lists lay out so that their children can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup visits = (ViewGroup) hospitals.getChildAt(0).findViewById(R.id.noscrolllistview);
        // The first two visits of the first hospital are ticked and then sent.
        visits.getChildAt(0).findViewById(R.id.right_checkimg).performClick();
        visits.getChildAt(1).findViewById(R.id.right_checkimg).performClick();
        records.findViewById(R.id.sendBtn).performClick();
        // The record screen finishes after sending.
        waitFor(records::isFinishing);

        BeforeConsultingListActivity chat = Robolectric.buildActivity(BeforeConsultingListActivity.class,
                BeforeConsultingListActivity.createIntent(RuntimeEnvironment.getApplication(), consultId)).setup().get();
        ListView messages = (ListView) chat.findViewById(android.R.id.list);
        // Two messages: the description and the case-history message added by the authorisation.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1, the case-history message, is inflated fresh and its right-hand card is used.
        View card = messages.getAdapter().getView(1, null, messages).findViewById(R.id.chat_item_child_case_history_r_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        CheckOfflineMedicalRecordActivity check = Robolectric.buildActivity(CheckOfflineMedicalRecordActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ListView authorised = (ListView) check.findViewById(R.id.case_listview);
        waitFor(() -> authorised.getAdapter() != null && authorised.getAdapter().getCount() == 1);
        // The check screen holds one hospital with the two visits that were ticked.
        assertEquals(2, ((OfflineMedicalEntity) authorised.getAdapter().getItem(0)).details.size());
        // The title is built from the patient's name.
        assertEquals("李四的病历", ((TextView) check.findViewById(R.id.actionbar_title_layout)).getText().toString());
    }

    /**
     * The case-history card: one authorised visit opens that record's page in the consult; an
     * authorisation the server doesn't hold leaves the check screen on its empty view.
     */
    @Test
    public void caseHistoryCardOpensASingleVisitAndUnknownAuthorisationIsEmpty() throws Exception {
        signIn();
        // Authorisation 999999 is not held by the server.
        CheckOfflineMedicalRecordActivity check = Robolectric.buildActivity(CheckOfflineMedicalRecordActivity.class,
                CheckOfflineMedicalRecordActivity.createIntent(RuntimeEnvironment.getApplication(), 999999, 1, "李四"))
                .setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(View.VISIBLE, check.findViewById(R.id.empty_layout).getVisibility());
        // On an unknown authorisation the list never gets an adapter, and only the empty layout is
        // shown.
        assertEquals(null, ((ListView) check.findViewById(R.id.case_listview)).getAdapter());

        // A message built by hand, as the card binds it: its session id appears later in the page
        // URL.
        BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
        message.set_sessionId("77");
        message.set_messageType(14);
        message.set_expColumn1("5");
        message.set_userType(1);
        ChatItemChildCaseHistoryView card = new ChatItemChildCaseHistoryView(check);
        card.bindData(message);
        // With userType 1 the card shows on the left side.
        assertEquals(View.VISIBLE, card.findViewById(R.id.chat_item_child_case_history_l_layout).getVisibility());
        // onSuccess is called directly with one record of one visit, so the card goes straight to
        // that visit's web page instead of the check screen.
        card.onSuccess(new AuthRecordResponse(new JSONObject("{\"records\":[{\"hospName\":\"第一人民医院\","
                + "\"details\":[{\"ehrId\":5001,\"mpiId\":\"m5001\",\"hospId\":101}]}]}")));
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent page = shadowOf(check).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(WebShareActivity.EXTRA_URL);
        // The page parameters are URL-encoded inside the URL (%3D is '='), carrying the visit id
        // and the consult's session id.
        assertTrue(url, url.contains("ehroffline-detail") && url.contains("nehrid%3D5001") && url.contains("consuid%3D77"));
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls until a deadline 20 seconds away; the 25 ms sleep sits in the loop's update step,
        // so the looper is idled before each check.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        // After the deadline the condition is checked one last time, and the failure message
        // includes the latest toast, which often holds the server's error.
        assertTrue("timed out " + ShadowToast.getTextOfLatestToast(), done.call());
    }
}
