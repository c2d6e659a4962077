/*
 * Renders each medicine order as a row with a store name, a price line, one inflated sub-row per
 * medicine, and a status label with at most one action button. Row views are reused through a
 * holder kept in each view's tag. A click on the button maps the order status to paying through
 * the channel selection screen, viewing logistics, or a confirmed delete. A successful delete runs
 * a background task and then asks the registered callback to reload the list. The adapter reads
 * the list object it was given, so its owner changes rows in place and calls notifyDataSetChanged.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckMedicineIsWhereActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderCashier;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class MedicineOrderListAdapter extends BaseItemListAdapter<MedicineOrderListEntity> {

    /**
     * The same list passed to the base adapter; getView indexes it directly by position.
     */
    private List<MedicineOrderListEntity> orders;
    Activity activity;
    /**
     * Set by the owning screen; it is used only after a delete succeeds, to request a reload.
     */
    DoRefreshOrderListCallBack callback;


    public void setCallback(DoRefreshOrderListCallBack callback) {
        this.callback = callback;
    }

    public MedicineOrderListAdapter(Activity activity, List<MedicineOrderListEntity> dataList) {
        super(activity, dataList);
        this.activity = activity;
        this.orders = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicineOrderListEntity order;
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a new row; a recycled row takes its
        // holder from the tag, so every field is rebound below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_medicine_order_list, null);
            findHolderViews(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        order = orders.get(position);
        bindItem(order, viewHolder);
        // The click listener is replaced on each bind so that a recycled button acts on the order
        // now shown, not on the one it showed before.
        bindButtonClick(order, viewHolder);
        return convertView;
    }

    private void findHolderViews(View convertView, ViewHolder viewHolder) {
        viewHolder.drugStoreName = (TextView) convertView.findViewById(R.id.drugStoreName);
        viewHolder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
        viewHolder.allMoney = (TextView) convertView.findViewById(R.id.all_money);
        viewHolder.btnLayout = (LinearLayout) convertView.findViewById(R.id.order_item_btn_Layout);
        viewHolder.actionBtn = (TextView) convertView.findViewById(R.id.order_item_pay_btn);
        viewHolder.medicineListLayout = (LinearLayout) convertView.findViewById(R.id.medicine_list_Layout);
    }

    private void bindItem(MedicineOrderListEntity order, ViewHolder viewHolder) {
        viewHolder.drugStoreName.setText(order.drugStoreName);

        // Freight and total are printed only when positive; e.g. freight 0 leaves postageStr
        // empty, so the price line carries no freight note.
        String postageStr = "";
        if (!StringUtils.isEmpty(order.freight + "") && order.freight > 0) {
            postageStr = "(包含运费" + FormatUtils.formatMoney(order.freight) + "元)";
        }
        String priceStr = "";
        if (!StringUtils.isEmpty(order.totalMoney + "") && order.totalMoney > 0) {
            priceStr = "合计" + FormatUtils.formatMoney(order.totalMoney) + "元";
        }
        // The format string takes the medicine count, the total wrapped in a font tag, and the
        // freight note; Html.fromHtml turns the tag into colored text.
        viewHolder.allMoney.setText(Html.fromHtml(activity.getResources().getString(R.string.medicine_order_list_item_money, order.medicineCount, "<font color=#f49938 size=35px>" + priceStr + "</font>", postageStr)));

        bindMedicines(viewHolder, order.medicines);

        bindStatus(order, viewHolder);
    }

    private void bindMedicines(ViewHolder viewHolder, List<ChuFangMedicineEntity> medicines) {
        // Clears the sub-rows left from a recycled row before adding this order's medicines;
        // without it, medicines would pile up across binds.
        viewHolder.medicineListLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (ChuFangMedicineEntity medicine : medicines) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_visivt_detail_medicine, null);
            viewHolder.medicineListLayout.addView(layout);
            bindMedicine(layout, medicine);
        }
    }

    private void bindMedicine(LinearLayout layout, ChuFangMedicineEntity medicine) {
        TextView name = (TextView) layout.findViewById(R.id.medicine_name);
        TextView num = (TextView) layout.findViewById(R.id.medicine_num);
        TextView price = (TextView) layout.findViewById(R.id.medicine_money);
        TextView specifications = (TextView) layout.findViewById(R.id.medicine_specifications);
        name.setText(medicine.medicineName);
        // Quantity is shown after a multiplication sign, e.g. amount 3 gives ×3.
        num.setText("×" + medicine.amount);
        price.setText(activity.getResources().getString(R.string.order_detail_money_str, FormatUtils.formatMoney(medicine.price)));
        specifications.setText(activity.getResources().getString(R.string.medicine_list_specifications_str, medicine.specifications));
    }

    private void bindStatus(MedicineOrderListEntity order, ViewHolder viewHolder) {
        // Status 1 gets the orange-style pay button, 2 hides the button row, 7 shows the logistics
        // button, and 8, 3, 4 and 6 show the delete button; 3, 4 and 6 share one label drawn in a
        // different text color.
        if (order.status == 1) {
            viewHolder.orderStatus.setText("待支付");
            viewHolder.orderStatus.setTextColor(activity.getResources().getColor(R.color.common_orange_talriro));
            viewHolder.btnLayout.setVisibility(View.VISIBLE);
            bindActionButton(viewHolder, "去支付", true);
        } else if (order.status == 2) {
            viewHolder.orderStatus.setText("待发货");
            viewHolder.orderStatus.setTextColor(activity.getResources().getColor(R.color.common_orange_talriro));
            viewHolder.btnLayout.setVisibility(View.GONE);
        } else if (order.status == 7) {
            viewHolder.orderStatus.setText("配送中");
            viewHolder.orderStatus.setTextColor(activity.getResources().getColor(R.color.common_orange_talriro));
            viewHolder.btnLayout.setVisibility(View.VISIBLE);
            bindActionButton(viewHolder, "查看物流", false);
        } else if (order.status == 8) {
            viewHolder.orderStatus.setText("交易成功");
            viewHolder.orderStatus.setTextColor(activity.getResources().getColor(R.color.common_orange_talriro));
            viewHolder.btnLayout.setVisibility(View.VISIBLE);
            bindActionButton(viewHolder, "删除订单", false);
        } else if (order.status == 3 || order.status == 4 || order.status == 6) {
            viewHolder.orderStatus.setText("交易关闭");
            viewHolder.orderStatus.setTextColor(activity.getResources().getColor(R.color.text_color_3));
            viewHolder.btnLayout.setVisibility(View.VISIBLE);
            bindActionButton(viewHolder, "删除订单", false);
        }
    }

    /**
     * orangeBg picks between the orange and black frame drawables and their matching text color
     * selectors; only the pay case passes true.
     */
    private void bindActionButton(ViewHolder viewHolder, String buttonAction, boolean orangeBg) {
        viewHolder.actionBtn.setText(buttonAction);
        if (orangeBg) {
            viewHolder.actionBtn.setBackgroundResource(R.drawable.btn_frame_orange_selector);
            viewHolder.actionBtn.setTextColor(activity.getResources().getColorStateList(R.color.phone_consult_list_orange_btn_text_color_selector));
        } else {
            viewHolder.actionBtn.setBackgroundResource(R.drawable.btn_frame_black_selector);
            viewHolder.actionBtn.setTextColor(activity.getResources().getColorStateList(R.color.phone_consult_list_black_btn_text_color_selector));
        }
    }


    private void bindButtonClick(final MedicineOrderListEntity order, final ViewHolder viewHolder) {
        viewHolder.actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(order);
            }
        });
    }

    /**
     * Status 2 also routes to logistics here, although bindStatus hides its button. Status 1 opens
     * the cashier for the order.
     */
    private void onActionClick(MedicineOrderListEntity order) {

        if (order.status == 1) {
            //待支付
            MedicineOrderCashier cashier = new MedicineOrderCashier();
            cashier.setOrderId(order.orderId);
            // Payment goes through the channel selection screen, given a cashier that holds only
            // the order id; its result returns to the hosting activity under request code 2.
            activity.startActivityForResult(PayChannelSelectActivity.createIntent(activity, cashier), 2);
        } else if (order.status == 2 || order.status == 7) {
            //查看物流
            activity.startActivity(CheckMedicineIsWhereActivity.createIntent(activity, order.orderId));
        } else if (order.status == 8 || order.status == 3 || order.status == 4 || order.status == 6) {
            //删除订单
            confirmDelete(order.orderId);
        }
    }


    /**
     * Only the positive button deletes the order; both buttons dismiss the dialog.
     */
    private void confirmDelete(final String orderId) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("您确定删除购药订单?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOrder(orderId);
                dialog.dismiss();

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).create();
        dialog.show();
    }


    private void deleteOrder(String orderId) {
        // The delete task runs with the activity and the order id. On success the callback reloads
        // the list, and on failure a retry toast is shown and the row stays.
        new CommonDeleteOrderTask(activity, orderId, new CommonDeleteOrderTask$DeleteMedicineOrderListener() {
            @Override
            public void onSuccess() {
                callback.doRefreshOrderList();
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.show(activity, "删除订单失败，请重试");
            }
        }).execute();
    }

    /**
     * Child views of one row, looked up once when the row is inflated and kept in the row's tag.
     */
    private static class ViewHolder {
        TextView drugStoreName;//药店名
        TextView orderStatus;//订单状态
        TextView allMoney;//详情价格
        LinearLayout btnLayout;
        TextView actionBtn;//按钮操作
        LinearLayout medicineListLayout;
    }


    /**
     * Implemented by the list screen so that the adapter can ask for a reload after a delete.
     */
    public interface DoRefreshOrderListCallBack {
        void doRefreshOrderList();
    }
}
