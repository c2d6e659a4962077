/*
 * Shows the paged chat history of one pre-consult survey and keeps it in step with the server. On
 * start it launches one task for the order status and one that pulls new history messages from the
 * server into local storage. A loader then pages those stored messages into the list, and reset
 * rewinds the paging and restarts the loader. Push messages for the same consult, and results of
 * resends made through the send manager, trigger the same reload. resultList holds the paging
 * state that the loader, the tasks and the listeners all read and change.
 */
package com.talvetor.talriro.consult.before.survey;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.UpPagedItemListFragment;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.message.MessageUtils;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.view.CenterPopupView;
import com.talvetor.talriro.consult.after.followupvisit.SendManager;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask$SubmitSuccessEvent;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.util.List;

public class SurveyConsultingListFragment extends UpPagedItemListFragment
        implements View.OnClickListener,PushMessageListenerInterface{


    TextView appraisedStatusView;
    TextView waitingStatusView;


    ITalriroServerStub serverStub;

    /**
     * Kept from createAdapter so that tasks and listeners can redraw the list and set its header.
     * It stays null until the base class asks for an adapter.
     */
    SurveyConsultingListNewAdapter adapter;
    String consultId;
    @Override
    public void onLoadFinished(Loader loader,
                               Object data) {
        onListLoaded(loader, (List) data);
    }

    /**
     * Paging state shared by the loader and every reload path. Each reset sets page 0 and size 20,
     * so the loader's increment asks for page 1 next.
     */
    ResultListEntity<BeforeConsultHistoryMessage> resultList = new ResultListEntity<>();
    String orderStatus = "";

    public static SurveyConsultingListFragment newInstance(
            String consultId) {
        SurveyConsultingListFragment fragment = new SurveyConsultingListFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable and read back with getString in onCreateView, which works
        // because the value is a String.
        args.putSerializable("consultId", consultId);
        fragment.setArguments(args);
        return fragment;
    }

    // lets the chat item listener open the private resend dialog
    static void showResendDialogOf(SurveyConsultingListFragment fragment, BeforeConsultHistoryMessage message) {
        fragment.showResendDialog(message);
    }

    private MessageManager messageManager;
    private SendManager sendManager;

    /**
     * Handed to every message the adapter binds, so item events from any row reach this fragment.
     */
    ChatItemEntity$IChatItemListener chatItemListener = new SurveyConsultingListFragment$1(this);

    private void showResendDialog(final BeforeConsultHistoryMessage message) {
        CenterPopupView pv = new CenterPopupView(getActivity());
        pv.setPopupContent("重发该消息?", "确认", "取消", new SurveyConsultingListFragment$2(this, message));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        resultList.setPageSize(20);
        // serverStub is assigned only in injectMembers, so both managers depend on that having run
        // first.
        messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        sendManager = SendManager.getInstance(getActivity(), serverStub);

        consultId = getArguments().getString("consultId");
        return LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_consulting_survey_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onStart() {
        super.onStart();

        // Both tasks run on every start, so returning to the screen always refreshes the status
        // and pulls new messages.
        new SurveyConsultingListFragment$GetOrderStatusTask(this, getActivity(), consultId).execute();
        new SurveyConsultingListFragment$GetConsultHistroyMessageTask(this, getActivity(), consultId).execute();

        // Listeners are added here and removed in onStop, so pushes and send results are handled
        // only while the fragment is started.
        messageManager.addListener(this);
        sendManager.addSubmitListener(submitSuccessListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        messageManager.removeListener(this);
        sendManager.removeSubmitListener(submitSuccessListener);

        // Any exception in this block is swallowed so it cannot stop onStop. That includes the one
        // thrown when the adapter has not been created yet.
        try {
            Audio.getInstance(getActivity()).stop();
            for (BeforeConsultHistoryMessage m : adapter.getItems()) {
                // Every row's audio flag is cleared because playback was stopped just above.
                m.setAudioOpen(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void configureList(Activity activity,
                                     ListView listView) {
        super.configureList(activity, listView);
        listView.setDividerHeight(0);
        // Rows handle their own events through the chat item listener, so the list-level item
        // click listener is removed.
        listView.setOnItemClickListener(null);
    }

    @Override
    public ThrowableLoader<List<BeforeConsultHistoryMessage>> createLoader(
            int id, Bundle args) {
        // The loader gets the base class's items list plus this fragment, whose resultList it
        // reads and replaces on each page.
        return new SurveyConsultingListFragment$3(this, getActivity(), items);
    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List items) {
        adapter = new SurveyConsultingListNewAdapter(getActivity(),items,consultId,chatItemListener);
        return adapter;
    }

    public void onListLoaded(Loader loader, List items) {
        super.onLoadFinished(loader, items);
    }

    @Override
    public boolean onMessage(BaseMessage message) {

        String consultIdWithMessageContext = MessageUtils.parseConsultId(message.context);

        // Only pushes of module push_expert_before_consult whose context parses to this consult id
        // are taken, and returning true claims them. Any other push gets false.
        if (message.module.equals("push_expert_before_consult") && consultId.equals
                (consultIdWithMessageContext)) {
            resultList.setCurrentPage(0);
            resultList.setPageSize(20);
            reloadData();
            return true;
        } else {
            return false;
        }

    }

    public void reloadData() {
        new SurveyConsultingListFragment$GetOrderStatusTask(this, getActivity(), consultId).execute();
        new SurveyConsultingListFragment$GetConsultHistroyMessageTask(this, getActivity(), consultId).execute();
    }

    public void reset() {
        // Task and listener callbacks can arrive after the fragment is detached, when
        // getLoaderManager must not be used, so they return here.
        if (!isAdded()) {
            return;
        }

        resultList.setCurrentPage(0);
        resultList.setPageSize(20);
        // Loader 0 is destroyed before refresh, so the old loader and its data are dropped and
        // loading restarts with the rewound page counter.
        getLoaderManager().destroyLoader(0);
        super.refresh();
    }

    private void handleNext() {
        if (this.orderStatus == null || this.orderStatus.equals("")) {
            return;
        }
    }


    /**
     * A value of -2 means no history request is in flight. GetConsultHistroyMessageTask stores the
     * id it is requesting here, then puts -2 back on failure, on interruption or on a non-null
     * result.
     */
    long lastMessageId = -2;

    public void resendMessage(BeforeConsultHistoryMessage message) {

        // The outcome comes back through submitSuccessListener, which hears it only between
        // onStart and onStop.
        sendManager.send(message);
    }

    private SubmitMessageTask$SubmitSuccessEvent submitSuccessListener = new SurveyConsultingListFragment$4(this);

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        appraisedStatusView = (TextView) bindView(R.id.tv_status_default_appraised);
        waitingStatusView = (TextView) bindView(R.id.tv_status_waiting);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.expert_consult_detail_next:
                handleNext();
                break;
        }
    }
}
