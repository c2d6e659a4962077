/*
 * Shows the user's consultation history as a paged list inside MyConsultHistoryActivity. The list
 * reloads on pull-down, on start, on matching push messages and on some results from detail
 * screens. Every load goes through the inner GetMyConsultTask, which reads the shared pageNo and
 * writes into the single consultList that the adapter displays. The header and scroll triggers
 * check the loading flag before starting a task, and pageNo is rolled back when a later page fails
 * so that page can be retried. Item taps open a different screen depending on the consult type
 * and, for type 0, on the consult object. Push messages are listened for only between onStart and
 * onStop.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.entity.request.OrderCanShareRequest;
import com.talvetor.talriro.common.pay.entity.response.OrderCanShareResponse;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.consult.before.survey.SurveyConsultingListActivity;
import com.talvetor.talriro.consult.common.ConsultCommonGetOrderDetailRequest;
import com.talvetor.talriro.consult.common.ConsultCommonGetOrderDetailResponse;
import com.talvetor.talriro.consult.common.ConsultCommonOrderDetail;
import com.talvetor.talriro.consult.common.SimplifyJSONListener;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyAllConsultListFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,
        PushMessageListenerInterface,MyConsultListAdapter$RefreshListener{

    /**
     * Non-static inner task: pageNo is read from the enclosing fragment directly, while other
     * state goes through the fragment reference; both calls here pass this fragment, so they are
     * the same instance.
     */
    class GetMyConsultTask extends ProgressRoboAsyncTask {

        final MyAllConsultListFragment fragment;

        protected GetMyConsultTask(MyAllConsultListFragment fragment,Activity activity) {
            super(activity);
            this.fragment = fragment;
        }

        public ConsultListEntity fetchConsults() throws OperationFailedException, IOException, JSONException {

            // filters
            List<Integer> consultType = new ArrayList<Integer>(){
                {
                    // Only consult types 0, 1, 3 and 4 are requested, the same types onItemClick
                    // knows how to open.
                    add(0);
                    add(1);
                    add(3);
                    add(4);
                }
            };

            // Fetches the outer pageNo with a literal page size of 20, which equals the pageSize
            // field.
            ConsultListEntity entity = fragment.serverStub.getConsultList(null, consultType, pageNo, 20);

            // 查询订单分享状态
            OrderCanShareResponse orderCanShareResponse = (OrderCanShareResponse) new OrderCanShareRequest(1,entity.getConsultIds()).ignoreFailure().execute();
            // The entity keeps its own share map unless both the response and its map are
            // non-null, so a null share response still yields the consult page.
            if(orderCanShareResponse != null && orderCanShareResponse.getShareMap() != null){
                entity.setShareMap(orderCanShareResponse.getShareMap());
            }

            return entity;
        }

        protected void deliverConsults(ConsultListEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
            // Base success handling runs first, then the header spinner is stopped before the list
            // is touched.
            super.onSuccess(result);

            fragment.refreshView.onHeaderRefreshComplete();

            // Page 1 means a refresh, so earlier rows are dropped; any later page is appended to
            // what is shown.
            if(pageNo == 1  ){
                fragment.consultList.getConsults().clear();
            }

            fragment.consultList.getConsults().addAll(result.getConsults());
            // Tab 0 of the host activity shows the total consult count from this result.
            fragment.hostActivity.setTabCount(0,result.getTotalCount());

            fragment.consultList.setLoadedCount(result.getLoadedCount());

            fragment.consultList.setTotalCount(result.getPageSize());
            fragment.consultList.setPageNumber(result.getTotalCount());

            // Share flags are merged rather than replaced, so keys from earlier loads stay in the
            // map.
            fragment.consultList.getShareMap().putAll(result.getShareMap());
            fragment.adapter.notifyDataSetChanged();
            fragment.updateEmptyView(fragment.consultList);
            // Cleared last, after the list and empty view are updated, so the scroll listener can
            // start the next page only once this one is in place.
            fragment.loading = false;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchConsults();
        }

        @Override
        protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
            ConsultListEntity ret = (ConsultListEntity) t;

            deliverConsults(ret);
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // Undoes the scroll listener's increment so the same page is requested next time; page
            // 1 is never lowered. For example, a failed load of page 3 leaves pageNo at 2.
            if (pageNo > 1) {
                pageNo -= 1;
            }
            fragment.refreshView.onHeaderRefreshComplete();
            fragment.updateEmptyView(fragment.consultList);
            fragment.loading = false;
        }

        @Override
        protected void onInterrupted(Exception e) {
            super.onInterrupted(e);

            // An interruption goes down the failure path, including the pageNo rollback and
            // clearing loading.
            onException(new OperationFailedException(""));
        }
    }

    /**
     * Package-visible so the inner task can reach these fields through its fragment reference.
     */
    PullToRefreshView refreshView;
    private ListView listView;
    private View emptyView;

    ConsultListEntity consultList;
    MyConsultListAdapter adapter;

    ITalriroServerStub serverStub;
    MyConsultHistoryActivity hostActivity;

    /**
     * 1-based number of the last page requested; onRefresh resets it to 1 and the scroll listener
     * increments it.
     */
    int pageNo = 1;
    /**
     * True while a load runs; set before each task starts and cleared by the task on success or
     * failure.
     */
    boolean loading =false;
    private final int pageSize = 20;

    /**
     * Obtained in onCreateView; onStart registers this fragment with it and onStop removes it.
     */
    private MessageManager messageManager;

    public MyAllConsultListFragment(){

    }

    /**
     * Same as the no-argument constructor; no arguments bundle is attached.
     */
    public static MyAllConsultListFragment newInstance() {
        MyAllConsultListFragment pushMessageListFragment = new MyAllConsultListFragment();
        return pushMessageListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater homeInflater, ViewGroup affectedAncestor, Bundle savedInstanceBundle) {
        // The host must be MyConsultHistoryActivity or this cast throws ClassCastException; the
        // task later writes the tab count through it.
        hostActivity = (MyConsultHistoryActivity) getActivity();
        // Passes serverStub, which is only assigned in injectMembers.
        messageManager=MessageManager.getInstanceLegacy(getActivity(),serverStub);
        // Inflates against the container without attaching, leaving the fragment manager to add
        // the view.
        return  homeInflater.inflate(R.layout.my_video_consult_list_activity,affectedAncestor,false);
    }

    private void bindViews(View parentView) {
        // Looks the three views up by id through the host activity's view hierarchy.
        listView = (ListView) getActivity().findViewById(R.id.listView);
        refreshView = (PullToRefreshView) getActivity().findViewById(R.id.refreshView);
        emptyView = getActivity().findViewById(R.id.emptyView);
    }

    public void onItemBtnClick(View v) {

    }

    private void updateEmptyView(ConsultListEntity list) {
        // A null list and an empty list both show the empty view; any other list hides it.
        if (list.getConsults() == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (list.getConsults().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // 无数据的情况，错误显示到emptyview
        pageNo = 1;
        // Starts from an empty list so the adapter and updateEmptyView never see null consults
        // before the first page; each load then fills this same instance in place.
        consultList = new ConsultListEntity();
        consultList.setConsults(new ArrayList<MyConsultEntity>());
        adapter = new MyConsultListAdapter(getActivity(),consultList,this);
        adapter.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshView.setOnHeaderRefreshListener(new PullToRefreshView$OnHeaderRefreshListener() {//设置刷新事件回调
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A pull while a load runs just closes the header instead of starting a second
                // task.
                if(!loading){
                    onRefresh();
                }else{
                    refreshView.onHeaderRefreshComplete();
                }
            }
        });// 设置滑动事件回调
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("TAG", "isLoad == " + loading + "  pageno = " + pageNo
                        + " pagecount = " + consultList.getPageSize());
                // Loads more only when the last row is visible at a scroll-state change, no load
                // is running and pageNo is below consultList.getPageSize(). pageNo is raised
                // before the task starts, so with pageNo 1 and getPageSize 3 page 2 is fetched.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!loading && pageNo < consultList.getPageSize()) {
                        loading = true;
                        pageNo++;
                        new GetMyConsultTask(MyAllConsultListFragment.this, getActivity()).execute();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        // First load as soon as the view is set up.
        onRefresh();
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.actionbar_home_btn) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at positions outside the current list are ignored.
        if( consultList.getConsults().size()>position){
            MyConsultEntity myConsultEntity = consultList.getConsults().get(position);
            // Type 0 rows are marked read locally and redrawn before branching on consultObject: 0
            // opens the general consult list, 3 requests order details by order key, and any other
            // value opens the expert list.
            if(myConsultEntity != null && myConsultEntity.getConsultType() == 0){
                myConsultEntity.setPatientRead(1);
                adapter.notifyDataSetChanged();
                int consultObject = myConsultEntity.getConsultObject();
                if(consultObject == 0){//全科问诊
                    BeforeConsultHistoryEntity beforeConsultHistoryEntity = new BeforeConsultHistoryEntity();
                    beforeConsultHistoryEntity.setConsultId(myConsultEntity.getConsultId().toString());
                    beforeConsultHistoryEntity.setDoctorId(myConsultEntity.getDoctorId());
                    beforeConsultHistoryEntity.setDoctorName(myConsultEntity.getDoctorName());
                    beforeConsultHistoryEntity.setHospitalId("");
                    beforeConsultHistoryEntity.setHospDeptId("");
                    // consultId cannot be null for rows built by MyConsultEntity.parseFromJson,
                    // which stores optLong's primitive result.
                    startActivity(BeforeConsultingListActivity.createIntent(getActivity(),myConsultEntity.getConsultId().toString(),true));
                }else if(consultObject == 3) {//就诊调查
                    // The detail listener is created on the first such tap and reused for later
                    // requests.
                    if(orderDetailListener == null) {
                        orderDetailListener = new SimplifyJSONListener<ConsultCommonGetOrderDetailResponse>() {

                            @Override
                            public void onSuccess(ConsultCommonGetOrderDetailResponse response) {
                                handleOrderDetail(response);
                            }

                            @Override
                            public void onFailed(Exception e) {

                            }

                            public void handleOrderDetail(ConsultCommonGetOrderDetailResponse response) {
                                ConsultCommonOrderDetail order = response.orderDetail;
                                if(order.orderStatus ==1){
                                    int acceptStatus = order.acceptStatus;
                                }

                            }
                        };
                    }
                    // No request is made when the row has no order key.
                    if(!TextUtils.isEmpty(myConsultEntity.getOrderKey())){
                        new ConsultCommonGetOrderDetailRequest(myConsultEntity.getOrderKey()).withLoading((BaseActivity) getActivity()).start(orderDetailListener);
                    }

                }
                else{//专家问诊
                    // Also reached when consultObject was missing from the JSON, since
                    // parseFromJson defaults it to 1.
                    startActivity(ExpertConsultingListActivity.createIntent(getActivity(), myConsultEntity.getConsultId().toString()));
                }
            }else if(myConsultEntity != null && myConsultEntity.getConsultType() == 1){//电话问诊

                long timeRemain;
                int orderStatus = myConsultEntity.getOrderStatus();
                long consultId = myConsultEntity.getConsultId();
                // A countdown is read only for order status 0; any other status, or an exception
                // from getCountdown, passes 0 to the detail screen.
                if(orderStatus==0){
                    try{
                        timeRemain =adapter.getCountdown(consultId);//订单状态为0时才取倒计时
                    }catch(Exception e){
                        timeRemain=0;
                        e.printStackTrace();
                    }
                }else{
                    timeRemain=0;
                }
                //当用户看过订单之后置为已读
                myConsultEntity.setPatientRead(1);
                adapter.notifyDataSetChanged();
                // Request code 24 comes back to onActivityResult, which writes the countdown back
                // or reloads.
                startActivityForResult(PhoneConsultOrderDetailActivity.createIntent(getActivity(),
                        consultId,timeRemain), 24);

            }else if(myConsultEntity != null && myConsultEntity.getConsultType() == 3){//在线问诊
                startActivity(OnlineConsultingActivity.createIntent(getActivity(),myConsultEntity.getConsultId()));
            }else if(myConsultEntity != null && myConsultEntity.getConsultType() == 4 ){//就诊调查
                startActivity(SurveyConsultingListActivity.createIntent(
                        getActivity(),myConsultEntity.getConsultId().toString()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 24:
                if(resultCode == Activity.RESULT_OK){
                    if( data != null){
                        // With data, only that consult's countdown is updated in the adapter, and
                        // missing extras default to 0; a result with no data reloads the whole
                        // list.
                        long consultId = data.getLongExtra("PhoneConsultDetailActivity.data.consultid",0);
                        long time = data.getLongExtra("PhoneConsultDetailActivity.data.time",0);
                        adapter.setCountdown(consultId,time);
                    }else{
                        onRefresh();
                    }
                }
                break;
            // Codes 25 and 26 reload the list only on RESULT_OK.
            case 25:
                if(resultCode == Activity.RESULT_OK){
                    onRefresh();
                }
                break;
            case 26:
                if(resultCode == Activity.RESULT_OK){
                    onRefresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        // Does not check loading itself: the header trigger does, while onStart, onMessage and
        // activity results call this directly.
        loading = true;
        pageNo = 1;
        new GetMyConsultTask(this, getActivity()).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts.
        onRefresh();
        try{
            // Registration errors are swallowed; the list still works, only without push-triggered
            // refreshes.
            messageManager.addListener(this);
        }catch (Exception e){
            // noop
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try{
            messageManager.removeListener(this);
        }catch (Exception e){
            // noop
        }
    }

    @Override
    public boolean onMessage(BaseMessage message) {
        // Returns true, consuming the message, only for the three consult-related modules; module
        // must be non-null because equals is called on it.
        if(message.module.equals("push_hehealth_consult")||message.module.equals("push_expert_before_consult") || message.module.equals("questionnaire")){
            onRefresh();
            return true;
        }else {
            return false;
        }
    }
    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    /**
     * Created lazily in onItemClick and kept for the life of the fragment.
     */
    private SimplifyJSONListener<ConsultCommonGetOrderDetailResponse> orderDetailListener;
}
