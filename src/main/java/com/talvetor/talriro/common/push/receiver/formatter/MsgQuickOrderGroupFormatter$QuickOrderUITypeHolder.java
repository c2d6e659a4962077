/*
 * Builds and fills a quick-order group row from a QuickOrderMsgStore. createView inflates the
 * layout and caches the text views and icon in fields, so it must be called before the other
 * methods. bindData writes the plain text fields, then renders the group name followed by a grey,
 * parenthesised skill line through Html.fromHtml. resetViews clears those fields and puts the
 * formatter's default icon back.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.IViewHolder;
import com.talvetor.talriro.common.utils.DateUtils;

class MsgQuickOrderGroupFormatter$QuickOrderUITypeHolder<STORE extends MsgQuickOrderGroupFormatter$QuickOrderMsgStore> implements IViewHolder<STORE> {
	final MsgQuickOrderGroupFormatter formatter;

	private View rootView;
	private Context context;

	private TextView timeView;
	private TextView titleView;
	private TextView contentView;
	private TextView actionView;
	private TextView groupNameView;
	private ImageView iconView;

	MsgQuickOrderGroupFormatter$QuickOrderUITypeHolder(MsgQuickOrderGroupFormatter quickOrderMsgFormatter) {
		this.formatter = quickOrderMsgFormatter;
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		// Inflated without a parent, so layout parameters on the XML root are not applied at
		// inflation.
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.item_msg_m, null);
		timeView = (TextView) rootView.findViewById(R.id.item_msg_time);
		titleView = (TextView) rootView.findViewById(R.id.item_msg_title);
		contentView = (TextView) rootView.findViewById(R.id.item_msg_content);
		groupNameView = (TextView) rootView.findViewById(R.id.message_quick_order_group_name);
		actionView = (TextView) rootView.findViewById(R.id.tv_action);
		iconView = (ImageView) rootView.findViewById(R.id.message_quick_order_icon);
		return rootView;
	}

	@Override
	public void bindData(STORE store) {
		timeView.setText(DateUtils.formatTime(store.getTime()));
		titleView.setText(store.getTitle());
		contentView.setText(store.getContent());
		actionView.setText(store.getAction());
		// Builds an HTML fragment from the group name followed by the quick_order_group_skill
		// string, which is formatted with the skill, in parentheses and coloured #999999. For a
		// group named Cardio the result is Cardio<font color=#999999>(…)</font>, and the text
		// inside the parentheses comes from the resource.
		String s = store.groupName()
				+ "<font color=#999999>("
				+ context.getResources().getString(
						R.string.quick_order_group_skill, store.groupSkill())
				+ ")</font>";
		// Html.fromHtml turns the font tag into a colour span, so any markup characters in the
		// group name or skill are also parsed as HTML rather than shown literally.
		groupNameView.setText(Html.fromHtml(s));
		// A fixed drawable is set on every bind, while resetViews sets the formatter's default
		// icon here instead.
		iconView.setImageResource(R.drawable.back);
	}

	@Override
	public void bindClick(STORE store, int position) {
		// The click listener is supplied by the store, built from the saved context and the
		// position.
		rootView.setOnClickListener(store.getClickable(context, position));
	}

	@Override
	public void resetViews() {
		// Time, action and group name are emptied, and title and content get fixed placeholder
		// text.
		timeView.setText("");
		titleView.setText("微医消息");
		contentView.setText("微医消息");
		actionView.setText("");
		iconView.setImageResource(MsgQuickOrderGroupFormatter.defaultIcon);
		groupNameView.setText("");
	}
}
