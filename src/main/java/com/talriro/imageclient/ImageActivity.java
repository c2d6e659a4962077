/*
 * Reads the image list, start index and mode from its intent, fills a side bar with one thumbnail
 * per image and shows the chosen image large with its position and file name. show() is the only
 * place that changes index and refreshes the main view and labels; the buttons, the thumbnails and
 * the play loop all go through it. Playing posts nextFrame on the main-thread handler every
 * FRAME_DELAY ms until setPlaying(false), which onPause always calls. The index survives
 * recreation through the saved state.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;

import java.util.ArrayList;

/**
 * Shows a list of images one at a time: a side bar of all of them, previous and next frame, and
 * in series mode a play button that steps through the frames.
 */
public class ImageActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_IMAGES = "images";
	/**
	 * Used both as an intent extra and as the saved-state key for the current index.
	 */
	public static final String EXTRA_INDEX = "index";
	public static final String EXTRA_MODE = "mode";

	/** The images are the frames of one series: the play bar shows. */
	public static final int MODE_SERIES = 1;

	/**
	 * 500 ms per frame, which is two frames a second while playing.
	 */
	private static final long FRAME_DELAY = 500;

	private ArrayList<String> images;
	private int index;
	/**
	 * nextFrame checks this flag, so a run that has already been taken from the queue does not
	 * post itself again after a stop.
	 */
	private boolean playing = false;

	private ImageLoader2 imageLoader;
	private ImageView ivImg;
	private TextView tvInfoLt;
	private TextView tvInfoLb;
	private Button btPlay;
	private final Handler handler = new Handler();

	/**
	 * Moves one frame forward with wrap-around and posts itself again; with 3 images, index 2 goes
	 * to 0.
	 */
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			if (playing) {
				show((index + 1) % images.size());
				handler.postDelayed(this, FRAME_DELAY);
			}
		}
	};

	/**
	 * Only MODE_SERIES shows the play bar; any other mode hides it.
	 */
	public static Intent createIntent(Context context, ArrayList<String> images, int index, int mode) {
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putStringArrayListExtra(EXTRA_IMAGES, images);
		intent.putExtra(EXTRA_INDEX, index);
		intent.putExtra(EXTRA_MODE, mode);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_image);

		images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
		// An empty list replaces a missing one, so later size() calls never meet null, and onClick
		// ignores the frame controls.
		if (images == null) {
			images = new ArrayList<String>();
		}
		int mode = getIntent().getIntExtra(EXTRA_MODE, 0);
		// A restored index takes precedence over the intent's, so recreation keeps the frame that
		// was on screen.
		index = savedInstanceState != null ? savedInstanceState.getInt(EXTRA_INDEX)
				: getIntent().getIntExtra(EXTRA_INDEX, 0);

		imageLoader = ImageLoader2.getInstance(this);
		ivImg = (ImageView) findViewById(ViewIds.ivImg);
		tvInfoLt = (TextView) findViewById(ViewIds.tvInfo_lt);
		tvInfoLb = (TextView) findViewById(ViewIds.tvInfo_lb);
		btPlay = (Button) findViewById(ViewIds.btplay);

		((TextView) findViewById(ViewIds.header_text)).setText(StringIds.title_activity_image);
		findViewById(ViewIds.header_left_btn).setOnClickListener(this);
		findViewById(ViewIds.btprevframe).setOnClickListener(this);
		findViewById(ViewIds.btnextframe).setOnClickListener(this);
		btPlay.setOnClickListener(this);
		findViewById(ViewIds.rlplay).setVisibility(mode == MODE_SERIES ? View.VISIBLE : View.GONE);

		LinearLayout sidebar = (LinearLayout) findViewById(ViewIds.llsidebar);
		// 64 dp in pixels; at density 2.0 this is 128 px.
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < images.size(); i++) {
			ImageView thumb = new ImageView(this);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag holds the image position, and the last branch of onClick reads it to jump
			// there.
			thumb.setTag(i);
			thumb.setOnClickListener(this);
			sidebar.addView(thumb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			imageLoader.displayImage(images.get(i), thumb);
		}

		if (!images.isEmpty()) {
			// Clamped to the list: index 10 with 4 images shows 3, and -2 shows 0.
			show(Math.max(0, Math.min(index, images.size() - 1)));
		}
	}

	private void show(int i) {
		index = i;
		imageLoader.displayImage(images.get(i), ivImg);
		tvInfoLt.setText((i + 1) + "/" + images.size());
		tvInfoLb.setText(Uri.parse(images.get(i)).getLastPathSegment());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.header_left_btn) {
			finish();
		} else if (images.isEmpty()) {
			return;
		} else if (id == ViewIds.btprevframe) {
			// Wraps backwards: from 0 it goes to the last image.
			show(index > 0 ? index - 1 : images.size() - 1);
		} else if (id == ViewIds.btnextframe) {
			show((index + 1) % images.size());
		} else if (id == ViewIds.btplay) {
			setPlaying(!playing);
		} else if (v.getTag() instanceof Integer) {
			show((Integer) v.getTag());
		}
	}

	private void setPlaying(boolean play) {
		playing = play;
		btPlay.setText(play ? R.string.image_pause : R.string.image_play);
		// The pending run is removed first, so toggling never leaves two loops queued.
		handler.removeCallbacks(nextFrame);
		if (play) {
			handler.postDelayed(nextFrame, FRAME_DELAY);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(EXTRA_INDEX, index);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the loop so that frames do not keep advancing while the activity is not in front.
		setPlaying(false);
	}
}
