/*
 * Shows one medicine block of the search results: a title, at most two medicine names and an
 * optional link to the full list. newInstance puts the list, both flags, the query and the title
 * into the arguments bundle. onCreateView reads them back into fields. injectViews binds the three
 * views, and onViewCreated fills them. A click on the link sends a broadcast and then opens
 * RelativeMedicineActivity for the same query.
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
 * Search-result patch showing up to two medicines, with an optional link to the related medicines
 * list.
 */
public class PatchMedicineFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout listContainer;
    private TextView titleView;
    private TextView moreView;

    /**
     * Medicines to show. Only the first two become rows.
     */
    private ArrayList<RelativeMedicineEntity> items;
    private boolean showMore = false;
    private boolean isFirst = false;
    private String query;
    private String title;

    /**
     * Every value goes into the arguments bundle, which Android keeps when it recreates the
     * fragment. That is why onCreateView reads them from there and not from fields set here.
     */
    public static PatchMedicineFragment newInstance(ArrayList<RelativeMedicineEntity> items, boolean isMore,
            boolean isFirst, String query, String title) {
        PatchMedicineFragment fragment = new PatchMedicineFragment();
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
        // The fields are filled again from the arguments each time the view is made.
        items = (ArrayList<RelativeMedicineEntity>) getArguments().getSerializable("KEY_ITEMS");
        showMore = getArguments().getBoolean("KEY_SHOWMORE");
        isFirst = getArguments().getBoolean("KEY_ISFIRST");
        query = getArguments().getString("KEY_QUERY");
        title = getArguments().getString("KEY_TITLE");
        return inflater.inflate(R.layout.patch_medicine_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every patch except the first gets a top margin, so stacked patches are spaced apart. The
        // cast requires the view to sit in a LinearLayout.
        if (!isFirst) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_medium);
        }
        // listContainer, titleView and moreView are assigned only in injectViews, so that method
        // must have run before this point.
        titleView.setText(title);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Stops at two rows. Five items give rows for indexes 0 and 1; an empty list gives none.
        for (int i = 0; i < items.size() && i < 2; i++) {
            // attachToRoot is false, so the row takes the container's layout params and is added
            // by the next line.
            TextView row = (TextView) inflater.inflate(R.layout.patch_search_row, listContainer, false);
            row.setText(items.get(i).getName());
            listContainer.addView(row);
        }
        // The click listener is set only when the link is shown.
        if (showMore) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(this);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the link view is routed here.
        if (v.getId() == R.id.patch_medicine_more) {
            // The event is sent before the related medicine list opens with the same query.
            sendBroadcast("search_medicine_more");
            startActivity(RelativeMedicineActivity.createIntent(getActivity(), query));
        }
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        listContainer = (LinearLayout) bindView(R.id.patch_medicine_list);
        titleView = (TextView) bindView(R.id.patch_medicine_title);
        moreView = (TextView) bindView(R.id.patch_medicine_more);
    }
}
