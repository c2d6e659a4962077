/*
 * Shows one medicine order, looked up by the order id carried in its intent, and lets the user
 * follow delivery, delete the order or pay for it. onCreate starts GetMedicineOrderDetail; when
 * that succeeds it stores orderDetail and calls showOrderDetail, which fills the store, items and
 * prices and then lets showReceiveAndStatus set visibility by orderStatus. That method turns each
 * server status into a local code for updateLogisticsState and showTimeInfo, and two of those
 * codes start GetGoodIsWhereDetail to fill the trace line. Click handlers wait for orderDetail,
 * and a paid result reloads the screen while a finished delete closes it.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckMedicineIsWhereActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderCashier;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPayAndDetailAdapter;
import com.talvetor.talriro.message.StringUtils;

public class MedicineOrderDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView topPrompt;
    private ImageView logisticsStatusImg;
    private LinearLayout logisticsLayout;
    /**
     * Package-private because GetGoodIsWhereDetail writes the trace text into it.
     */
    TextView logisticsFirstInfo;
    private LinearLayout receiveInfoLayout;
    private ImageView receiveAddressImg;
    private TextView receivePeopleInfo;
    private TextView receiveAddress;
    private TextView drugStoreName;
    private TextView peisongMoney;
    private NoScrollListView medicineListView;
    private TextView medicineNumber;
    private TextView allMoneyTop;
    private TextView orderNo;
    private TextView placeOrderTime;
    private TextView payTime;
    /**
     * Package-private so GetGoodIsWhereDetail can show it for status 8 after showTimeInfo has
     * hidden it.
     */
    TextView deliveryTime;
    private LinearLayout payDeleteBottomLayout;
    private LinearLayout allMoneyBottomLayout;
    private TextView allMoneyBottom;
    private TextView deleteOrderButton;
    private TextView payOrderButton;
    ITalriroServerStub talriroServer;
    /**
     * Null until GetMedicineOrderDetail succeeds; handlers that need it go through
     * ensureOrderLoaded first.
     */
    MedicineOrderDetailEntity orderDetail;
    String orderId;
    /**
     * Set by GetGoodIsWhereDetail from the first logistics entry.
     */
    String deliveryTimeText;
    /**
     * Formatted total kept by showOrderDetail so showReceiveAndStatus can repeat it in the bottom
     * bar for status 1; stays empty if no total was formatted.
     */
    private String totalMoneyText = "";

    /**
     * The id goes under the "orderId" extra, which readOrderId reads back, so callers should build
     * the intent here to keep the key matching.
     */
    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, MedicineOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate uses a bound view right after super.onCreate, so injectViews must have filled
        // the fields by this point.
        medicineListView.setDivider(null);
        initActionBar();
        readOrderId();
        bindClickListeners();

        // First load; readOrderId must run before it because the task reads orderId from this
        // activity.
        new MedicineOrderDetailActivity$GetMedicineOrderDetail(this, this).execute();
    }

    private void initActionBar() {
        Drawable leftView = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, leftView, "订单详情");
    }

    private void readOrderId() {
        orderId = this.getIntent().getStringExtra("orderId");
    }

    private void bindClickListeners() {
        logisticsLayout.setOnClickListener(this);
        deleteOrderButton.setOnClickListener(this);
        payOrderButton.setOnClickListener(this);
        medicineListView.setOnItemClickListener(this);
    }

    /**
     * The back button finishes the screen. Logistics, delete and pay need a loaded order, and
     * otherwise ensureOrderLoaded starts a reload and the tap does nothing.
     */
    public void onClick(View v) {
        int clickId = v.getId();
        if(clickId == R.id.actionbar_home_btn) {
            this.finish();
        } else if(clickId == R.id.check_medicine_logistics_layout) {
            if(this.ensureOrderLoaded()) {
                this.startActivity(CheckMedicineIsWhereActivity.createIntent(this, this.orderDetail.orderId));
            }
        } else if(clickId == R.id.delete_order) {
            if(this.ensureOrderLoaded()) {
                this.confirmDelete();
            }
        } else if(clickId == R.id.pay_order) {
            // the cashier's paid answer (request code 2) reloads the detail
            if(this.ensureOrderLoaded()) {
                // The cashier carries only the order id taken from the loaded detail.
                MedicineOrderCashier cashier = new MedicineOrderCashier();
                cashier.setOrderId(this.orderDetail.orderId);
                this.startActivityForResult(PayChannelSelectActivity.createIntent(this, cashier), 2);
            }
        }

    }

    /**
     * Returns true when orderDetail is set. Otherwise it starts a fresh detail load and returns
     * false, so the caller drops the click and the user taps again once the screen fills in. Each
     * tap made while loading starts another load.
     */
    private boolean ensureOrderLoaded() {
        boolean preMethod = true;
        if(this.orderDetail == null) {
            (new MedicineOrderDetailActivity$GetMedicineOrderDetail(this, this)).execute();
            preMethod = false;
        }

        return preMethod;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 2 is the pay request code from onClick; any other result,
        // such as a cancelled payment, leaves the shown detail as it is.
        if(resultCode == -1 && requestCode == 2) {
            (new MedicineOrderDetailActivity$GetMedicineOrderDetail(this, this)).execute();
        }

    }

    /**
     * Opens the item's detail page only when the position lies inside medicineList and its
     * detailUrl is not empty, so items without a URL ignore taps.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position >= 0 && position < this.orderDetail.medicineList.size() && !StringUtils.isEmpty(this.orderDetail.medicineList.get(position).detailUrl)) {
            this.startActivity(WebShareActivity.createIntent(this, this.orderDetail.medicineList.get(position).detailUrl, false, 0));
        }

    }

    /**
     * Called by GetMedicineOrderDetail after orderDetail is set, and relies on it being non-null.
     * The adapter is rebuilt on each call, so a reload after payment replaces the list.
     */
    final void showOrderDetail() {
        this.drugStoreName.setText(this.orderDetail.drugStoreName);
        MedicineOrderPayAndDetailAdapter adapter = new MedicineOrderPayAndDetailAdapter(this, this.orderDetail.medicineList);
        medicineListView.setAdapter(adapter);
        this.medicineNumber.setText(this.getResources().getString(R.string.order_detail_medicine_kind_num, new Object[]{Integer.valueOf(this.orderDetail.medicineKindCount)}));
        if(!StringUtils.isEmpty("" + this.orderDetail.totalMoney)) {
            this.totalMoneyText = FormatUtils.formatMoney(this.orderDetail.totalMoney);
            // The formatted total is wrapped in a font tag and the whole resource string is parsed
            // with Html.fromHtml, so only the amount is coloured.
            this.allMoneyTop.setText(Html.fromHtml(this.getResources().getString(R.string.order_detail_medicine_all_money_str, new Object[]{"<font color=#f49938 size=35px>" + this.totalMoneyText + "</font>"})));
        }

        if(!StringUtils.isEmpty("" + this.orderDetail.peisongMoney)) {
            String peisongMoneyText = FormatUtils.formatMoney(this.orderDetail.peisongMoney);
            this.peisongMoney.setText(this.getResources().getString(R.string.order_detail_money_str, new Object[]{peisongMoneyText}));
        }

        // Must come after totalMoneyText is set above, because the status 1 branch reads it.
        this.showReceiveAndStatus();
    }

    /**
     * Sets up the screen by server orderStatus: 1 shows the pay deadline, bottom total and pay
     * button; 2 and 7 hide the bottom bar; 8, 3 or 4, and 6 show the delete button with their own
     * top prompt. Each branch passes a local code from 1 to 6 to updateLogisticsState and
     * showTimeInfo. For example, status 7 becomes code 2 and status 1 becomes code 4. A status
     * outside these leaves the views as they were.
     */
    private void showReceiveAndStatus() {
        this.receivePeopleInfo.setText(this.getResources().getString(R.string.order_detail_receive_people, new Object[]{this.orderDetail.receiverName, this.orderDetail.receiverPhone}));
        this.receiveAddress.setText(this.orderDetail.receiverAddress);
        if(this.orderDetail.orderStatus == 1) {
            this.topPrompt.setVisibility(0);
            this.topPrompt.setText(Html.fromHtml(this.getResources().getString(R.string.order_detail_within_24hours_pay, new Object[]{"<font color=#00a3fe size=35px>" + this.orderDetail.payDeadline + "</font>"})));
            this.allMoneyBottom.setText(this.getResources().getString(R.string.order_detail_medicine_all_money_str, new Object[]{this.totalMoneyText}));
            this.payDeleteBottomLayout.setVisibility(0);
            this.allMoneyBottomLayout.setVisibility(0);
            this.payOrderButton.setVisibility(0);
            this.updateLogisticsState(4);
            this.showTimeInfo(4);
        } else if(this.orderDetail.orderStatus == 2) {
            this.topPrompt.setVisibility(8);
            this.payDeleteBottomLayout.setVisibility(8);
            // Visibility values are View constants: 0 VISIBLE, 4 INVISIBLE, 8 GONE. Apart from
            // status 1, the bottom total is made INVISIBLE rather than GONE, so it keeps its
            // space.
            this.allMoneyBottomLayout.setVisibility(4);
            this.updateLogisticsState(1);
            this.showTimeInfo(1);
        } else if(this.orderDetail.orderStatus == 7) {
            this.topPrompt.setVisibility(8);
            this.payDeleteBottomLayout.setVisibility(8);
            this.allMoneyBottomLayout.setVisibility(4);
            this.updateLogisticsState(2);
            this.showTimeInfo(2);
        } else if(this.orderDetail.orderStatus == 8) {
            this.topPrompt.setVisibility(8);
            this.payDeleteBottomLayout.setVisibility(0);
            this.deleteOrderButton.setVisibility(0);
            this.allMoneyBottomLayout.setVisibility(4);
            this.updateLogisticsState(3);
            this.showTimeInfo(3);
        } else if(this.orderDetail.orderStatus == 3 || this.orderDetail.orderStatus == 4) {
            this.topPrompt.setVisibility(0);
            this.topPrompt.setText("超时未支付，交易已关闭");
            this.payDeleteBottomLayout.setVisibility(0);
            this.deleteOrderButton.setVisibility(0);
            this.allMoneyBottomLayout.setVisibility(4);
            this.updateLogisticsState(6);
            this.showTimeInfo(6);
        } else if(this.orderDetail.orderStatus == 6) {
            // The refund period text is fixed here and inserted, coloured, into the resource
            // string.
            String time = "1-3日";
            this.topPrompt.setText(Html.fromHtml(this.getResources().getString(R.string.order_detail_transaction_close_return_money, new Object[]{"<font color=#00a3fe size=35px>" + time + "</font>"})));
            this.topPrompt.setVisibility(0);
            this.payDeleteBottomLayout.setVisibility(0);
            this.deleteOrderButton.setVisibility(0);
            this.allMoneyBottomLayout.setVisibility(4);
            this.updateLogisticsState(5);
            this.showTimeInfo(5);
        }

    }

    /**
     * Always fills the order number and placement time, then hides the pay and delivery times. Pay
     * time is shown again for codes 1, 2, 3 and 5, while code 4 (from status 1) and code 6 (from
     * status 3 or 4) keep it hidden. Delivery time stays hidden here, and only
     * GetGoodIsWhereDetail can show it.
     */
    private void showTimeInfo(int orderStatus) {
        this.orderNo.setText(this.getResources().getString(R.string.order_detail_order_no, new Object[]{this.orderDetail.orderNo}));
        this.placeOrderTime.setText(this.getResources().getString(R.string.order_detail_place_order_time, new Object[]{this.orderDetail.placeOrderTime}));
        this.payTime.setVisibility(8);
        this.deliveryTime.setVisibility(8);
        switch(orderStatus) {
            case 1:
            case 5:
                this.payTime.setText(this.getResources().getString(R.string.order_detail_pay_time, new Object[]{this.orderDetail.payTime}));
                this.payTime.setVisibility(0);
                break;
            case 2:
            case 3:
                this.payTime.setText(this.getResources().getString(R.string.order_detail_pay_time, new Object[]{this.orderDetail.payTime}));
                this.payTime.setVisibility(0);
        }

    }

    /**
     * Codes 1 to 3 use the dark-on-white receive colours and codes 4 to 6 use white-on-blue. Codes
     * 2 and 3 show the logistics row and start a GetGoodIsWhereDetail, whose result replaces the
     * placeholder text set here. Code 1 shows only the status image, and any other code changes
     * nothing.
     */
    private void updateLogisticsState(int orderStatus) {
        switch(orderStatus) {
            case 1:
                this.logisticsLayout.setVisibility(8);
                this.logisticsStatusImg.setVisibility(0);
                this.logisticsStatusImg.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.back));
                this.applyStatusColors(1);
                break;
            case 2:
                this.logisticsLayout.setVisibility(0);
                this.logisticsFirstInfo.setText("当前物流：正在配送中");
                this.logisticsStatusImg.setVisibility(0);
                this.logisticsStatusImg.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.back));
                (new MedicineOrderDetailActivity$GetGoodIsWhereDetail(this, this)).execute();
                this.applyStatusColors(1);
                break;
            case 3:
                this.logisticsLayout.setVisibility(0);
                this.logisticsFirstInfo.setText("");
                this.logisticsStatusImg.setVisibility(0);
                this.logisticsStatusImg.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.back));
                (new MedicineOrderDetailActivity$GetGoodIsWhereDetail(this, this)).execute();
                this.applyStatusColors(1);
                break;
            case 4:
                this.logisticsLayout.setVisibility(8);
                this.logisticsStatusImg.setVisibility(8);
                this.applyStatusColors(2);
                break;
            case 5:
                this.logisticsLayout.setVisibility(8);
                this.logisticsStatusImg.setVisibility(8);
                this.applyStatusColors(2);
                break;
            case 6:
                this.logisticsLayout.setVisibility(8);
                this.logisticsStatusImg.setVisibility(8);
                this.applyStatusColors(2);
        }

    }

    /**
     * Any value other than 1 or 2 leaves the colours unchanged.
     */
    private void applyStatusColors(int colorStatus) {
        if(colorStatus == 1) {
            this.receiveAddressImg.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_receive_address_black));
            this.receivePeopleInfo.setTextColor(this.getResources().getColor(R.color.text_color_2));
            this.receiveAddress.setTextColor(this.getResources().getColor(R.color.text_color_2));
            this.receiveInfoLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
        } else if(colorStatus == 2) {
            this.receiveAddressImg.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_receive_address_white));
            this.receivePeopleInfo.setTextColor(this.getResources().getColor(R.color.white));
            this.receiveAddress.setTextColor(this.getResources().getColor(R.color.white));
            this.receiveInfoLayout.setBackgroundColor(this.getResources().getColor(R.color.color_press_blue));
        }

    }

    /**
     * Deletion happens only from the positive button; the negative one just dismisses the dialog.
     */
    private void confirmDelete() {
        (new AlertDialog.Builder(this)).setTitle("您确定删除这条订单?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MedicineOrderDetailActivity.this.deleteOrder();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * Uses orderId from the intent rather than orderDetail.orderId, so it works even before the
     * detail loads. On success the screen returns RESULT_OK (-1) to its caller and closes; on
     * failure it stays open and toasts the exception message.
     */
    final void deleteOrder() {
        (new CommonDeleteOrderTask(this, this.orderId, new CommonDeleteOrderTask$DeleteMedicineOrderListener() {
            public void onSuccess() {
                MedicineOrderDetailActivity.this.setResult(-1);
                MedicineOrderDetailActivity.this.finish();
            }

            public void onException(Exception e) {
                Toast.makeText(MedicineOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        })).execute();
    }

    protected void injectContentView() {
        this.setContentView(R.layout.activity_medicine_order_detail);
    }

    protected void injectMembers() {
        super.injectMembers();
        // Both inner tasks read the server stub from this field, so it must be set before any of
        // them runs.
        this.talriroServer = this.bind(ITalriroServerStub.class);
    }

    /**
     * Every view field used above is bound here; a missing id in the layout would leave its field
     * null for showOrderDetail and the click setup.
     */
    protected void injectViews() {
        super.injectViews();
        this.topPrompt = (TextView)this.bindView(R.id.order_top_prompt);
        this.logisticsStatusImg = (ImageView)this.bindView(R.id.logistics_status_img);
        this.logisticsLayout = (LinearLayout)this.bindView(R.id.check_medicine_logistics_layout);
        this.logisticsFirstInfo = (TextView)this.bindView(R.id.medicine_logistics_first_info);
        this.receiveInfoLayout = (LinearLayout)this.bindView(R.id.receive_info_layout);
        this.receiveAddressImg = (ImageView)this.bindView(R.id.receive_address_img);
        this.receivePeopleInfo = (TextView)this.bindView(R.id.receive_people_info);
        this.receiveAddress = (TextView)this.bindView(R.id.receive_address);
        this.drugStoreName = (TextView)this.bindView(R.id.drugStoreName);
        this.peisongMoney = (TextView)this.bindView(R.id.peisong_money);
        this.medicineListView = (NoScrollListView)this.bindView(R.id.medicine_detail_listview);
        this.medicineNumber = (TextView)this.bindView(R.id.all_medicine_number);
        this.allMoneyTop = (TextView)this.bindView(R.id.all_money_top);
        this.orderNo = (TextView)this.bindView(R.id.order_NO);
        this.placeOrderTime = (TextView)this.bindView(R.id.place_order_time);
        this.payTime = (TextView)this.bindView(R.id.pay_time);
        this.deliveryTime = (TextView)this.bindView(R.id.delivery_time);
        this.payDeleteBottomLayout = (LinearLayout)this.bindView(R.id.pay_delete_bottom_layout);
        this.allMoneyBottomLayout = (LinearLayout)this.bindView(R.id.all_money_bottom_layout);
        this.allMoneyBottom = (TextView)this.bindView(R.id.all_money_bottom);
        this.deleteOrderButton = (TextView)this.bindView(R.id.delete_order);
        this.payOrderButton = (TextView)this.bindView(R.id.pay_order);
    }

}
