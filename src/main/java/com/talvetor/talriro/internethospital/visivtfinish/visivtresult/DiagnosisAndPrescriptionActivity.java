/*
 * Screen that shows a consultation's complaint, diagnosis, advice and prescribed medicines, with a
 * button to buy them or view the resulting order. The prescription id arrives through the intent
 * built by createIntent. Each onStart launches GetPrescriptionInfo, which fills prescription and
 * calls bindPrescription to populate the views and set the button's label and visibility. A click
 * on the button is routed by drugPayStatus to the order detail screen or the payment screen.
 * Tapping a medicine row opens its detail URL in WebShareActivity.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPayActivity;
import com.talvetor.talriro.message.StringUtils;

public class DiagnosisAndPrescriptionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private TextView complainView;
    private TextView diagnosisView;
    private TextView adviceView;
    private LinearLayout medicineLayout;
    private NoScrollListView medicineListView;
    private LinearLayout buyLayout;
    private ImageView cartImage;
    private TextView buyButton;
    private TextView reminderView;

    /**
     * These fields are package-private so GetPrescriptionInfo can read the id and write the loaded
     * prescription. prescription stays null until the first fetch succeeds.
     */
    String prescriptionId;
    DiagnosisAndPrescriptionEntity prescription;

    /**
     * GetPrescriptionInfo reads serverStub directly, so it must be bound in injectMembers before
     * any fetch runs.
     */
    ITalriroServerStub serverStub;


    public static Intent createIntent(Context context, String prescriptionId) {
        Intent intent = new Intent(context, DiagnosisAndPrescriptionActivity.class);
        intent.putExtra("prescriptionId", prescriptionId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        loadPrescriptionId();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the fetch runs in onStart, the prescription reloads each time the screen becomes
        // visible again, for example after returning from the payment screen, and the pay status
        // shown is refreshed.
        new DiagnosisAndPrescriptionActivity$GetPrescriptionInfo(this, this).execute();
    }

    private void initActionBar() {
        Drawable left = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, left, "诊断和处方");
    }

    private void loadPrescriptionId(){
        prescriptionId = getIntent().getStringExtra("prescriptionId");
    }

    private void bindListeners(){
        buyLayout.setOnClickListener(this);
        medicineListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.actionbar_home_btn) {
            finish();
        } else if (i == R.id.gotoBuy_checkOrderDetail_Layout) {
            if (ensurePrescriptionLoaded()) {
                navigateToOrder();
            }
        }
    }

    /**
     * When nothing is loaded yet, this starts another fetch and returns false, so the click does
     * not navigate. The user has to tap again once the data arrives.
     */
    private boolean ensurePrescriptionLoaded() {
        if (prescription == null) {
            new DiagnosisAndPrescriptionActivity$GetPrescriptionInfo(this, this).execute();
            return false;
        }
        return true;
    }

    /**
     * Status 3 opens the existing order. Statuses 1 and 2 both open the payment screen with the
     * prescription id and order id, differing only in the last argument (0 or 1). Any other
     * status, including 0, does nothing.
     */
    private void navigateToOrder() {
        if (prescription.drugPayStatus == 3) {
            startActivity(MedicineOrderDetailActivity.createIntent(this, prescription.drugOrderId));
        } else if (prescription.drugPayStatus == 1) {
            startActivity(MedicineOrderPayActivity.createIntent(this, prescriptionId, prescription.drugOrderId, 0));
        } else if (prescription.drugPayStatus == 2) {
            startActivity(MedicineOrderPayActivity.createIntent(this, prescriptionId, prescription.drugOrderId, 1));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the size of the drug list before indexing, and rows
        // whose detailUrl is empty are ignored.
        if (position >= 0 && position < prescription.drugItems.size()
                && !StringUtils.isEmpty(prescription.drugItems.get(position).detailUrl)) {
            startActivity(WebShareActivity.createIntent(this, prescription.drugItems.get(position).detailUrl, false, 0));
        }
    }

    final void bindPrescription(){
        // With no drugs, the medicine section and the reminder are hidden. Nothing below makes
        // reminderView visible again, so in this case the later setText calls on it have no
        // visible effect.
        if (prescription.drugItems.size() > 0) {
            ChuFangMedicineAdapter adapter = new ChuFangMedicineAdapter(DiagnosisAndPrescriptionActivity.this, prescription.drugItems);
            medicineListView.setAdapter(adapter);
        } else {
            medicineLayout.setVisibility(View.GONE);
            reminderView.setVisibility(View.GONE);
        }

        complainView.setText(prescription.complain);
        diagnosisView.setText(prescription.diagnosis);
        adviceView.setText(prescription.suggestion);

        // Status 3 is tested before expiry, so a finished order always shows the 订单详情 label,
        // whatever prescriptionExpire holds.
        if (prescription.drugPayStatus == 3) {
            cartImage.setVisibility(View.GONE);
            buyButton.setText("订单详情");
            reminderView.setVisibility(View.GONE);
        } else if (prescription.prescriptionExpire == 0) {
            if (prescription.drugPayStatus == 0) {
                medicineLayout.setVisibility(View.GONE);
                reminderView.setVisibility(View.GONE);
            } else if (prescription.drugPayStatus == 1 || prescription.drugPayStatus == 2) {
                cartImage.setVisibility(View.VISIBLE);
                buyButton.setText("去购买");
                reminderView.setText(getResources().getString(R.string.kindly_reminder_within_7_days));
            }
        } else if( prescription.prescriptionExpire == 1) {
            buyLayout.setVisibility(View.GONE);
            reminderView.setText(getResources().getString(R.string.kindly_reminder_overdue));
        }

    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_diagnosis_and_prescription);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        complainView = (TextView) bindView(R.id.zhusu_textview);
        diagnosisView = (TextView) bindView(R.id.zhenduan_textview);
        adviceView = (TextView) bindView(R.id.zhenliao_advice_textview);
        medicineLayout = (LinearLayout) bindView(R.id.medicine_chufang_Layout);
        medicineListView = (NoScrollListView) bindView(R.id.medicine_listview);
        buyLayout = (LinearLayout) bindView(R.id.gotoBuy_checkOrderDetail_Layout);
        cartImage = (ImageView) bindView(R.id.shopping_cart_Img);
        buyButton = (TextView) bindView(R.id.gotoBuy_checkOrderDetail);
        reminderView = (TextView) bindView(R.id.kindly_reminder_textview);
    }
}
