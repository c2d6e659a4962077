/*
 * Treats each fragment as a page for statistics. Whenever it becomes visible while resumed, either
 * by resuming unhidden or by being unhidden while resumed, it sets the page name and sends a page
 * track.
 */
package com.talvetor.talriro.common.base;

import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.statistics.StatUtils;

/**
 * A fragment that counts as a page of its own for the statistics: while it is resumed and shown
 * it is the current page, and each time it comes up a page track is sent.
 */
public class StatisticsableFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is resumed while hidden is not counted; it is counted when
        // onHiddenChanged unhides it.
        if (!isHidden()) {
            onPageShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unhiding a fragment that is not resumed sends nothing; its later onResume does.
        if (!hidden && isResumed()) {
            onPageShown();
        }
    }

    private void onPageShown() {
        // Skipped when the fragment is detached, because both calls need the activity.
        if (getActivity() == null) {
            return;
        }
        DotManager.getInstance().setPageName(StatUtils.getInstance(getActivity()).getPageName(this));
        AppTrackManager.sendPageTrack(getActivity(), (String) null);
    }
}
