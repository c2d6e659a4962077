/*
 * Shows a doctor's online schedule as a paged list without dividers, built from the "doctorId" the
 * activity passes in. The loader asks the server stub for one page of up to 10 entries after the
 * list's current page. It passes the total page count and record count to the paged list view and
 * hands the entries to OnlineScheduleListAdapter. When there are no entries, the base empty view
 * shows the text "暂无排班".
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class DoctorOnlineScheduleFragment extends PagedItemListFragment<OnlineScheduleEntity>{
    ITalriroServerStub serverStub;
    String doctorId;
    /**
     * Number of schedule entries asked for in each server request.
     */
    private final int pageSize = 10;

    public static DoctorOnlineScheduleFragment newInstance(String doctorId) {
        DoctorOnlineScheduleFragment fragment = new DoctorOnlineScheduleFragment();
        Bundle args = new Bundle();
        // Stores the id under "doctorId", the same key that injectMembers reads back through
        // bindExtra.
        args.putString("doctorId", doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        // Divider and scrollbar are set before the base configuration runs.
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        super.configureList(activity, listView);
    }

    @Override
    protected String getEmptyText() {
        return "暂无排班";
    }

    @Override
    protected BaseItemListAdapter<OnlineScheduleEntity> createAdapter (
            List<OnlineScheduleEntity> items) {
        return new OnlineScheduleListAdapter(getActivity(), items);

    }

    @Override
    public ThrowableLoader<List<OnlineScheduleEntity>> createLoader(int id,
                                                         Bundle args) {

        return new ThrowableLoader<List<OnlineScheduleEntity>>(getActivity(), items) {
            @Override
            public List<OnlineScheduleEntity> loadData() throws OperationFailedException, IOException, JSONException {
                return loadSchedules();
            }

            public List<OnlineScheduleEntity> loadSchedules() throws OperationFailedException, IOException, JSONException {

                // Asks for the page after the current one, so a current page of 0 requests page 1
                // of up to 10 entries. It uses the doctorId and serverStub set in injectMembers.
                ResultListEntity<OnlineScheduleEntity> resultList = serverStub.getOnlineSchedules(doctorId, pageSize, getPagedListView().getCurrentPage() + 1);
                // The totals let the paged list view decide whether to load more pages.
                listView.setTotalPageNumber(resultList.getTotalPage());
                listView.setRecordCount(resultList.getRecordCount());

                return resultList.getList();
            }
        };
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Both fields are set here, before the loader can use them.
        doctorId = bindExtra("doctorId", false, doctorId);
        serverStub = bind(ITalriroServerStub.class);
    }
}
