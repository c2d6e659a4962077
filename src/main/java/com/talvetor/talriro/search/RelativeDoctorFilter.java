/*
 * Builds a filter panel with a grid of appointment weeks and three rows of checkbox options,
 * tracks the user's picks, and reports them when the confirm button is tapped. Each row has a full
 * option list, whose index 0 is an id -1 default, and a separate selection list. Both lists are
 * shared with the SingleFlowClick or MulFlowClick listeners, which edit the selection and then
 * call back syncCheckStates and refreshSelectedText. Week time slots carry a pending scheduleState
 * that applyOrderTimes commits and clearOrderTimes discards. Callers push data in through
 * updateOrderWeeks and the add methods, and can restore or reset a selection.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RelativeDoctorFilter extends LinearLayout implements View.OnClickListener, OrderWeekAdapter$ICheckChangeListener {

    private View consultView;
    private FlowLayout consultFlow;
    private TextView selectedDoctorText;
    private FlowLayout doctorFlow;
    private TextView selectedHospitalText;
    private FlowLayout hospitalFlow;
    private TextView selectedOrderText;
    private TextView clearText;
    private OrderWeekListView orderList;
    private OrderWeekAdapter orderAdapter;
    private TextView sureText;
    private Context context;
    private LayoutInflater inflater;

    private RelativeDoctorFilter$IFilterClick filterListener;
    private View orderView;
    private View doctorView;
    private View hospitalView;
    private TextView selectedConsultText;
    /**
     * Full option lists that the populate methods turn into checkboxes. Index 0 is always the id
     * -1 default from initDefaultItems, because the add methods only append, and the get*Default
     * methods and resetToDefault rely on that.
     */
    private List<SearchFilterEntity> consultItems = new ArrayList<SearchFilterEntity>();
    private List<SearchFilterEntity> doctorItems = new ArrayList<SearchFilterEntity>();
    private List<SearchFilterEntity> hospitalItems = new ArrayList<SearchFilterEntity>();
    /**
     * Current picks for each row. These exact list objects are handed to the click listeners and
     * to filterListener, so they are cleared and refilled rather than reassigned.
     */
    private List<SearchFilterEntity> selectedConsults = new ArrayList<SearchFilterEntity>();
    private List<SearchFilterEntity> selectedDoctors = new ArrayList<SearchFilterEntity>();
    private List<SearchFilterEntity> selectedHospitals = new ArrayList<SearchFilterEntity>();
    private List<OrderWeek> orderWeeks = new ArrayList<OrderWeek>();
    /**
     * Week ids are kept so default weeks can be rebuilt with OrderWeek.createList by reset, clear
     * and getOrderDefault.
     */
    private List<String> orderWeekIds = new ArrayList<String>();


    public RelativeDoctorFilter(Context context, int openDateCount) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The default items must exist before initViews, which builds checkboxes from them and
        // renders the selected text.
        initDefaultItems();
        initViews();
    }

    private void initDefaultItems() {
        SearchFilterEntity allConsultSearchFilterEntity = new SearchFilterEntity();
        allConsultSearchFilterEntity.setId(-1);
        allConsultSearchFilterEntity.setName("不限");
        consultItems.add(allConsultSearchFilterEntity);
        selectedConsults.add(consultItems.get(0));

        SearchFilterEntity allDoctorSearchFilterEntity = new SearchFilterEntity();
        allDoctorSearchFilterEntity.setId(-1);
        allDoctorSearchFilterEntity.setName("不限");
        doctorItems.add(allDoctorSearchFilterEntity);
        selectedDoctors.add(doctorItems.get(0));

        SearchFilterEntity allHospitalSearchFilterEntity = new SearchFilterEntity();
        allHospitalSearchFilterEntity.setId(-1);
        allHospitalSearchFilterEntity.setName("不限");
        SearchFilterEntity triASearchFilterEntity = new SearchFilterEntity();
        triASearchFilterEntity.setId(33);
        triASearchFilterEntity.setName("三级甲等");
        hospitalItems.add(allHospitalSearchFilterEntity);
        hospitalItems.add(triASearchFilterEntity);
        // Hospital level starts with two options, the default and id 33. Each row begins with its
        // default selected.
        selectedHospitals.add(hospitalItems.get(0));
    }

    public List<OrderWeek> updateOrderWeeks(List<String> weeks) {
        // The caller's list is stored by reference and reused later to rebuild week objects.
        orderWeekIds = weeks;
        List<OrderWeek> newWeeks = OrderWeek.createList(weeks);
        orderWeeks.clear();
        orderWeeks.addAll(newWeeks);
        // An empty week list hides the whole week section instead of showing an empty grid. The
        // returned list is this filter's live list.
        if (orderWeeks != null && orderWeeks.size() > 0) {
            orderAdapter.notifyDataSetChanged();
        } else {
            orderView.setVisibility(View.GONE);
        }

        return orderWeeks;
    }

    public void addConsultItems(List<SearchFilterEntity> list) {
        consultItems.addAll(list);
        // Rebuilding recreates every checkbox in the row, and only index 0 is checked when
        // created.
        populateSingleFlow(consultItems, consultFlow, selectedConsultText, selectedConsults);
    }

    public void addDoctorItems(List<SearchFilterEntity> list) {
        doctorItems.addAll(list);
        populateMultiFlow(doctorItems, doctorFlow, selectedDoctorText, selectedDoctors);
    }

    private void initViews() {
        // The inflated layout supplies every view looked up below. initOrderList needs orderList,
        // and the populate calls need the flows and text views.
        View view = inflater.inflate(R.layout.relative_doctor_view, null);
        this.addView(view);
        selectedOrderText = (TextView) view.findViewById(R.id.search_filter_selected_order);
        clearText = (TextView) view.findViewById(R.id.search_filter_selected_clear);
        orderList = (OrderWeekListView) view.findViewById(R.id.search_filter_order);
        orderView = view.findViewById(R.id.search_filter_order_view);

        selectedConsultText = (TextView) view.findViewById(R.id.search_filter_selected_consult);
        consultFlow = (FlowLayout) view.findViewById(R.id.search_filter_consult);
        consultView = view.findViewById(R.id.search_filter_consult_view);

        selectedDoctorText = (TextView) view.findViewById(R.id.search_filter_selected_doctor);
        doctorFlow = (FlowLayout) view.findViewById(R.id.search_filter_doctor);
        doctorView = view.findViewById(R.id.search_filter_doctor_view);

        selectedHospitalText = (TextView) view.findViewById(R.id.search_filter_selected_hospital);
        hospitalFlow = (FlowLayout) view.findViewById(R.id.search_filter_hospital);
        hospitalView = view.findViewById(R.id.search_filter_hospital_view);

        sureText = (TextView) view.findViewById(R.id.search_sort_sure);
        sureText.setOnClickListener(this);
        clearText.setOnClickListener(this);

        initOrderList();

        populateSingleFlow(consultItems, consultFlow, selectedConsultText, selectedConsults);
        populateMultiFlow(doctorItems, doctorFlow, selectedDoctorText, selectedDoctors);
        // Hospital level is single-select like consult, while the doctor row allows several picks.
        populateSingleFlow(hospitalItems, hospitalFlow, selectedHospitalText, selectedHospitals);
        refreshSelectedText();
    }

    public void hideConsultView() {
        consultView.setVisibility(GONE);
    }


    /**
     * Package-private so the click listener classes can call it after each change.
     */
    final void refreshSelectedText() {
        //时间
        if (getOrderTimeStr().length() > 0) {
            selectedOrderText.setText("已选");
        } else {
            selectedOrderText.setText("不限");

        }
        //问诊
        String extend = "";
        for (SearchFilterEntity e : selectedConsults) {
            extend = extend + e.getName() + "　";

        }
        selectedConsultText.setText(extend);
        //医生
        extend = "";
        for (SearchFilterEntity e : selectedDoctors) {
            extend = extend + e.getName() + "　";

        }
        selectedDoctorText.setText(extend);
        //医院等级
        extend = "";
        for (SearchFilterEntity e : selectedHospitals) {
            extend = extend + e.getName() + "　";

        }
        selectedHospitalText.setText(extend);
    }


    private String getOrderTimeStr() {
        String orderTime = "";

        // Joins each week's selected-time text and drops one trailing comma, so "a,b," becomes
        // "a,b". The result is only tested for emptiness in this class.
        for (int s = 0; s < orderWeeks.size(); s++) {
            OrderWeek o = orderWeeks.get(s);
            orderTime = orderTime + o.getSelectedTimeStr();
        }
        if (orderTime.endsWith(",")) {
            orderTime = orderTime.substring(0, orderTime.length() - 1);
        }
        return orderTime;
    }

    private void initOrderList() {
        orderAdapter = new OrderWeekAdapter(orderWeeks, context, this);
        orderList.setAdapter(orderAdapter);
        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
        // Each row is one seventh of the screen width inside the padding. For example, (1080 -
        // 2*24) / 7 = 147 px with integer division.
        int itemHeight = (deviceWidth - padding * 2) / 7;
        orderList.setItemHeight(itemHeight);
    }

    private void populateSingleFlow(List<SearchFilterEntity> items, FlowLayout flow, TextView textView, List<SearchFilterEntity> default_tag) {
        flow.removeAllViews();
        for (int s = 0; s < items.size(); s++) {
            CheckBox item = (CheckBox) inflater.inflate(R.layout.search_sort_customview_item, null);
            item.setTag(items.get(s));
            item.setText(items.get(s).getName());
            if (s == 0) {//第一个不限选中
                item.setChecked(true);
            }
            // Every checkbox gets the row's index 0 entry as its fallback and the selection list
            // as the list to edit. The entity is stored as the tag so the listeners and
            // syncCheckStates can read it back.
            item.setOnClickListener(new RelativeDoctorFilter$SingleFlowClick(this, flow, textView, default_tag, items.get(0)));
            flow.addView(item);
        }
    }

    private void populateMultiFlow(List<SearchFilterEntity> items, FlowLayout flow, TextView textView, List<SearchFilterEntity> default_tag) {
        flow.removeAllViews();
        for (int s = 0; s < items.size(); s++) {
            CheckBox item = (CheckBox) inflater.inflate(R.layout.search_sort_customview_item, null);
            item.setTag(items.get(s));
            item.setText(items.get(s).getName());
            if (s == 0) {//第一个不限选中
                item.setChecked(true);
            }
            // Same as the single-select row except for the listener, which lets several entries be
            // picked.
            item.setOnClickListener(new RelativeDoctorFilter$MulFlowClick(this, flow, textView, default_tag, items.get(0)));
            flow.addView(item);
        }
    }


    /**
     * Package-private for the listeners. Every child must be a CheckBox tagged with an entity, or
     * the casts fail.
     */
    void syncCheckStates(FlowLayout flowLayout, List<SearchFilterEntity> selectItems) {
        int childNum = flowLayout.getChildCount();
        for (int i = 0; i < childNum; i++) {
            CheckBox c = (CheckBox) flowLayout.getChildAt(i);
            SearchFilterEntity entity = (SearchFilterEntity) c.getTag();
            // Matching is by id, not by object, so entities passed to restoreSelection select the
            // checkbox with the same id.
            if (containsEntityId(entity.getId(), selectItems)) {
                c.setChecked(true);
            } else {
                c.setChecked(false);
            }
        }
    }

    private boolean containsEntityId(int id, List<SearchFilterEntity> selectItems) {
        boolean b = false;
        for (SearchFilterEntity s : selectItems) {
            if (s.getId() == id) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Copies the given lists' contents into the filter's own lists rather than adopting the lists
     * themselves.
     */
    public void restoreSelection(List<OrderWeek> newWeeks,
                                 List<SearchFilterEntity> newConsults,
                                 List<SearchFilterEntity> newDoctors,
                                 List<SearchFilterEntity> newHospitals) {
        orderWeeks.clear();
        orderWeeks.addAll(newWeeks);
        // Pending slot states on the restored weeks are dropped, so only committed picks show.
        clearOrderTimes();
        if (getOrderTimeStr().length() > 0) {
            selectedOrderText.setText("已选");
        } else {
            selectedOrderText.setText("不限");

        }
        orderAdapter.notifyDataSetChanged();

        selectedConsults.clear();
        selectedConsults.addAll(newConsults);

        selectedDoctors.clear();
        selectedDoctors.addAll(newDoctors);

        selectedHospitals.clear();
        selectedHospitals.addAll(newHospitals);

        syncCheckStates(consultFlow, selectedConsults);
        syncCheckStates(doctorFlow, selectedDoctors);
        syncCheckStates(hospitalFlow, selectedHospitals);
    }

    public void resetToDefault() {
        // Fresh week objects built from the stored ids drop every time pick, and each row falls
        // back to its index 0 default.
        List<OrderWeek> weeks = OrderWeek.createList(orderWeekIds);
        orderWeeks.clear();
        orderWeeks.addAll(weeks);

        selectedConsults.clear();
        selectedConsults.add(consultItems.get(0));

        selectedDoctors.clear();
        selectedDoctors.add(doctorItems.get(0));

        selectedHospitals.clear();
        selectedHospitals.add(hospitalItems.get(0));

        orderAdapter.notifyDataSetChanged();
        syncCheckStates(consultFlow, selectedConsults);
        syncCheckStates(doctorFlow, selectedDoctors);
        syncCheckStates(hospitalFlow, selectedHospitals);
        refreshSelectedText();
    }

    public List<OrderWeek> getOrderDefault() {
        // Built anew from the stored week ids on each call.
        return OrderWeek.createList(orderWeekIds);
    }

    public SearchFilterEntity getConsultDefault() {
        return consultItems.get(0);
    }

    public SearchFilterEntity getDoctorDefault() {
        return doctorItems.get(0);
    }

    public SearchFilterEntity getHospitalDefault() {
        return hospitalItems.get(0);
    }

    public void setConsultVisible(boolean isGenetic) {
        if (isGenetic) {
            consultView.setVisibility(VISIBLE);
        } else {
            consultView.setVisibility(GONE);
        }
    }

    public void setOrderVisible(boolean isAvailable) {
        // The section stays hidden when no weeks are loaded, even if the caller asks to show it.
        if (isAvailable && orderWeeks != null && orderWeeks.size() > 0) {
            orderView.setVisibility(VISIBLE);
        } else {
            orderView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Without a listener the confirm tap does nothing, and pending slot states are not
        // committed either.
        if (viewId == R.id.search_sort_sure) {
            if (filterListener != null) {
                applyOrderTimes();
                // The filter's own live lists are passed, not copies.
                filterListener.onFilterChanged(orderWeeks, selectedConsults, selectedDoctors, selectedHospitals);
            }
        } else if (viewId == R.id.search_filter_selected_clear) {
            List<OrderWeek> weeks = OrderWeek.createList(orderWeekIds);
            orderWeeks.clear();
            orderWeeks.addAll(weeks);
            orderAdapter.notifyDataSetChanged();
            selectedOrderText.setText("不限");
        }
    }

    private void applyOrderTimes() {
        for (OrderWeek orderWeek : orderWeeks) {
            List<OrderTime> orderTimes = orderWeek.getTimes();
            for (OrderTime orderTime : orderTimes) {
                // A scheduleState of 0 means no pending change. A value of 1 commits checked, and
                // any other nonzero value commits unchecked, so 2 sets checked to false. The state
                // then goes back to 0.
                if (orderTime.getScheduleState() != 0) {
                    orderTime.setChecked(orderTime.getScheduleState() == 1);
                    orderTime.setScheduleState(0);
                }
            }
        }
    }

    /**
     * Discards pending changes without touching the committed checked flags, then redraws the
     * grid.
     */
    public void clearOrderTimes() {
        for (OrderWeek orderWeek : orderWeeks) {
            List<OrderTime> orderTimes = orderWeek.getTimes();
            for (OrderTime orderTime : orderTimes) {
                orderTime.setScheduleState(0);
            }
        }
        orderAdapter.notifyDataSetChanged();
    }

    public void setFilterListener(RelativeDoctorFilter$IFilterClick iFilterClick) {
        filterListener = iFilterClick;
    }

    @Override
    public void onCheckChange() {
        if (getOrderTimeStr().length() > 0) {
            selectedOrderText.setText("已选");
        } else {
            selectedOrderText.setText("不限");
        }
    }
}
