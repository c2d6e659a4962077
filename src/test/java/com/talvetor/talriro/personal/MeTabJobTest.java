/*
 * Robolectric tests of HomeActivity's me tab and of the screens its entries start. Before each
 * test the stub's submitFeedback is called for the demo number, and a fresh HomeActivity is set up
 * on tab index 3. The controller is kept so that one test can stop and restart the same screen.
 * Each test clicks an entry, takes the intent that click recorded from a shadow, and builds the
 * next activity from it. It then checks the shown texts or, for comments, reads back what the
 * server stored through /comment/ordercomment/list.json. With the main looper paused, asynchronous
 * loads are awaited with UiWait.until.
 */
package com.talvetor.talriro.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.view.AttentionFailView;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.personal.me.AddOrderCommentActivity;
import com.talvetor.talriro.personal.me.AddOrderMissCommentActivity;
import com.talvetor.talriro.personal.me.AttentionDoctor;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.personal.me.AttentionDoctorActivity;
import com.talvetor.talriro.personal.me.AttentionDoctorFragment;
import com.talvetor.talriro.personal.me.FindDoctorActivity;
import com.talvetor.talriro.personal.me.MyOrderDetailActivity;
import com.talvetor.talriro.search.MobileSearchActivity;
import com.talvetor.talriro.search.SearchEditActivity;
import com.talvetor.talriro.search.SearchJobTest;
import com.talvetor.talriro.start.AppStart;
import com.talvetor.talriro.personal.me.MyOrdersActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab of the signed-in demo user and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeTabJobTest {

    /**
     * Kept as a field so a test can drive the lifecycle of this same home screen.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    /**
     * Runs before each test, so every test starts from a home screen of its own.
     */
    @Before
    public void openMeTab() throws Exception {
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        controller = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), 3)).setup();
        home = controller.get();
    }

    @Test
    public void profileAndCountsThenOrdersAndAnOrderDetail() throws Exception {
        TextView name = home.findViewById(R.id.name);
        // The view with id name holds 1985-06-01 once the profile has loaded, so this wait marks
        // the tab as filled.
        UiWait.until(() -> "1985-06-01".equals(name.getText().toString()));

        home.findViewById(R.id.myorder).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, next).setup().get();
        ListView list = orders.findViewById(R.id.listView);
        UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertNotNull("a more row under the complete list", list.getAdapter().getItem(list.getAdapter().getCount() - 1));
        // The first row is drawn before the click so its texts can be compared with the detail
        // screen below.
        View row = list.getAdapter().getView(0, null, list);
        shadowOf(list).performItemClick(0);

        next = shadowOf(orders).getNextStartedActivity();
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, next).setup().get();
        TextView number = detail.findViewById(R.id.order_number);
        // The detail loads asynchronously; order 7001 appearing in order_number marks it as
        // filled.
        UiWait.until(() -> "7001".equals(number.getText().toString()));
        // the order's own hospital, department and doctor, as its row in the list shows them
        int[][] rows = {{R.id.order_info_hospital_name, R.id.hospitalName},
                {R.id.order_info_department_name, R.id.hospitalDepart}, {R.id.order_info_doctor_name, R.id.expertName}};
        // Each pair holds the detail id first and the row id second, and the two texts must match
        // for hospital, department and doctor.
        for (int[] ids : rows) {
            assertEquals(((TextView) row.findViewById(ids[1])).getText().toString(),
                    ((TextView) detail.findViewById(ids[0])).getText().toString());
        }
        assertEquals("第一人民医院", ((TextView) detail.findViewById(R.id.order_info_hospital_name)).getText().toString());
        // the patient, the hospital's number and the visit the order was booked for
        assertEquals("张三", ((TextView) detail.findViewById(R.id.final_order_take_people_name)).getText().toString());
        // The phone is masked to keep the first three and last three digits, so 13800000000 is
        // shown as 138*****000.
        assertEquals("138*****000", ((TextView) detail.findViewById(R.id.final_order_phone)).getText().toString());
        assertEquals("7001", ((TextView) detail.findViewById(R.id.hospital_order_num)).getText().toString());
        // startsWith leaves room for any text that follows the date and half-day.
        assertTrue(((TextView) detail.findViewById(R.id.order_clinic_time)).getText().toString().startsWith("2026-12-28  上午"));
        // unpaid, as the list's pay button tells
        assertEquals("去支付", ((TextView) row.findViewById(R.id.button_orange)).getText().toString());
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
        // The pay button stays visible while the order is unpaid.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_info_pay_btn).getVisibility());
    }

    /** The head: a picture from the album, through the home screen, is cropped, uploaded and stays. */
    @Test
    public void headFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // The fragment is looked up with its class name as the tag.
        HomeMeFragment me = (HomeMeFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeMeFragment.class.getName());
        UiWait.until(() -> me.personalInfo != null); // the profile's head is in before it is changed
        NewUser.signIn("1399999"); // a head of his own: the demo user's profile stays as seeded
        ImageView head = home.findViewById(R.id.roundImageView);
        head.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 从相册选择
        Uri picked = Uri.fromFile(new File("/sdcard/DCIM/head.jpg"));
        // The first result-expecting start is the album pick; answering it with the picked Uri
        // makes the home screen start the crop with that Uri as its data.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // The crop answer carries a 200 by 200 bitmap under the data extra, after which the upload
        // runs and reports 头像上传成功.
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        UiWait.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // the picture, as fitted to the head, in place of the placeholder
        int placeholder = home.getDrawable(R.drawable.default_pic_loading_back).getIntrinsicWidth();
        UiWait.until(() -> head.getDrawable() != null && head.getDrawable().getIntrinsicWidth() != placeholder);
        // The width now shown is kept for the check after the restart.
        int shown = head.getDrawable().getIntrinsicWidth();

        // the home screen stops and starts again: the profile, loaded anew, shows the uploaded head
        Object before = me.personalInfo;
        // The calls follow the lifecycle order pause, stop, restart, start, resume that the
        // controller steps the same activity through.
        controller.pause().stop().restart().start().resume();
        // Comparing by identity shows that a new profile object has replaced the old one.
        UiWait.until(() -> me.personalInfo != before);
        SearchJobTest.waitForPicture(head, shown);
    }

    @Test
    public void followedDoctorsListTheFollowedOneAndOpenFindDoctor() throws Exception {
        // The same call as the follow-up test makes for doctor 301, so the followed list has him
        // whichever test runs first.
        TalriroServerStubImpl.getInstance().cancelOrder("301");

        home.findViewById(R.id.myDoc).performClick();
        AttentionDoctorActivity followed = Robolectric.buildActivity(AttentionDoctorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The list fragment sits in the activity's layout container, not in a separate tag.
        AttentionDoctorFragment doctors = (AttentionDoctorFragment) followed.getSupportFragmentManager()
                .findFragmentById(R.id.activity_attention_doctor_layout);
        assertTrue(((RadioButton) followed.findViewById(R.id.tabAppointment)).isChecked()); // the tab shown is marked
        // the first row past the headers is a doctor once loaded (a footer may stand there before)
        UiWait.until(() -> doctors.getListView() != null && doctors.getListView().getAdapter() != null
                && doctors.getListView().getAdapter().getCount() > doctors.getListView().getHeaderViewsCount()
                && doctors.getListView().getAdapter().getItem(doctors.getListView().getHeaderViewsCount()) != null);
        // Adapter positions count the header views, so the first doctor sits at
        // getHeaderViewsCount().
        AttentionDoctor doctor = (AttentionDoctor) doctors.getListView().getAdapter()
                .getItem(doctors.getListView().getHeaderViewsCount());
        assertEquals("301", doctor.getDoctorId());
        // the row counts his appointments and consults in the store (seeded ones among them); without a score
        // he reads 0.0, as the search rows give it, not a lone ".0"
        assertTrue(doctor.getOrderPatientCount() > 0 && doctor.getConsultPatientCount() > 0);
        String row = AppStart.shownTexts(followed);
        // The number after 预约量 is the sum of his order and consult counts, followed by the score
        // 0.0.
        assertTrue(row, row.contains("预约量\n" + (doctor.getOrderPatientCount() + doctor.getConsultPatientCount()) + "\n0.0\n"));
        // the 医院 tab: the seeded 第一人民医院 reads its level, 12500 patients and two appraisals; no photo, the default stays
        followed.findViewById(R.id.tabFav).performClick();
        UiWait.until(() -> AppStart.shownTexts(followed).contains("第一人民医院\n"));
        // The seeded 12500 patients are shown as 1.3万.
        assertTrue(AppStart.shownTexts(followed).contains("第一人民医院\n三级甲等\n服务患者1.3万人\n2条评价\n"));
        assertNotNull(((ImageView) followed.findViewById(R.id.item_hospital_photo)).getDrawable());

        followed.findViewById(R.id.attention_next).performClick();
        // The attention_next click opens a dialog of options, and item 0 starts
        // FindDoctorActivity.
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        shadowOf(options).performItemClick(0);
        FindDoctorActivity find = Robolectric.buildActivity(FindDoctorActivity.class,
                shadowOf(followed).getNextStartedActivity()).setup().get();
        find.findViewById(R.id.fragment_find_doctor_doct).performClick();
        // The doctor entry only starts the search, which is checked here by the class name the
        // intent targets.
        assertEquals(SearchEditActivity.class.getName(), UiWait.target(shadowOf(find).getNextStartedActivity()));
        find.findViewById(R.id.fragment_find_doctor_et).performClick();
        MobileSearchActivity byMobile = Robolectric.buildActivity(MobileSearchActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        // The mobile search screen is identified by its title text and by the hint of its input.
        assertTrue(AppStart.shownTexts(byMobile).contains(byMobile.getString(R.string.find_doctor_title)));
        assertEquals("请输入11位手机号码", ((TextView) byMobile.findViewById(R.id.mobile_find_doctor_et)).getHint().toString());
    }

    /** The followed doctors' fail view: its find-doctor control opens the doctor search. */
    @Test
    public void theFailViewsFindDoctorControlOpensTheDoctorSearch() {
        // An anonymous subclass built on the home activity as context; the test wires the find
        // control itself, with the fail view as its click listener, so only the view's onClick is
        // exercised.
        AttentionFailView fail = new AttentionFailView(home) { };
        View findDoctor = new View(home);
        findDoctor.setId(R.id.view_attention_doct_find);
        findDoctor.setOnClickListener(fail);
        fail.addView(findDoctor);
        findDoctor.performClick();
        // The fail view starts the search from the home context, so the intent is read from the
        // home shadow.
        assertEquals(FindDoctorActivity.class.getName(), UiWait.target(shadowOf(home).getNextStartedActivity()));
    }

    /** A comment on a visited order, written on the order's clinic record (its patient case). */
    @Test
    public void commentOnAnOrderNeedsTextAndRatings() throws Exception {
        // createIntent receives order 7001 and 1, and the screen then loads the clinic record and
        // shows its disease.
        AddOrderCommentActivity comment = Robolectric.buildActivity(AddOrderCommentActivity.class,
                AddOrderCommentActivity.createIntent(home, "7001", 1)).setup().get();
        TextView disease = comment.findViewById(R.id.textDiseaseName);
        UiWait.until(() -> "高血压".equals(disease.getText().toString()));

        EditText text = comment.findViewById(R.id.editContent);
        text.setText("医生很好");
        comment.findViewById(R.id.btnSubmit).performClick();
        // The four-character text is refused with comment_content_length_fmt formatted with 10;
        // the fifteen-character text below passes that check and is then stopped by the missing
        // ratings.
        assertEquals(comment.getString(R.string.comment_content_length_fmt, 10), ShadowToast.getTextOfLatestToast());
        text.setText("医生讲解仔细，候诊时间也不长。");
        comment.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请给医院服务评分！", ShadowToast.getTextOfLatestToast());
        // All four ratings are set to 4 before the final submit.
        for (int id : new int[]{R.id.ratingGuideService, R.id.ratingWaitingTime, R.id.ratingDoctorAttitude,
                R.id.ratingtreatmentEffect}) {
            ((RatingBar) comment.findViewById(id)).setRating(4);
        }
        comment.findViewById(R.id.btnSubmit).performClick();
        // Submission is asynchronous, so the activity finishing marks it as done.
        UiWait.until(comment::isFinishing);
        assertEquals("分享就医经验成功", ShadowToast.getTextOfLatestToast());

        // Reads the stored comments back with hasVisit 0; the first item is expected to be this
        // submission, carrying diseaseId 501 from the clinic record.
        JSONObject stored = TalriroServerStubImpl.getInstance().getServerClient()
                .postJson("/comment/ordercomment/list.json", new JSONObject().put("hasVisit", 0), true);
        JSONObject item = stored.getJSONArray("items").getJSONObject(0);
        assertEquals("501", item.getString("diseaseId"));
        assertEquals("医生讲解仔细，候诊时间也不长。", item.getString("comment"));
    }

    /** Not visited: a chosen reason, and for "other" the user's own words, go with the comment. */
    @Test
    public void missedVisitCommentNeedsAReason() throws Exception {
        AddOrderMissCommentActivity missed = Robolectric.buildActivity(AddOrderMissCommentActivity.class,
                AddOrderMissCommentActivity.createIntent(home, "7001", 1)).setup().get();
        // The submit control lives in the action bar's custom view, not in the content layout.
        View submit = missed.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step);
        missed.findViewById(R.id.iv_other).performClick();
        // With other chosen and no text typed, submitting is refused with the other-reason hint.
        submit.performClick();
        assertEquals(missed.getString(R.string.comment_miss_other_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) missed.findViewById(R.id.EditMissReason)).setText("临时出差");
        submit.performClick();
        UiWait.until(missed::isFinishing);

        // Read back with hasVisit 2; the chosen reason is stored as 其他 and the typed words as
        // notVisitDesc.
        JSONObject stored = TalriroServerStubImpl.getInstance().getServerClient()
                .postJson("/comment/ordercomment/list.json", new JSONObject().put("hasVisit", 2), true);
        JSONObject item = stored.getJSONArray("items").getJSONObject(0);
        assertEquals("其他", item.getString("notVisitReason"));
        assertEquals("临时出差", item.getString("notVisitDesc"));
    }

    @Test
    public void couponsOpenTheCouponPageWithTheToken() throws Exception {
        home.findViewById(R.id.my_coupon).performClick();
        // The coupon page is started asynchronously, so the test peeks until an intent is recorded
        // before taking it.
        UiWait.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), UiWait.target(page));
        String token = TalriroApplication.getInstance().getUserData().getToken();
        // The page's intent URI must contain the user's current token, and the URI doubles as the
        // failure message.
        assertTrue(page.toUri(0), page.toUri(0).contains(token));
    }
}
