/*
 * Builds and fills one list row for consult-video messages from a ConsultStore. createView
 * inflates the layout and caches its child views in fields. bindData, bindClick and resetViews all
 * write through those fields, so createView must run first on each holder. bindData copies the
 * store's strings into the text views and loads the head image. resetViews restores fixed
 * placeholder text and the default icon.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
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

class MsgConsultVideoFormatter$ConsultUITypeHolder<STORE extends MsgConsultVideoFormatter$ConsultStore> implements IViewHolder<STORE> {
	/**
	 * Back-reference to the formatter whose createViewHolder built this holder.
	 */
	final MsgConsultVideoFormatter formatter;

	private View rootView;
	/**
	 * Saved in createView so that bindData can reach the image loader and bindClick can build the
	 * listener.
	 */
	private Context context;

	private TextView timeView;
	private ImageView imageView;
	private TextView titleView;
	private TextView contentView;
	private TextView actionView;
	private TextView departmentView;
	private TextView doctorView;
	private TextView dateView;

	MsgConsultVideoFormatter$ConsultUITypeHolder(MsgConsultVideoFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		// Inflated with no parent, so the layout_* attributes on the layout's root are not applied
		// at this point.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_f,
				null);
		timeView = (TextView) rootView.findViewById(R.id.item_msg_time);
		imageView = (ImageView) rootView.findViewById(R.id.item_msg_img);
		titleView = (TextView) rootView.findViewById(R.id.item_msg_title);
		contentView = (TextView) rootView.findViewById(R.id.item_msg_content);
		actionView = (TextView) rootView.findViewById(R.id.tv_action);
		departmentView = (TextView) rootView
				.findViewById(R.id.item_detail_department);
		doctorView = (TextView) rootView.findViewById(R.id.item_detail_doctor);
		dateView = (TextView) rootView.findViewById(R.id.item_detail_date);
		return rootView;
	}

	@Override
	public void bindData(STORE store) {
		// The raw time string goes through DateUtils.formatTime, while the other fields are shown
		// exactly as the store returns them.
		timeView.setText(DateUtils.formatTime(store.getTime()));
		titleView.setText(store.getTitle());
		contentView.setText(store.getContent());
		actionView.setText(store.getAction());
		departmentView.setText(store.getDepartment());
		doctorView.setText(store.getDoctorName());
		dateView.setText(store.getDate());

		// The default icon is set before the load request, so an image from an earlier binding is
		// replaced even if the loader never sets one.
		imageView.setImageResource(MsgConsultVideoFormatter.defaultIcon);
		ImageLoader2.getInstance(context).displayImage(ThumbnailUtils.getThumbnailUrl(store.getHeadImgUrl()),
				imageView, ImageDecoratorUtils.createDecorator(context));

	}

	@Override
	public void bindClick(STORE store, int position) {
		// The listener is built by the store from the context saved in createView and this row's
		// position.
		rootView.setOnClickListener(store.getClickable(context, position));
	}

	@Override
	public void resetViews() {
		// Time and every detail field are blanked, title and content get fixed placeholder text,
		// and the icon returns to the default, so nothing from the previous store stays visible.
		timeView.setText("");
		titleView.setText("微医消息");
		contentView.setText("微医消息");
		actionView.setText("");
		imageView.setImageResource(MsgConsultVideoFormatter.defaultIcon);
		departmentView.setText("");
		doctorView.setText("");
		dateView.setText("");
	}
}
