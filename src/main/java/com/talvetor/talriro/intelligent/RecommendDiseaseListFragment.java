/*
 * Shows a list of DiseaseEntity items passed in through fragment arguments. newInstance stores the
 * list and a forHospital flag in a Bundle. onViewCreated reads both back, wraps the list in a
 * DiseaseListAdapter and listens for taps. A tap opens the disease's url in WebShareActivity only
 * when forHospital is set, and records a tracking event in either case.
 */
package com.talvetor.talriro.intelligent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.web.WebShareActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendDiseaseListFragment extends TempListFragment implements
        AdapterView.OnItemClickListener {

    private ArrayList<DiseaseEntity> diseases;

    private DiseaseListAdapter adapter;

    private boolean forHospital = true;

    /**
     * The list is cast to ArrayList for putSerializable, so callers must pass an ArrayList. Any
     * other List type fails the cast at runtime.
     */
    public static RecommendDiseaseListFragment newInstance(
            List<DiseaseEntity> diseases, boolean forHospital) {
        RecommendDiseaseListFragment fragment = new RecommendDiseaseListFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.talvetor.talriro.intelligentDiagnose.RECOMMEND_KEY",
                (ArrayList) diseases);
        args.putBoolean("com.talvetor.talriro.intelligentDiagnose.FOR_HOSPITAL_KEY", forHospital);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gh_intelligent_hospdep_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read on every view creation; saved state is not consulted, since
        // onSaveInstanceState adds nothing.
        diseases = (ArrayList<DiseaseEntity>) getArguments().get(
                "com.talvetor.talriro.intelligentDiagnose.RECOMMEND_KEY");
        // Unboxing needs the flag to be present in the arguments, which newInstance always does.
        forHospital = (Boolean) getArguments().get(
                "com.talvetor.talriro.intelligentDiagnose.FOR_HOSPITAL_KEY");
        adapter = new DiseaseListAdapter(getActivity(), diseases);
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
        DiseaseEntity disease = (DiseaseEntity) parent
                .getItemAtPosition(position);
        // With forHospital false the tap opens nothing and only the event below is recorded.
        if (forHospital) {
            startActivity(WebShareActivity.createIntent(getActivity(),
                    disease.url, true, 0));
        }
        // The event carries the disease id and the tapped position as its rank.
        trackEvent("xgjb_item", Util.buildJsonWithRank("sick_id", disease.id, position));
    }
}
