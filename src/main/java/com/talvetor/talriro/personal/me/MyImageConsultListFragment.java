/*
 * Shows the user's image-text consults in a pull-to-refresh list, pages them in from the server
 * and opens a matching screen on tap. onStart, matching push messages and the pull header call
 * onRefresh, and scrolling to the bottom asks for the next page. Each load runs as a GetMyOrders
 * task that mutates consultList in place and notifies orderAdapter. The pageIndex and loading
 * fields are package-private so those listener and task classes can share them and avoid
 * overlapping loads.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.survey.SurveyConsultingListActivity;
import com.talvetor.talriro.consult.common.ConsultCommonGetOrderDetailRequest;
import com.talvetor.talriro.consult.common.ConsultCommonGetOrderDetailResponse;
import com.talvetor.talriro.consult.common.SimplifyJSONListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能分组所有图文咨询的集合
 */
public class MyImageConsultListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PushMessageListenerInterface, MyConsultListAdapter$RefreshListener {
    //key类型
    private static final String KEY_TYPE = "com.talvetor.talriro.consult.before.MyConsultHistoryFragment.KEY_TYPE";

    private ListView listView;
    private View imageEmptyView, emptyView;
    /**
     * Package-private so the header listener and GetMyOrders can close the refresh header.
     */
    PullToRefreshView refreshView;

    MyConsultListAdapter orderAdapter;
    /**
     * Host activity, cast in onCreateView; GetMyOrders writes the consult total into its tab 1
     * count.
     */
    MyConsultHistoryActivity historyActivity;

    /**
     * 消息管理器
     */
    private MessageManager messageManager;

    //当前类型
    private int consultType = 0;

    /**
     * The model for the screen - a collection of orders
     */
    ConsultListEntity consultList;
    /**
     * 0x14 is 20, the same page size GetMyOrders passes to getConsultList.
     */
    private final int pageSize = 0x14;
    /**
     * One-based page to request next: refresh resets it to 1, scrolling increments it before
     * loading, and a failed load decrements it.
     */
    int pageIndex = 1;
    /**
     * True from the start of a load until GetMyOrders finishes; the header and scroll listeners
     * check it before loading.
     */
    boolean loading = false;

    ITalriroServerStub serverStub;

    private SimplifyJSONListener<ConsultCommonGetOrderDetailResponse> orderDetailListener;

    /**
     * Static access point that lets GetMyOrders run the private updateEmptyState.
     */
    static void updateEmptyStateOf(MyImageConsultListFragment fragment, ConsultListEntity entity) {
        fragment.updateEmptyState(entity);
    }

    /**
     * The type is stored in the arguments bundle, which survives fragment recreation, and is read
     * back in onCreateView.
     */
    public static MyImageConsultListFragment newInstance(int type) {
        MyImageConsultListFragment myFragment = new MyImageConsultListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        myFragment.setArguments(bundle);
        return myFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws NullPointerException if the fragment was created without arguments rather than
        // through newInstance.
        consultType = getArguments().getInt(KEY_TYPE);
        historyActivity = (MyConsultHistoryActivity) getActivity();

        // Created here so onStart can register this fragment for push messages.
        messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        return inflater.inflate(R.layout.my_video_consult_list_activity, container, false);
    }

    private void initViews() {
        // Ids are looked up across the whole activity, not this fragment's root view, so the first
        // view with each id in the activity is used.
        listView = (ListView) getActivity().findViewById(R.id.listView);
        refreshView = (PullToRefreshView) getActivity().findViewById(R.id.refreshView);
        imageEmptyView = getActivity().findViewById(R.id.image_emptyiew);
        emptyView = getActivity().findViewById(R.id.emptyView);
        ((TextView) getActivity().findViewById(R.id.text2)).setText(Html.fromHtml(getString(R.string.consult_hite_text2)));
        ((Button) getActivity().findViewById(R.id.submitBtn)).setOnClickListener(new MyImageConsultListFragment$1(this));
    }

