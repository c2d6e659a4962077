/*
 * Shows a paged list of expert groups for a search query and area, with bottom tabs that open an
 * area popup or a sort popup in a shared container. onCreateView reads the newInstance arguments,
 * injectViews and injectMembers bind views and services, and onViewCreated wires the clicks and
 * builds the area popup. Each load goes through the loader from createLoader, which reads
 * serverStub, query and areaId from this fragment. Results come back through onLoadFinished, which
 * also toggles the empty view.
 */
package com.talvetor.talriro.search;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListPopupAreaView;

import java.util.List;

import org.json.JSONObject;

/**
 * 专家团队列表页面
 */
public class RelativeExpertGroupFragment extends PagedItemListFragment implements View.OnClickListener,
        RelativeHospitalFilter$IFilterClick {

    /**
     * These fields are package-visible so the loader and listener classes in this package can read
     * and write them directly.
     */
    ITalriroServerStub serverStub;
    String query;
    String sortKey = "default";
    String areaId = null;
    TextView bottomSortText;
    private String areaName = null;
    private View emptyView;
    private ImageView backButton;
    private Application application;
    private LinearLayout bottomAreaLayout;
    private LinearLayout bottomSortLayout;
    private TextView bottomAreaText;
    private LinearLayout popupContainer;
    private ConsultExpertListPopupAreaView areaPopupView;
    private ExpertGroupPopupSortView sortPopupView;
    //0:none;1:Area;2:Sort
    private int popupMode = 0;
    private CityEntity city = null;

    /**
     * The argument keys here must match the ones onCreateView reads back.
     */
    public static RelativeExpertGroupFragment newInstance(String searchWord, String areaId, String areaName) {
        RelativeExpertGroupFragment f = new RelativeExpertGroupFragment();
        Bundle args = new Bundle();
        args.putString("KEY_QUERY", searchWord);
        args.putString("areaId", areaId);
        args.putString("areaName", areaName);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        query = getArguments().getString("KEY_QUERY");
        areaId = getArguments().getString("areaId");
        areaName = getArguments().getString("areaName");
        return inflater.inflate(R.layout.relative_expert_group_fragment, null);
    }

    /**
     * Relies on injectViews having bound popupContainer, the bottom tabs and the back button by
     * this point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container starts empty and hidden, matching a popupMode of 0.
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.GONE);
        popupContainer.setOnClickListener(this);
        bottomAreaLayout.setOnClickListener(RelativeExpertGroupFragment.this);
        bottomSortLayout.setOnClickListener(RelativeExpertGroupFragment.this);
        backButton.setOnClickListener(RelativeExpertGroupFragment.this);
        bottomAreaText.setText(areaName);
        // The area popup is built here, so getAreaPopup normally only resets it.
        initAreaPopup();
    }

    @Override
    public ThrowableLoader<List<ExpertGroupEntity>> createLoader(int arg0, Bundle arg1) {
        // The loader receives the current items list and this fragment, and reads the area, query
        // and paging state from the fragment on each run.
        return new RelativeExpertGroupFragment$1(this, getActivity(), items);
    }

    /**
     * Passes the result to the base class's onLoadFinished, then shows the empty view for a null
     * or empty result and hides it otherwise.
     */
    public void onItemsLoaded(Loader loader,
                            List data) {
        super.onLoadFinished(loader, data);
        if (data == null || data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // A group with a non-empty note opens it in WebShareActivity; otherwise a toast is shown.
        if(items.size()>0){
            String targetUrl = ((ExpertGroupEntity) items.get(position)).getNote();
            if (targetUrl != null && targetUrl.length() > 0) {
                Intent intent = WebShareActivity.createIntent(getActivity(), targetUrl, true, 0);
                startActivity(intent);
            } else {
                ToastUtils.show(getActivity(), "未找到该专家团队的主页");
            }
        }

        // The tracking event carries the group id, with the clicked position as its rank, and is
        // sent as the "zjtd_item" broadcast.
        JSONObject obj = Util.buildJsonWithRank(
                "team_id",
                String.valueOf(((ExpertGroupEntity) items.get(position)).getGroupId()),
                position);
        sendBroadcast("zjtd_item",
                obj.toString());
    }

    @Override
    public void onFilterChanged(int item1Pos, int item2Pos, int item3Pos) {
    }

    @Override
    protected String getEmptyText() {
        return null;
    }

    @Override
    protected BaseItemListAdapter createAdapter(List list) {
        return new RelativeExpertGroupAdapter(getActivity(), list);
    }

    public void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Delegates to onItemsLoaded, which calls super.onLoadFinished; calling this override from
     * there instead would recurse without end.
     */
    @Override
    public void onLoadFinished(Loader loader, List data) {
        onItemsLoaded(loader, (List) data);
    }

    @Override
    public void onClick(View v) {
        // Each bottom tab toggles its own popup. Tapping the tab whose popup is open closes it,
        // and tapping the other tab switches the container to that tab's popup; for example, with
        // the area popup open (mode 1), a sort tap shows the sort popup. Clicks on the popup
        // container itself match no branch and do nothing.
        int id = v.getId();
        if (id == R.id.relative_expert_group_back) {
            getActivity().finish();
        } else if (id == R.id.expertGroup_bottom_area) {
            if (popupMode == 1) {
                hidePopup();
            } else {
                showAreaPopup();
            }
        } else if (id == R.id.expertGroup_bottom_sort) {
            if (popupMode == 2) {
                hidePopup();
            } else {
                showSortPopup();
            }
        }
    }
    private void initAreaPopup(){
        areaPopupView = new ConsultExpertListPopupAreaView((BaseFragmentActivity)getActivity(), serverStub, city);
        areaPopupView.setItemChangeListener(new RelativeExpertGroupFragment$2(this));
    }

    /**
     * Creates the area popup if it is missing, otherwise resets the existing one before it is
     * shown again.
     */
    private View getAreaPopup() {
        if(areaPopupView == null){
            initAreaPopup();
        }else{
            areaPopupView.reset();
        }
        return areaPopupView;
    }

    /**
     * The sort popup is created once, on first use, and receives the current sort key on every
     * open so it marks the active choice.
     */
    private View getSortPopup() {
        if (sortPopupView == null) {
            sortPopupView = new ExpertGroupPopupSortView(getActivity());
            sortPopupView.setItemChangeListener(new RelativeExpertGroupFragment$3(this));
        }
        sortPopupView.setCurrentSort(sortKey);
        return sortPopupView;
    }

    /**
     * A null label keeps the current text; in both cases the tab is recoloured blue and given the
     * open-arrow icon.
     */
    void updateBottomLabel(TextView text, String s) {
        if (s != null) {
            text.setText(s);
        }
        text.setTextColor(getResources().getColor(R.color.common_blue_talriro));
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_btn_blue_open);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        text.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Closes any open popup before refresh reloads the list.
     */
    final void reloadList() {
        hidePopup();
        refresh();
    }

    final void hidePopup() {
        // Setting popupMode back to 0 makes the next tab tap open a popup rather than close one.
        popupMode = 0;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.GONE);
    }

    private void showAreaPopup() {
        popupMode = 1;
        // The container holds one popup at a time. Emptying it before adding also detaches a popup
        // view that is shown again, since a view can have only one parent.
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.VISIBLE);
        popupContainer.addView(getAreaPopup());
    }

    private void showSortPopup() {
        popupMode = 2;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.VISIBLE);
        popupContainer.addView(getSortPopup());
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        bottomAreaLayout = (LinearLayout) bindView(R.id.expertGroup_bottom_area);
        bottomAreaText = (TextView) bindView(R.id.expertGroup_bottom_area_text);
        bottomSortLayout = (LinearLayout) bindView(R.id.expertGroup_bottom_sort);
        bottomSortText = (TextView) bindView(R.id.expertGroup_bottom_sort_text);
        popupContainer = (LinearLayout) bindView(R.id.expertGroup_bottom_popup);
        backButton = (ImageView) bindView(R.id.relative_expert_group_back);
        emptyView = bindView(R.id.relative_expert_group_null);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The loader uses serverStub and the area popup receives it, so both depend on this
        // binding having run.
        serverStub = bind(ITalriroServerStub.class);
        application = bind(Application.class);
    }

}
