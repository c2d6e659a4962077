/*
 * Builds one GuideFragment per page from two parallel resource arrays and the shared isShow flag.
 * setResIds must be called before the pager asks for the count or any item, because both read the
 * arrays, which start null.
 */
package com.talvetor.talriro.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuideViewPagerAdapter extends FragmentPagerAdapter {
	private int[] imageResIds = null;
	private int[] contentResIds = null;
	private boolean isShow=true;

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * Both arrays must have one entry per page.
	 */
	public void setResIds(int[] imageResIds, int[] contentResIds) {
		this.imageResIds = imageResIds;
		this.contentResIds = contentResIds;
	}

	public GuideViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return GuideFragment.newInstance(this.imageResIds[position],
				this.contentResIds[position],isShow);
	}

	@Override
	public int getCount() {
		// The page count comes from the image array alone.
		return this.imageResIds.length;
	}
}
