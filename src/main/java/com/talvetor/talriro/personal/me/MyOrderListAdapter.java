/*
 * Feeds the order list with one row per order, plus a trailing load-more row when the order list
 * reports more. Each order row is filled from its OrderEntity, and its action buttons or status
 * text are chosen from the list type and the order's status. Every action button shares this
 * adapter as click listener and carries its row position as view tag. Clicks lead to the visit
 * popup built from the $1 and $2 helpers, to the notice task, or to a share-info request whose
 * loaded response opens the share screen. Those helper classes read the activity, fragment, server
 * stub and list type fields directly.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.pay.entity.CanShare;
import com.talvetor.talriro.common.pay.entity.request.GetShareInfoRequest;
import com.talvetor.talriro.common.pay.entity.request.GetShareInfoRequest$Listener;
import com.talvetor.talriro.common.pay.entity.response.GetShareInfoResponse;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.common.web.share.SharePopActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.HashMap;

public class MyOrderListAdapter extends BaseAdapter implements View.OnClickListener, GetShareInfoRequest$Listener {
	private OrderListEntity orderList;
	Activity activity;
	/**
	 * Fragment that starts the comment screens, so it is the one that receives their results.
	 */
	BaseFragment fragment;
	/**
	 * Used by the notice task to reach the server.
	 */
	ITalriroServerStub serverStub;
	/**
	 * Chooses between the two binding and click paths (1 versus any other value) and is forwarded
	 * to the popup handlers and the notice request.
	 */
	int listType;

	public MyOrderListAdapter(Activity activity, OrderListEntity orderList, BaseFragment fragment, ITalriroServerStub serverStub, int listType) {
		super();
		this.activity = activity;
		this.orderList = orderList;
		this.fragment = fragment;
		this.serverStub = serverStub;
		this.listType = listType;
	}

	/**
	 * Example: 10 orders with hasMore true gives 11 rows, the eleventh being the load-more cell; a
	 * null list or null orders gives 0.
	 */
	@Override
	public int getCount() {
		if (orderList == null || orderList.getOrders() == null)
			return 0;
		int couont = orderList.getOrders().size();
		if (orderList.hasMore())
			couont++;
		return couont;
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	/**
	 * Returns null for the position one past the last order, which is the load-more row.
	 */
	public OrderEntity getOrder(int position) {
		if (position == orderList.getOrders().size())
			return null;
		return orderList.getOrders().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Type 0 is the load-more row at the index equal to the order count, and type 1 is every
	 * order, so recycled views never cross between the two layouts.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == orderList.getOrders().size() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The trailing null branch is unreachable, since getItemViewType only yields 0 or 1.
		return getItemViewType(position) == 1 ? createOrderItemView(position, convertView, parent) :
		    getItemViewType(position) == 0 ? createMoreCell(position, convertView, parent) : null;
	}

	/**
	 * The load-more layout carries no per-position data, so a recycled view is returned unchanged.
	 */
	private View createMoreCell(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			View contentView = inflater.inflate(R.layout.more_cell, parent, false);
			convertView = contentView;
		}
		return convertView;
	}

	/**
	 * On first use, inflates the row and stores a holder in its tag. Recycled views reuse that
	 * holder, and bindOrderItem then overwrites the row content for the new position.
	 */
	private View createOrderItemView(int position, View convertView, ViewGroup parent) {
		MyOrderListAdapter$ViewHolder orderItemHolder;
		if (convertView == null) {
			orderItemHolder = new MyOrderListAdapter$ViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.order_list_item, null);
			orderItemHolder.hospitalName = (TextView) convertView.findViewById(R.id.hospitalName);
			orderItemHolder.hospitalDepart = (TextView) convertView.findViewById(R.id.hospitalDepart);
			orderItemHolder.expertName = (TextView) convertView.findViewById(R.id.expertName);
			orderItemHolder.clinicFee = (TextView) convertView.findViewById(R.id.clinicFee);
			orderItemHolder.patientName = (TextView) convertView.findViewById(R.id.name);
			orderItemHolder.clinicDate = (TextView) convertView.findViewById(R.id.clinicDate);
			orderItemHolder.clinicFeeUnit = (TextView) convertView.findViewById(R.id.clinicFeeUnit);

			orderItemHolder.couponButton = (Button)convertView.findViewById(R.id.button_coupon);
			orderItemHolder.primaryButton = (Button) convertView.findViewById(R.id.button1);
			orderItemHolder.secondaryButton = (Button) convertView.findViewById(R.id.button2);
			orderItemHolder.orangeButton = (Button) convertView.findViewById(R.id.button_orange);
			orderItemHolder.statusText = (TextView) convertView.findViewById(R.id.button_null);
			orderItemHolder.lineTop = convertView.findViewById(R.id.line_top);

			// This tag is what the else branch below reads to recover the holder from a recycled
			// view.
			convertView.setTag(orderItemHolder);
		} else {
			orderItemHolder = (MyOrderListAdapter$ViewHolder) convertView.getTag();
		}
		bindOrderItem(orderItemHolder, position);
		return convertView;
	}

	private void bindOrderItem(MyOrderListAdapter$ViewHolder holder, int position) {
		// Hides the top divider only on the first row.
		if (position != 0) {
			holder.lineTop.setVisibility(View.VISIBLE);
		} else {
			holder.lineTop.setVisibility(View.GONE);
		}
		OrderEntity item = orderList.getOrders().get(position);
		holder.hospitalName.setText(item.getHospitalName());
		holder.hospitalDepart.setText(item.getDepartmentName());

		holder.expertName.setVisibility(View.VISIBLE);
		holder.expertName.setText(item.getDoctorName());
		// Example: a fee of "0" or an empty fee clears the fee text and makes the unit INVISIBLE,
		// keeping its space. A fee of "1500" is parsed to 1500 for FormatUtils.formatFee, so any
		// other value must parse as an int.
		if (isFree(item)) {
			holder.clinicFee.setText("");
			holder.clinicFeeUnit.setVisibility(View.INVISIBLE);
		} else {
			holder.clinicFeeUnit.setVisibility(View.VISIBLE);
			holder.clinicFee.setText(FormatUtils.formatFee(Integer.parseInt(item.getClinicFee())));
		}
		holder.patientName.setText(item.getPatientName());
		String time = FormatUtils.formatDate(item.getVisitDate());
		holder.clinicDate.setText(time + "  " + item.getVisitTime());

		// Coupon visibility comes from the share map, and the position tag lets onClick find the
		// order behind a tapped coupon.
		holder.couponButton.setVisibility(isShareable(item) ? View.VISIBLE : View.GONE);
		holder.couponButton.setOnClickListener(this);
		holder.couponButton.setTag(position);
		// Every action view is hidden first because rows are recycled. The branches below reveal
		// only what the current status needs, and statuses with no branch leave them all hidden.
		holder.primaryButton.setVisibility(View.GONE);
		holder.secondaryButton.setVisibility(View.GONE);
		holder.orangeButton.setVisibility(View.GONE);
		holder.statusText.setVisibility(View.GONE);

		// List type 1 reads the string status from getOrderStatus; other list types read
		// getOrderState as an integer in bindStatusText.
		if (listType == 1) {
			if ("2".equals(item.getOrderStatus())) {
				// Pay type 0 keeps both buttons hidden; any other pay type shows the secondary
				// button with the complaint label.
				if (orderList != null && orderList.getOrders() != null
					&& item != null
					&& item.getPayType() == 0) {
					holder.primaryButton.setVisibility(View.GONE);
					holder.secondaryButton.setVisibility(View.GONE);
				} else {
					holder.secondaryButton.setVisibility(View.VISIBLE);
					holder.secondaryButton.setText("病情主诉");
				}
			} else if ("1".equals(item.getOrderStatus())) {
				holder.orangeButton.setVisibility(View.VISIBLE);
				holder.orangeButton.setText("去支付");
			} else if ("3".equals(item.getOrderStatus())) {
				holder.primaryButton.setVisibility(View.VISIBLE);
				holder.primaryButton.setText("就诊评价");
			} else if ("4".equals(item.getOrderStatus()) || "10".equals(item.getOrderStatus())) {
				holder.primaryButton.setVisibility(View.VISIBLE);
				holder.primaryButton.setText("复诊预约");
			} else {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(item.getOrderState());
			}
		} else {
			bindStatusText(holder, item, position);
		}

		// Tags and listeners are set on every bind, so a recycled button always reports the
		// position it currently shows.
		holder.primaryButton.setTag(position);
		holder.secondaryButton.setTag(position);
		holder.orangeButton.setTag(position);
		holder.primaryButton.setOnClickListener(this);
		holder.secondaryButton.setOnClickListener(this);
		holder.orangeButton.setOnClickListener(this);
	}

	/**
	 * Example: a map entry with showButton 1 gives true; an entry with 0, no entry for the order
	 * id, or a null map gives false.
	 */
	private boolean isShareable(OrderEntity item){
		HashMap<String, CanShare> shareAbilityMap = orderList.getCanShareMap();
		int showButton = 0;
		if(null != shareAbilityMap && shareAbilityMap.containsKey(item.getOrderId())){
			showButton = shareAbilityMap.get(item.getOrderId()).showButton;
		}
		return showButton == 1;
	}

	private boolean isFree(OrderEntity orderEntity) {
		return "0".equals(orderEntity.getClinicFee()) || StringUtils.isEmpty(orderEntity.getClinicFee());
	}

	private void bindStatusText(MyOrderListAdapter$ViewHolder holder, OrderEntity item, int position) {
		// getOrderState must parse as a decimal integer, or parseInt throws. Codes without a case,
		// such as 7 or 10, leave every action view hidden from the reset in bindOrderItem.
		switch (Integer.parseInt(item.getOrderState())) {
			case 11: {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("退费申请中");
				break;
			}
			case 9: {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("退费失败");
				break;
			}
			case 8: {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("退费成功");
				break;
			}
			case 6: {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已停诊");
				break;
			}
			case 5: {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("未就诊");
				break;
			}
			case 4: {
				holder.primaryButton.setVisibility(View.VISIBLE);
				holder.primaryButton.setText("复诊预约");
				break;
			}
			case 3: {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已取消");
				break;
			}
			case 2: {
				holder.primaryButton.setVisibility(View.VISIBLE);
				holder.primaryButton.setText("患者评价");
				break;
			}
			case 1: {
				holder.secondaryButton.setVisibility(View.VISIBLE);
				holder.secondaryButton.setText("病情主诉");
				break;
			}
		}
	}

	/**
	 * Dispatches by view id. button1 goes to onItemBtnClick for list type 1 and to
	 * onSecondaryButtonClick otherwise. button2 only records tracking, button_orange always uses
	 * onItemBtnClick, and button_coupon requests share info for the order at its tagged position.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button1) {
			if (listType == 1) {
				onItemBtnClick(v);
			} else {
				onSecondaryButtonClick(v);
			}
		} else if (id == R.id.button2) {
			onSickButtonClick(v);
		} else if (id == R.id.button_orange) {
			onItemBtnClick(v);
		}else if(id == R.id.button_coupon){
			// The cast relies on the Integer position stored as the tag in bindOrderItem.
			requestShareCoupon(getOrder((int)v.getTag()));
		}
	}

	/**
	 * Reads getOrderState, the same field bindStatusText switches on. State 1 runs the notice
	 * task, 2 opens the visit popup, and 4 or 10 goes to openDoctorInfo; other states do nothing.
	 */
	private void onSecondaryButtonClick(View v) {
		int position = (Integer) ((Button) v).getTag();
		String orderStatus = orderList.getOrders().get(position).getOrderState();
		if ("1".equals(orderStatus)) {
			String orderId = orderList.getOrders().get(position).getOrderId();
			new MyOrderListAdapter$sendOrderNotice(this, activity, orderId).execute();
		} else if ("2".equals(orderStatus)) {
			showVisitDialog(orderList.getOrders().get(position).getOrderId(), listType);
		} else if ("4".equals(orderStatus) || "10".equals(orderStatus)) {
			openDoctorInfo(orderList.getOrders().get(position));
		}
	}

	/**
	 * Reads getOrderStatus, matching the list type 1 labels. Status 1 (the pay button) goes to
	 * onOrderSelected, 2 runs the notice task, 3 records tracking and opens the visit popup, and 4
	 * or 10 goes to openDoctorInfo.
	 */
	public void onItemBtnClick(View v) {
		int position = (Integer) ((Button) v).getTag();
		String orderStatus = orderList.getOrders().get(position).getOrderStatus();
		if ("1".equals(orderStatus)) {
			onOrderSelected(orderList.getOrders().get(position));
		} else if ("2".equals(orderStatus)) {
			String orderId = orderList.getOrders().get(position).getOrderId();
			new MyOrderListAdapter$sendOrderNotice(this, activity, orderId).execute();
		} else if ("3".equals(orderStatus)) {
			AppTrackManager.sendClickTrack(activity, "order_rate");
			showVisitDialog(orderList.getOrders().get(position).getOrderId(), listType);
		} else if ("4".equals(orderStatus) || "10".equals(orderStatus)) {
			openDoctorInfo(orderList.getOrders().get(position));
		}
	}

	public void onSickButtonClick(View v) {
		int position = (Integer) ((Button) v).getTag();
		String orderStatus = orderList.getOrders().get(position).getOrderStatus();
		String orderStatusStr = orderList.getOrders().get(position).getOrderState();
		// Records the tracking click only when the status is the one that showed this button:
		// status 2 for list type 1, or state 1 for other list types.
		if (listType == 1 && "2".equals(orderStatus) || (listType != 1 && "1".equals(orderStatusStr))) {
			AppTrackManager.sendClickTrack(activity, "order_sick");
		}
	}

	private void onOrderSelected(OrderEntity order) {

	}

	/**
	 * The Department's code is filled from the order's department id, the same value given to the
	 * doctor entity.
	 */
	private void openDoctorInfo(OrderEntity order) {
		DoctorBriefEntity doctor = new DoctorBriefEntity();
		doctor.setDoctorId(order.getDoctorId());
		doctor.setDoctorName(order.getDoctorName());
		doctor.setDoctorTechnicalTitle(order.getDoctorTitle());
		doctor.setDoctorPhoto(order.getDoctorPhotoUrl());
		doctor.setDoctorLevel(order.getDoctorLevel());
		doctor.setDepartmentId(order.getDepartmentId());
		doctor.setDepartmentName(order.getDepartmentName());
		doctor.setHospitalId(order.getHospitalId());
		doctor.setHospitalName(order.getHospitalName());
		Department department = new Department();
		department.setDepartmentCode(order.getDepartmentId());
		department.setDepartmentName(order.getDepartmentName());
	}

	private void showVisitDialog(final String orderId, final int listType) {
		// The order of the three choices matters, because $1 styles the last one dark and $2 acts
		// on positions 0, 1 and 2 with the same order id and list type.
		String[] popChoice = { "是，我已就诊", "否，我未就诊", "取消" };
		final PopWindowDialog  dialog = new PopWindowDialog(activity, new MyOrderListAdapter$1(this, popChoice));
		dialog.getTopText().setVisibility(View.VISIBLE);
		dialog.getListView().setOnItemClickListener(new MyOrderListAdapter$2(this, orderId, listType, dialog));
	}

	/**
	 * 获取订单的分享信息
	 */
	private void requestShareCoupon(OrderEntity orderEntity) {
		HashMap<String, CanShare> shareAbilityMap = orderList.getCanShareMap();
		// Reached only from a visible coupon button, which isShareable shows only when the map
		// holds an entry for this order with showButton 1.
		CanShare canShare = shareAbilityMap.get(orderEntity.getOrderId());
		GetShareInfoRequest getShareInfoRequest = new GetShareInfoRequest(3, orderEntity.getOrderId(), canShare.packId);
		// The activity must be a BaseActivity for this cast, and the request reports back to this
		// adapter through onShareInfoLoaded or onShareInfoFailed.
		getShareInfoRequest.withLoading((BaseActivity) activity).start(this);
	}


	@Override
	public void onShareInfoLoaded(GetShareInfoResponse response) {
		ShareEntity shareEntity = new ShareEntity();
		shareEntity.setTitle(response.getTitle());
		String hongbao = "title2";
		shareEntity.setTitle2(hongbao);
		shareEntity.setText(response.getContent());
		shareEntity.setUrl(response.getActivityUrl());
		shareEntity.setShareIconUrl(response.getPicture());

		Intent intent = SharePopActivity.createIntentForCoupon(activity, shareEntity);
		activity.startActivity(intent);
	}

	@Override
	public void onShareInfoFailed(Exception e) {

	}
}
