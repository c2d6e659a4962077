/*
 * Builds and fills a coupon message row of three text views from a CouponMsgStore. createView
 * inflates the layout and caches the views in fields that bindData, bindClick and resetViews then
 * use, so it has to be called before any of them. The store's URL is not bound to any view here.
 * Clicks are handled only by the listener the store returns.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.IViewHolder;
import com.talvetor.talriro.common.utils.DateUtils;

class MsgCouponFormatter$PreciseOrderUITypeHolder<STORE extends MsgCouponFormatter$CouponMsgStore> implements IViewHolder<STORE> {

	final MsgCouponFormatter formatter;

	private View rootView;
	private Context context;

	private TextView timeView;
	private TextView titleView;
	private TextView contentView;


	MsgCouponFormatter$PreciseOrderUITypeHolder(MsgCouponFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		// Inflated without a parent, so the root's layout_* attributes are not applied during
		// inflation.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_k, null);
		timeView = (TextView) rootView.findViewById(R.id.item_msg_time);
		titleView = (TextView) rootView.findViewById(R.id.item_msg_title);
		contentView = (TextView) rootView.findViewById(R.id.item_msg_content);
		return rootView;
	}

	@Override
	public void bindData(STORE store) {
		// The time is passed through DateUtils.formatTime, while title and content are used
		// unchanged.
		timeView.setText(DateUtils.formatTime(store.getTime()));
		titleView.setText(store.getTitle());
		contentView.setText(store.getContent());
	}

	@Override
	public void bindClick(STORE store, int position) {
		// The store creates the listener from the saved context and the row position.
		rootView.setOnClickListener(store.getClickable(context, position));
	}

	@Override
	public void resetViews() {
		// Time is blanked, and title and content get fixed placeholder text, so nothing from the
		// previous store remains.
		timeView.setText("");
		titleView.setText("微医消息");
		contentView.setText("微医消息");
	}
}
