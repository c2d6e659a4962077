/*
 * Builds a picture picker that lists external-storage images newest first, keeping only paths
 * whose file exists, and shows them in a checkable grid. onCreate reads maxNum, scans the
 * MediaStore into imagePaths, then handleIntent lets extras replace the list and the selection
 * before it builds the views and click listeners. The adapter holds the same selectedPaths list
 * object as the activity, so in-place edits show in its check marks. The selection is capped at
 * maxNum and handed back through finishWithResult in one of two intent formats, chosen by the
 * album flag.
 */
package com.talvetor.talriro.common.selectpic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册页面
 */
public class AlbumActivity extends AbsActivity {
	private GridView gridView;
	private ProgressBar progressBar;
	private TextView okButton;
	private TextView lookButton;
	private ArrayList<String> imagePaths;
	private String locationName;
	/**
	 * Replaced by a new adapter each time initViews runs, including after every accepted activity
	 * result.
	 */
	AlbumGridViewAdapter adapter;
	/**
	 * Shared by reference with the adapter; reassigning it in handleIntent only works because
	 * initViews then builds a fresh adapter around the new list.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();
	int maxNum = 9;
	/**
	 * Chooses the result format in finishWithResult; false when the "album" extra is absent.
	 */
	boolean fromAlbum;

