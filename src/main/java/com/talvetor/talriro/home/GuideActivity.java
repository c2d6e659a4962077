/*
 * Runs a full-screen, swipeable guide whose pages come from GuideViewPagerAdapter, with indicator
 * images that follow the selected page. The "isShow" intent extra, default true, decides whether
 * leaving with the back key opens HomeActivity. The same flag goes to the adapter so each page's
 * skip button behaves alike. On creation it also starts a CheckLocalH5PackageTask with the stored
 * local H5 version.
 */
package com.talvetor.talriro.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.web.localhtml5.task.CheckLocalH5PackageTask;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ImageView indicator0;
	private ImageView indicator1;
	private ImageView indicator2;
	private ImageView indicator3;
	private ImageView indicator4;

	private ViewPager viewPager;
	private boolean showHomeOnExit=true;
	private List<ImageView> indicators = new ArrayList<ImageView>();

	/**
	 * The same array serves as both the image and the content resources, so its length of four
	 * sets the page count.
	 */
	private int[] guideBackgrounds = { R.drawable.gh_guide_bg, R.drawable.gh_guide_bg,
			R.drawable.gh_guide_bg, R.drawable.gh_guide_bg};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title request has to come before setContentView, which initViews calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		initViews();
		initIndicatorList();
		showHomeOnExit=getIntent().getBooleanExtra("isShow", true);
		GuideViewPagerAdapter guideViewPagerAdapter = new GuideViewPagerAdapter(
				getSupportFragmentManager());
		guideViewPagerAdapter.setIsShow(showHomeOnExit);
		guideViewPagerAdapter.setResIds(guideBackgrounds, guideBackgrounds);
		viewPager.setAdapter(guideViewPagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The pager's state is not saved, so a recreated activity starts again at page zero,
		// matching the updateIndicators(0) call below.
		viewPager.setSaveEnabled(false);
		updateIndicators(0);
		checkLocalH5Package();
	}
	
	
	public void checkLocalH5Package() {
		SharedPreferences preferences = SharePerfenceManager.getInstance(
				this).getLocalH5VersionPrefs();
		// Falls back to "1.0" when no local H5 version has been stored.
		String version = preferences.getString("localh5_key",
				"1.0");
		new CheckLocalH5PackageTask(this, version).execute();
	}

	private void initViews() {
		setContentView(R.layout.gh_activity_guide);
		viewPager = (ViewPager) findViewById(R.id.pager);
		indicator0 = (ImageView) findViewById(R.id.img_cicle_00);
		indicator1 = (ImageView) findViewById(R.id.img_cicle_01);
		indicator2 = (ImageView) findViewById(R.id.img_cicle_02);
		indicator3 = (ImageView) findViewById(R.id.img_cicle_03);
		indicator4 = (ImageView) findViewById(R.id.img_cicle_04);

	}

	/**
	 * The list holds the indicators in page order, and its size of four decides which page hides
	 * them all.
	 */
	private void initIndicatorList() {
		indicators.add(indicator0);
		indicators.add(indicator1);
		indicators.add(indicator2);
		indicators.add(indicator3);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		updateIndicators(position);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(showHomeOnExit) {
				Intent intent = new Intent(this, HomeActivity.class);
				this.startActivity(intent);
			}
			this.finish();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		indicators.clear();
		indicators = null;
		indicator0 = null;
		indicator1 = null;
		indicator2 = null;
		indicator3 = null;
		indicator4 = null;
		super.onDestroy();
	}

	private void updateIndicators(int position) {
		// With four entries, page 3 hides every indicator. Pages 0 to 2 show them all and set the
		// image of the current one.
		if (position == indicators.size() - 1) {
			for (ImageView imgView : indicators) {
				imgView.setVisibility(View.GONE);
			}
		} else {
			for (ImageView indicator : indicators) {
				indicator.setVisibility(View.VISIBLE);
				indicator.setImageResource(R.drawable.back);
			}
			indicators.get(position).setImageResource(R.drawable.back);
		}
	}
}
