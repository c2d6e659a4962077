/*
 * Opens DiagnosisAndPrescriptionActivity for seeded prescriptions and checks how its buy button
 * follows the drugs' pay state. open builds the screen for a recipe id and waits until the
 * diagnosis text is filled, the sign that the loaded prescription is shown; text reads any
 * TextView by id. Every test signs in a new number first. The second test later calls
 * submitFeedback with the demo account's number, after which the same prescription offers its
 * order detail instead of buying.
 */
package com.talvetor.talriro.internethospital.visivtfinish;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPayActivity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A visit's diagnosis and prescription against the server stand-in, by the drugs' pay state: drugs
 * not yet ordered lead to the pay screen, a paid order to its detail, an expired prescription can't
 * be bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiagnosisAndPrescriptionTest {

    @Before
    public void signIn() throws Exception {
        NewUser.signIn("1393333");
    }

    private static DiagnosisAndPrescriptionActivity open(String recipeId) {
        DiagnosisAndPrescriptionActivity screen = Robolectric.buildActivity(DiagnosisAndPrescriptionActivity.class,
                DiagnosisAndPrescriptionActivity.createIntent(RuntimeEnvironment.getApplication(), recipeId))
                .setup().get();
        // Every assertion needs the loaded prescription, so this wait guards them all.
        waitFor(() -> ((TextView) screen.findViewById(R.id.zhenduan_textview)).getText().length() > 0);
        return screen;
    }

    private static String text(DiagnosisAndPrescriptionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void drugsNotOrderedLeadToThePayScreen() {
        DiagnosisAndPrescriptionActivity screen = open("R906");
        assertEquals("胃炎", text(screen, R.id.zhenduan_textview));
        assertEquals("清淡饮食", text(screen, R.id.zhenliao_advice_textview));
        // R906 has exactly one drug row.
        assertEquals(1, ((ListView) screen.findViewById(R.id.medicine_listview)).getAdapter().getCount());
        // The label reads 去购买 while the drugs have no order, and clicking leads to
        // MedicineOrderPayActivity.
        assertEquals("去购买", text(screen, R.id.gotoBuy_checkOrderDetail));

        screen.findViewById(R.id.gotoBuy_checkOrderDetail_Layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicineOrderPayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void paidOrderOpensItsDetailAndExpiredCantBeBought() throws Exception {
        // R904 is expired. The whole buy layout is gone and the reminder shows the overdue string
        // resource. Since nothing can be clicked, no activity has been started.
        DiagnosisAndPrescriptionActivity expired = open("R904");
        assertEquals(View.GONE, expired.findViewById(R.id.gotoBuy_checkOrderDetail_Layout).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kindly_reminder_overdue),
                text(expired, R.id.kindly_reminder_textview));
        assertNull(shadowOf(expired).getNextStartedActivity());

        // the demo user's paid order (seeded MO905); the new user may still buy
        assertEquals("去购买", text(open("R905"), R.id.gotoBuy_checkOrderDetail));
        // Before this call the new user sees R905 as buyable. After it, with the demo account's
        // number, the same recipe reads 订单详情 and its cart icon is hidden.
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        DiagnosisAndPrescriptionActivity paid = open("R905");
        assertEquals("订单详情", text(paid, R.id.gotoBuy_checkOrderDetail));
        assertEquals(View.GONE, paid.findViewById(R.id.shopping_cart_Img).getVisibility());
        // The click now starts MedicineOrderDetailActivity, which is built from that intent to
        // read the order's receiver and drugs.
        paid.findViewById(R.id.gotoBuy_checkOrderDetail_Layout).performClick();
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(MedicineOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // the order's receiver and its medicine
        MedicineOrderDetailActivity detail = Robolectric.buildActivity(MedicineOrderDetailActivity.class, next).setup().get();
        TextView kinds = detail.findViewById(R.id.all_medicine_number);
        // The medicine count is filled only after the detail loads, so it is awaited before the
        // receiver line is compared.
        waitFor(() -> kinds.getText().length() > 0);
        assertEquals("共1种药品", kinds.getText().toString());
        assertEquals("收货人：张三 13800000000", ((TextView) detail.findViewById(R.id.receive_people_info)).getText().toString());
    }
}
