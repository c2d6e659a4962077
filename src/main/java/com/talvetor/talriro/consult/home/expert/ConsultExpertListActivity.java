/*
 * Shows a list of consultation experts, hosted by a ConsultExpertListFragment, under a bottom bar
 * of four filter buttons: area, department, sort and screening. Each button toggles its own popup,
 * and all popups share one popupLayout. Popup callbacks write the choice into this activity's
 * fields, and refreshList passes those fields to the fragment's applyFilter. The fragment sends
 * loaded filter data back through onFilterLoaded to fill the department and screening popups. A
 * search screen started for result replaces the query and resets the sort, department and
 * screening filters. When no usable saved city exists, a location lookup runs and its listener
 * stores the city it finds.
 */
package com.talvetor.talriro.consult.home.expert;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseAppCompatActivity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.search.SearchEditActivity;

import java.util.ArrayList;

/**
 * Acts as the one click listener for the bar buttons, the search views and the popup backdrop, and
 * as the fragment's filter listener that receives dynamic filter data.
 */
public class ConsultExpertListActivity extends BaseAppCompatActivity implements
        View.OnClickListener, ConsultExpertListFragment$IConsultExpertDynamicFilterListener {
    private ITalriroServerStub serverStub;
    private View searchView;
    private EditText searchEdit;
    private TextView titleText;

    // views of bottom bar
    private View areaView;
    private TextView areaText;
    private View departmentView;
    TextView departmentText;
    private View sortView;
    TextView sortText;
    private View screeningView;
    TextView screeningText;
    private LinearLayout popupLayout;
    private View lineOneView;
    private View lineThreeView;

    private ConsultExpertListFragment fragment;
    // area popup
    ConsultExpertListPopupAreaView areaPopup;
    // department popup
    private ConsultExpertListPopupDepartmentView departmentPopup;
    // sort popup
    private ConsultExpertListPopupSortView sortPopup;
    // screening popup
    private ConsultExpertListPopupScreeningView screeningPopup;

    // activity state
    private boolean isFree = false;

    // bottom filter args
    private String query = "";
    private final int pageType = 1;
    private String regionId = null;
    private String filterValue = null;
    /**
     * "default" is the value restored after a search and passed to the sort popup so it highlights
     * the current choice.
     */
    String sortType = "default";
    String deptId = null;
    private String deptName = "";
    /**
     * -1 means no screening choice; the screening callback overwrites filterId, subFilterId and
     * selectedIds, and a search result resets them.
     */
    int filterId = -1;
    int subFilterId = -1;
    /**
     * Holds the list reference handed over by the screening popup, not a copy; a search result
     * replaces it with a new empty list.
     */
    ArrayList<Integer> selectedIds = new ArrayList<Integer>();


    // visibility of popup(area, department, sort, screening)
    // 0 for gone
    // 1 for area
    // 2 for department
    // 3 for sort
    // 4 for screening
    private int popupState = 0;

    // select city for location
    CityEntity city = null;

    /**
     * The flag travels as the string "1" or "0" because onCreate compares the string extra with
     * "1"; a missing or other value means not free.
     */
    public static Intent createIntent(Context context, boolean isFree) {
        Intent intent = new Intent(context, ConsultExpertListActivity.class);
        intent.putExtra("isFree", isFree ? "1" : "0");
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // createIntent sets neither deptId nor deptStr, so both are null unless another caller
        // adds them; a null deptName leaves the department label at its default.
        deptId = intent.getStringExtra("deptId");
        deptName = intent.getStringExtra("deptStr");
        // The free mode hides the search entry; setupViews also hides the area and screening
        // buttons for it.
        if ("1".equals(intent.getStringExtra("isFree"))) {
            isFree = true;
            searchView.setVisibility(View.GONE);
        } else {
            isFree = false;
            searchView.setVisibility(View.VISIBLE);
        }
        updateTitle();

        // use saved city as default
        try {
            // An exception from the cast or the lookup is swallowed, leaving city null so the
            // location lookup below runs.
            TalriroApplication app = (TalriroApplication) getApplication();
            city = app.getSavedCity();
        } catch (Exception e) {
        }

        // get and set default location
        if (city == null || "0".equals(city.getAreaId())) {
            locateCity();
        }
        // Runs after the city is chosen so initAreaPopup can receive it; a city found later
        // reaches the existing area popup through LocationListener.setCity.
        setupViews();
    }

    private void updateTitle() {
        ActionBarUtils.hideActionBar(getActionBar());
        if (isFree) {
            titleText.setText("今日义诊");
        } else {
            titleText.setText("专家问诊");
        }
    }

    private void locateCity() {
        LocationManager locationManager = new LocationManager();
        LocationListener listener = new LocationListener(this);
        // The result comes back through the getCity, noHaoyuan and locationFail callbacks of
        // LocationListener.
        locationManager.requestLocation(this, listener, serverStub);
    }
    
    private void setupViews() {
        // Starts empty and hidden; its own clicks reach onClick, but its id matches none of the
        // branches there, so they do nothing.
        popupLayout.removeAllViews();
        popupLayout.setVisibility(View.GONE);
        popupLayout.setOnClickListener(this);

        areaView.setOnClickListener(this);
        departmentView.setOnClickListener(this);
        sortView.setOnClickListener(this);
        screeningView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        searchEdit.setOnClickListener(this);

        // The fragment gets the free flag and the department id taken from the extras.
        fragment = ConsultExpertListFragment.newInstance(isFree, deptId);
        
        // The area, department and screening popups are built eagerly so onFilterLoaded can fill
        // the department and screening popups; the sort popup is built lazily in getSortView.
        initAreaPopup();
        initDepartmentPopup();
        initScreeningPopup();

        if (isFree) {
        	// 今日义诊将隐藏地区, 筛选; 并去掉分割线
        	areaView.setVisibility(View.GONE);
        	screeningView.setVisibility(View.GONE);
        	lineOneView.setVisibility(View.GONE);
        	lineThreeView.setVisibility(View.GONE);
        }
        // A department name passed in the extras marks the department button as already selected.
        if (!TextUtils.isEmpty(deptName)) {
        	setFilterText(departmentText, deptName);
        }

        // The listener is set before the transaction commits, so the fragment can report filter
        // data back to this activity.
        fragment.setFilterListener(this);

        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.consult_expert_layout, fragment,
                        "ConsultExpertActivity.fragment_tag").commitAllowingStateLoss();
    }

    /**
     * Every selection path ends here: the popup closes, then the full current filter set goes to
     * the fragment in one call.
     */
    final void refreshList() {
        hidePopup();
        fragment.applyFilter(query, regionId, deptId, sortType, filterId, selectedIds, subFilterId);
    }

    /**
     * popupState 0 with an empty, hidden layout is the closed state that onBackPressed and onClick
     * test.
     */
    final void hidePopup() {
        popupState = 0;
        popupLayout.removeAllViews();
        popupLayout.setVisibility(View.GONE);
    }

    /**
     * Each show method sets the popupState code that its bar button tests in onClick (1 area, 2
     * department, 3 sort, 4 screening), so a second tap closes it; removeAllViews keeps at most
     * one popup in the layout.
     */
    private void showAreaPopup() {
        popupState = 1;
        popupLayout.removeAllViews();
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.addView(getAreaView());
    }

    private void showSortPopup() {
        popupState = 3;
        popupLayout.removeAllViews();
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.addView(getSortView());
    }

    private void showDepartmentPopup() {
        popupState = 2;
        popupLayout.removeAllViews();
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.addView(getDepartmentView());
    }

    private void showScreeningPopup() {
        popupState = 4;
        popupLayout.removeAllViews();
        popupLayout.setVisibility(View.VISIBLE);
        ConsultExpertListPopupScreeningView view = getScreeningPopup();
        // restore the current screening selection
        view.setSelection(filterId, selectedIds, subFilterId);
        popupLayout.addView(view);
    }

    /**
     * Reuses the existing area popup and resets it on each open; a new one is built only if none
     * exists.
     */
    private View getAreaView() {
        if (areaPopup == null) {
            initAreaPopup();
        } else {
            areaPopup.reset();
        }
        return areaPopup;
    }

    private void initAreaPopup() {
        areaPopup = new ConsultExpertListPopupAreaView(this, serverStub, city);
        // Choosing an area only closes the popup; this callback does not call refreshList.
        areaPopup.setItemChangeListener(new ConsultExpertListPopupAreaView$IItemChangeListener() {
            @Override
            public void onItemChanged() {
                hidePopup();
            }
        });
    }

    private View getDepartmentView() {
        if (departmentPopup == null) {
            initDepartmentPopup();
        }
        return departmentPopup;
    }

    private void initDepartmentPopup() {
        departmentPopup = new ConsultExpertListPopupDepartmentView(this, serverStub);
        departmentPopup.setItemChangeListener(new ConsultExpertListPopupDepartmentView$IItemChangeListener() {
            @Override
            public void onItemSelected(
                    ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity department) {
                // A null department is ignored and the popup stays open.
                if (department != null) {
                    // The numeric id is turned into a string, so id 12 becomes "12".
                    deptId = department.getId() + "";
                    setFilterText(departmentText, department.getName());
                    refreshList();
                }
            }

            @Override
            public void onDismiss() {
                hidePopup();
            }
        });
    }

    private View getSortView() {
        if (sortPopup == null) {
            sortPopup = new ConsultExpertListPopupSortView(this);
            sortPopup.setItemChangeListener(new ConsultExpertListPopupSortView$IItemChangeListener() {
                @Override
                public void onSortSelected(String sort, String sortStr) {
                    sortType = sort;
                    setFilterText(sortText, sortStr);
                    refreshList();
                }

                @Override
                public void onBlankClick() {
                    hidePopup();
                }
            });
        }
        // Set on every open, so the popup reflects the stored sortType, including "default" after
        // a search reset.
        sortPopup.setCurrentSort(sortType);
        return sortPopup;
    }

    private ConsultExpertListPopupScreeningView getScreeningPopup() {
        if (screeningPopup == null) {
            initScreeningPopup();
        }
        return screeningPopup;
    }

    private View initScreeningPopup() {
        screeningPopup = new ConsultExpertListPopupScreeningView(this);
        screeningPopup
                .setItemChangeListener(new ConsultExpertListPopupScreeningView$IItemChangeListener() {
                    @Override
                    public void onItemSelected(
                            int filterId,
                            String filterName,
                            ArrayList<Integer> selectionFilterIds,
                            ArrayList<String> selectionFilterNames, int subFilterId, String subFilterName) {
                        ConsultExpertListActivity.this.filterId = filterId;
                        ConsultExpertListActivity.this.selectedIds = selectionFilterIds;
                        ConsultExpertListActivity.this.subFilterId = subFilterId;
                        // A null text keeps the current label and only switches the colour and
                        // arrow to the selected look.
                        setFilterText(screeningText, null);
                        refreshList();
                    }

                    @Override
                    public void onDismiss() {
                        hidePopup();
                    }
                });
        return screeningPopup;
    }

    /**
     * Marks a bar button as active with blue text and a blue arrow on the right; setBounds is
     * needed because setCompoundDrawables draws a drawable only within the bounds already set on
     * it.
     */
    private void setFilterText(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        }
        textView.setTextColor(getResources().getColor(R.color.common_blue_talriro));
        Drawable selectedSortDrawable = getResources().getDrawable(R.drawable.arrow_btn_blue_open);
        selectedSortDrawable.setBounds(0, 0, selectedSortDrawable.getMinimumWidth(),
                selectedSortDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, selectedSortDrawable, null);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; only a second press with no popup open leaves the
        // screen.
        if (popupState != 0) { // popup is visible
            hidePopup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.consult_expert_actionbar_back) {
            finish();
        } else if (id == R.id.consult_expert_bottom_area) {
            if (popupState == 1) {
                hidePopup();
            } else {
                showAreaPopup();
            }
        } else if (id == R.id.consult_expert_bottom_department) {
            if (popupState == 2) {
                hidePopup();
            } else {
                showDepartmentPopup();
            }
        } else if (id == R.id.consult_expert_bottom_sort) {
            if (popupState == 3) {
                hidePopup();
            } else {
                showSortPopup();
            }
        } else if (id == R.id.consult_expert_bottom_screening) {
            if (popupState == 4) {
                hidePopup();
            } else {
                showScreeningPopup();
            }
        } else if (id == R.id.consult_expert_search || id == R.id.consult_expert_search_edit) {
            // Request code 1 matches the check in onActivityResult; the current query goes along
            // so the search screen starts from it.
            startActivityForResult(SearchEditActivity.newIntent(this, "CONSULT_EXPERT",
                    query ), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Only a result with RESULT_OK and request code 1 reaches this point; the returned
            // query replaces the old one.
            query = data.getStringExtra("query");
            // 重置页面上的的筛选条件(除了地区)
            filterId = -1;
            subFilterId = -1;
            selectedIds = new ArrayList<Integer>();
            // The screening popup is fetched or built here so it shows the cleared selection the
            // next time it opens.
            getScreeningPopup().setSelection(filterId, selectedIds, subFilterId);
            sortType = "default";
            // The sort popup may not exist yet because it is built lazily; getSortView applies the
            // reset sortType when it is built.
            if(sortPopup != null) {
                sortPopup.setCurrentSort(sortType);
            }
            // Only the label texts go back to their defaults; the blue colour and arrow from
            // setFilterText stay.
            sortText.setText("综合排序");
            deptId = null;
            departmentText.setText("科室");
            areaText.setText("全国");
            refreshList();
        }
    }

    @Override
    public void onFilterLoaded(ConsultExpertDynamicFilterEntity filterData) {
        // Null filter data is ignored, so both popups keep whatever data they already hold.
        if (filterData != null) {
            screeningPopup.setFilterData(filterData.getFilters(), filterData.getSubFilters());
            departmentPopup.setDepartments(filterData.getDepartments());
        }
    }

    @Override
    protected void injectContentView() {
        // A hook of the base activity that sets the layout, which the views bound in injectViews
        // come from.
        setContentView(R.layout.consult_expert_activity_talriro);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The server stub bound here is shared by the location lookup and the area and department
        // popups.
        serverStub = this.bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        searchView = this.bindView(R.id.consult_expert_search);
        searchEdit = (EditText) this.bindView(R.id.consult_expert_search_edit);
        titleText = (TextView) this.bindView(R.id.consult_expert_actionbar_title);

        areaView = this.bindView(R.id.consult_expert_bottom_area);
        areaText = (TextView) this.bindView(R.id.consult_expert_bottom_area_text);
        departmentView = this.bindView(R.id.consult_expert_bottom_department);
        departmentText = (TextView) this.bindView(R.id.consult_expert_bottom_department_text);
        sortView = this.bindView(R.id.consult_expert_bottom_sort);
        sortText = (TextView) this.bindView(R.id.consult_expert_bottom_sort_text);
        screeningView = this.bindView(R.id.consult_expert_bottom_screening);
        screeningText = (TextView) this.bindView(R.id.consult_expert_bottom_screening_text);
        popupLayout = (LinearLayout) this.bindView(R.id.consult_expert_bottom_popup);
        
        lineOneView = this.bindView(R.id.consult_expert_bottom_line_one);
        lineThreeView = this.bindView(R.id.consult_expert_bottom_line_three);
    }

    /**
     * A static nested class that holds the activity through an explicit field instead of an
     * implicit outer reference.
     */
    static class LocationListener implements LocationManager.ILocation {
        final ConsultExpertListActivity activity;

        LocationListener(ConsultExpertListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void getCity(CityEntity city) {
            if (city != null) {
                String areaId = city.getAreaId();
                // A city is accepted only when its area id is non-empty and not "0"; any other
                // city is ignored.
                if (!StringUtils.isEmpty(areaId) && !"0".endsWith(areaId)) {
                    // The city is stored on the activity before the save, so it survives even if
                    // the save or setCity below throws.
                    activity.city = city;
                    try {
                        // Exceptions from the save or from updating the area popup are swallowed;
                        // the area popup gets the new city only if it already exists.
                        TalriroApplication app = (TalriroApplication) activity.getApplication();
                        app.saveCity(city);
                        if (activity.areaPopup != null) {
                            activity.areaPopup.setCity(city);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void noHaoyuan() {
        }

        @Override
        public void locationFail() {
        }
    }

}
