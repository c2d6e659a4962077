/*
 * Checkout screen for the medicine of one prescription: it shows the drugs, pharmacy, fees and
 * receive address, lets the user choose an address, and then starts submission and payment.
 * onCreate loads the addresses and onStart reloads the prescription through the task classes,
 * which write back into the package-visible fields here. Pressing pay branches on
 * prescriptionInfo.drugPayStatus into a direct submit or a re-order dialog, and both need a
 * non-zero addressId. A returned order id opens the cashier with request code 2; its OK result
 * finishes this screen and opens the success screen with orderId.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.internethospital.address.AllReceiveAddressActivity;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class MedicineOrderPayActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * status is stored as an int extra and read back with 0 as the default when missing.
     */
    public static Intent createIntent(Context context,String prescriptionId,String orderId,int status){
        Intent intent = new Intent(context,MedicineOrderPayActivity.class);
        intent.putExtra("prescriptionId",prescriptionId);
        intent.putExtra("orderId",orderId);
        intent.putExtra("status",status);
        return intent;
    }
    ITalriroServerStub serverStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is used right after super.onCreate, so base-class setup must already have
        // bound the views; the layout comes from injectContentView.
        medicineListView.setDivider(null);
        initActionBar();
        readIntentExtras();
        bindListeners();
        // The address list is loaded once here; the prescription is loaded in onStart instead.
        loadReceiveAddresses();
    }

    private void loadReceiveAddresses() {
        new MedicineOrderPayActivity$AllReceiveAddressTask(this, this).execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh task runs on each start, so the drug list and fees reload whenever the screen
        // comes back to the front.
        new MedicineOrderPayActivity$GetPrescriptionInfo(this, this).execute();
    }

    private void initActionBar(){
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(MedicineOrderPayActivity.this, getActionBar(), null,
                drawable, "购药订单");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        prescriptionId = intent.getStringExtra("prescriptionId");
        status = intent.getIntExtra("status",0);
    }

    private void bindListeners() {
        receiveAddressLayout.setOnClickListener(this);
        gotoPayButton.setOnClickListener(this);
        medicineListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.actionbar_home_btn) {
            finish();
        } else if (i == R.id.gotoPay) {
            // If the prescription has not loaded, this press only fetches the order detail and
            // does not submit.
            if (checkPrescriptionLoaded()) {
                submitOrder();
            }
        } else if (i == R.id.receive_address_layout) {
            // Request code 1 marks the address picker's result in onActivityResult; the current
            // addressId goes along to the picker.
            startActivityForResult(
                    AllReceiveAddressActivity.createIntent(this, addressId),
                    1);
        }
    }

    /**
     * Returns false and starts the order-detail task when prescriptionInfo is null, so the caller
     * must not touch prescriptionInfo unless this returns true.
     */
    private boolean checkPrescriptionLoaded() {
        boolean loaded = true;
        if (prescriptionInfo == null) {
            new MedicineOrderPayActivity$GetMedicineOrderDetail(this, this).execute();
            loaded = false;
        }
        return loaded;
    }

    /**
     * An addressId of 0 means no address is chosen; in that case this shows a toast and returns
     * false.
     */
    private boolean checkAddressSelected() {
        boolean selected = true;
        if (addressId == 0) {
            ToastUtils.show(this, "请先选择收货地址");
            selected = false;
        }
        return selected;
    }

    /**
     * A drugPayStatus of 2 asks through a dialog whether to re-order, 1 submits directly, and any
     * other value does nothing; both branches need a selected address first.
     */
    private void submitOrder() {
        if (prescriptionInfo.drugPayStatus == 2) {
            if (checkAddressSelected()) {
                showUnpaidOrderDialog();
            }
        } else if (prescriptionInfo.drugPayStatus == 1) {
            if (checkAddressSelected()) {
                new MedicineOrderPayActivity$submitOrderTask(this, this).execute();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Checks the position against the drug list's size and opens the drug's detail page only
        // when it has a non-empty detail URL.
        if (i >= 0 && i < prescriptionInfo.drugItems.size()) {
            if (!StringUtils.isEmpty(prescriptionInfo.drugItems.get(i).detailUrl)) {
                startActivity(WebShareActivity.createIntent(
                        this,
                        prescriptionInfo.drugItems.get(i).detailUrl,
                        false, 0));
            }
        }
    }

    /**
     * The caller guarantees a non-empty list. The scan starts from the first entry and replaces it
     * with each entry whose isDefault is 1, so with several defaults the last one wins, and with
     * none the first is returned.
     */
    final ReceiveAddressEntity findDefaultAddress(List<ReceiveAddressEntity> addresses) {
        ReceiveAddressEntity entity = addresses.get(0);
        for (ReceiveAddressEntity address : addresses) {
            if (address.isDefault == 1) {
                entity = address;
            }
        }
        return entity;
    }

    /**
     * The same scan by id: the last match wins, and an id not in the list yields the first entry.
     */
    final ReceiveAddressEntity findAddressById(List<ReceiveAddressEntity>
                                                       addresses, long id) {
        ReceiveAddressEntity entity = addresses.get(0);
        for (ReceiveAddressEntity address : addresses) {
            if (address.id == id) {
                entity = address;
            }
        }
        return entity;
    }

    /**
     * Needs prescriptionInfo to be set. It fills the drug list, pharmacy name and kind count, e.g.
     * three drug items format the count string with "3".
     */
    final void showPrescription() {
        MedicineOrderPayAndDetailAdapter adapter = new MedicineOrderPayAndDetailAdapter(
                this, prescriptionInfo.drugItems);
        medicineListView.setAdapter(adapter);
        drugStoreName.setText(prescriptionInfo.drugStoreNames);
        allMedicineNumberText.setText(getResources().getString(R.string
                .order_detail_medicine_kind_num, prescriptionInfo.drugItems.size() + ""));
        if (!StringUtils.isEmpty(prescriptionInfo.totalFee + "")) {
            String allMoney = FormatUtils.formatMoney(prescriptionInfo.totalFee);
            // The formatted amount goes inside an orange font tag for the top line through
            // Html.fromHtml, and in plain text into the bottom line.
            allMoneyTopText.setText(Html.fromHtml(getResources().getString(R.string
                    .order_detail_medicine_all_money_str, "<font color=#f49938 size=35px>" +
                    allMoney + "</font>")));
            allMoneyBottomText.setText(getResources().getString(R.string
                    .order_detail_medicine_all_money_str, allMoney));
        }
        if (!StringUtils.isEmpty(prescriptionInfo.expressFee + "")) {
            String deliveryFee = FormatUtils.formatMoney(prescriptionInfo.expressFee);
            deliveryFeeText.setText(getResources().getString(R.string
                    .order_detail_money_str, deliveryFee));
        }
    }

    /**
     * Hides the add-address prompt and shows the receiver block, the reverse of what the address
     * task does for an empty list.
     */
    final void showReceiveInfo(String receiver, String phone, String address) {
        addReceiveAddressLayout.setVisibility(View.GONE);
        receiveNameMobileLayout.setVisibility(View.VISIBLE);
        receivePeopleInfo.setText(getResources().getString(R.string
                .order_detail_receive_people, receiver, phone));
        receiveAddressText.setText(address);
    }

    /**
     * Only the positive button acts, starting CancelSubmitOrderTask; the negative button just
     * closes the dialog.
     */
    private void showUnpaidOrderDialog() {
        TextView tv = new TextView(this);
        tv.setText("本处方还有进行中未支付的订单，是否重新发起订单？");
        tv.setTextColor(getResources().getColor(R.color.date_blue));
        tv.setTextSize(25f);
        new AlertDialog.Builder(this)
                .setTitle("本处方还有进行中未支付的订单，是否重新发起订单？")
                .setPositiveButton("重新下单",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                new MedicineOrderPayActivity$CancelSubmitOrderTask(MedicineOrderPayActivity.this,
                                        MedicineOrderPayActivity.this)
                                        .execute();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {// 地址列表
                if (data != null) {
                    ReceiveAddressEntity address = (ReceiveAddressEntity) data.getSerializableExtra
                            ("ReceiveAddressEntity");
                    // The flag defaults to true when absent. When it is true, the full list is
                    // reloaded and the returned id is resolved against it, falling back to the
                    // first entry. When it is false, the returned address is shown directly.
                    boolean isDoActivity = data.getBooleanExtra("isDoSomeOpeartion", true);
                    if (isDoActivity) {
                        if (address != null) {
                            addressId = address.id;
                        }
                        new MedicineOrderPayActivity$AllReceiveAddressTask(this, this).execute();
                    } else {
                        if (address != null) {
                            addressId = address.id;
                            showReceiveInfo(address.name,
                                    address.mobile, address.address);
                        }
                    }
                }

            } else if (requestCode == 2) {// 已经支付
                // orderId here is the id a submit task stored before opening the cashier.
                finish();
                startActivity(MedicineOrderPaySuccessedActivity.createIntent(this, orderId));
            }
        }

    }

    @Override
    protected void injectContentView() {
        // Supplies the layout to the base class instead of calling setContentView in onCreate.
        setContentView(R.layout.activity_medicine_order_pay);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        receiveAddressLayout = bindView(R.id.receive_address_layout);
        addReceiveAddressLayout = bindView(R.id.add_receive_address_layout);
        addressTypeText = bindView(R.id.address_type_text);
        receiveNameMobileLayout = bindView(R.id.receive_name_mobile_layout);
        receivePeopleInfo = bindView(R.id.receive_people_info);
        receiveAddressText = bindView(R.id.receive_address);
        drugStoreName = bindView(R.id.drugStoreName);
        deliveryFeeText = bindView(R.id.peisong_money);
        medicineListView = bindView(R.id.medicine_pay_listView);
        allMedicineNumberText = bindView(R.id.all_medicine_number);
        allMoneyTopText = bindView(R.id.all_money_top);
        allMoneyBottomText = bindView(R.id.all_money_bottom);
        gotoPayButton = bindView(R.id.gotoPay);
    }

    private LinearLayout receiveAddressLayout;//收货信息
    LinearLayout addReceiveAddressLayout;//新增收货信息
    TextView addressTypeText;//地址提示文字
    LinearLayout receiveNameMobileLayout;//收货人信息布局
    private TextView receivePeopleInfo;//收件人信息
    private TextView receiveAddressText;//详细地址
    private TextView drugStoreName;//药房名称
    private TextView deliveryFeeText;//配送费
    private NoScrollListView medicineListView;//处方药品的ListView
    private TextView allMedicineNumberText;//药品种数
    private TextView allMoneyTopText;//总金额
    private TextView allMoneyBottomText;//总金额
    private TextView gotoPayButton;//确认付款按钮
    String orderId;//订单号
    String prescriptionId;//处方号
    DiagnosisAndPrescriptionEntity prescriptionInfo;//处方详细信息
    /**
     * A copy of the existing order's address id, set by the order-detail task.
     */
    long detailId = 0;
    /**
     * When this is 0, the submit tasks send the address as "".
     */
    long addressId = 0;//收货地址id
    /**
     * Read from the intent (0 when absent) and set to 1 when a submit returns an order id.
     */
    int status = 0;//购药订单状态
}
