/*
 * Shows a paged, pull-to-refresh list of consult entries inside MyConsultHistoryActivity. The
 * fragment owns consultList, pageIndex and loadingMore, which its listeners and GetMyOrders read
 * and write. onRefresh and the scroll listener both start GetMyOrders, which merges a page into
 * consultList and clears loadingMore. A reload runs on each onStart, and also when a push message
 * from either of two consult modules arrives while the fragment is registered between onStart and
 * onStop.
 */
package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.consult.before.survey.SurveyConsultingListActivity;

import java.util.ArrayList;

public class MySurveyConsultListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, PushMessageListenerInterface, MyConsultListAdapter$RefreshListener {
    private ListView listView;
    /**
     * Package-visible so the listeners and GetMyOrders can end the refresh animation.
     */
    PullToRefreshView refreshView;
    /**
     * Host activity. The fragment must live in a MyConsultHistoryActivity, or the cast in
     * onCreateView fails.
     */
    MyConsultHistoryActivity historyActivity;

    MyConsultListAdapter adapter;

    /**
     * Created once in onViewCreated and handed to the adapter. GetMyOrders merges each page into
     * this same object instead of assigning a new one.
     */
    ConsultListEntity consultList;
    /**
     * Page number of the last requested page, starting at 1.
     */
    int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * True while a request runs. It blocks scroll loads and header refreshes.
     */
    boolean loadingMore = false;
    private MessageManager messageManager;
    private View imageEmptyView;
    private View emptyView;

    ITalriroServerStub serverStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        historyActivity = ((MyConsultHistoryActivity) getActivity());
        // Uses serverStub, so injectMembers must have run before this point.
        messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        return inflater.inflate(R.layout.my_video_consult_list_activity, container, false);
    }

    private void initViews() {
        // Views are looked up through the host activity, not through the view this fragment
        // returned.
        listView = (ListView) getActivity().findViewById(R.id.listView);
        refreshView = (PullToRefreshView) getActivity().findViewById(R.id.refreshView);
        imageEmptyView = getActivity().findViewById(R.id.image_emptyiew);
        emptyView = getActivity().findViewById(R.id.emptyView);
        TextView text2 = (TextView) getActivity().findViewById(R.id.text2);
        text2.setText(Html.fromHtml(getString(R.string.consult_hite_text2)));
        Button submitBtn = (Button) getActivity().findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new MySurveyConsultListFragment$1(this));
    }

    /**
     * A null list and an empty list both show emptyView, and imageEmptyView is hidden in every
     * case.
     */
    void updateEmptyState(ConsultListEntity entity) {
        if (entity.getConsults() == null) {
            //空列表
            imageEmptyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (entity.getConsults().size() == 0) {
            imageEmptyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            imageEmptyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Starts from an empty list, so the adapter has a list to count before the first page
        // arrives.
        consultList = new ConsultListEntity();
        ArrayList<MyConsultEntity> entities = new ArrayList<MyConsultEntity>();
        consultList.setConsults(entities);
        pageIndex = 1;
        adapter = new MyConsultListAdapter(getActivity(), consultList, this);
        adapter.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshView.setOnHeaderRefreshListener(new MySurveyConsultListFragment$2(this));
        listView.setOnScrollListener(new MySurveyConsultListFragment$3(this));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Treats the click position as an index into consultList. The consult id is passed on as a
        // string.
        MyConsultEntity entity = consultList.getConsults().get(position);
        startActivity(SurveyConsultingListActivity.createIntent(getActivity(), entity.getConsultId().toString()));
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so GetMyOrders clears the old rows. loadingMore blocks other loads
        // until the request finishes.
        pageIndex = 1;
        loadingMore = true;
        new MySurveyConsultListFragment$GetMyOrders(this, getActivity()).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, then listens for push messages until onStop.
        onRefresh();
        messageManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        messageManager.removeListener(this);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        this.serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    public boolean onMessage(BaseMessage baseMessage) {
        boolean isContain = false;
        // Either module name triggers a page-1 reload and returns true. Any other message returns
        // false and changes nothing.
        if (baseMessage.module.equals("push_hehealth_consult") || baseMessage.module.equals("push_expert_before_consult")) {
            onRefresh();
            isContain = true;
        }
        return isContain;
    }
}
