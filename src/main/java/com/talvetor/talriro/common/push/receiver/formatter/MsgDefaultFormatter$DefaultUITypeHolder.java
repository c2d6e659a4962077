/*
 * Builds and fills the fallback message row from a DefaultStore, showing time, title, content and
 * detail text plus a fixed icon. createView inflates the layout and stores the child views in
 * fields that the other three methods read, so it must run first. resetViews fills content and
 * detail with fixed fallback sentences instead of leaving them empty.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.IViewHolder;
import com.talvetor.talriro.common.utils.DateUtils;

class MsgDefaultFormatter$DefaultUITypeHolder<STORE extends MsgDefaultFormatter$DefaultStore> implements IViewHolder<STORE> {
	final MsgDefaultFormatter formatter;

	private View rootView;
	private Context context;

	private TextView timeView;
	private TextView titleView;
	private TextView contentView;
	private TextView detailView;
	private ImageView imageView;

	MsgDefaultFormatter$DefaultUITypeHolder(MsgDefaultFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		// Inflated with no parent view, so root layout parameters from the XML are not applied
		// here.
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.item_msg_default, null);
		timeView = (TextView) rootView.findViewById(R.id.item_msg_time);
		titleView = (TextView) rootView.findViewById(R.id.item_msg_title);
		contentView = (TextView) rootView.findViewById(R.id.item_msg_content);
		detailView = (TextView) rootView.findViewById(R.id.item_msg_detail);
		imageView = (ImageView) rootView.findViewById(R.id.item_msg_img);
		return rootView;
	}

	@Override
	public void bindData(STORE store) {
		// Only the time is reformatted, through DateUtils.formatTime; title, content and detail
		// are copied as returned.
		timeView.setText(DateUtils.formatTime(store.getTime()));
		titleView.setText(store.getTitle());
		contentView.setText(store.getContent());
		detailView.setText(store.getDetail());
		// The icon is always the formatter's default; this holder reads no image URL or resource
		// id from the store.
		imageView.setImageResource(MsgDefaultFormatter.defaultIcon);
	}

	@Override
	public void bindClick(STORE store, int position) {
		// The click behaviour comes entirely from the store, using the context saved in createView
		// and this position.
		rootView.setOnClickListener(store.getClickable(context, position));
	}

	@Override
	public void resetViews() {
		timeView.setText("");
		// Title, content and detail get fixed strings, and only the time is emptied.
		titleView.setText("微医消息");
		contentView.setText("您收到一条消息提醒");
		detailView.setText("暂不支持该消息，请升级版本后查看！");
		imageView.setImageResource(MsgDefaultFormatter.defaultIcon);
	}
}
