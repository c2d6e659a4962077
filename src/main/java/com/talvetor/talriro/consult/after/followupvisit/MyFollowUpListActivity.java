/*
 * Paged list screen: the base activity calls loadItems for each page, which asks the server stub
 * for the user's follow-up doctors and records the total page count that getTotalPage then
 * reports. createAdapter shows each doctor's name and hospital with department, and a click opens
 * ConsultingListActivity for that doctor and the signed-in user. injectMembers binds the server
 * stub that loadItems needs.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.PagedItemListActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.List;

/**
 * My follow-up visits: the doctors the user follows up with, page by page.
 */
public class MyFollowUpListActivity extends PagedItemListActivity<MyFollowUpListEntity> {

    private ITalriroServerStub serverStub;
    /**
     * -1 until the first page has loaded; each response overwrites it.
     */
    private int totalPage = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyFollowUpListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null,
                R.drawable.icon_back_gray, getString(R.string.my_follow_up_title));
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // loadItems uses this stub, so it must be bound before the first page is requested.
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    public BaseAdapter createAdapter(final List<MyFollowUpListEntity> list) {
        // The adapter keeps the list it was given and reads it on every call, so rows follow that
        // list's contents.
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
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are reused; both text views are rewritten for each position, so no
                    // earlier doctor's text stays.
                    convertView = getLayoutInflater().inflate(R.layout.my_follow_up_list_item, parent, false);
                }
                MyFollowUpListEntity entity = list.get(position);
                ((TextView) convertView.findViewById(R.id.follow_up_doctor_name)).setText(entity.getDoctorName());
                ((TextView) convertView.findViewById(R.id.follow_up_doctor_dept)).setText(
                        entity.getHospitalName() + " " + entity.getDeptName());
                return convertView;
            }
        };
    }

    @Override
    protected void setupListView(ListView listView) {
        super.setupListView(listView);
        // The activity itself handles row clicks through onItemClick below.
        listView.setOnItemClickListener(this);
    }

    /** A followed doctor opens the follow-up chat with them. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyFollowUpListEntity entity = items.get(position);
        // The chat is opened with the doctor's user id, not doctorId, and the current user's id
        // from the application's user data.
        startActivity(ConsultingListActivity.createIntent(this, entity.getDoctorUserId(),
                TalriroApplication.getInstance().getUserData().getUserId()));
    }

    @Override
    public List<MyFollowUpListEntity> loadItems(int pageNo, int pageSize) throws Exception {
        // The third argument is passed empty for every page.
        ResultListEntity<MyFollowUpListEntity> result = serverStub.getFollowUpList(pageNo, pageSize, "");
        totalPage = result.getTotalPage();
        return result.getList();
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }
}
