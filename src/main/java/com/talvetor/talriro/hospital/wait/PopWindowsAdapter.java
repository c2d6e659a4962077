/*
 * Feeds contacts to a pop-up list. A null entry in the last slot becomes a cancel row, so one list
 * can carry both the choices and a cancel button.
 */
package com.talvetor.talriro.hospital.wait;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.contact.ContactEntity;

import java.util.List;

public class PopWindowsAdapter extends BaseAdapter {

	/**
	 * contacts and context are assigned by the constructor that takes them. getView needs both to be
	 * non-null.
	 */
	private List<ContactEntity> contacts;
	private Context context;

	public PopWindowsAdapter() {
	}

	public PopWindowsAdapter(Context context, List<ContactEntity> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		// A missing list counts as empty. An adapter built with the no-argument constructor
		// therefore reports no rows, and getView is never asked for one.
		return contacts == null ? 0 : contacts.size();
	}
	
	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call instead of reusing convertView.
		View view = LayoutInflater.from(context).inflate(R.layout.popwindows_listitem, null);

		TextView textView = (TextView)view.findViewById(R.id.textView);
      // For contacts [A, B, null] there are three rows, and the third reads "取消" in white on the
      // cancel background. Every other position shows the contact's name in light gray on a white
      // selector.
      if(contacts.get(position) == null && contacts.size()-1 == position) {

			textView.setText("取消");
			textView.setTextColor(context.getResources().getColor(R.color.white));
			textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancle_btn_seletor));
		} else {
			textView.setText(contacts.get(position).getName());
			textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_item_bg_white_selector));
			textView.setTextColor(context.getResources().getColor(R.color.text_color_gray_light));
		}
		return view;
	}
	
}
