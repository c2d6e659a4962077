/*
 * Starts the bundled TalriroServer once for the class, then opens screens whose intents carry only
 * ids, and waits for the text their server calls fill in. One test reads a known hospital's brief
 * and the percentages of its appraisal chart. Another checks that an unknown id closes the brief
 * with a toast. The third opens a check report, expands its hidden lines and compares where the
 * animated copy ends with the resting layout. Toast checks read Robolectric's record of the latest
 * toast, so each test expects its own toast to be the newest one.
 */
package com.talvetor.talriro.hospital.home;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.hospital.reports.ReportDetailActivity;
import com.talvetor.talriro.start.AppStart;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The hospital brief loaded by id (no opener in the code hands it an entity) with its appraisal
 * scores, and a check report's detail for the signed-in demo user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HospitalBriefAndReportTest {

    @BeforeClass
    public static void startServer() {
        // BeforeClass runs this once, so all three tests share one running server and its data.
        TalriroServer.start();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void briefLoadedByIdShowsTheAppraisalAverages() throws Exception {
        HospitalBrief brief = Robolectric.buildActivity(HospitalBrief.class,
                new Intent(RuntimeEnvironment.getApplication(), HospitalBrief.class).putExtra("hospitalId", "101"))
                .setup().get();
        TextView name = brief.findViewById(R.id.hospital_brief_name);
        // The brief's data arrive after setup returns, so the name is waited for; the other fields
        // are read at once, on the premise that they are filled in the same step.
        UiWait.until(() -> "第一人民医院".equals(name.getText().toString()));
        assertEquals("医院等级：三级甲等", ((TextView) brief.findViewById(R.id.hospital_brief_level)).getText().toString());
        assertEquals("服务患者：1.2万人", ((TextView) brief.findViewById(R.id.hospital_brief_patientnum)).getText().toString());
        assertEquals("85%", ((TextView) brief.findViewById(R.id.hospital_appraise_chart_effect_tv)).getText().toString());
        assertEquals("75%", ((TextView) brief.findViewById(R.id.hospital_appraise_chart_attitude_tv)).getText().toString());
        // The percentage must also appear among the texts AppStart collects from the screen; the
        // full collection is the assertion message, so a failure prints everything that was shown.
        String shown = AppStart.shownTexts(brief);
        assertTrue(shown, shown.contains("85%"));
        brief.findViewById(R.id.hospital_brief_back).performClick();
        assertTrue(brief.isFinishing());
    }

    @Test
    public void briefOfAnUnknownHospitalCloses() throws Exception {
        HospitalBrief brief = Robolectric.buildActivity(HospitalBrief.class,
                new Intent(RuntimeEnvironment.getApplication(), HospitalBrief.class).putExtra("hospitalId", "999"))
                .setup().get();
        // An unknown id brings no data, and the brief finishes some time after setup, so the test
        // waits for isFinishing instead of checking it straight away.
        UiWait.until(brief::isFinishing);
        assertEquals("未查询到该医院", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportDetailShowsTheCheckResult() throws Exception {
        // Called on the shared stub singleton before the report activity is built, so whatever
        // account state submitFeedback leaves behind is in place when the report loads.
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        ReportDetailActivity report = Robolectric.buildActivity(ReportDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                        .putExtra("hospitalId", "101").putExtra("reportId", "RP801").putExtra("reportType", "1"))
                .setup().get();
        TextView result = report.findViewById(R.id.patient_result);
        // The result text comes after loading, so the test waits for it and then reads the
        // project, name and sex fields filled along with it.
        UiWait.until(() -> result.getText().toString().contains("血红蛋白偏低"));
        assertEquals("项目名称：血常规", ((TextView) report.findViewById(R.id.patient_project_name)).getText().toString());
        assertTrue(((TextView) report.findViewById(R.id.patient_name)).getText().toString().endsWith("张三"));
        assertEquals("性别：男", ((TextView) report.findViewById(R.id.patient_sex)).getText().toString());

        // expanded, the moving copy of the date and project lines ends on the resting one, and the
        // up button is told from the down one
        ImageView down = report.findViewById(R.id.slippage_btn_down);
        down.performClick();
        View resting = report.findViewById(R.id.hide_layout), moving = report.findViewById(R.id.hide_layout_ani);
        UiWait.waitFor(resting::isShown);
        Transformation end = new Transformation();
        // After the wait, the animation is sampled at the current animation clock as its end
        // state. The view's top plus the matrix's Y translation must be within half a pixel of the
        // resting view's top. For example, a top of 100 and a translation of 40 must meet a
        // resting top between 139.5 and 140.5.
        moving.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        assertEquals(resting.getTop(), moving.getTop() + matrix[Matrix.MTRANS_Y], 0.5f);
        // The buttons' current drawable states are compared by corner radii, so the up and down
        // buttons must be rounded differently.
        assertFalse(Arrays.equals(corners(down), corners(report.findViewById(R.id.slippage_btn_up))));

        // a report the hospital doesn't hold
        Robolectric.buildActivity(ReportDetailActivity.class,
                new Intent(report.getIntent()).putExtra("reportId", "RP800")).setup();
        UiWait.until(() -> "未查询到检查报告".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The cast fails with a ClassCastException if the button's current drawable state is not a
     * GradientDrawable; getCornerRadii gives one radius pair for each corner.
     */
    private static float[] corners(ImageView button) {
        return ((GradientDrawable) button.getDrawable().getCurrent()).getCornerRadii();
    }
}
