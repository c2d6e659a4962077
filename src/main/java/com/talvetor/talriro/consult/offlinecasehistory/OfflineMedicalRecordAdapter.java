/*
 * Binds a list of hospitals, each row holding a nested non-scrolling list of that hospital's
 * offline records, and tracks which records the user has ticked. getView fills each hospital row
 * and gives its inner list a fresh ItemAdapter plus a click handler that asks GetH5UrlTask for a
 * detail page URL for the tapped record and opens it in WebShareActivity. Tapping a record's check
 * image goes through ItemCheckListener, which flips the record's checked flag, keeps selectedIds
 * in step and reports the new count to the listener. The checked flag lives on the record objects
 * themselves, so it survives row recycling.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.web.WebShareActivity;

import java.util.ArrayList;

public class OfflineMedicalRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The adapter reads this list but never adds or removes entries.
	 */
	private ArrayList<OfflineMedicalEntity> items;
	/**
	 * Starts empty; a record's check box adds or removes its ehrId.
	 */
	ArrayList<Long> selectedIds;
	long consultId;
	Context context;
	/**
	 * May be null; ItemCheckListener checks it before reporting a count.
	 */
	OfflineMedicalRecordAdapter$EhrItemIdsSizeChangedListener listener;

	public ArrayList<Long> getSelectedIds() {
		return selectedIds;
	}

	public OfflineMedicalRecordAdapter(Context c, long consultId,
			ArrayList<OfflineMedicalEntity> items,
			OfflineMedicalRecordAdapter$EhrItemIdsSizeChangedListener listener) {
		super();
		this.items = items;
		this.consultId = consultId;
		this.context = c;
		inflater = LayoutInflater.from(c);
		selectedIds = new ArrayList<Long>();
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Row ids are plain positions, so they do not stay fixed if the list changes.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		final OfflineMedicalEntity item = (OfflineMedicalEntity) getItem(pos);
		ViewHolder holder;
		// Standard holder pattern: views are looked up once per inflated row and reused through
		// the tag when the row is recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.offline_medical_list_item,
					null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.hosp_name);
			holder.listView = (NoScrollListView) convertView
					.findViewById(R.id.noscrolllistview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(item.hospName);
		// A new inner adapter and click handler are attached on every bind, because a recycled row
		// may have shown another hospital before; keeping the old ones would show or open that
		// hospital's records.
		ItemAdapter adapter = new ItemAdapter(inflater, item.details);
		holder.listView.setAdapter(adapter);
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes item.details, the same list the inner adapter shows, so the
				// tapped row maps to its own record; the query carries its mpi, ehr and hospital
				// ids plus this consult's id.
				String url = "?nmpi=" + item.details.get(position).mpiId + "&nehrid="
						+ item.details.get(position).ehrId + "&hospid="
						+ item.details.get(position).hospId + "&consuid=" + consultId
						+ "&biztype=0";
				GetH5UrlTask task = new GetH5UrlTask(context,
						"ehroffline-detail", url, new GetH5UrlTask.GetH5UrlListener() {

							@Override
							public void onGetUrlResult(String errorMsg,
									String url) {
								context.startActivity(WebShareActivity
										.createIntent(context, url, false, 0));

							}
						});
				task.execute();
			}
		});
		return convertView;
	}

	class ItemAdapter extends BaseAdapter {

		private ArrayList<OfflineMedicalDetailEntity> details;

		private LayoutInflater inflater;

		public ItemAdapter(LayoutInflater inflater,
				ArrayList<OfflineMedicalDetailEntity> details) {
			super();
			this.inflater = inflater;
			this.details = details;
		}

		public int getCount() {

			return details.size();
		}

		public Object getItem(int position) {
			return details.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			OfflineMedicalDetailEntity item = (OfflineMedicalDetailEntity) getItem(position);
			ItemViewHolder viewHolder;
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.offline_medical_list_item_item, null);
				viewHolder = new ItemViewHolder();

				viewHolder.timeAndDept = (TextView) convertView
						.findViewById(R.id.time_and_dept);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.checkImage = (ImageView) convertView
						.findViewById(R.id.right_checkimg);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}
			viewHolder.timeAndDept.setText(item.visitTime + "  " + item.deptName);
			viewHolder.name.setText(item.doctorName + "  医生");
			// The drawable comes from the entity's checked flag, so a recycled view always redraws
			// the state of the record it now shows.
			viewHolder.checkImage
					.setImageResource(item.checked ? R.drawable.check_box_checked
							: R.drawable.check_box);
			// A fresh listener per bind ties the image to the current record rather than to the
			// one the recycled view held before.
			viewHolder.checkImage.setOnClickListener(new ItemCheckListener(
					this, item));

			return convertView;
		}

	}

	// 勾选/取消一条病历，更新已选的 ehrId 并通知数量变化
	class ItemCheckListener implements View.OnClickListener {
		private ItemAdapter adapter;
		private OfflineMedicalDetailEntity item;

		ItemCheckListener(ItemAdapter adapter, OfflineMedicalDetailEntity item) {
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			item.checked = !item.checked;
			if (item.checked) {
				selectedIds.add(item.ehrId);
			} else {
				// Boxing selects remove(Object), so the matching id value is removed rather than
				// the element at that index.
				selectedIds.remove(Long.valueOf(item.ehrId));
			}
			// Redraws the inner list so the tapped image swaps drawable, then reports the count;
			// for example, ticking ehrId 7 then 9 reports 1 then 2, and unticking 7 reports 1.
			adapter.notifyDataSetChanged();
			if (listener != null) {
				listener.onEhrItemIdsSizeChanged(selectedIds.size());
			}
		}
	}


	static class ViewHolder {
		TextView title;
		NoScrollListView listView;
	}

	static class ItemViewHolder {
		TextView timeAndDept;
		TextView name;
		ImageView checkImage;
	}
}
