package com.talvetor.talriro.doctor.apply.video;

import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.start.AppStart;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's video home page against the server stand-in: the header shows the doctor from the
 * detail, the next schedule fills the schedule and fee (the discounted one beside the crossed-out
 * original) and makes the consult button a consult; a doctor without schedules says so, shows no
 * ¥ and no 剩余名额, and the button does nothing. Drawn with real text sizes (the label keeps to its number
 * by how its copies wrap).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorVideoHomeTest {

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    private static DoctorVideoHomeActivity open(String doctorId) {
        ActivityController<DoctorVideoHomeActivity> controller = Robolectric.buildActivity(DoctorVideoHomeActivity.class,
                DoctorVideoHomeActivity.createIntent(RuntimeEnvironment.getApplication(), doctorId)).setup();
        DoctorVideoHomeActivity home = controller.get();
        waitFor(() -> home.homeFragment != null && home.homeFragment.getView() != null);
        waitFor(() -> home.consultButton.getText().length() > 0);
        return home;
    }

    /** The places schedule 411 has left on the stand-in (3 seeded; a class run before may have applied for one). */
    private static int placesLeft() throws Exception {
        JSONArray schedules = TalriroServerStubImpl.getInstance().getServerClient().postJson("/consult/videoconsult/lastschedulelist.json",
                new JSONObject().put("doctorId", "301"), false).getJSONArray("items");
        for (int i = 0; ; i++) {
            if (schedules.getJSONObject(i).getLong("scheduleId") == 411) {
                return schedules.getJSONObject(i).getInt("remainCount");
            }
        }
    }

    @Test
    public void headerAndNextScheduleShow() throws Exception {
        DoctorVideoHomeActivity home = open("301");
        assertEquals("李明", home.doctorHomePage.getDoctorName());
        assertEquals("第一人民医院", home.doctorHomePage.getHospitals().get(0).getHospitalName());
        assertEquals(411L, home.scheduleEntry.getScheduleId());
        assertEquals(0, home.originalFeeText.getVisibility());
        assertEquals("咨询医生", home.consultButton.getText().toString());
        assertEquals(1, home.consultState);
        assertTrue(AppStart.shownTexts(home).contains("剩余名额\n" + placesLeft() + "\n")); // the label with its number
    }

    @Test
    public void doctorWithoutSchedulesSaysSo() {
        DoctorVideoHomeActivity home = open("302");
        assertEquals("王芳", home.doctorHomePage.getDoctorName());
        assertEquals("暂无排班", home.consultButton.getText().toString());
        assertTrue(!home.consultButton.isClickable());
        String shown = AppStart.shownTexts(home);
        assertTrue(!shown.contains("¥") && !shown.contains("剩余名额")); // no fee, no ¥; no number, no 剩余名额
    }

    @Test
    public void aCommentOnTheDoctorShowsOnTheFirstPage() throws Exception {
        NewUser.signIn("1392222");
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/comment/expertcomment/add.json", new JSONObject()
                .put("expertId", "302").put("user", new JSONObject().put("userName", "张三").put("content", "讲得很耐心")), true);
        DoctorVideoHomeActivity home = open("302");
        waitFor(() -> AppStart.shownTexts(home).contains("讲得很耐心"));
    }
}
