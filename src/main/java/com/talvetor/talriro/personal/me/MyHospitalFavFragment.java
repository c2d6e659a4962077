/*
 * Loads the user's favourite hospitals once, when the view is created, through a progress-showing
 * async task. It then hands the list to a ViewPager in which each page fragment shows up to three
 * hospitals. The mobile number of the current user identifies whose favourites are fetched. The
 * empty view is shown when nothing comes back.
 */
package com.talvetor.talriro.personal.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.hospital.home.AttentionHospitalEntity;

import java.util.ArrayList;

/**
 * The user's favourite hospitals, three to a page of AttentionHospitalViewPagerFragment.
 */
public class MyHospitalFavFragment extends BaseFragment {

    /**
     * Only page 1 is requested and no later page is ever loaded, so at most this many hospitals
     * are shown.
     */
    private final int pageSize = 30;
    ITalriroServerStub serverStub;
    private ViewPager viewPager;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_hospital_fav_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to an empty number when no user data is stored, so the request is still sent.
        final String phoneNumber = TalriroApplication.getInstance().getUserData() == null ? ""
                : TalriroApplication.getInstance().getUserData().getMobile();
        new ProgressRoboAsyncTask<ArrayList<AttentionHospitalEntity>>(getActivity()) {
            @Override
            public ArrayList<AttentionHospitalEntity> call() throws Exception {
                return serverStub.getAttentionHospitals("", "", phoneNumber, 1, pageSize);
            }

            @Override
            protected void onSuccess(ArrayList<AttentionHospitalEntity> hospitals) throws PackageManager.NameNotFoundException, OperationFailedException {
                // super.onSuccess runs first so the base task finishes its own handling before the
                // pager is filled.
                super.onSuccess(hospitals);
                showHospitals(hospitals);
            }
        }.execute();
    }

    private void showHospitals(final ArrayList<AttentionHospitalEntity> hospitals) {
        // An empty list also yields a count of 0 pages, so the pager stays blank behind the empty
        // view.
        emptyView.setVisibility(hospitals.isEmpty() ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page p shows hospitals 3p to 3p+2. The slots past the end are passed as null;
                // for example, with 7 hospitals, page 2 gets hospital 6 and two nulls.
                int first = position * 3;
                return AttentionHospitalViewPagerFragment.newInstance(hospitals.get(first),
                        first + 1 < hospitals.size() ? hospitals.get(first + 1) : null,
                        first + 2 < hospitals.size() ? hospitals.get(first + 2) : null);
            }

            @Override
            public int getCount() {
                // Integer ceiling of size/3. For example, 7 hospitals give (7+2)/3 = 3 pages, 6
                // give 2, and 0 give none.
                return (hospitals.size() + 2) / 3;
            }
        });
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        viewPager = (ViewPager) bindView(R.id.my_hospital_fav_pager);
        emptyView = bindView(R.id.my_hospital_fav_empty);
    }
}
