/*
 * Shows a paged list of hospitals related to a search query, with a back button, an area label,
 * and sort and filter panels that open inside one shared container. newInstance packs the query,
 * area id and source type into the arguments, and onCreateView turns them into the city used for
 * requests. The loader from createLoader reads that city together with sortOrder and the three
 * filter options each time it runs. Sort and filter changes write those fields and call
 * reloadList, which returns to page 0 and refreshes. Source type 1 hides the area picker, hides
 * the filter's order space and keeps the third filter option at 2.
 */
package com.talvetor.talriro.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.List;

/**
 * 相关医院Fragment
 */
public class RelativeHospitalFragment extends PagedItemListFragment implements View.OnClickListener, RelativeHospitalFilter$IFilterClick {
    private static final String KEY_QUERY = "KEY_QUERY";
    private static final String KEY_AREAID = "KEY_AREAID";
    private static final String KEY_FROM = "KEY_FROM";
    /**
     * Bound in injectMembers and called by the loader for every page.
     */
    ITalriroServerStub serverStub;

    String query;
    /**
     * The empty string is the default sort; the sort listener switches between it and "order".
     */
    String sortOrder = "";

    /**
     * Only the area id and area name are used here: the id goes into every request and the name
     * becomes the area label.
     */
    CityEntity cityEntity = new CityEntity();

    /**
     * Each option stays -1 until the filter panel reports a choice through onFilterChanged, and is
     * passed to searchHospitals as it stands.
     */
    int filterOption1 = -1;
    int filterOption2 = -1;
    int filterOption3 = -1;
    private ImageView backButton;
    private CheckBox areaCheckBox;
    private CheckBox sortCheckBox;
    private CheckBox filterCheckBox;
    private View emptyView;
    private View areaLineView;
    private ViewGroup filterContainer;
    private View sortView;
    private RelativeHospitalFilter filterView;

    /**
     * 1 makes the fragment use the passed area and fixes the third filter option; only 0 lets the
     * filter panel change that option.
     */
    private int sourceType;

    private String areaId;

    private CitySaveUtil citySaveUtil;

    /**
     * Every finished load goes through showResults, so the empty view is updated along with the
     * list.
     */
    @Override
    public void onLoadFinished(Loader loader, List data) {
        showResults(loader, (List) data);
    }

