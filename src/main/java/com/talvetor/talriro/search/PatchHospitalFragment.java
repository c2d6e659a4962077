/*
 * Search-result section that lists at most two hospitals and can link to the full related-hospital
 * list. newInstance packs every input into the arguments bundle, onCreateView unpacks it into
 * fields, and onViewCreated builds the rows from those fields. The fields must be read before
 * onViewCreated uses them.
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

/**
 * Search-result patch showing up to two hospitals, with an optional link to the related hospitals
 * list.
 */
public class PatchHospitalFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout listContainer;
    private TextView titleView;
    private TextView moreView;

    private ArrayList<SearchHospEntity> items;
    private boolean showMore = false;
    private boolean isFirst = false;
    private String query;
    private String title;

    /**
     * Inputs go through setArguments so they are restored if the fragment is recreated; items must
     * be Serializable for putSerializable.
     */
    public static PatchHospitalFragment newInstance(ArrayList<SearchHospEntity> items, boolean isMore,
            boolean isFirst, String query, String title) {
        PatchHospitalFragment fragment = new PatchHospitalFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEMS", items);
        args.putBoolean("KEY_SHOWMORE", isMore);
        args.putBoolean("KEY_ISFIRST", isFirst);
        args.putString("KEY_QUERY", query);
        args.putString("KEY_TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The items come back as the same list type they were stored with.
        items = (ArrayList<SearchHospEntity>) getArguments().getSerializable("KEY_ITEMS");
        showMore = getArguments().getBoolean("KEY_SHOWMORE");
        isFirst = getArguments().getBoolean("KEY_ISFIRST");
        query = getArguments().getString("KEY_QUERY");
        title = getArguments().getString("KEY_TITLE");
        // Inflated with a null parent, so the root's layout params come from whatever container
        // adds the fragment.
        return inflater.inflate(R.layout.patch_hospital_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every section except the first gets a top margin that spaces it from the one above.
        if (!isFirst) {
            // The cast requires the view to have been added to a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_medium);
        }
        titleView.setText(title);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Caps the list at two rows; for example, 5 hospitals show only the first 2.
        for (int i = 0; i < items.size() && i < 2; i++) {
            TextView row = (TextView) inflater.inflate(R.layout.patch_search_row, listContainer, false);
            // Row text is the hospital name and address, separated by two spaces.
            row.setText(items.get(i).getHospitalName() + "  " + items.get(i).getAddress());
            listContainer.addView(row);
        }
        // The more link gets a click listener only when shown, so a hidden link can never fire.
        if (showMore) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(this);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.patch_hospital_more) {
            // The broadcast is sent before the related-hospital screen opens; that screen gets the
            // query and an empty second argument.
            sendBroadcast("search_hospital_more");
            startActivity(RelativeHospitalActivity.createIntent(getActivity(), query, ""));
        }
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        listContainer = (LinearLayout) bindView(R.id.patch_hospital_list);
        titleView = (TextView) bindView(R.id.patch_hospital_title);
        moreView = (TextView) bindView(R.id.patch_hospital_more);
    }
}
