package com.talvetor.talriro.common.selectpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @描述：the ImageLoader Adapter
 */
public class AlbumGridViewAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;

	// 放置图片路径
	private ArrayList<String> paths;
	// 已选图片路径
	private ArrayList<String> selectedPaths;
	// 放置选中状态
	private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private AlbumGridViewAdapter$OnItemClickListener itemClickListener;

	public AlbumGridViewAdapter(final Context c, ArrayList<String> paths,
			ArrayList<String> checkedItems, final ImageLoader loader,
			final DisplayImageOptions options) {
		this.context = c;
		this.paths = paths;
		this.selectedPaths = checkedItems;
		this.imageLoader = loader;
		this.displayOptions = options;
		// paths must be non-null, because its size is read here.
		for (int i = 0; i < paths.size(); i++) {
			checkedStates.add(false);
		}
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumGridViewAdapter$ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new AlbumGridViewAdapter$ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_imageview, parent, false);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image_view);
			viewHolder.checkView = (ImageView) convertView
					.findViewById(R.id.select_pic_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AlbumGridViewAdapter$ViewHolder) convertView.getTag();
		}

		// A null list or an out-of-range position falls back to a placeholder name. Any path
		// containing "default" shows the back drawable instead of being loaded.
		String path = (paths != null && paths.size() > position) ? paths
				.get(position) : "camera_default";
		if (path.contains("default")) {
			viewHolder.imageView.setImageResource(R.drawable.back);
		} else {
			String uri = "file://" + path;
			imageLoader.displayImage(uri, viewHolder.imageView, displayOptions);
		}
		// The position is stored in the tag so onClick can find the cell. The listener is re-set
		// on every bind because converted views are recycled.
		viewHolder.checkView.setTag(position);
		viewHolder.checkView.setOnClickListener(this);

		// The mark is drawn from selectedPaths, not from checkedStates.
		boolean isSelected = isSelected(path);
		if (isSelected) {
			viewHolder.checkView.setBackgroundResource(R.drawable.icon_img_selected);
		} else {
			viewHolder.checkView.setBackgroundResource(R.drawable.icon_img_unselect);
		}

		return convertView;
	}

	/**
	 * Linear search over the selection, so each bound cell costs one pass over it.
	 */
	public boolean isSelected(String str) {
		boolean isSelected = false;
		if (selectedPaths != null) {
			for (int i = 0; i < selectedPaths.size(); i++) {
				if (selectedPaths.get(i).equals(str)) {
					return true;
				}
			}
		}
		return isSelected;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.select_pic_check) {
			ImageView compoundButton = (ImageView) v;
			int position = (Integer) compoundButton.getTag();
			// Ignores clicks with no listener or a position past the end of the list.
			if (paths != null && itemClickListener != null && position < paths.size()) {
				itemClickListener.onItemClick(compoundButton, position,
						paths.get(position), checkedStates.get(position));
			}
		}
	}

	public void setChecked(int position, boolean isChecked) {
		// Out-of-range positions are ignored.
		if (position < checkedStates.size())
			checkedStates.set(position, isChecked);
	}

	/**
	 * Rebuilds checkedStates from selectedPaths, with one entry per path in grid order.
	 */
	public void syncCheckedStates(ArrayList<String> pathList) {
		checkedStates.clear();
		for (int i = 0; i < paths.size(); i++) {
			if (isSelected(paths.get(i))) {
				checkedStates.add(true);
			} else {
				checkedStates.add(false);
			}
		}
	}

	public void setOnItemClickListener(AlbumGridViewAdapter$OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
