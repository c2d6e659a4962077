/*
 * Lists one doctor's video consult schedule inside the paged list base activity. createIntent
 * stores the doctor id and name as extras under fixed keys, and injectMembers reads them back with
 * bindExtra along with the server stub. onCreate reads doctorName after super.onCreate returns, so
 * the title depends on injectMembers having run by then. The whole schedule comes from one server
 * call on page 1; later pages return an empty list and getTotalPage reports a single page.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A doctor's video consult schedule: each open time with the places left.
 */
public class VideoConsultScheduleActivity extends PagedItemListActivity<VideoConsultScheduleListEntity> {

    private ITalriroServerStub serverStub;
    private String doctorId;
    private String doctorName;

    /**
     * These extra keys must match the ones bindExtra reads in injectMembers; changing only one
     * side leaves the fields unset.
     */
    public static Intent createIntent(Context context, String doctorId, String doctorName) {
        Intent intent = new Intent(context, VideoConsultScheduleActivity.class);
        intent.putExtra("VideoConsultScheduleActivity.doctorId", doctorId);
        intent.putExtra("VideoConsultScheduleActivity.doctorName", doctorName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null,
                R.drawable.icon_back_gray, getString(R.string.video_schedule_title, doctorName));
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
        doctorId = bindExtra("VideoConsultScheduleActivity.doctorId", false, doctorId);
        doctorName = bindExtra("VideoConsultScheduleActivity.doctorName", false, doctorName);
    }

    @Override
    public BaseAdapter createAdapter(final List<VideoConsultScheduleListEntity> list) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids are not stable when the list changes.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a view is inflated only when none is offered for reuse, and
                // both text views are rewritten every time so no stale data shows.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.video_consult_schedule_item, parent, false);
                }
                // Example: date D, start S and end E give the text "D S-E"; a missing value prints
                // as "null" through string concatenation.
                VideoConsultScheduleListEntity entity = list.get(position);
                ((TextView) convertView.findViewById(R.id.video_schedule_time)).setText(
                        entity.getDate() + " " + entity.getStartTime() + "-" + entity.getEndTime());
                ((TextView) convertView.findViewById(R.id.video_schedule_remain)).setText(
                        getString(R.string.video_schedule_remain, entity.getRemainCount()));
                return convertView;
            }
        };
    }

    @Override
    public List<VideoConsultScheduleListEntity> loadItems(int pageNo, int pageSize) throws Exception {
        // 排班一次返回全部
        if (pageNo > 1) {
            // Example: pageNo 1 calls the server, while pageNo 2 or higher returns an empty list
            // with no network call; a pageNo of 0 or less also calls the server.
            return new ArrayList<VideoConsultScheduleListEntity>();
        }
        return serverStub.getVideoScheduleList(doctorId);
    }

    @Override
    public int getTotalPage() {
        // Fixed at one page, matching loadItems, which serves the entire schedule from page 1.
        return 1;
    }
}