    public static RelativeHospitalFragment newInstance(String queryString, String areaId, int sourceType) {
        RelativeHospitalFragment f = new RelativeHospitalFragment();
        Bundle b = new Bundle();
        b.putString(KEY_QUERY, queryString);
        b.putString(KEY_AREAID, areaId);
        b.putInt(KEY_FROM, sourceType);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read again on each view creation, so a recreated view keeps the same
        // query, area and source type.
        query = getArguments().getString(KEY_QUERY);
        areaId = getArguments().getString(KEY_AREAID);
        sourceType = getArguments().getInt(KEY_FROM);

        citySaveUtil = new CitySaveUtil(getActivity());

        // Source type 1 takes the passed area id with a fixed label; any other type resolves the
        // city saved in the application through CitySaveUtil.
        if (sourceType == 1) {
            cityEntity.setAreaId(areaId);
            cityEntity.setAreaName("城市");
        } else {
            CityEntity savedCity = citySaveUtil.resolveCity(TalriroApplication.getInstance().getSavedCity());
            cityEntity.setAreaId(savedCity.getAreaId());
            cityEntity.setAreaName(savedCity.getAreaName());
        }
        // An area id of "0" overrides either choice. For example, source type 0 with a saved city
        // whose id is "12" and an areaId of "0" still requests area "0".
        if (areaId != null && areaId.equals("0")) {
            if (!cityEntity.getAreaId().equals("0")) {
                cityEntity.setAreaId("0");
                cityEntity.setAreaName("全国");
            }
        }
        return inflater.inflate(R.layout.relative_hospital_fragment, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view fields used below are assigned in injectViews, which must have run by this
        // point or these calls fail.
        super.onViewCreated(view, savedInstanceState);
        areaCheckBox.setText(cityEntity.getAreaName());
        areaCheckBox.setOnClickListener(this);
        sortCheckBox.setOnClickListener(this);
        filterCheckBox.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if (sourceType == 1) {
            areaCheckBox.setVisibility(View.GONE);
            areaLineView.setVisibility(View.GONE);
            // Set only here for source type 1; onFilterChanged never overwrites it for that type,
            // and createFilterView hands it back to the panel.
            filterOption3 = 2;
        } else {
            areaCheckBox.setVisibility(View.VISIBLE);
            areaLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        backButton = (ImageView) bindView(R.id.relative_hospital_back);
        areaCheckBox = (CheckBox) bindView(R.id.relative_hospital_area);
        sortCheckBox = (CheckBox) bindView(R.id.relative_hospital_sort);
        filterCheckBox = (CheckBox) bindView(R.id.relative_hospital_fliter);
        emptyView = bindView(R.id.relative_hospital_null);
        areaLineView = bindView(R.id.relative_hospital_area_line);

        filterContainer = (ViewGroup) bindView(R.id.relative_hospital_filter_container);
    }

    @Override
    public ThrowableLoader<List<SearchHospEntity>> createLoader(int id, Bundle args) {
        // The loader shares the fragment's items list and reads the query, city, sort and filter
        // fields when it runs.
        return new RelativeHospitalFragment$1(this, getActivity(), items);
    }

    public void showResults(Loader loader, List result) {
        super.onLoadFinished(loader, result);

        // A null or empty page shows the fragment's own empty view, and any rows hide it again.
        if (result == null || result.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Sends the clicked hospital's name under the key "hosp_id", together with its list
        // position, as JSON built by the app-track Util.
        sendBroadcast("xgyy_item", Util.buildJsonWithRank("hosp_id", ((SearchHospEntity) items.get(position)).getHospitalName(), position).toString());
    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List data) {
        return new RelativeHospitalAdapter(getActivity(), data);
    }

    @Override
    public void onClick(View v) {
        // The sort and filter buttons share one container: each click empties it and inserts its
        // own panel, and a click on the container itself closes it.
        if (v.getId() == R.id.relative_hospital_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.relative_hospital_area) {
            areaCheckBox.setChecked(true);
        } else if (v.getId() == R.id.relative_hospital_sort) {
            filterContainer.setVisibility(View.VISIBLE);
            filterContainer.removeAllViews();
            filterContainer.addView(createSortView());
            sortCheckBox.setChecked(true);
        } else if (v.getId() == R.id.relative_hospital_fliter) {
            filterContainer.setVisibility(View.VISIBLE);
            filterContainer.removeAllViews();
            filterContainer.addView(createFilterView());
            filterCheckBox.setChecked(true);
        } else if (v.getId() == R.id.relative_hospital_filter_container) {
            filterContainer.setVisibility(View.GONE);
            filterContainer.removeAllViews();
        }
    }

    private View createSortView() {
        // The sort panel is inflated once and reused, so its radio group keeps the last checked
        // option between openings.
        if (sortView == null) {
            sortView = LayoutInflater.from(getActivity()).inflate(R.layout.search_filter_hospital_sort, null);
            RadioGroup sort = (RadioGroup) sortView.findViewById(R.id.filter_sort_rg);
            sort.setOnCheckedChangeListener(new RelativeHospitalFragment$2(this));
        }

        return sortView;
    }

    private View createFilterView() {
        // A new filter panel starts from its own defaults, while a reused one is set back to the
        // three stored options.
        if (filterView == null) {
            filterView = new RelativeHospitalFilter(getActivity(), 0);
            filterView.setFilterListener(this);
        } else {
            filterView.selectFilters(filterOption1, filterOption2, filterOption3);
        }

        if (sourceType == 1) {
            filterView.hideOrderSpace();
        }

        return filterView;
    }

    private void setSortLabel(String label) {
        sortCheckBox.setText(label);
    }

    // 供排序监听器设置排序标题
    static void updateSortLabel(RelativeHospitalFragment fragment, String label) {
        fragment.setSortLabel(label);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The steps run in order: close the open panel, set the page to 0 so the loader requests
     * server page 1, clear the old rows and notify the adapter, then refresh.
     */
    final void reloadList() {
        filterContainer.setVisibility(View.GONE);

        getPagedListView().setCurrentPage(0);
        items.clear();
        getItemAdapter().notifyDataSetChanged();
        refresh();
    }

    @Override
    public void onFilterChanged(int item1Pos, int item2Pos, int item3Pos) {
        this.filterOption1 = item1Pos;
        this.filterOption2 = item2Pos;

        // Only source type 0 takes the third option from the panel; for type 1 it keeps the 2 set
        // in onViewCreated.
        if (sourceType == 0) {
            this.filterOption3 = item3Pos;
        }
        reloadList();
    }
}
