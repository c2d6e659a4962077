/*
 * Builds and fills a face-diagnose message row from a FaceDiagnoseMsgStore, showing five text
 * views and one image. createView inflates the layout and caches the views in fields, so it must
 * run before bindData, bindClick or resetViews. bindData copies the store's text and starts a
 * thumbnail load for the store's image URL. resetViews restores placeholder text and the
 * formatter's default icon.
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

class MsgFaceDiagnoseFormatter$FaceDiagnoseUITypeHolder<STORE extends MsgFaceDiagnoseFormatter$FaceDiagnoseMsgStore> implements IViewHolder<STORE> {

	final MsgFaceDiagnoseFormatter formatter;
	private View rootView;
	private Context context;

	private TextView timeView;
	private TextView titleView;
	private TextView contentView;
	private TextView detailView;
	private TextView actionView;
	private ImageView imageView;

	MsgFaceDiagnoseFormatter$FaceDiagnoseUITypeHolder(MsgFaceDiagnoseFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		// Inflated with a null parent, so the root's layout_* attributes are not applied here.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_n, null);
		timeView = (TextView) rootView.findViewById(R.id.item_msg_time);
		titleView =  (TextView) rootView.findViewById(R.id.item_msg_title);
		contentView =  (TextView) rootView.findViewById(R.id.item_msg_content);
		detailView = (TextView) rootView.findViewById(R.id.item_msg_detail);
		actionView = (TextView) rootView.findViewById(R.id.tv_action);
		imageView = (ImageView) rootView.findViewById(R.id.item_msg_img);
		return rootView;
	}

	@Override
	public void bindData(STORE store) {
		timeView.setText(DateUtils.formatTime(store.getTime()));
		titleView.setText(store.getTitle());
		contentView.setText(store.getContent());
		detailView.setText(store.getDetail());
		actionView.setText(store.getAction());
		// The placeholder set before loading is the round doctor-head drawable, whereas resetViews
		// uses the formatter's default icon.
		imageView.setImageResource(R.drawable.doctor_head_default_round);
		// The store's image URL is converted by ThumbnailUtils.getThumbnailUrl before the loader
		// is asked to fill imageView, using the decorator built by ImageDecoratorUtils.
		ImageLoader2.getInstance(context).displayImage(ThumbnailUtils.getThumbnailUrl(store.getImgUrl()),
				imageView, ImageDecoratorUtils.createDecorator(context));
	}

	@Override
	public void bindClick(STORE store, int position) {
		// The listener is created by the store from the saved context and this row's position.
		rootView.setOnClickListener(store.getClickable(context, position));
	}

	@Override
	public void resetViews() {
		// Time, detail and action are emptied, and title and content get the fixed placeholder
		// text.
		timeView.setText("");
		titleView.setText("微医消息");
		contentView.setText("微医消息");
		detailView.setText("");
		actionView.setText("");
		imageView.setImageResource(MsgFaceDiagnoseFormatter.defaultIcon);
	}

}
