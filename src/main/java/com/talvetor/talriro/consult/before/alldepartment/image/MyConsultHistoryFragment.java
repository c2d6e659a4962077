/*
 * Shows a paged list of the user's past consultations of one type, given as an argument, and opens
 * a consultation screen when a row is tapped. Pages of 20 rows come from the server stub. reload
 * resets paging and drops loader 0 so that the next refresh builds a new loader. It runs on every
 * onStart, and on any matching push message that arrives between onStart and onStop, because the
 * fragment is registered with the message manager only for that span. A hidden view with a submit
 * button is placed beside the list, and showEmptyView can swap it in for the list.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.ImageConsultOrderListAdapter;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class MyConsultHistoryFragment extends PagedItemListFragment<BeforeConsultHistoryEntity> implements PushMessageListenerInterface {

    /**
     * Read from the arguments in onCreateView and sent with every page request; the value 1 also
     * changes how a tapped row with consultObject 0 is opened.
     */
    int consultType = 0;
    ITalriroServerStub serverStub;
    /**
     * Replaced by each server response inside the loader, so after a load it holds the latest page
     * and its total page count.
     */
    ResultListEntity<BeforeConsultHistoryEntity> resultList = new ResultListEntity<>();

    private static final String KEY_TYPE = "com.talvetor.talriro.consult.before.MyConsultHistoryFragment.KEY_TYPE";
    private MessageManager messageManager;
    private View customEmptyView;

    /**
     * The type travels in the arguments bundle, which Android keeps across fragment recreation,
     * and onCreateView reads it back.
     */
    public static MyConsultHistoryFragment newInstance(int type) {
        MyConsultHistoryFragment fragment = new MyConsultHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        consultType = getArguments().getInt(KEY_TYPE);
        resultList.setPageSize(20);
        // This only obtains the manager; the fragment registers itself as a listener in onStart.
        messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        return inflater.inflate(R.layout.my_consult_history_fragment_talriro, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is inflated without a parent; setEmptyView attaches it to the list's own
        // parent.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.my_consult_history_emptyview, null);
        ((TextView) v.findViewById(R.id.text2)).setText(Html.fromHtml(getString(R.string.consult_hite_text2)));
        ((Button) v.findViewById(R.id.submitBtn)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = SubmitConsultActivity.createIntent(getActivity());
                startActivity(intent);
            }
        });
        setEmptyView(v);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reload comes before registration, so every start requests fresh data, and pushes are
        // handled only until onStop removes the listener.
        reload();
        messageManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        messageManager.removeListener(this);
    }

    private void reload() {
        // Guards reloads that a push message can trigger while the fragment is not attached to an
        // activity.
        if (!isAdded()) {
            return;
        }
        // Puts the stored paging state back to the first page with 20 rows.
        resultList.setPageNo(0);
        resultList.setPageSize(20);
        // Destroying loader 0 makes the refresh call createLoader again instead of reusing the
        // earlier loader and its data.
        getLoaderManager().destroyLoader(0);
        super.refresh();
    }

    @Override
    public ThrowableLoader<List<BeforeConsultHistoryEntity>> createLoader(int id, Bundle args) {
        return new ThrowableLoader<List<BeforeConsultHistoryEntity>>(getActivity(), items) {

            @Override
            public List<BeforeConsultHistoryEntity> loadData() throws OperationFailedException, IOException, JSONException {
                return loadHistoryPage();
            }

            public List<BeforeConsultHistoryEntity> loadHistoryPage() throws OperationFailedException, IOException, JSONException {
                // Asks for page getCurrentPage() + 1, so current page 0 requests page 1, with 20
                // rows filtered by consultType. The server's total page count is handed to the
                // list view for paging.
                resultList = serverStub.getBeforeConsultHistory(getPagedListView().getCurrentPage() + 1, 20, consultType);
                getPagedListView().setTotalPageNumber(resultList.getTotalPage());
                return resultList.getList();
            }
        };
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        super.configureList(activity, listView);
        listView.setDivider(null);
    }

    @Override
    protected String getEmptyText() {
        return "暂无历史咨询记录";
    }

    @Override
    protected BaseItemListAdapter<BeforeConsultHistoryEntity> createAdapter(List<BeforeConsultHistoryEntity> items) {
        return new ImageConsultOrderListAdapter(getActivity(), items, this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        BeforeConsultHistoryEntity item = ((ImageConsultOrderListAdapter) getItemAdapter()).getItem(position);
        // Rows with consultObject 0 open the general consulting screen, and the history type 1
        // adds the true flag; any other consultObject opens the expert consulting screen.
        if (item.getConsultObject() == 0) {
            if (consultType == 1) {
                startActivity(BeforeConsultingListActivity.createIntent(getActivity(), item.getConsultId(), true));
            } else {
                startActivity(BeforeConsultingListActivity.createIntent(getActivity(), item.getConsultId()));
            }
        } else {
            startActivity(ExpertConsultingListActivity.createIntent(getActivity(), item.getConsultId()));
        }
    }

    @Override
    public boolean onMessage(BaseMessage message) {
        // Only these three push modules trigger a reload; the method returns true for them and
        // false for everything else.
        if (message.module.equals("push_hehealth_consult") || message.module.equals("push_expert_before_consult")
                || message.module.equals("push_video_consult_app")) {
            reload();
            return true;
        }
        return false;
    }

    /**
     * Puts the given view beside the list, hidden; showEmptyView brings it up in place of the list.
     */
    void setEmptyView(View v) {
        // The view is added to the list view's parent, hidden and filling it, so the list must
        // already sit inside a ViewGroup.
        ViewGroup parent = (ViewGroup) getListView().getParent();
        v.setVisibility(View.GONE);
        parent.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        customEmptyView = v;
    }

    /**
     * Hides both the list and the base class's emptyView, then shows the custom view if
     * setEmptyView has stored one.
     */
    public void showEmptyView() {
        getListView().setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (customEmptyView != null) {
            customEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // serverStub is filled here from InjectHelper; the message manager and every page load
        // read this field.
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
    }
}
