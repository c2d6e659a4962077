/*
 * Paged list of diseases related to a search query. initData reads the query from the launch
 * intent. loadItems fetches each page with a disease request and stores a value from the result,
 * which getTotalPage returns; it also sends a tracking event. RelativeDiseaseAdapter binds the
 * rows, and the action bar's home button finishes the activity.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.PagedItemListActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 
 * 搜索结果页--查看更多疾病
 * 
 */
public class RelativeDiseaseActivity extends PagedItemListActivity<RelativeDiseaseEntity> implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private String query;

    /**
     * Set from the latest response in loadItems and returned by getTotalPage; 0 until the first
     * load.
     */
    private int diseaseCount;

    /**
     * The extra key must match the one read in initData.
     */
    public static Intent newIntent(Context context, String query) {
        Intent intent = new Intent(context, RelativeDiseaseActivity.class);
        intent.putExtra("KEY_QUERY", query);
        return intent;
    }

    @Override
    public void initData() {

        query = getIntent().getStringExtra("KEY_QUERY");

    }

    @Override
    protected void initViews() {
        super.initViews();
        setupActionBar();
    }

    @Override
    public boolean onPageTrackerAfterLoading() {
        return true;
    }

    private void setupActionBar() {
        Drawable leftIcon = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, leftIcon, "相关疾病");

    }

    @Override
    public BaseAdapter createAdapter(List<RelativeDiseaseEntity> list) {

        return new RelativeDiseaseAdapter(this, list);
    }

    @Override
    public List<RelativeDiseaseEntity> loadItems(int pageNo, int pageSize)
            throws OperationFailedException, IOException, JSONException {
        // execute returns the response built by the request's parseResponse, which for this
        // request is a RelativeDiseaseResponse, so the cast matches.
        RelativeDiseaseRequest request = new RelativeDiseaseRequest(query, pageNo, pageSize);
        RelativeDiseaseResponse response = (RelativeDiseaseResponse) request.execute();
        ResultListEntity<RelativeDiseaseEntity> relativeDisease = response.resultList;
        diseaseCount = relativeDisease.getTotalPage();
        AppTrackManager.sendPageTrack(this, Util.buildJsonInt("sick_num", diseaseCount));
        return relativeDisease.getList();
    }

    @Override
    public int getTotalPage() {
        return diseaseCount;
    }

    @Override
    protected void setupListView(ListView listView) {
        super.setupListView(listView);
        // Row taps are routed to this activity's onItemClick.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        if (items.size() > position) {
            RelativeDiseaseEntity entity = items.get(position);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the home button is handled; it finishes the activity, and other ids are
            // ignored.
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