	public static Intent createIntent(Context context, int maxNum) {
		Intent intent = new Intent(context, AlbumActivity.class);
		intent.putExtra("maxNum", maxNum);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_album);
		// Falls back to 9 when the caller did not pass a limit, for example when the activity is
		// started without createIntent.
		maxNum = getIntent().getIntExtra("maxNum", 9);
		// Scanning runs before handleIntent so that a "listPath" extra can override the scanned
		// list.
		loadImages();
		handleIntent(getIntent());
	}

	/**
	 * 读取传入的图片列表和已选列表，然后初始化界面
	 */
	@SuppressWarnings("unchecked")
	private void handleIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		// With no extras, the scanned list and the current selection are kept as they are.
		if (null != bundle) {
			ArrayList<String> selectedDataList = (ArrayList<String>) bundle
					.getSerializable("dataList");
			ArrayList<String> listPath = bundle.getStringArrayList("listPath");
			ArrayList<String> tempSelectedList = bundle
					.getStringArrayList("selectedDataList");
			locationName = bundle.getString("name");
			if (listPath != null)
				imagePaths = listPath;
			// "selectedDataList" takes priority over the serializable "dataList" when both extras
			// are present.
			if (tempSelectedList != null) {
				selectedPaths = tempSelectedList;
			} else if (selectedDataList != null)
				selectedPaths = selectedDataList;
			fromAlbum = bundle.getBoolean("album");
			LogUtil.log("TAG", fromAlbum+"----");
		}
		initViews();
		bindListeners();
	}

	/**
	 * 加载图片
	 */
	private void loadImages() {
		final String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.MINI_THUMB_MAGIC,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.BUCKET_ID };
		final String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
		// managedQuery ties the cursor to the activity lifecycle, so it is not closed here.
		Cursor imagecursor = managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, orderBy);

		imagePaths = new ArrayList<String>();
		if (imagecursor != null) {
			for (int i = 0; i < imagecursor.getCount(); i++) {
				imagecursor.moveToPosition(i);
				int dataColumnIndex = imagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				String mImagePath = imagecursor.getString(dataColumnIndex);
				// Skips MediaStore rows whose file no longer exists on disk, so the grid holds
				// only readable paths.
				if (fileExists(mImagePath))
					imagePaths.add(mImagePath);
			}
		}
	}

	private boolean fileExists(String path) {
		return new File(path).exists();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens are started with request code 0, so only the result code and data are
		// checked.
		if (Activity.RESULT_OK == resultCode && null != data) {
			// Re-reads the returned extras and rebuilds views, adapter and listeners before the
			// flag is handled.
			handleIntent(data);
			// flag 0 (the default) refreshes the grid, and 1 finishes with the selection. Any
			// other value leaves only the rebuild done by handleIntent.
			int isFinish = data.getIntExtra("flag", 0);
			ArrayList<String> prePaths = data
					.getStringArrayListExtra("previewImage");
			if (prePaths != null) {
				// Cleared and refilled in place rather than reassigned, so the adapter keeps
				// seeing the same list.
				selectedPaths.clear();
				selectedPaths.addAll(prePaths);
			}
			if (0 == isFinish) {
				// checkedStates starts all false in a new adapter, so it must be realigned with
				// the selection before redrawing.
				adapter.syncCheckedStates(selectedPaths);
				adapter.notifyDataSetChanged();
				updateCountLabel();
			} else {
				if (1 == isFinish) {
					finishWithResult();
				}
			}
		}
	}

	private void initViews() {
		TextView cancelButton = (TextView) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Custom result code 10 marks a cancel for the caller.
				setResult(10);
				finish();
			}
		});
		TextView chanceButton = (TextView) findViewById(R.id.chance_button);

		chanceButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(activity, AlbumChanceActivity.class);
				intent.putExtra("selectedDataList", selectedPaths);
				intent.putExtra("album", fromAlbum);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_bottom_in,
						R.anim.push_bottom_out);
			}
		});
		TextView location = (TextView) findViewById(R.id.imageLocation);
		if (!TextUtils.isEmpty(locationName)) {
			location.setText(locationName);
		} else {
			location.setText("添加照片");
		}

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		// Hidden at once because loadImages has already run synchronously before the views are set
		// up.
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.myGrid);
		adapter = new AlbumGridViewAdapter(this, imagePaths, selectedPaths,
				imageLoader, displayImageOptions);
		gridView.setAdapter(adapter);

		okButton = (TextView) findViewById(R.id.ok_button);
		lookButton = (TextView) findViewById(R.id.look_button);
		lookButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// The preview opens only when at least one picture is selected.
				if (selectedPaths.size() > 0) {
					Intent intent = new Intent(activity,
							PopupPhotoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("dataList", selectedPaths);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.push_bottom_in,
							R.anim.push_bottom_out);
				}
			}
		});
		updateCountLabel();
	}

	/**
	 * Shows the count as "已选择(n)" and darkens the preview button's text when n is greater than 0.
	 */
	final void updateCountLabel() {
		okButton.setText("已选择" + "(" + selectedPaths.size() + ")");
		if (selectedPaths.size() > 0) {
			lookButton.setTextColor(getResources().getColor(
					R.color.text_color_gray));
		} else {
			lookButton.setTextColor(getResources().getColor(
					R.color.text_color_gray_light));
		}
	}

	/**
	 * 按钮点击
	 */
	private void bindListeners() {
		adapter.setOnItemClickListener(new AlbumGridViewAdapter$OnItemClickListener() {
			@Override
			public void onItemClick(ImageView view, int position, String path,
					boolean isChecked) {
				// At the limit, a tap can only deselect. With maxNum 9 and 9 selected, tapping a
				// selected picture removes it (leaving 8), while tapping an unselected one removes
				// nothing and shows the max-count toast.
				if (selectedPaths.size() >= maxNum) {
					adapter.setChecked(position, false);
					boolean isRemove = unselectPath(path);
					if (!isRemove) {
						String hint = getString(R.string.select_pic_max_format,
								maxNum);
						ToastUtils.show(AlbumActivity.this, hint);
					}
					return;
				}
				boolean currentCheckedState = false;
				// isChecked comes from the adapter's checkedStates for this position, so the new
				// state is its opposite.
				if (isChecked) {
					adapter.setChecked(position, false);
					view.setBackgroundResource(R.drawable.icon_img_unselect);
					currentCheckedState = false;
				} else {
					adapter.setChecked(position, true);
					view.setBackgroundResource(R.drawable.icon_img_selected);
					currentCheckedState = true;
				}
				if (currentCheckedState) {
					// Guards against adding the same path twice.
					if (!selectedPaths.contains(path)) {
						selectedPaths.add(path);
					}
				} else {
					unselectPath(path);
				}
				updateCountLabel();
			}
		});

		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finishWithResult();
			}
		});

	}

	final void finishWithResult() {
		// Album mode returns a plain intent with a "datalist" extra. Otherwise a
		// PopupPhotoActivity intent carries a "dataList" bundle and is used only as the result
		// payload.
		if (fromAlbum) {
			Intent intent = new Intent();
			intent.putExtra("datalist", selectedPaths);
			setResult(Activity.RESULT_OK, intent);
		} else {
			Intent intent = new Intent(activity, PopupPhotoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("dataList", selectedPaths);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
	}

	/**
	 * Returns true only when the path was selected and has been removed.
	 */
	final boolean unselectPath(String path) {
		boolean isRemove = false;
		if (selectedPaths.contains(path)) {
			removeFromList(selectedPaths, path);
			okButton.setText("完成" + "(" + selectedPaths.size() + ")");
			isRemove = true;
		}
		return isRemove;
	}

	/**
	 * Removes only the first matching entry.
	 */
	private void removeFromList(ArrayList<String> paths, String target) {
		for (int i = 0; i < paths.size(); i++) {
			if (paths.get(i).equals(target)) {
				paths.remove(i);
				break;
			}
		}
	}
}
