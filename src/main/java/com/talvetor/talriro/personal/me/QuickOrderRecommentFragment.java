/*
 * Fragment that shows an info text and a list of recommended doctors. Both are read from its
 * arguments bundle under fixed string keys, and the doctors are bound to RecommentDoctorAdapter.
 */
package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.view.NoScrollListView;

import java.util.ArrayList;

public class QuickOrderRecommentFragment extends BaseFragment {


    private TextView infoText;
    private NoScrollListView doctorListView;
    /**
     * onViewCreated replaces this with the list from the arguments, so the empty list holds only
     * until then.
     */
    private ArrayList<QuickOrderDetailEntity$RecommendDoctor> doctors = new ArrayList<QuickOrderDetailEntity$RecommendDoctor>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container; the fragment manager adds it.
        View view = inflater.inflate(R.layout.quick_order_accept_recommend, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoText = (TextView)view.findViewById(R.id.quick_order_accept_info);
        doctorListView = (NoScrollListView)view.findViewById(R.id.quick_order_accept_recommend);
        // A missing info key shows blank text. getArguments() must be non-null, since it returns
        // null for a fragment created without arguments.
        String info = getArguments().getString("QuickOrderRecommentFragment.QUICK_ORDER_INFO","");
        infoText.setText(info);
        // The bundle value is cast without a type check and must be present, because the adapter
        // calls size() on the list.
        doctors = (ArrayList)getArguments().getSerializable("QuickOrderRecommentFragment.QUICK_ORDER_DOCTOR");
        QuickOrderRecommentFragment$RecommentDoctorAdapter adapter = new QuickOrderRecommentFragment$RecommentDoctorAdapter(this, getActivity(),doctors);
        doctorListView.setAdapter(adapter);
    }
}
