/*
 * Shows the chat history of one pre-consultation session as a paged list read from local storage,
 * and lets the user send text or audio replies. On start it asks the server for the order status,
 * which decides what the bottom reply layout shows. It also fetches messages newer than the latest
 * stored one, saves them locally and then refreshes the list. The loader pages through the local
 * store using messageResult, and the push handler, submit callbacks and history task reset that
 * paging before reloading. Listeners on MessageManager and SendManager are added in onStart and
 * removed in onStop, so the two must stay paired.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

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
import com.talvetor.talriro.common.utils.FileLoaderManager$FileDownloadListener;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.CenterPopupView;
import com.talvetor.talriro.common.view.CenterPopupView$PopupListener;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.after.followupvisit.SendManager;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask$SubmitSuccessEvent;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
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

public class BeforeConsultingListFragment extends UpPagedItemListFragment
        implements MessageManager.ISessionListener, PushMessageListenerInterface {

    ITalriroServerStub serverStub;
    String consultId;
    QuankeConsultingListAdapter consultingAdapter;
    private MessageManager messageManager;
    /**
     * Paging state for the local query; loadNextPage replaces this object with each page result,
     * so its page number and total come from the store.
     */
    ResultListEntity<BeforeConsultHistoryMessage> messageResult = new ResultListEntity<>();
    /**
     * Anchor of the server history fetch in progress, or -2 when none is running. Real anchors are
     * at least 0, so -2 never matches one. It is reset to -2 whenever a fetch ends.
     */
    long lastHistoryMessageId = -2;
    BeforeChatReplyLayout chatReplyLayout;
    /**
     * State 1 marks an unread type-3 message with audio state 1 and persists it; state 2 asks
     * whether to resend. A failed cast or storage error is printed and ignored.
     */
    ChatItemEntity$IChatItemListener chatItemListener = new ChatItemEntity$IChatItemListener() {
        @Override
        public void onChatItemEvent(int state, ChatItemEntity item) {
            try {
                BeforeConsultHistoryMessage message = (BeforeConsultHistoryMessage) item;
                switch (state) {
                    case 1:
                        if (!message.isRead() && message.getType() == 3) {
                            message.set_audioState(1);
                            consultingAdapter.notifyDataSetChanged();
                            StorageManager.getInstance(getActivity()).saveBeforeConsultMessageIfNotNull(message);
                        }
                        break;
                    case 2:
                        confirmResend(message);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private TextView topTextView;

    public BeforeConsultingListFragment() {
    }

    public static BeforeConsultingListFragment newInstance(String consultId) {
        BeforeConsultingListFragment fragment = new BeforeConsultingListFragment();
        Bundle args = new Bundle();
        // onCreateView reads the id back with getString under this exact key, so both places must
        // use the same string.
        args.putSerializable("com.talvetor.hejiankang.fragment.ConsultingListFragment.KEY_CONSULTID", consultId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On confirm the same message object is appended again, which gives it a new date one second
     * after the current last item, and is then handed to SendManager.
     */
    private void confirmResend(final BeforeConsultHistoryMessage message) {
        CenterPopupView popup = new CenterPopupView(getActivity());
        popup.setPopupContent("重发该消息?", "确认", "取消", new CenterPopupView$PopupListener() {
            @Override
            public void onSure() {
                appendMessage(message);
                sendMessage(message);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page size is set before any loader runs, so the first local page holds 20 rows.
        messageResult.setPageSize(20);
        messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        sendManager = SendManager.getInstance(getActivity(), serverStub);
        consultId = getArguments().getString("com.talvetor.hejiankang.fragment.ConsultingListFragment.KEY_CONSULTID");

        View view = null;
        // If inflation throws, a toast is shown, the hosting activity is finished and a null view
        // is returned.
        try {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_consulting_before_chat, container, false);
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
        // chatReplyLayout must already be bound by injectViews at this point, or this call fails.
        chatReplyLayout.setChatReply(new ReplyListener());
    }

    private SendManager sendManager;
    /**
     * After a successful submit, both the order status and the server history are fetched again.
     * After a failure, the toast appears only for OperationFailedException; status is still
     * re-fetched and the list is reloaded from local storage.
     */
    private SubmitMessageTask$SubmitSuccessEvent submitSuccessListener = new SubmitMessageTask$SubmitSuccessEvent() {
        @Override
        public void onSubmitSuccess() {
            new GetOrderStatusTask(getActivity(), consultId).execute();
            messageResult.setCurrentPage(0);
            messageResult.setPageSize(20);
            new GetConsultHistroyMessageTask(getActivity(), consultId).execute();
        }

        @Override
        public void onSubmitStart() {
            chatReplyLayout.clearText();

        }

        @Override
        public void onSubmitFailed(Exception e) {
            if (e instanceof OperationFailedException) {
                ToastUtils.show(getActivity(), R.drawable.submit_faild, ExceptionUtils.getErrorMessage(e));
            }
            new GetOrderStatusTask(getActivity(), consultId).execute();
            BeforeConsultingListFragment.this.refresh();
        }
    };

    @Override
    public boolean isSessionMessage(BaseMessage message) {
        String msgConsultId = MessageUtils.parseConsultId(message.context);
        return message.module.equals("push_hehealth_consult") && consultId.equals(msgConsultId);
    }

    @Override
    public void onStart() {
        // Both tasks run on every start, so returning to the screen picks up status changes and
        // missed messages.
        super.onStart();
        new GetOrderStatusTask(getActivity(), consultId).execute();
        new GetConsultHistroyMessageTask(getActivity(), consultId).execute();
        messageManager.addListener(this);
        messageManager.setSessionListener(this);
        sendManager.addSubmitListener(submitSuccessListener);
    }

    @Override
    public void onStop() {
        // Stops any playing audio and clears each item's audio-open flag so no item shows as
        // playing. Errors here are swallowed.
        super.onStop();
        messageManager.removeListener(this);
        messageManager.clearSessionListener();
        sendManager.removeSubmitListener(submitSuccessListener);
        try {
            Audio.getInstance(getActivity()).stop();
            for (BeforeConsultHistoryMessage msg : (List<BeforeConsultHistoryMessage>) getItemAdapter().getItems()) {
                msg.setAudioOpen(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void configureList(Activity activity, ListView llv) {
        super.configureList(activity, llv);
        // Items are drawn without dividers, and row clicks are disabled; taps inside a chat item
        // go through chatItemListener instead.
        llv.setDividerHeight(0);
        llv.setOnItemClickListener(null);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        chatReplyLayout = (BeforeChatReplyLayout) bindView(R.id.consulting_chat_reply_layout);
        topTextView = (TextView) bindView(R.id.consulting_chat_top_tv);
    }

    @Override
    public ThrowableLoader<List<BeforeConsultHistoryMessage>> createLoader(int id, Bundle args) {
        return new ThrowableLoader(getActivity(), items) {
            @Override
            public Object loadData() {
                return loadNextPage();
            }

            public List<BeforeConsultHistoryMessage> loadNextPage() {
                List<BeforeConsultHistoryMessage> beforeConsultHistory = null;
                // A page is read only while the total is still unknown (0) or not yet reached. For
                // example, with totalPage 3 and pageNo 2, page 3 is loaded; with pageNo 3, null is
                // returned and no more rows are added.
                if (messageResult.getTotalPage() == 0 || messageResult.getTotalPage() != messageResult.getPageNo()) {
                    int pageIndex = messageResult.getPageNo() + 1;
                    messageResult.setPageNo(pageIndex);

                    messageResult = StorageManager.getInstance(getActivity()).getBeforeConsultHistoryPage(messageResult.getPageNo(),
                            messageResult.getPageSize(), BeforeConsultHistoryMessageDao.Properties._sessionId.eq(consultId));

                    // The paged list view uses the total page count to decide whether more pages
                    // can be requested.
                    BeforeConsultingListFragment.this.getPagedListView().setTotalPageNumber(messageResult.getTotalPage());
                    beforeConsultHistory = messageResult.getList();
                }
                return beforeConsultHistory;
            }

        };
    }

    @Override
    protected BaseItemListAdapter createAdapter(List list) {
        consultingAdapter = new QuankeConsultingListAdapter(getActivity(), list, chatItemListener);
        return consultingAdapter;
    }

    @Override
    protected String getEmptyText() {
        return "暂无咨询记录";
    }

    public void resetChatReply() {
        chatReplyLayout.showAppraised();
    }

    @Override
    public void onLoadFinished(Loader listLoader, List list) {
        super.onLoadFinished(listLoader, list);
    }

    @Override
    public boolean onMessage(BaseMessage message) {
        String msgConsultId = MessageUtils.parseConsultId(message.context);
        if (message.module.equals("push_hehealth_consult") && consultId.equals(msgConsultId)) {
            messageResult.setCurrentPage(0);
            messageResult.setPageSize(20);
            reloadConsultData();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (List) data);
    }

    public void reloadConsultData() {
        new GetOrderStatusTask(getActivity(), consultId).execute();
        new GetConsultHistroyMessageTask(getActivity(), consultId).execute();
    }

    @Override
    public void refresh() {
        // Does nothing when the fragment is detached, since getLoaderManager needs an attached
        // fragment.
        if(!isAdded()){
            return;
        }
        messageResult.setCurrentPage(0);
        messageResult.setPageSize(20);
        // Loader 0 is destroyed before super.refresh, so its old state and data are dropped before
        // reloading from the reset paging.
        getLoaderManager().destroyLoader(0);

        super.refresh();
    }

    /**
     * Adds a locally created message to the end of the adapter list, redraws and scrolls to it.
     */
    public void appendMessage(BeforeConsultHistoryMessage message) {
        List<BeforeConsultHistoryMessage> messageList = getItemAdapter().getItems();
        BeforeConsultHistoryMessage lastMessage = null;
        if(messageList != null && messageList.size() > 0) {
            // The date is taken from the last element in the list.
            lastMessage = messageList.get(messageList.size() - 1);
        }
        // An empty list gets the current time; otherwise the date is one second after the last
        // item's, so the new message sorts after it. For example, 10:00:59 becomes 10:01:00.
        if (lastMessage == null) {
            message.set_date(nextMessageDate(null));
        } else {
            message.set_date(nextMessageDate(lastMessage.get_date()));
        }
        messageList.add(message);
        getItemAdapter().notifyDataSetChanged();
        getListView().setSelection(messageList.size() - 1);
    }

    private String nextMessageDate(String lastDate) {
        // A null or empty previous date falls back to the current time. Otherwise the date is
        // parsed, advanced by one second and formatted again by DateUtils.
        if (StringUtils.isEmpty(lastDate)) {
            return DateUtils.formatDateTime(System.currentTimeMillis());
        } else {
            Date tmp = DateUtils.parseDateTime(lastDate);
            Calendar cal = new GregorianCalendar();
            cal.setTime(tmp);
            cal.add(Calendar.SECOND, 1);
            return DateUtils.formatDateTime(cal.getTime().getTime());
        }
    }

    public void sendMessage(BeforeConsultHistoryMessage message) {
        sendManager.send(message);
    }

    /**
     * Builds outgoing messages from the reply layout: user type 0, state 3 and message type 1 for
     * text or 3 for audio. The unique key is consultId plus "_0_" plus a random UUID, so two sends
     * in the same session never share a key. Each message is shown in the list before it is
     * submitted.
     */
    class ReplyListener implements BeforeChatReplyLayout$IChatReply {
        @Override
        public void sendText(String text) {
            BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
            message.set_sessionId(consultId);
            message.set_userType(0);
            message.set_state(3);
            message.set_messageType(1);
            message.set_text(text);
            message.set_unique(consultId + "_0_" + UUID.randomUUID());
            appendMessage(message);
            sendMessage(message);
        }

        @Override
        public void sendAudio(String audioPath) {
            BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
            message.set_sessionId(consultId);
            message.set_userType(0);
            message.set_state(3);
            message.set_messageType(3);
            message.set_audio(audioPath);
            message.set_unique(consultId + "_0_" + UUID.randomUUID());
            appendMessage(message);
            sendMessage(message);
        }
    }

    /**
     * call fetches the order info for one consult; onSuccess passes the result to applyOrderStatus
     * to update the header and reply layout.
     */
    class GetOrderStatusTask extends RoboAsyncTask {

        private String consultId;

        protected GetOrderStatusTask(Context context, String consultId) {
            super(context);
            this.consultId = consultId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchOrderInfo();
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
            applyOrderStatus((BeforeOrderInfo) o);
        }

        public BeforeOrderInfo fetchOrderInfo() throws OperationFailedException, IOException, JSONException {
            BeforeOrderInfo info = serverStub.getBeforeOrderInfo(consultId);
            return info;
        }

        /**
         * The status chain is checked in order and only the first matching branch runs.
         */
        protected void applyOrderStatus(BeforeOrderInfo info) throws
                PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(info);
            if (consultingAdapter != null) {
                consultingAdapter.setHeaderName(info.getPatientName());
            }
            int status = info.getStatus();
            if (info.getBusinessType() == 0) {

            } else if (info.getBusinessType() == 1) {

            } else if (info.getBusinessType() == 2) {

            }
            if (status == ConsultState.needAppraise.getValue()) {
                chatReplyLayout.showNeedAppraise();
            } else if (status == ConsultState.consultOverNeedAppraise.getValue()) {
                chatReplyLayout.showClosed();
            } else if (status == ConsultState.appraised.getValue()) {
                chatReplyLayout.showAppraised();
            } else if (status == ConsultState.defaultAppraise.getValue()) {
                chatReplyLayout.showDefaultAppraised();
            } else if (status == ConsultState.closed.getValue()) {
                chatReplyLayout.showClosedAppraised();
            } else if (status == ConsultState.needAppraise.getValue()
                    || status == ConsultState.replyed.getValue() || status == ConsultState.replayWatiReply.getValue()) {
                chatReplyLayout.showNeedAppraise();
            } else if (status == ConsultState.watiReply.getValue()) {
                chatReplyLayout.showWaitReply();
            }
            // When asks are limited (isLimitAskNum 1) and none remain, a replied consult is
            // closed. For example, with status replyed, surplusAskNum 0 and isLimitAskNum 1, the
            // chain first shows need-appraise and this block then overrides it with closed.
            if (info.getSurplusAskNum() == 0 && status == ConsultState.replyed.getValue()
                    && info.getIsLimitAskNum() == 1) {
                chatReplyLayout.showClosed();
            }
            // With no asks left under the limit, a consult waiting for reply shows the waiting
            // state.
            if (info.getSurplusAskNum() == 0 && status == ConsultState.watiReply.getValue()
                    && info.getIsLimitAskNum() == 1) {
                if (status == ConsultState.watiReply.getValue()) {
                    chatReplyLayout.showWaiting();
                } else {
                    chatReplyLayout.showClosed();
                }
            }
            // Always passes the remaining and limit values to the reply layout, whatever the
            // status.
            chatReplyLayout.setChatNumber(info.getSurplusAskNum(), info.getIsLimitAskNum());
        }
    }

    /**
     * call pulls messages newer than the newest stored one and saves them. onSuccess starts audio
     * downloads and refreshes the list, and the error callbacks clear the in-flight anchor.
     */
    class GetConsultHistroyMessageTask extends RoboAsyncTask {

        private String consultId;

        protected GetConsultHistroyMessageTask(Context context, String consultId) {
            super(context);
            this.consultId = consultId;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchHistoryMessages();
        }

        @Override
        protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
            saveHistoryMessages((ConsultDetailEntity) o);
        }

        public ConsultDetailEntity fetchHistoryMessages() throws OperationFailedException, IOException, JSONException {
            // The anchor is the latest stored message id plus 1, or 0 when nothing is stored. For
            // example, if the newest stored id is 57, the request starts at 58, page 1, size
            // 10000.
            BeforeConsultHistoryMessage messageAnchor = StorageManager.getInstance(context).getLatestBeforeConsultMessage(consultId);
            long newest = messageAnchor == null ? -1 : messageAnchor.get_messageId();
            long anchor = newest + 1;
            ConsultDetailEntity entity = null;
            // A fetch with the same anchor as one still in flight is skipped and returns null.
            if (anchor != lastHistoryMessageId) {
                lastHistoryMessageId = anchor;
                entity = serverStub.getConsultDetail(consultId, anchor, 1, 10000);
                if (entity.getMessages() != null && entity.getMessages().size() > 0) {
                    StorageManager.getInstance(context).saveBeforeConsultHistory(entity.getMessages());
                }
                // Runs after the save, whether or not any messages came back.
                serverStub.deleteRecord(consultId);
            }
            return entity;
        }

        protected void saveHistoryMessages(ConsultDetailEntity o) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(o);
            // A null entity means the fetch was skipped, so the in-flight marker is left for the
            // running fetch.
            if (o != null) {
                lastHistoryMessageId = -2;
                ArrayList<BeforeConsultHistoryMessage> messages = o.getMessages();
                if (messages != null && messages.size() > 0) {
                    // Audio files are downloaded with no listener. The list is refreshed only when
                    // at least one new message arrived.
                    FileLoaderManager fileLoaderManager = new FileLoaderManager(getActivity());
                    for (BeforeConsultHistoryMessage msg : messages) {
                        if (msg.get_audio() != null) {
                            fileLoaderManager.load(msg.get_audio(), (FileLoaderManager$FileDownloadListener) null);
                        }
                    }
                    messageResult.setCurrentPage(0);
                    messageResult.setPageSize(20);
                    BeforeConsultingListFragment.this.refresh();
                }
            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // Clears the anchor so a later fetch is not skipped after a failure.
            lastHistoryMessageId = -2;
        }

        @Override
        protected void onInterrupted(Exception e) {
            super.onInterrupted(e);
            // Clears the anchor so a later fetch is not skipped after an interruption.
            lastHistoryMessageId = -2;
        }
    }

}
