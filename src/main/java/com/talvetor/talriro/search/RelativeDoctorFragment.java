/*
 * Shows a paged list of doctors matching a search, with an area, service, sort and filter bar
 * above it. The fromType argument picks the starting city, listMode and bar labels. onViewCreated
 * starts the all-department and ad tasks. The loader calls searchDoctors with the page, area, sort
 * type, a mode-derived type/default_id and the joined filter ids. The first response fills the
 * filter panel's items. Every sort, service or filter change updates the shared fields and calls
 * refreshList, which reloads from page 1. After each load, onDataLoaded picks one header card from
 * listMode, allDeptDoctor, businessAdv and quickClosed.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RelativeDoctorFragment extends PagedItemListFragment implements View.OnClickListener,
        RelativeDoctorFilter$IFilterClick, SearchServerView$IServerListener {
    String query;
    private String areaName;
    private int fromType;
    private ImageView backButton;
    private CheckBox areaCheckBox;
    private CheckBox serverCheckBox;
    private CheckBox sortCheckBox;
    private CheckBox filterCheckBox;
    private View areaLine;
    private View serverLine;
    /**
     * nullView, quickContainer and allDeptView are package-visible because the ad task toggles
     * them directly.
     */
    View nullView;
    View quickContainer;
    private ImageView quickCloseButton;
    View allDeptView;
    private ImageView allDoctorIcon;
    private TextView allDoctorTitle;
    private TextView allDoctorContext;
    private ViewGroup filterContainer;
    private View sortView;
    private SearchServerView serverView;

    private RelativeDoctorFilter filterView;
    private View headerView;

    /**
     * Holds one of "general", "total_order" or "disease_label"; it is sent as the sort parameter
     * of every search.
     */
    String sortType = "general";
    /**
     * Takes 0, 1 or 2, set from fromType or onServerSelected. Mode 2 sends type 2 in the search,
     * hides the order filters and is the only mode where the all-department card can show.
     */
    int listMode = 0;
    private String areaId;// 区域ID
    String departmentId;// 科室ID
    private String oldConsultId; // 从哪个咨询过来的，用在查看全院科室使用
    /**
     * Stays null until the first load with a non-empty query resolves it. It then becomes the
     * query when the server answers "disease", and "" otherwise. getSortView hides the vote option
     * while it is null or empty.
     */
    String diseaseVoteCount = null;

    private CitySaveUtil citySaveUtil;
    CityEntity selectedCity = new CityEntity();

    ITalriroServerStub serverStub;

    /**
     * Each OrderWeek contributes its query value to the search through getOrderWeekIds.
     */
    private List<OrderWeek> orderWeeks = new ArrayList<OrderWeek>();
    List<SearchFilterEntity> consultFilters = new ArrayList<SearchFilterEntity>();
    List<SearchFilterEntity> doctorFilters = new ArrayList<SearchFilterEntity>();
    List<SearchFilterEntity> hospitalFilters = new ArrayList<SearchFilterEntity>();

    /**
     * Replaced with the server's filter ids on each load while filterReset is true. getFilterView
     * turns these ids into the initial order weeks.
     */
    List<String> filterIdList = new ArrayList<String>();
    /**
     * filterItems and secondaryFilters are filled from the first response that returns filter
     * items, then kept for the filter panel.
     */
    List<SearchFilterEntity> filterItems = new ArrayList<SearchFilterEntity>();
    List<SearchFilterEntity> secondaryFilters = new ArrayList<SearchFilterEntity>();
    private boolean firstLoad = true;
    /**
     * Stays true until getFilterView first builds the panel. From then on, loads stop overwriting
     * filterIdList and the panel is reused.
     */
    boolean filterReset = true;

    private boolean pendingFlag = false;

    AllDeptDoctorEntity allDeptDoctor = null;
    BusinessAdvEntity businessAdv = null;

    /**
     * Packs the arguments under the keys that onCreateView reads back, so both sides must use the
     * same key strings.
     */
    public static RelativeDoctorFragment newInstance(String query, String areaId, String areaName,
            String departmentId, String oldConsultId, int fromType) {
        RelativeDoctorFragment instance = new RelativeDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUERY", query);
        bundle.putString("KEY_AREAID", areaId);
        bundle.putString("KEY_DEPARTMANT_ID", departmentId);
        bundle.putString("KEY_OLD_CONSULT_ID", oldConsultId);
        bundle.putInt("KEY_FROM", fromType);
        bundle.putString("KEY_AREANAME", areaName);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        query = getArguments().getString("KEY_QUERY");
        areaId = getArguments().getString("KEY_AREAID");
        departmentId = getArguments().getString("KEY_DEPARTMANT_ID");
        oldConsultId = getArguments().getString("KEY_OLD_CONSULT_ID");
        areaName = getArguments().getString("KEY_AREANAME");
        fromType = getArguments().getInt("KEY_FROM", 0);
        citySaveUtil = new CitySaveUtil(getActivity());
        // For fromType 1 or 5, the area is forced to nationwide "0" and the list starts in mode 2.
        if (fromType == 1 || fromType == 5) {
            selectedCity.setAreaId("0");
            selectedCity.setAreaName("全国");
            listMode = 2;
        } else if (fromType == 3) {
            selectedCity.setAreaId(areaId);// 直接用areaId进行请求
            listMode = 1;
        } else if (fromType == 6) {
            selectedCity.setAreaId(areaId);
            selectedCity.setAreaName(areaName);
        } else {
            if (fromType == 2) {
                listMode = 1;
            }
            // Any other fromType starts from the saved city. fromType 2 also switches to mode 1.
            CityEntity cityEntity = citySaveUtil.resolveCity(TalriroApplication.getInstance()
                    .getSavedCity());
            selectedCity.setAreaId(cityEntity.getAreaId());
            selectedCity.setAreaName(cityEntity.getAreaName());
            // A passed areaId of "0" overrides the saved city. For example, a saved area "12" with
            // areaId "0" searches nationwide.
            if (areaId != null && areaId.equals("0") && !selectedCity.getAreaId().equals("0")) {
                selectedCity.setAreaId("0");
                selectedCity.setAreaName("全国");
            }
        }
        return inflater.inflate(R.layout.relative_doctor_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both tasks start before the first list load and may finish before or after it.
        // onDataLoaded and the ad task each check the shared fields to cope with either order.
        new RelativeDoctorFragment$AllDeptDoctorTask(this, getActivity()).execute();
        new RelativeDoctorFragment$BusinessAdvTask(this, getActivity()).execute();
        areaCheckBox.setText(selectedCity.getAreaName());
        areaCheckBox.setOnClickListener(this);

        serverCheckBox.setOnClickListener(this);
        if (fromType == 1 || fromType == 5) {// 只显示在线问诊
            serverCheckBox.setText("在线问诊");
        } else if (fromType == 2) {
            serverCheckBox.setText("预约挂号");
        } else if (fromType == 3) {
            areaLine.setVisibility(View.GONE);
            serverLine.setVisibility(View.GONE);
            areaCheckBox.setVisibility(View.GONE);
            serverCheckBox.setVisibility(View.GONE);
        } else if (fromType == 4) {
            // fromType 4 starts sorted by patient votes. getSortView later pre-checks the matching
            // option for this type.
            sortType = "disease_label";
            sortCheckBox.setText("患者投票");
        }

        sortCheckBox.setOnClickListener(this);
        filterCheckBox.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public ThrowableLoader<List<DoctorBriefEntity>> createLoader(int i, final Bundle bundle) {
        // The loader runs fetchDoctorList off the UI thread for every page and every refresh.
        return new ThrowableLoader<List<DoctorBriefEntity>>(getActivity(), items) {
            @Override
            public List<DoctorBriefEntity> loadData() throws OperationFailedException, IOException,
                    JSONException {
                return fetchDoctorList();
            }

            public List<DoctorBriefEntity> fetchDoctorList() throws OperationFailedException,
                    IOException, JSONException {
                // This runs only once per fragment: after the first successful lookup,
                // diseaseVoteCount is no longer null.
                if (diseaseVoteCount == null && query != null && query.length() > 0) {
                    String lbelFrom = serverStub.getOrderNumber(query);
                    if ("disease".equals(lbelFrom)) {
                        diseaseVoteCount = query;
                    } else {
                        diseaseVoteCount = "";
                    }
                }
                // 根据服务类型确定请求参数
                int type = 2;
                int default_id = -1;
                if (listMode == 0) {
                    type = -1;
                } else if (listMode == 1) {
                    type = -1;
                    default_id = 1;
                } else if (listMode != 2) {
                    type = -1;
                }
                // Requests page currentPage + 1 with 20 rows. After refreshList resets the page to
                // 0, this asks for page 1. Empty filter lists are sent as "-1" by joinFilterIds.
                RelativeDoctorResultListEntity<DoctorBriefEntity> relativeDoctorResultListEntity = serverStub
                        .searchDoctors(query, getPagedListView().getCurrentPage() + 1, 20,
                                selectedCity.getAreaId(), sortType, type, default_id,
                                getOrderWeekIds(), joinFilterIds(consultFilters),
                                joinFilterIds(doctorFilters), joinFilterIds(hospitalFilters), 1,
                                departmentId);
                getPagedListView().setTotalPageNumber(relativeDoctorResultListEntity.getTotalPage());
                // Filling only while empty keeps later pages from appending the same filter items
                // again.
                if (filterItems.size() == 0) {
                    filterItems.addAll(relativeDoctorResultListEntity.getFilterItems());
                    secondaryFilters.addAll(relativeDoctorResultListEntity.getSecondaryFilters());
                }
                if (filterReset) {
                    filterIdList.clear();
                    filterIdList.addAll(relativeDoctorResultListEntity.getFilterIds());
                }
                // The doctor-count tracking event is sent once per search, on its first page.
                if (relativeDoctorResultListEntity.getCurrentPage() == 1) {
                    AppTrackManager.sendEvent(getActivity(), Util.buildJsonWithSort("doctor_num",
                            relativeDoctorResultListEntity.getTotalCount(), sortType));
                }
                return relativeDoctorResultListEntity.getDoctors();
            }
        };
    }

    /**
     * Concatenates each week's query value and drops one trailing comma. For example, "1," and
     * "3," give "1,3,", which becomes "1,3". An empty list gives "".
     */
    final String getOrderWeekIds() {
        String result = "";
        for (int i = 0; i < orderWeeks.size(); i++) {
            result += orderWeeks.get(i).getQueryValue();
        }
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;

    }

    /**
     * Joins the ids with commas, for example ids 5 and 7 give "5,7". An empty list gives "-1",
     * which is what searches send before the filter panel sets defaults.
     */
    private String joinFilterIds(List<SearchFilterEntity> list) {
        String result = "-1";
        if (list.size() > 0) {
            result = "";

            for (int i = 0; i < list.size(); i++) {
                SearchFilterEntity filter = list.get(i);
                if (i == 0) {
                    result = result + filter.getId();
                } else {
                    result = result + "," + filter.getId();
                }
            }
        }

        return result;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Position 0 is the header added in initHeaderView, so item rows start at 1 and the item
        // index is position - 1.
        if (position > 0) {
            sendBroadcast("xgys_item", Util.buildJsonWithRank("doctor_id",
                    ((DoctorBriefEntity) items.get(position - 1)).getDoctorId(), position - 1).toString());
        }
    }

    /**
     * Called through onLoadFinished. It shows a toast when nothing matched, then shows exactly one
     * of the all-department card, the ad card or the empty view. For example, in mode 2 with an
     * enabled all-department card and no results, the toast shows but the card replaces the empty
     * view.
     */
    public void onDataLoaded(Loader listLoader, List list) {
        super.onLoadFinished(listLoader, list);
        if (list == null || list.size() == 0) {
            ToastUtils.show(getActivity(), "抱歉，我们未找到符合条件的结果，请换个地区或者减少筛选条件试试");
        }
        headerView.setVisibility(View.VISIBLE);
        if (allDeptDoctor != null && allDeptDoctor.isEnabled() && listMode == 2) {
            nullView.setVisibility(View.GONE);
            allDeptView.setVisibility(View.VISIBLE);
            quickContainer.setVisibility(View.GONE);
            // The card is bound only once per fragment, so later loads reuse the image and text
            // already set.
            if (!allDeptShown) {
                bindAllDeptCard();
            }
        } else if (businessAdv != null && listMode != 2 && !quickClosed) {
            nullView.setVisibility(View.GONE);
            quickContainer.setVisibility(View.VISIBLE);
            allDeptView.setVisibility(View.GONE);
        } else {
            allDeptView.setVisibility(View.GONE);
            quickContainer.setVisibility(View.GONE);
            if (list == null || list.size() == 0) {
                nullView.setVisibility(View.VISIBLE);
            } else {
                nullView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Set by bindAllDeptCard so the card's image and text are bound only once.
     */
    private boolean allDeptShown = false;

    private void bindAllDeptCard() {
        allDeptShown = true;
        ImageLoader2.getInstance(getActivity()).displayImage(ThumbnailUtils.getThumbnailUrl(allDeptDoctor.getImageUrl()),
                allDoctorIcon,
                ImageDecoratorUtils.getDefaultDecorator(getActivity()));
        // An empty title or content leaves whatever text the header layout already holds.
        if (!StringUtils.isEmpty(allDeptDoctor.getTitle())) {
            allDoctorTitle.setText(allDeptDoctor.getTitle());
        }
        if (!StringUtils.isEmpty(allDeptDoctor.getContent())) {
            allDoctorContext.setText(allDeptDoctor.getContent());
        }

    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List list) {
        // The header views are created here, so quickContainer and allDeptView exist only once the
        // adapter has been built.
        initHeaderView();
        return new RelativeDoctorListAdapter(getActivity(), list);

    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.relative_doctor_header,
                null);
        quickContainer = headerView.findViewById(R.id.relative_doctor_quick_container);
        quickContainer.setOnClickListener(this);
        quickCloseButton = (ImageView) headerView.findViewById(R.id.relative_doctor_quick_close);
        quickCloseButton.setOnClickListener(this);
        allDeptView = headerView.findViewById(R.id.relative_doctor_all_dept);
        allDoctorIcon = (ImageView) headerView.findViewById(R.id.relative_all_doctor_icon);
        allDoctorTitle = (TextView) headerView.findViewById(R.id.relative_all_doctor_title);
        allDoctorContext = (TextView) headerView.findViewById(R.id.relative_all_doctor_context);
        allDeptView.setOnClickListener(this);
        // Adding this header makes getHeaderViewsCount non-zero, which setListShown uses to keep
        // the list visible when there are no items.
        getPagedListView().addHeaderView(headerView);

    }

    private boolean unusedFlag = false;

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Every server call in this fragment, its loader and both tasks goes through this stub.
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        backButton = (ImageView) bindView(R.id.relative_doctor_back);
        areaCheckBox = (CheckBox) bindView(R.id.relative_doctor_area);
        serverCheckBox = (CheckBox) bindView(R.id.relative_doctor_server);
        sortCheckBox = (CheckBox) bindView(R.id.relative_doctor_sort);
        filterCheckBox = (CheckBox) bindView(R.id.relative_doctor_fliter);
        nullView = bindView(R.id.relative_doctor_null);
        filterContainer = (ViewGroup) bindView(R.id.relative_doctor_filter_container);

        areaLine = bindView(R.id.relative_doctor_area_line);
        serverLine = bindView(R.id.relative_doctor_server_line);
    }

    @Override
    public void onClick(View v) {
        // The service, sort and filter buttons each replace filterContainer's content with their
        // own panel. Tapping the container itself closes the panel.
        int id = v.getId();
        if (id == R.id.relative_doctor_back) {
            getActivity().finish();
        } else if (id == R.id.relative_doctor_area) {
            areaCheckBox.setChecked(true);
        } else if (id == R.id.relative_doctor_server) {
            filterContainer.setVisibility(View.VISIBLE);
            filterContainer.removeAllViews();
            filterContainer.addView(getServerView());
            serverCheckBox.setChecked(true);
        } else if (id == R.id.relative_doctor_sort) {
            filterContainer.setVisibility(View.VISIBLE);
            filterContainer.removeAllViews();
            filterContainer.addView(getSortView());
            sortCheckBox.setChecked(true);
        } else if (id == R.id.relative_doctor_fliter) {
            filterContainer.setVisibility(View.VISIBLE);
            filterContainer.removeAllViews();
            filterContainer.addView(getFilterView());
            filterCheckBox.setChecked(true);
        } else if (id == R.id.relative_doctor_filter_container) {
            filterContainer.setVisibility(View.GONE);
            filterContainer.removeAllViews();
        } else if (id == R.id.relative_doctor_quick_close) {
            // quickClosed persists, so later loads and the ad task will not show the ad card
            // again.
            quickClosed = true;
            quickContainer.setVisibility(View.GONE);
            if (items == null || items.size() == 0) {
                nullView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.relative_doctor_all_dept) {
            // Submitting a consult needs a login; otherwise the login screen opens instead.
            if (!serverStub.isLoggedIn()) {
                startActivity(LoginActivity.createLoginIntent());
            } else {
                startActivity(SubmitConsultActivity.createIntentWithConsultId(getActivity(),
                        oldConsultId));
            }
        } else if (id == R.id.relative_doctor_quick_container) {
            if (businessAdv != null) {
                startActivity(WebShareActivity.createIntent(getActivity(), businessAdv.getUrl(), true,
                        0));
            }
        }

    }

    boolean quickClosed = false;

    /**
     * Built once and cached. The initial selection follows fromType, and later selections come
     * back through onServerSelected.
     */
    private View getServerView() {
        if (serverView == null) {
            serverView = new SearchServerView(getActivity());
            serverView.setIServerListener(this);
            if (fromType == 1 || fromType == 5) {
                serverView.selectConsult();
            } else if (fromType == 2) {
                serverView.selectOrder();
            }
        }
        return serverView;
    }

    /**
     * Built once and cached, so the vote option's visibility is fixed from diseaseVoteCount at
     * first opening. If the panel opens before the first load resolves that value, the option
     * stays hidden.
     */
    private View getSortView() {
        if (sortView == null) {
            sortView = LayoutInflater.from(getActivity()).inflate(R.layout.search_filter_sort,
                    null);
            RadioButton checkBox = (RadioButton) sortView
                    .findViewById(R.id.filter_sort_appraise);
            View view = sortView.findViewById(R.id.filter_sort_appraise_space);
            if (diseaseVoteCount == null || diseaseVoteCount.length() == 0) {
                checkBox.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else if (fromType == 4) {
                checkBox.setText("患者投票(" + diseaseVoteCount + ")");
                checkBox.setChecked(true);
            }
            RadioGroup group = (RadioGroup) sortView.findViewById(R.id.filter_sort_rg);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.filter_sort_synthesize) {
                        // Choosing the sort already in use does nothing, which avoids a needless
                        // reload.
                        if (!"general".equals(sortType)) {
                            sortType = "general";
                            refreshList();
                            setSortLabel("综合排序");
                        }
                    } else if (checkedId == R.id.filter_sort_patient) {
                        if (!"total_order".equals(sortType)) {
                            sortType = "total_order";
                            refreshList();
                            setSortLabel("接诊量");
                        }
                    } else if (checkedId == R.id.filter_sort_appraise) {
                        if (!"disease_label".equals(sortType)) {
                            sortType = "disease_label";
                            refreshList();
                            setSortLabel("患者投票");
                        }
                    }

                }

            });
        }
        return sortView;

    }

    /**
     * The panel is built on first use from the loaded filter items and filterIdList. Each filter
     * list is reset to a single default entry and the panel is shown per listMode. Later openings
     * restore the last selection instead of rebuilding.
     */
    private View getFilterView() {
        if (filterView == null || filterReset) {
            filterReset = false;
            filterView = new RelativeDoctorFilter(getActivity(), 0);
            filterView.setFilterListener(this);
            filterView.addConsultItems(filterItems);
            filterView.addDoctorItems(secondaryFilters);
            List<OrderWeek> weeks = filterView.updateOrderWeeks(filterIdList);
            orderWeeks.clear();
            orderWeeks.addAll(weeks);
            if (listMode == 0) {
                filterView.setOrderVisible(true);
                filterView.setConsultVisible(true);
            } else if (listMode == 1) {
                filterView.setOrderVisible(true);
                filterView.setConsultVisible(false);
            } else if (listMode == 2) {
                filterView.setOrderVisible(false);
                filterView.setConsultVisible(true);
            }
            consultFilters.clear();
            consultFilters.add(filterView.getConsultDefault());
            doctorFilters.clear();
            doctorFilters.add(filterView.getDoctorDefault());
            hospitalFilters.clear();
            hospitalFilters.add(filterView.getHospitalDefault());
        } else {
            filterView.restoreSelection(orderWeeks, consultFilters, doctorFilters, hospitalFilters);
        }
        // This check runs on every opening, so fromType 3 never shows the consult filters, whether
        // the panel was just built or restored.
        if (fromType == 3) {
            filterView.hideConsultView();
        }
        return filterView;

    }

    private void setSortLabel(String label) {
        sortCheckBox.setText(label);
    }

    @Override
    public void onLoadFinished(Loader listLoader, List list) {
        onDataLoaded(listLoader, (List) list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters here. Resetting the page to 0 makes the loader request page 1. The header is
     * hidden until onDataLoaded shows it again. The adapter is told of the cleared items before
     * refresh, so old rows disappear at once.
     */
    final void refreshList() {
        filterContainer.setVisibility(View.GONE);
        getPagedListView().setCurrentPage(0);
        items.clear();
        headerView.setVisibility(View.GONE);
        getItemAdapter().notifyDataSetChanged();
        refresh();
    }

    @Override
    public void onServerSelected(int i, String label) {
        listMode = i;
        serverCheckBox.setText(label);
        if (filterView != null) {
            orderWeeks.clear();
            orderWeeks.addAll(filterView.getOrderDefault());
            consultFilters.clear();
            consultFilters.add(filterView.getConsultDefault());
            doctorFilters.clear();
            doctorFilters.add(filterView.getDoctorDefault());
            hospitalFilters.clear();
            hospitalFilters.add(filterView.getHospitalDefault());
            if (listMode == 0) {
                filterView.setOrderVisible(true);
                filterView.setConsultVisible(true);
            } else if (listMode == 1) {
                filterView.setOrderVisible(true);
                filterView.setConsultVisible(false);
            } else if (listMode == 2) {
                filterView.setOrderVisible(false);
                filterView.setConsultVisible(true);
            }
            filterView.resetToDefault();
        }
        refreshList();

    }

    @Override
    public void onFilterChanged(List<OrderWeek> orderWeeks, List<SearchFilterEntity> consultFilters,
            List<SearchFilterEntity> doctorFilters, List<SearchFilterEntity> hospitalFilters) {
        // The entries are copied into the fragment's own lists rather than keeping the caller's
        // list objects.
        this.orderWeeks.clear();
        this.orderWeeks.addAll(orderWeeks);
        this.consultFilters.clear();
        this.consultFilters.addAll(consultFilters);
        this.doctorFilters.clear();
        this.doctorFilters.addAll(doctorFilters);
        this.hospitalFilters.clear();
        this.hospitalFilters.addAll(hospitalFilters);
        refreshList();
    }

    @Override
    public PagedItemListFragment<DoctorBriefEntity> setListShown(boolean showData, boolean animate) {
        // When items are empty but the header exists, the list stays visible and its loading state
        // is ended, so the header card or empty view can still show. The empty view is used only
        // when there are no items and no header.
        if (isUsable()) {
            if (showData == listShown) {
                if (showData) {
                    if (items.isEmpty() && getPagedListView().getHeaderViewsCount() == 0) {
                        hide(listView);
                        show(emptyView);
                    } else if (items.isEmpty()) {
                        listView.onLoadFinished();
                    } else {
                        hide(emptyView);
                        show(listView);
                    }
                }
            } else {
                // listShown records the new state. Hiding the data shows the progress bar instead.
                listShown = showData;
                if (showData) {
                    if (items.isEmpty() && getPagedListView().getHeaderViewsCount() == 0) {
                        hide(progressBar);
                        hide(listView);
                        fadeIn(emptyView, animate);
                        show(emptyView);
                    } else {
                        hide(progressBar);
                        hide(emptyView);
                        fadeIn(listView, animate);
                        show(listView);
                    }
                } else {
                    hide(listView);
                    hide(emptyView);
                    show(progressBar);
                }
            }
        }
        return this;
    }

}
