/*
 * onCreate and onNewIntent share one path: read the tab index from the intent, pass it to
 * selectTab, then start any screen carried in the intent. TAB_FRAGMENTS and TAB_VIEWS are parallel
 * arrays, so index i names both a fragment class and its tab view. Every fragment is tagged with
 * its class name, so selectTab and onActivityResult can find it again. currentTab holds the last
 * index shown.
 */
package com.talvetor.talriro.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.web.localhtml5.fragment.WeiyiFragment;
import com.talvetor.talriro.consult.after.followupvisit.ConsultHomeFragment2;
import com.talvetor.talriro.contact.GetProvinceDatasTask;
import com.talvetor.talriro.discovery.HomeDiscoveryNewFragment;
import com.talvetor.talriro.message.MessageListFragment;
import com.talvetor.talriro.personal.HomeMeFragment;

/**
 * The main screen: a tab bar (consult home, discovery, messages, me, the local H5 home page) over
 * the current tab's fragment. Tabs keep their fragments while hidden; newIntent opens a given tab.
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {

	/** Pushes name the tab to open under "page" and the screen to open over it under "detail". */
	public static final String EXTRA_TAB = "page";

	public static final int TAB_CONSULT = 0;

	/** Each tab's fragment, in tab order. */
	private static final String[] TAB_FRAGMENTS = {
			ConsultHomeFragment2.class.getName(),
			HomeDiscoveryNewFragment.class.getName(),
			MessageListFragment.class.getName(),
			HomeMeFragment.class.getName(),
			WeiyiFragment.class.getName() };

	private static final int[] TAB_VIEWS = { R.id.tab_consult, R.id.tab_discovery, R.id.tab_message, R.id.tab_me, R.id.tab_weiyi };

	/**
	 * Filled in onCreate from TAB_VIEWS. selectTab indexes it with the same i as TAB_FRAGMENTS, so
	 * both arrays must keep one length and one order.
	 */
	private final View[] tabViews = new View[TAB_VIEWS.length];
	/**
	 * Stays at -1 until the first selectTab, which always stores a valid index.
	 */
	private int currentTab = -1;

	public static Intent newIntent(Context context, int tab) {
		return new Intent(context, HomeActivity.class).putExtra(EXTRA_TAB, tab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gh_activity_home);
		for (int i = 0; i < TAB_VIEWS.length; i++) {
			tabViews[i] = findViewById(TAB_VIEWS[i]);
			tabViews[i].setOnClickListener(this);
		}
		selectTab(getIntent().getIntExtra(EXTRA_TAB, TAB_CONSULT));
		// Runs after the tab is selected, so the detail screen opens over it.
		openDetail(getIntent());
		// the areas the address screens pick from, cached for ProvinceInfoManager
		new GetProvinceDatasTask(this).execute();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The fallback is currentTab, so a new intent without a tab keeps the current tab. Calling
		// setIntent first makes later getIntent calls see the new extras.
		selectTab(intent.getIntExtra(EXTRA_TAB, currentTab));
		openDetail(intent);
	}

	/** The me tab starts the album, camera and crop from this activity (codes 5 to 8). */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment is looked up by its class-name tag, so nothing is forwarded if the me tab
		// has not been opened yet.
		Fragment me = getSupportFragmentManager().findFragmentByTag(HomeMeFragment.class.getName());
		if (me != null) {
			me.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void openDetail(Intent intent) {
		Intent detail = intent.getParcelableExtra("detail");
		if (detail != null) {
			startActivity(detail);
		}
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view by identity; a click on any other view changes nothing.
		for (int i = 0; i < tabViews.length; i++) {
			if (v == tabViews[i]) {
				selectTab(i);
				return;
			}
		}
	}

	/**
	 * Shows the tab's fragment, made on first use, and hides the others. An unknown tab opens the
	 * consult tab.
	 */
	public void selectTab(int tab) {
		// For example, a tab of 7 or -1 becomes 0.
		if (tab < 0 || tab >= TAB_FRAGMENTS.length) {
			tab = TAB_CONSULT;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
			Fragment fragment = fm.findFragmentByTag(TAB_FRAGMENTS[i]);
			tabViews[i].setSelected(i == tab);
			if (i == tab) {
				if (fragment == null) {
					// The fragment is created only the first time. Later calls find it by tag and
					// just show it, so each tab keeps one instance and its state.
					ft.add(R.id.home_content, Fragment.instantiate(this, TAB_FRAGMENTS[i]), TAB_FRAGMENTS[i]);
				} else {
					ft.show(fragment);
				}
			} else if (fragment != null) {
				ft.hide(fragment);
			}
		}
		// commitAllowingStateLoss lets this run after state has been saved, as it may from
		// onNewIntent, without an IllegalStateException. The cost is that the change can be lost
		// if the activity is then recreated.
		ft.commitAllowingStateLoss();
		currentTab = tab;
	}
}
