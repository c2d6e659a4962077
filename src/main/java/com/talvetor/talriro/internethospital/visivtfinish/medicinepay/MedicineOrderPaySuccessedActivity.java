/*
 * Screen shown after a medicine order is paid, with a link to that order's details. createIntent
 * puts the order id into the intent under "orderId", and onCreate reads it back, then registers
 * this activity as the click listener on the detail link. bindListeners needs checkOrderDetailView
 * to have been set by injectViews from the activity_medicine_order_pay_successed layout before it
 * runs. Tapping the link opens MedicineOrderDetailActivity for the same order id.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailActivity;

public class MedicineOrderPaySuccessedActivity extends BaseActivity implements View.OnClickListener {

    private String orderId;
    private TextView checkOrderDetailView;

    /**
     * Start this screen through this factory so that the "orderId" key matches the key loadOrderId
     * reads.
     */
    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, MedicineOrderPaySuccessedActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        loadOrderId();
        bindListeners();
    }

    private void initActionBar() {
        Drawable left = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, left, "购买结果");
    }

    private void loadOrderId(){
        orderId = getIntent().getStringExtra("orderId");
    }

    private void bindListeners(){
        checkOrderDetailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.actionbar_home_btn) {
            finish();
        } else if (i == R.id.check_medicine_order_detail) {
            // This screen is finished before the detail screen starts, so pressing back from the
            // details does not come back to this success page.
            finish();
            startActivity(MedicineOrderDetailActivity.createIntent(this, orderId));
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_medicine_order_pay_successed);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        checkOrderDetailView = (TextView) bindView(R.id.check_medicine_order_detail);
    }
}
