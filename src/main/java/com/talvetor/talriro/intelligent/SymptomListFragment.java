/*
 * Shows a list of symptoms and opens DiagnoseChooseActivity for the one tapped. newInstance packs
 * the symptoms, hospital id and sex into arguments. onViewCreated reads them back, preferring
 * saved state when it exists, and onSaveInstanceState writes them under the same keys so both
 * paths restore alike. A tap records a click statistic for the first five rows, then starts
 * DiagnoseChooseActivity for a result with the symptom, hospital id and sex.
 */
package com.talvetor.talriro.intelligent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.dot.DotManager;

import java.util.ArrayList;

public class SymptomListFragment extends TempListFragment implements AdapterView.OnItemClickListener {

    private final static String SYMPTOMS_KEY = "SymptomListFragment";

    private static final String HOSPITAL_ID_KEY = "hospitalId";

    private static final String SEX_KEY = "sex";

    private ArrayList<SymptomEntity> symptoms;

    private SymptomListAdapter adapter;

    private String hospitalId;

    private int sex;

    /**
     * The symptoms are stored with putSerializable, which is why an ArrayList is required.
     * hospitalId may be null, and getString then returns null on the way back.
     */
    public static SymptomListFragment newInstance(ArrayList<SymptomEntity> symptoms,
                                                     String hospitalId, int sex) {
        SymptomListFragment fragment = new SymptomListFragment();
        Bundle args = new Bundle();
        args.putString(HOSPITAL_ID_KEY, hospitalId);
        args.putSerializable(SYMPTOMS_KEY, symptoms);
        args.putInt(SEX_KEY, sex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gh_intelligent_organ_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        symptoms = (ArrayList<SymptomEntity>) getArguments().getSerializable(SYMPTOMS_KEY);
        hospitalId = getArguments().getString(HOSPITAL_ID_KEY);
        // sex falls back to 0 when the argument is absent.
        sex = getArguments().getInt(SEX_KEY, 0);
        // Saved state, when present, replaces the argument values, since both were written under
        // the same three keys.
        if (savedInstanceState != null) {
            symptoms = (ArrayList<SymptomEntity>) savedInstanceState.get(SYMPTOMS_KEY);
            hospitalId = savedInstanceState.getString(HOSPITAL_ID_KEY);
            sex = savedInstanceState.getInt(SEX_KEY, 0);
        }
        adapter = new SymptomListAdapter(getActivity(), symptoms);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written out so that a recreated fragment rebuilds its list from the saved copy.
        outState.putSerializable(SYMPTOMS_KEY, symptoms);
        outState.putString(HOSPITAL_ID_KEY, hospitalId);
        outState.putInt(SEX_KEY, sex);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows 0 to 4 are recorded, as zc_bz1 to zc_bz5; a tap at position 0 records zc_bz1.
        if (position < 5) {
            DotManager.getInstance().recordStatClick(
                    this,
                    getActivity(),
                    DiagnoseChooseActivity.class,
                    "zc_bz" + (position + 1),
                    "1",
                    "107");
        }
        // getItemAtPosition returns the adapter's item for that row, taken from symptoms.
        SymptomEntity symptom = (SymptomEntity) parent.getItemAtPosition(position);

        Intent intent = DiagnoseChooseActivity.newIntent(getActivity(), hospitalId, symptom, sex);
        // Request code 1 tags this launch so its result can be matched when it returns.
        startActivityForResult(intent, 1);
    }
}
