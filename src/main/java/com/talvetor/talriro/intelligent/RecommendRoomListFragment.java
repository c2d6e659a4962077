/*
 * Lists recommended departments read from fragment arguments and shows them through
 * RoomListAdapter. The caller must put the HospDep list under the RECOMMEND_ROOM_KEY argument and
 * may add a hospitalId string. A tap copies the department code and name into a Department. Only
 * when no hospitalId was given does the tap record a click statistic for the first five rows and
 * open SearchActivity, using the department name as the keyword.
 */
package com.talvetor.talriro.intelligent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.search.SearchActivity;

import java.util.ArrayList;

public class RecommendRoomListFragment extends TempListFragment implements
        AdapterView.OnItemClickListener {

    private ArrayList<HospDep> hospDeps;

    private String hospitalId;

    private RoomListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gh_intelligent_hospdep_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hospDeps = (ArrayList<HospDep>) getArguments().get(
                "com.talvetor.talriro.intelligentDiagnose.RECOMMEND_ROOM_KEY");
        // Absent from the arguments, getString returns null, which enables the search path on tap.
        hospitalId = getArguments().getString(
                "hospitalId");
        adapter = new RoomListAdapter(getActivity(), hospDeps);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        HospDep depen = (HospDep) parent.getItemAtPosition(position);
        Department department = new Department();
        department.setDepartmentCode(depen.departmentCode);
        department.setDepartmentName(depen.departmentName);

        // When a hospitalId is present, the tap does nothing beyond building the Department.
        if (hospitalId == null) {
            // Rows 0 to 4 are recorded as zc_tjks1 to zc_tjks5, so a tap at position 2 records
            // zc_tjks3. Later rows are not recorded.
            if (position < 5) {
                DotManager.getInstance().recordStatClick(
                        this,
                        getActivity(),
                        SearchActivity.class,
                        "zc_tjks" + (position + 1),
                        "1",
                        "108");
            }
            // Leading and trailing spaces in the name are trimmed off the search keyword.
            String keyword = department.getDepartmentName().trim();
            startActivity(SearchActivity.createIntent(getActivity(), keyword));
        }
    }
}
