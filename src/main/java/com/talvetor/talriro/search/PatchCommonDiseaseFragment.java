/*
 * Shows up to three common diseases from a search result as tappable rows, plus an optional 'more'
 * entry. newInstance packs the query, the disease list and two layout flags into the arguments,
 * and onCreateView reads them back and inflates the layout. onViewCreated then sets the top margin
 * and fills the rows. Taps send broadcasts through the base fragment, and the 'more' entry can
 * open RelativeDiseaseActivity with the saved query.
 */
package com.talvetor.talriro.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

import java.util.ArrayList;

public class PatchCommonDiseaseFragment extends BaseFragment implements
        View.OnClickListener {

    private TextView diseaseOneView;
    private TextView diseaseTwoView;
    private TextView diseaseThreeView;
    private TextView diseaseMoreView;
    private TextView diseaseSpaceView;

    private ArrayList<SearchResultEntity$CommonDisease> diseases;

    /**
     * When isFirst is false, onViewCreated adds a top margin; isMore decides whether the 'more'
     * entry and its spacer appear.
     */
    private boolean isFirst = false;
    private boolean isMore = false;
    private String query;

    public static PatchCommonDiseaseFragment newInstance(String query,
            ArrayList<SearchResultEntity$CommonDisease> diseases, boolean isMore, boolean isFirst) {
        PatchCommonDiseaseFragment fragment = new PatchCommonDiseaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_QUERY", query);
        args.putSerializable("KEY_DISEASE", diseases);
        args.putBoolean("KEY_ISFIRST", isFirst);
        args.putBoolean("KEY_ISMORE", isMore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The list travels as a Serializable, so it has to be an ArrayList whose CommonDisease
        // elements are serializable.
        diseases = (ArrayList<SearchResultEntity$CommonDisease>) getArguments().getSerializable(
                "KEY_DISEASE");
        isFirst = getArguments().getBoolean("KEY_ISFIRST");
        isMore = getArguments().getBoolean("KEY_ISMORE");
        query = getArguments().getString("KEY_QUERY");
        View view = inflater.inflate(R.layout.patch_common_disease, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isFirst) {
            // The cast assumes the fragment sits in a LinearLayout container, whose layout params
            // the view receives when it is added.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(
                    R.dimen.padding_medium);
        }

        // The spacer and the 'more' view are shown or hidden together.
        if (isMore) {
            diseaseSpaceView.setVisibility(View.VISIBLE);
            diseaseMoreView.setVisibility(View.VISIBLE);
            diseaseMoreView.setOnClickListener(this);
        } else {
            diseaseSpaceView.setVisibility(View.GONE);
            diseaseMoreView.setVisibility(View.GONE);
        }
        // The row count is the smaller of three and the list size, e.g. five diseases fill three
        // rows and two fill only the first two; an empty list fills none.
        int length = 3;
        if (diseases.size() <= 3) {
            length = diseases.size();
        }
        // Only rows that get data are made visible and clickable; the others keep the visibility
        // set in their layout.
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                diseaseOneView.setVisibility(View.VISIBLE);
                diseaseOneView.setOnClickListener(this);
                diseaseOneView.setText(diseases.get(i).name);
            } 
            if (i == 1) {
                diseaseTwoView.setVisibility(View.VISIBLE);
                diseaseTwoView.setOnClickListener(this);
                diseaseTwoView.setText(diseases.get(i).name);
            } 
            if (i == 2) {
                diseaseThreeView.setVisibility(View.VISIBLE);
                diseaseThreeView.setOnClickListener(this);
                diseaseThreeView.setText(diseases.get(i).name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        SearchResultEntity$CommonDisease disease = null;
        // Each disease row sends a search broadcast and then looks up its disease only if the list
        // reaches that index.
        if (id == R.id.patch_disease_one) {
            reportSickSearch();
            if (diseases.size() > 0) {
                disease = diseases.get(0);
            }
        } else if (id == R.id.patch_disease_two) {
            reportSickSearch();
            if (diseases.size() > 1) {
                disease = diseases.get(1);
            }
        } else if (id == R.id.patch_disease_three) {
            reportSickSearch();
            if (diseases.size() > 2) {
                disease = diseases.get(2);
            }
        } else if (id == R.id.patch_common_disease_more) {
            // The broadcast goes out on every tap, but the relative-disease screen opens only when
            // there are more than two diseases.
            sendBroadcast("search_sick_more");
            if (diseases.size() > 2) {
                startActivity(RelativeDiseaseActivity.newIntent(getActivity(),
                        query));
            }
        }
    }

    public void reportSickSearch() {
        sendBroadcast("search_sick");
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // These fields are read in onViewCreated, so they must be bound before it fills the rows.
        diseaseOneView = (TextView) bindView(R.id.patch_disease_one);
        diseaseTwoView = (TextView) bindView(R.id.patch_disease_two);
        diseaseThreeView = (TextView) bindView(R.id.patch_disease_three);

        diseaseSpaceView = (TextView) bindView(R.id.patch_common_disease_space);
        diseaseMoreView = (TextView) bindView(R.id.patch_common_disease_more);
    }
}
