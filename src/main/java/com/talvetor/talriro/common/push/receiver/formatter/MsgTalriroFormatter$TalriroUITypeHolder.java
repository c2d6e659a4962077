/*
 * Builds and fills a Talriro message row: time, title, content, action, hospital, department,
 * doctor and date text, plus one image. createView inflates the layout and caches the nine child
 * views that bindData, bindClick and resetViews later use, so it must be called first. bindData
 * picks the image in one of three ways, depending on the store's resource id and image URL.
 * resetViews restores placeholder text and the formatter's default icon.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.IViewHolder;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

class MsgTalriroFormatter$TalriroUITypeHolder<STORE extends MsgTalriroFormatter$TalriroStore> implements IViewHolder<STORE> {
	final MsgTalriroFormatter formatter;

	private View rootView;
	private Context context;

	private TextView timeView;
	private ImageView imageView;
	private TextView titleView;
	private TextView contentView;
	private TextView actionView;
	private TextView hospitalView;
	private TextView departmentView;
	private TextView doctorView;
	private TextView dateView;

	MsgTalriroFormatter$TalriroUITypeHolder(MsgTalriroFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		// Inflated with no parent, so the layout_* attributes on the root of this layout are not
		// applied here.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_b,
				null);
		timeView = (TextView) rootView.findViewById(R.id.item_msg_time);
		imageView = (ImageView) rootView.findViewById(R.id.item_msg_img);
		titleView = (TextView) rootView.findViewById(R.id.item_msg_title);
		contentView = (TextView) rootView.findViewById(R.id.item_msg_content);
		actionView = (TextView) rootView.findViewById(R.id.tv_action);
		hospitalView = (TextView) rootView.findViewById(R.id.item_detail_hospital);
		departmentView = (TextView) rootView
				.findViewById(R.id.item_detail_department);
		doctorView = (TextView) rootView.findViewById(R.id.item_detail_doctor);
		dateView = (TextView) rootView.findViewById(R.id.item_detail_date);
		return rootView;
	}

	@Override
	public void bindData(STORE store) {
		timeView.setText(DateUtils.formatTime(store.getTime()));
		// A nonzero resource id wins and the URL is then ignored. With 0, the default icon is
		// shown first and only the loader can replace it. For example, getResId()==0 with an empty
		// imgUrl leaves the default icon and sets the tag to an empty string, while getResId()==0
		// with a URL starts a thumbnail load over the default icon.
		if (store.getResId() == 0) {
			imageView.setImageResource(MsgTalriroFormatter.defaultIcon);
			if (!TextUtils.isEmpty(store.getImgUrl())) {
				ImageLoader2.getInstance(context).displayImage(ThumbnailUtils.getThumbnailUrl(store.getImgUrl()),
						imageView, ImageDecoratorUtils.createDecorator(context));
			} else {
				imageView.setTag("");
			}
		} else {
			// The resource id from the store is used as is, without checking it against the
			// default icon or the URL.
			imageView.setImageResource(store.getResId());
		}
		// Every text view is written on every bind, whichever image branch ran above.
		titleView.setText(store.getTitle());
		contentView.setText(store.getContent());
		actionView.setText(store.getAction());
		hospitalView.setText(store.getHospital());
		departmentView.setText(store.getDepartment());
		doctorView.setText(store.getDoctorName());
		dateView.setText(store.getDate());
	}

	@Override
	public void bindClick(STORE store, int position) {
		// The store builds the listener from the context kept in createView and this row's
		// position.
		rootView.setOnClickListener(store.getClickable(context, position));
	}

	@Override
	public void resetViews() {
		// All nine cached views are reset: title and content get placeholder text, the image gets
		// the default icon, and the rest are emptied.
		timeView.setText("");
		titleView.setText("微医消息");
		contentView.setText("微医消息");
		actionView.setText("");
		imageView.setImageResource(MsgTalriroFormatter.defaultIcon);
		hospitalView.setText("");
		departmentView.setText("");
		doctorView.setText("");
		dateView.setText("");
	}
}