    /**
     * A null or empty consult list shows emptyView; otherwise both placeholders are hidden, and
     * imageEmptyView is hidden in every case.
     */
    private void updateEmptyState(ConsultListEntity order) {
        if (order.getConsults() == null) {
            imageEmptyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (order.getConsults().size() == 0) {
            imageEmptyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        imageEmptyView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        // The model starts empty and is shared by reference with the adapter and GetMyOrders,
        // which fill its lists in place.
        consultList = new ConsultListEntity();
        ArrayList<MyConsultEntity> consultEntities = new ArrayList<MyConsultEntity>();
        consultList.setConsults(consultEntities);
        // Reset so a recreated view starts loading from the first page.
        pageIndex = 1;
        orderAdapter = new MyConsultListAdapter(getActivity(), consultList, this);
        orderAdapter.setRefreshListener(this);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(new MyImageConsultListFragment$2(this));
        listView.setOnScrollListener(new MyImageConsultListFragment$3(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is used directly as an index into consultList, which matches only
        // while the list has no header views.
        MyConsultEntity orderEntity = consultList.getConsults().get(position);
        // Type 4 opens the survey screen; every other type is dispatched below by consult object.
        if (orderEntity != null && orderEntity.getConsultType() == 4) {
            //问卷咨询
            Intent intent = SurveyConsultingListActivity.createIntent(getActivity(), orderEntity.getConsultId().toString());
            startActivity(intent);
        } else {
            int consultObject = orderEntity.getConsultObject();

            // Object 0 opens the all-department consult list, 3 fetches order detail first, and
            // any other value opens the expert consult list.
            if (consultObject == 0) {
                BeforeConsultHistoryEntity entity = new BeforeConsultHistoryEntity();
                entity.setConsultId(orderEntity.getConsultId().toString());
                entity.setDoctorId(orderEntity.getDoctorId());
                entity.setDoctorName(orderEntity.getDoctorName());
                entity.setHospitalId("");
                entity.setHospDeptId("");
                startActivity(BeforeConsultingListActivity.createIntent(getActivity(), orderEntity.getConsultId().toString(), true));
            } else if (consultObject == 3) {
                // Created on the first click of this kind and reused for later ones.
                if (orderDetailListener == null) {
                    orderDetailListener = new MyImageConsultListFragment$4(this);
                }
                // With no order key no request is made, so the click does nothing.
                if (!TextUtils.isEmpty(orderEntity.getOrderKey())) {
                    ConsultCommonGetOrderDetailRequest request = new ConsultCommonGetOrderDetailRequest(orderEntity.getOrderKey());
                    // The hosting activity must be a BaseActivity or this cast throws
                    // ClassCastException.
                    request.withLoading((BaseActivity) getActivity()).start(orderDetailListener);
                }
            } else {
                Intent intent = ExpertConsultingListActivity.createIntent(getActivity(), orderEntity.getConsultId().toString());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes GetMyOrders clear the old rows when the result arrives;
        // loading set to true keeps the scroll and header listeners from starting another load
        // meanwhile.
        pageIndex = 1;
        loading = true;
        new MyImageConsultListFragment$GetMyOrders(this, getActivity()).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to the foreground reloads page 1, and push messages are received until
        // onStop removes the listener.
        onRefresh();
        messageManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        messageManager.removeListener(this);
    }

    @Override
    public boolean onMessage(BaseMessage messsage) {
        // Only these three push modules trigger a reload and report the message handled with true;
        // every other module returns false.
        if (messsage.module.equals("push_hehealth_consult")
                || messsage.module.equals("push_expert_before_consult")
                || messsage.module.equals("questionnaire")) {
            onRefresh();
            return true;
        }

        return false;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Supplies serverStub, which GetMyOrders uses to fetch the consult list and onCreateView
        // passes to the message manager.
        serverStub = bind(ITalriroServerStub.class);
    }

}
