/*
 * Screen that shows where a medicine order's shipment is. createIntent packs the order id, and
 * onCreate sets the layout and action bar, reads the id back and starts GetGoodIsWhereDetail. That
 * task fills the state, sender, courier number, phone and trace list fields kept here. The fields
 * are package-visible because the task writes to them directly.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class CheckMedicineIsWhereActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The extra key "orderId" must match the one readOrderId reads.
     */
    public static Intent createIntent(Context context,String orderId){
        Intent intent = new Intent(context,CheckMedicineIsWhereActivity.class);
        intent.putExtra("orderId",orderId);
        return intent;
    }
    ITalriroServerStub serverStub;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_medicine_is_where);
        initActionBar();
        // This must run before the task below starts, since the task reads orderId when it calls
        // the server.
        readOrderId();
        // Removes the list's default divider; each row carries its own horizontal line image.
        logisticsList.setDivider(null);
        new CheckMedicineIsWhereActivity$GetGoodIsWhereDetail(this, this).execute();
    }
    private void initActionBar(){
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(CheckMedicineIsWhereActivity.this, getActionBar(), null,
                drawable, "查看物流");
    }

    private void readOrderId(){
        orderId = getIntent().getStringExtra("orderId");
    }
    TextView stateText;
    TextView comeFromText;
    TextView courierNumberText;
    TextView mobileText;
    LinearLayout goodDetailInfoLayout;
    View dividerLine;
    NoScrollListView logisticsList;
    String orderId;
    @Override
    protected void injectViews() {
        super.injectViews();
        stateText = bindView(R.id.logistics_state);
        comeFromText = bindView(R.id.check_detail_info_comefrom);
        courierNumberText = bindView(R.id.check_detail_courier_number);
        mobileText = bindView(R.id.logistics_mobile);
        goodDetailInfoLayout = bindView(R.id.good_detail_info_layout);
        dividerLine = bindView(R.id.line1);
        logisticsList = bindView(R.id.logistics_list);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The server stub the detail task uses to fetch the trace.
        serverStub = bind(ITalriroServerStub.class);
    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.actionbar_home_btn) {
            finish();
        }
    }

}
