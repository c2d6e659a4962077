/*
 * Feeds the record list: each row names a hospital and embeds a NoScrollListView of that
 * hospital's visit entries through a fresh CheckOfflineMedicalRecordAdapter$ItemAdapter. Tapping
 * an entry builds a query string from the entry's mpiId, ehrId and hospId, plus the consult id and
 * a biztype of 0. It then runs GetH5UrlTask for the ehroffline-detail page with this adapter as
 * its listener. When the task reports back through onGetUrlResult, the returned url is opened in
 * WebShareActivity from the adapter's context.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;

import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.web.WebShareActivity;

import java.util.ArrayList;

public class CheckOfflineMedicalRecordAdapter extends BaseAdapter implements
		GetH5UrlTask.GetH5UrlListener {
	/**
	 * This is the context used both to run GetH5UrlTask and to start WebShareActivity.
	 */
	Context context;
	private ArrayList<OfflineMedicalEntity> entities;
	private LayoutInflater inflater;
	long consultId;

	public CheckOfflineMedicalRecordAdapter(Context context,
			ArrayList<OfflineMedicalEntity> entities, long consultId) {
		this.entities = entities;
		this.consultId = consultId;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener below can read this row's entity after getView
		// returns.
		final OfflineMedicalEntity item = (OfflineMedicalEntity) getItem(position);
		CheckOfflineMedicalRecordAdapter$ViewHolder holder = null;

		if (convertView == null) {

			holder = new CheckOfflineMedicalRecordAdapter$ViewHolder(this);
			convertView = inflater.inflate(
					R.layout.offline_medical_list_item, null);
			holder.hospName = (TextView) convertView
					.findViewById(R.id.hosp_name);
			holder.listView = (NoScrollListView) convertView
					.findViewById(R.id.noscrolllistview);
			convertView.setTag(holder);
		} else {
			holder = (CheckOfflineMedicalRecordAdapter$ViewHolder) convertView.getTag();
		}
		holder.hospName.setText(item.hospName);
		// A new inner adapter and click listener are set on every bind, so a recycled row never
		// keeps the previous hospital's entries.
		CheckOfflineMedicalRecordAdapter$ItemAdapter adapter = new CheckOfflineMedicalRecordAdapter$ItemAdapter(
				this, inflater, item.details);
		holder.listView.setAdapter(adapter);
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// For example, mpiId 5, ehrId 7, hospId 3 and consult 9 give
				// ?nmpi=5&nehrid=7&hospid=3&consuid=9&biztype=0, where position indexes the tapped
				// inner row.
				String url = "?nmpi=" + item.details.get(position).mpiId + "&nehrid="
						+ item.details.get(position).ehrId + "&hospid="
						+ item.details.get(position).hospId + "&consuid="
						+ consultId + "&biztype=0";
				(new GetH5UrlTask(context, "ehroffline-detail", url, CheckOfflineMedicalRecordAdapter.this)).execute();

			}
		});

		return convertView;
	}

	@Override
	public void onGetUrlResult(String name, String url) {
		// name is ignored; this method opens any returned url with the same fixed arguments, false
		// and 0.
		context.startActivity(WebShareActivity.createIntent(context, url, false, 0));
	}

}
