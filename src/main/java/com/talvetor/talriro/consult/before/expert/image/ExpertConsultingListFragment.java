/*
 * A chat screen for a consultation with an expert, held before the order closes. It shows the
 * locally stored messages for one consult id page by page and lets the user send text or audio. It
 * also keeps the reply bar in step with the order state. On start it runs two background tasks.
 * GetOrderStatusTask reads the order info and switches the reply layout and adapter.
 * GetConsultHistroyMessageTask pulls messages newer than the newest stored one, saves them, and
 * triggers a refresh that reloads pages from storage through the loader. Push messages for the
 * same consult and the send callbacks restart these tasks, which share pageList for paging and
 * lastMessageId to skip duplicate history fetches.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.message.MessageUtils;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.FileLoaderManager;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.CenterPopupView;
import com.talvetor.talriro.common.view.CenterPopupView$PopupListener;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.after.followupvisit.SendManager;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask$SubmitSuccessEvent;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultState;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class ExpertConsultingListFragment extends UpPagedItemListFragment<BeforeConsultHistoryMessage>
        implements View.OnClickListener, MessageManager.ISessionListener, PushMessageListenerInterface {

    /**
     * Obtained in injectMembers and used both to build the message and send managers and by both
     * background tasks.
     */
    ITalriroServerStub serverStub;
    ExpertChatReplyLayout replyLayout;
    private TextView chatTopText;
    private MessageManager messageManager;
    private SendManager sendManager;
    ExpertConsultingListNewAdapter adapter;
    /**
     * Paging state shared by the loader and the tasks; pageNo is the last page loaded, so setting
     * it to 0 makes the next load read page 1. The loader replaces this object with each page
     * result from storage.
     */
    ResultListEntity<BeforeConsultHistoryMessage> pageList = new ResultListEntity<BeforeConsultHistoryMessage>();
    /**
     * Kept non-null ("" when the argument is missing) because isSessionMessage and onMessage call
     * consultId.equals directly.
     */
    String consultId = "";
    String expertId = "";
    /**
     * -2 means no history fetch is pending; otherwise it holds the start id of the fetch in
     * progress. With nothing stored the start id is 0, so -2 does not block the first fetch.
     */
    long lastMessageId = -2;


    /**
     * The consult id is stored under the same key string that onCreateView reads back; both must
     * change together.
     */
    public static ExpertConsultingListFragment newInstance(String consultId) {
        ExpertConsultingListFragment fragment = new ExpertConsultingListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.talvetor.hejiankang.fragment.ConsultingListFragment.KEY_CONSULTID", consultId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receives row events from the adapter: action 1 handles an unread message being opened,
     * action 2 asks whether to resend. Exceptions, including a failed cast, are printed and
     * ignored.
     */
    ChatItemEntity$IChatItemListener chatItemListener = new ChatItemEntity$IChatItemListener() {

        @Override
        public void onChatItemEvent(int action, ChatItemEntity entity) {
            try {
                BeforeConsultHistoryMessage message = (BeforeConsultHistoryMessage) entity;
                switch (action) {
                    case 1:
                        if (message.isRead()) {
                            return;
                        }

                        // Only type 3 reacts: its audio state is set to 1, redrawn and saved so
                        // the change survives a reload; other types do nothing.
                        switch (message.getType()) {
                            case 3:
                                message.set_audioState(1);
                                adapter.notifyDataSetChanged();
                                StorageManager.getInstance(getActivity())
                                        .saveBeforeConsultMessageIfNotNull(message);
                                break;

                        }
                        break;
                    case 2:

                        showResendConfirm(message);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Send outcomes from SendManager: success reloads order status and pulls new history from page
     * 0; failure shows the server message only for OperationFailedException, then reloads status
     * and reruns the list load.
     */
    private SubmitMessageTask$SubmitSuccessEvent submitListener = new SubmitMessageTask$SubmitSuccessEvent() {

        @Override
        public void onSubmitSuccess() {
            new GetOrderStatusTask(getActivity(), consultId)
                    .execute();
            pageList.setPageNo(0);// 使当前页从0开始
            pageList.setPageSize(20);
            new GetConsultHistroyMessageTask(getActivity
                    (), consultId).execute();
        }

        @Override
        public void onSubmitStart() {
            // Lets the reply layout react as soon as a submit begins, before the server answers.
            replyLayout.onMessageSubmitted();
        }

        @Override
        public void onSubmitFailed(Exception e) {
            if (e instanceof OperationFailedException) {
                ToastUtils.showWithIcon(getActivity(), R.drawable.submit_faild, ExceptionUtils
                        .getErrorMessage(e));
            }
            new GetOrderStatusTask(getActivity(), consultId)
                    .execute();
            refresh();
        }
    };

    /**
     * Cancel does nothing; confirm hands the same message object back to sendMessage, so it keeps
     * its unique key.
     */
    private void showResendConfirm(final BeforeConsultHistoryMessage entity) {
        new CenterPopupView(getActivity()).setPopupContent("重发该消息?", "确认", "取消",
                new CenterPopupView$PopupListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        sendMessage(entity);
                    }
                });
    }

    @Override
    public void onLoadFinished(Loader<List<BeforeConsultHistoryMessage>> loader, List<BeforeConsultHistoryMessage> items) {
        super.onLoadFinished(loader, items);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Page size 20 is set again before every reload, because the loader replaces pageList with
        // the storage result.
        pageList.setPageSize(20);
        messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        sendManager = SendManager.getInstance(getActivity(), serverStub);
        try {
            // If arguments are missing the exception is caught and consultId stays "", so the
            // fragment still builds but matches no session.
            consultId = getArguments().getString("com.talvetor.hejiankang.fragment.ConsultingListFragment.KEY_CONSULTID");
            if (consultId == null) {
                consultId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = null;
        try {
            // On inflate failure a toast is shown, the activity finishes and null is returned as
            // the view.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_consulting_expert_chat, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), "页面异常");
            getActivity().finish();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on replyLayout having been bound in injectViews; text and audio sends from the
        // layout arrive in ReplyListener.
        replyLayout.setChatReply(new ReplyListener());
    }

    /**
     * Builds an outgoing message from the user (userType 0, state 3) and appends it to the list
     * first so it shows at once, then hands it to SendManager; the result comes back through
     * submitListener.
     */
    class ReplyListener implements ExpertChatReplyLayout$IChatReply {

        @Override
        public void onSendText(String text) {
            BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
            message.set_sessionId(consultId);
            message.set_userType(0);
            message.set_state(3);
            message.set_messageType(1);
            message.set_text(text);
            // The unique key is consultId + "_0_" + a random UUID, so two sends of the same text
            // still get different keys.
            message.set_unique(consultId + "_0_" + UUID.randomUUID());
            appendMessage(message);
            sendMessage(message);
        }

        @Override
        public void onSendAudio(String audio) {
            BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
            message.set_sessionId(consultId);
            message.set_userType(0);
            message.set_state(3);
            message.set_messageType(3);
            message.set_audio(audio);
            message.set_unique(consultId + "_0_" + UUID.randomUUID());
            appendMessage(message);
            sendMessage(message);
        }
    }

    @Override
    public boolean isSessionMessage(BaseMessage message) {
        // True only for module "push_expert_before_consult" with this consult id; onMessage
        // accepts more modules than this check does.
        boolean flag = false;
        String consultID2 = MessageUtils.parseConsultId(message.context);
        if (message.module.equals("push_expert_before_consult")) {
            if (consultId.equals(consultID2)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onStart() {
        super.onStart();
        new GetOrderStatusTask(getActivity(), consultId).execute();
        new GetConsultHistroyMessageTask(getActivity(), consultId).execute();
        // Listeners added here are removed in onStop, so pushes and send results reach the
        // fragment only while it is started.
        messageManager.addListener(this);
        messageManager.setSessionListener(this);
        sendManager.addSubmitListener(submitListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        messageManager.removeListener(this);
        messageManager.clearSessionListener();
        sendManager.removeSubmitListener(submitListener);
        // Stops playback and marks every row's audio as closed; any failure, such as the adapter
        // not being ready, is swallowed.
        try {
            Audio.getInstance(getActivity()).stop();
            List<BeforeConsultHistoryMessage> items = getItemAdapter().getItems();
            for (BeforeConsultHistoryMessage i : items) {
                i.setAudioOpen(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        super.configureList(activity, listView);
        listView.setDividerHeight(0);
        // Row clicks are not used; rows report actions through chatItemListener instead.
        listView.setOnItemClickListener(null);
    }

    @Override
    protected String getEmptyText() {
        return "";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List<BeforeConsultHistoryMessage> items) {
        // Kept in a field so GetOrderStatusTask can push patient and doctor info into it later; it
        // stays null until this runs.
        adapter = new ExpertConsultingListNewAdapter(getActivity(), items, consultId, chatItemListener);
        return adapter;
    }

    @Override
    public ThrowableLoader<List<BeforeConsultHistoryMessage>> createLoader(int id, Bundle args) {
        // Pages come only from local storage; new server messages reach the list only after the
        // history task saves them.
        return new ThrowableLoader<List<BeforeConsultHistoryMessage>>(getActivity(), items) {

            //处理数据加载
            @Override
            public List<BeforeConsultHistoryMessage> loadData() {
                List<BeforeConsultHistoryMessage> messageList;
                // Loads the next page when the total is still unknown (0) or the current page is
                // not the last. Example: total 3 and pageNo 1 loads page 2; pageNo 3 returns null
                // and loading stops.
                if (pageList.getTotalPage() == 0 || pageList.getTotalPage() != pageList.getPageNo()) {
                    pageList.setPageNo(pageList.getPageNo() + 1);
                    pageList = StorageManager.getInstance
                            (getActivity()).getBeforeConsultHistoryPage(pageList
                            .getPageNo(), pageList.getPageSize(),
                            BeforeConsultHistoryMessageDao.Properties._sessionId.eq(consultId));
                    // Passes the total page count to the paged view so it knows when to stop
                    // asking for more.
                    getPagedListView().setTotalPageNumber(pageList.getTotalPage());
                    messageList = pageList.getResultList();
                    return messageList;
                } else {
                    return null;
                }
            }

        };
    }

    public void resetReplyLayout() {
        replyLayout.showAppraised();
    }

    @Override
    public boolean onMessage(BaseMessage message) {
        // Returns true only for this consult id and one of three modules; those reset paging and
        // restart both tasks.
        boolean flag = false;
        String consultID2 = MessageUtils.parseConsultId(message.context);
        if (consultId.equals(consultID2)) {
            if (message.module.equals("push_expert_before_consult") || message.module.equals("txtExpert") || message.module.equals("push_consult_refuse_notify")) {
                pageList.setPageNo(0);// 使当前页从0开始
                pageList.setPageSize(20);
                reloadData();
                flag = true;
            }
        }
        return flag;
    }

    public void reloadData() {
        new GetOrderStatusTask(getActivity(), consultId).execute();
        new GetConsultHistroyMessageTask(getActivity(), consultId).execute();
    }

    @Override
    public void refresh() {
        // Tasks may finish after the fragment is detached, and the loader manager must not be used
        // then.
        if (!isAdded()) {
            return;
        }
        pageList.setPageNo(0);// 使当前页从0开始
        pageList.setPageSize(20);
        // Loader 0 is dropped so the next load builds a new loader instead of reusing earlier
        // pages.
        getLoaderManager().destroyLoader(0);
        super.refresh();
    }

    /**
     * Adds a message to the end of the list with a date one second after the last row, then
     * scrolls to it; an empty list uses the current time.
     */
    public void appendMessage(BeforeConsultHistoryMessage message) {
        List<BeforeConsultHistoryMessage> items = getItemAdapter().getItems();
        BeforeConsultHistoryMessage lastMessage = null;
        if (items != null && items.size() > 0) {
            // The last row is used as the previous message, and the new one is appended at the end.
            lastMessage = items.get(items.size() - 1);
        }
        if (lastMessage == null) {
            message.set_date(formatMessageDate(null));
        } else {
            message.set_date(formatMessageDate(lastMessage.get_date()));
        }
        // Adds directly to the adapter's list, so notifyDataSetChanged must follow for the row to
        // appear.
        items.add(message);
        getItemAdapter().notifyDataSetChanged();
        ListView listView = getListView();
        listView.setSelection(items.size() - 1);
    }

    /**
     * Null or empty input gives the current time; otherwise the date is parsed and one second is
     * added. Example: a last row at 10:15:30 gives 10:15:31, which keeps the new row after it even
     * if the device clock is behind.
     */
    private String formatMessageDate(String date) {
        String result = null;
        if (StringUtils.isEmpty(date)) {
            result = DateUtils.formatDateTime(System.currentTimeMillis());
        } else {
            Date messageDate = DateUtils.parseDateTime(date);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(messageDate);
            calendar.add(Calendar.SECOND, 1);
            result = DateUtils.formatDateTime(calendar.getTime().getTime());
        }
        return result;
    }

    public void sendMessage(BeforeConsultHistoryMessage message) {
        // Used for both new sends and resends; success or failure arrives through submitListener.
        sendManager.send(message);
    }

    @Override
    public void onClick(View view) {
        // Only the detail-next button is handled; other clicks are ignored.
        if (view.getId() == R.id.expert_consult_detail_next) {
            goNext();
        }
    }

    private void goNext() {
        if (expertId == null || expertId.equals("")) {

        } else {

        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // Both views come from the fragment layout by id; replyLayout must be bound before
        // onViewCreated uses it.
        replyLayout = (ExpertChatReplyLayout) bindView(R.id.consulting_chat_reply_layout);
        chatTopText = (TextView) bindView(R.id.consulting_chat_top_tv);
    }

    /**
     * call runs the order-info request, and onSuccess passes the result to applyOrderInfo to
     * update the screen.
     */
    class GetOrderStatusTask extends RoboAsyncTask {
        private String consultId;

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchOrderInfo();
        }

        @Override
        protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
            applyOrderInfo((BeforeOrderInfo) t);
        }

        /**
         * The consult id is captured when the task is created, so the task keeps the id it was
         * started with.
         */
        protected GetOrderStatusTask(Context context, String consultId) {
            super(context);
            this.consultId = consultId;
        }

        public BeforeOrderInfo fetchOrderInfo() throws OperationFailedException, IOException, JSONException {
            BeforeOrderInfo beforeOrderInfo = serverStub.getBeforeOrderInfo
                    (consultId);
            return beforeOrderInfo;
        }

        protected void applyOrderInfo(BeforeOrderInfo info) throws PackageManager.NameNotFoundException, OperationFailedException {
            // Calls the base onSuccess here, so the base success handling still runs because the
            // overriding onSuccess delegates to this method.
            super.onSuccess(info);
            int status = info.getStatus();
            // The doctor id is kept in expertId for goNext and passed to the reply layout.
            expertId = info.getDoctorId();
            replyLayout.setOrderStatusInfo(info);
            replyLayout.setExpertId(expertId);
            if (info.getBusinessType() == 0 || info.getBusinessType() == 1) {

            } else if (info.getBusinessType() == 2) {

            }
            // The first matching ConsultState picks the reply bar mode; a status matching none of
            // them leaves the bar as it was.
            if (status == ConsultState.needAppraise.getValue()) {
                replyLayout.showNeedAppraise();//  需要评价
            } else if (status == ConsultState.consultOverNeedAppraise.getValue()) {
                replyLayout.showConsultOverNeedAppraise();
            } else if (status == ConsultState.appraised.getValue()) {

                replyLayout.showAppraised();
            } else if (status == ConsultState.defaultAppraise.getValue()) {

                replyLayout.showDefaultAppraise();
            } else if (status == ConsultState.closed.getValue()) {
                // A closed order shows R.string.tuifei when isPay is 3 or 4, and otherwise shows
                // no text.
                if (info.getIsPay() == 3 || info.getIsPay() == 4) {
                    replyLayout.showClosed(getString(R.string.tuifei));
                } else {
                    replyLayout.showClosed("");
                }

            } else if (status == ConsultState.replayWatiReply.getValue()) {
                // The limit counts as reached only when limiting is on (isLimitAskNum 1) and
                // surplusAskNum is 0; the watiReply and replyed branches use the same test.
                if (info.getSurplusAskNum() == 0 && info
                        .getIsLimitAskNum() == 1) {
                    replyLayout.showAskLimitReached();
                } else {
                    replyLayout.showContinueReply();//  新消息回复，继续按钮
                }
            } else if (status == ConsultState.watiReply.getValue()) {
                if (info.getSurplusAskNum() == 0 && info
                        .getIsLimitAskNum() == 1) {
                    replyLayout.showWaitReplyAskLimitReached();
                } else {
                    replyLayout.showWaitReply();
                }
            } else if (status == ConsultState.needAppraise.getValue()) {
                replyLayout.showNeedAppraise();//  需要评价
            } else if (status == ConsultState.replyed.getValue()) {//  医生已回复
                if (info.getSurplusAskNum() == 0 && info
                        .getIsLimitAskNum() == 1) {
                    replyLayout.showAskLimitReached();
                } else {
                    replyLayout.showContinueReply();
                }

            }
            // Runs for every status, so the layout always gets the current limit flag and
            // remaining count.
            replyLayout.setAskLimit(info.getIsLimitAskNum() == 1, info.getSurplusAskNum());
            if (adapter != null) {
                int finishType = info.getFinishType();
                // A finishType of 0 becomes 6 when orderStatus is 3 and closeType is 3; any other
                // combination keeps the server value.
                if (finishType == 0 && info.getOrderStatus() == 3 && info
                        .getCloseType() == 3) {
                    finishType = 6;
                }
                adapter.setPatientInfo(info.getPatientName(), info.getOrderStatus(), finishType);
                adapter.setDoctorInfo(expertId, info.getDoctorPhoto());
            }
        }
    }

    /**
     * Fetches messages newer than the newest stored one and saves them. Its success handler
     * refreshes the list only when something new arrived.
     */
    class GetConsultHistroyMessageTask extends RoboAsyncTask {
        private String consultId;

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchConsultHistory();
        }

        @Override
        protected void onSuccess(Object t)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            applyConsultHistory((ConsultDetailEntity) t);
        }

        protected GetConsultHistroyMessageTask(Context context, String consultId) {
            super(context);
            this.consultId = consultId;
        }

        public ConsultDetailEntity fetchConsultHistory() throws OperationFailedException, IOException, JSONException {
            ConsultDetailEntity consultDetailEntity = null;
            // The start id is the newest stored messageId + 1, or 0 when nothing is stored.
            // Example: a stored id of 41 requests from 42.
            BeforeConsultHistoryMessage message = StorageManager.getInstance
                    (context).getLatestBeforeConsultMessage(consultId);
            Long lastId = -1L;
            if (message != null) {
                lastId = message.get_messageId();
            }
            lastId = lastId + 1;// 读取下一条
            // If a fetch from the same start id is already in flight, no request is made and null
            // is returned, so applyConsultHistory does nothing.
            if (lastId != lastMessageId) {
                lastMessageId = lastId;
                consultDetailEntity = serverStub.getConsultDetail(consultId, lastId, 1, 10000);
                if (consultDetailEntity.getMessages() != null && consultDetailEntity.getMessages().size() > 0) {
                    // Messages are saved before returning so the loader finds them on the refresh
                    // that follows.
                    StorageManager.getInstance(context).saveBeforeConsultHistory(consultDetailEntity
                            .getMessages());
                }
                // deleteRecord runs after every request here, even when no messages came back.
                serverStub.deleteRecord(consultId);
            }
            return consultDetailEntity;
        }

        protected void applyConsultHistory(ConsultDetailEntity consultDetailEntity) throws
                PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(consultDetailEntity);
            if (consultDetailEntity != null) {
                // A completed fetch clears the in-flight marker so the next fetch can run.
                lastMessageId = -2;// 本次拉取成功，置为不等待
                ArrayList<BeforeConsultHistoryMessage> messageList = consultDetailEntity.getMessages();
                if (messageList != null && messageList.size() > 0) {
                    // Starts loading the audio file of every new message that has one, before the
                    // list is reloaded.
                    FileLoaderManager fileLoaderManager = new FileLoaderManager(getActivity());
                    for (BeforeConsultHistoryMessage message : messageList) {
                        if (message.get_audio() != null) {
                            fileLoaderManager.load(message.get_audio(), null);
                        }
                    }

                    // Paging is reset and the list reloaded from page 1 only when new messages
                    // arrived.
                    pageList.setPageNo(0);
                    pageList.setPageSize(20);
                    ExpertConsultingListFragment.this.refresh();
                }
            }

        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // Cleared on failure, or the next fetch from the same start id would be skipped.
            lastMessageId = -2;
        }

        @Override
        protected void onInterrupted(Exception e) {
            super.onInterrupted(e);
            // Cleared on interruption for the same reason as in onException.
            lastMessageId = -2;
        }
    }
}
