/*
 * A paged list of consult history records for one order key. Its rows come from
 * BeforeConsultDetailLoader, which reads orderKey and server from this fragment and moves its
 * paging fields forward. An operate button opens the submit-consult screen when the user is logged
 * in, and the login screen otherwise. onStop halts audio playback and clears each row's audio
 * flag.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;

import java.util.List;

public class BeforeConsultDetailFragment extends PagedItemListFragment<OtherConsultHistory> implements OnClickListener {

    /**
     * These fields are package-private because the loader in this package reads orderKey and
     * server and updates pageIndex and totalPages directly.
     */
    String orderKey;
    private TextView operateButton;
    private TextView topInfoText;
    public static int requestCode = 10002;
    private TextView operateNoText;
    ITalriroServerStub server ;
    /**
     * pageIndex is the next page to request, starting at 1; totalPages stays 0 until the first
     * response arrives.
     */
    int pageIndex = 1;
    int pageSize = 10;
    int totalPages = 0;

    public static BeforeConsultDetailFragment newInstance(String orderKey) {
        BeforeConsultDetailFragment fragment = new BeforeConsultDetailFragment();
        Bundle args = new Bundle();
        // The argument key must match the one read in onCreateView, or orderKey ends up null.
        args.putString("com.talvetor.talriro.consult.expert.ExpertConsultDetailFragment.KEY_ORDERKEY", orderKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        orderKey = args.getString("com.talvetor.talriro.consult.expert.ExpertConsultDetailFragment.KEY_ORDERKEY");
        View view = inflater.inflate(R.layout.fragment_alldept_consult_detail, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The operate button is always shown and the alternative text hidden, so the submit entry
        // stays reachable from this list.
        operateNoText.setVisibility(View.GONE);
        operateButton.setVisibility(View.VISIBLE);
        operateButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stops the shared Audio player and marks every loaded item as not playing, so rows
            // don't show playback when the user returns. Any exception here is swallowed, so
            // onStop always finishes.
            Audio.getInstance(getActivity()).stop();
            for (OtherConsultHistory message : getItemAdapter().getItems()) {
                message.setAudioOpen(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void configureList(Activity activity, ListView list) {
        super.configureList(activity, list);
        // No dividers between rows and no row click handling; rows manage their own interaction.
        list.setDividerHeight(0);
        list.setOnItemClickListener(null);
    }

    @Override
    public ThrowableLoader<List<OtherConsultHistory>> createLoader(int id, Bundle args) {
        // The loader receives this fragment so it can read the order key and server and update the
        // paging state; the current items are passed as its data.
        return new BeforeConsultDetailLoader(this, getActivity(), items);
    }

    @Override
    protected String getEmptyText() {
        return "暂无咨询记录";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List list) {
        return new QuankeConsultDetailAdapter(getActivity(), list);
    }

    /**
     * Passes straight to the base onLoadFinished, so the loaded page is handled by
     * PagedItemListFragment.
     */
    public void onListLoaded(Loader loader, List list) {
        super.onLoadFinished(loader, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alldept_consult_detail_oprate:
                // The server stub decides between the submit-consult screen and the login screen.
                if (server.isLoggedIn()) {
                    Intent i = SubmitConsultActivity
                            .createIntent(getActivity());
                    startActivity(i);
                } else {
                    Intent i = LoginActivity.createLoginIntent();
                    this.startActivity(i);
                }
                break;
        }

    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The loader needs this server instance; it is null until injectMembers has run.
        server = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        operateButton = (TextView) bindView(R.id.alldept_consult_detail_oprate);
        topInfoText = (TextView) bindView(R.id.alldept_consult_detail_top_info);
        operateNoText = (TextView) bindView(R.id.alldept_consult_detail_oprate_no);
    }

    @Override
    public void onLoadFinished(Loader<List<OtherConsultHistory>> loader, List<OtherConsultHistory> data) {
        onListLoaded(loader, data);
    }

}
