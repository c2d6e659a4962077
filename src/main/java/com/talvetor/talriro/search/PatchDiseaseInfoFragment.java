/*
 * Shows one disease's name, department and description from a search result. newInstance stores
 * the info and the isFirst flag as arguments, and onCreateView reads them and inflates the layout.
 * onViewCreated adds a top margin unless isFirst is set, then bindData fills the three text views.
 */
package com.talvetor.talriro.search;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

public class PatchDiseaseInfoFragment extends BaseFragment implements
        View.OnClickListener {

    private TextView nameView;
    private TextView departmentView;
    private TextView descView;
    private SearchResultEntity$DiseaseInfo info;
    private boolean isFirst = false;

    public static PatchDiseaseInfoFragment newInstance(SearchResultEntity$DiseaseInfo info,
            boolean isFirst) {
        PatchDiseaseInfoFragment fragment = new PatchDiseaseInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DISEASEINFO", info);
        args.putBoolean("KEY_ISFIRST", isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The info travels as a Serializable, so SearchResultEntity$DiseaseInfo must implement it.
        info = (SearchResultEntity$DiseaseInfo) getArguments().getSerializable(
                "KEY_DISEASEINFO");
        isFirst = getArguments().getBoolean("KEY_ISFIRST");
        View view = inflater.inflate(R.layout.patch_disease_info, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isFirst) {
            // The cast assumes the parent container is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(
                    R.dimen.padding_medium);
        }
        bindData();
        view.setOnClickListener(this);
    }

    private void bindData() {
        nameView.setText(info.name);
        departmentView.setText(info.department);
        // The description is parsed as HTML, so markup in it is rendered as styled text rather
        // than shown raw.
        descView.setText(Html.fromHtml(info.description));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // The three text views must be bound before bindData runs in onViewCreated.
        nameView = (TextView) bindView(R.id.patch_disease_name);
        departmentView = (TextView) bindView(R.id.patch_disease_depertment);
        descView = (TextView) bindView(R.id.patch_disease_desc);
    }
}
