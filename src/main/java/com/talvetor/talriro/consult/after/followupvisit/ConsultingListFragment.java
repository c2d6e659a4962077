/*
 * Shows the chat for one doctor and patient, paging it out of local storage by the session id
 * doctorUserId + "_" + patientId. Local storage is the only list source: the history task pulls
 * new messages from the server into it and then calls refresh, which restarts the paged load from
 * page 1. onStart loads history and registers for push messages, session checks and send results,
 * and onStop removes all three. An outgoing message is built as a ConsultMessageEntity, shown at
 * once by appendLocalMessage as a pending row, and handed to SendManager. A push in the
 * push_consult module triggers another history load.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.UpPagedItemListFragment;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.ConsultHistoryMessageField;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.CenterPopupView;
import com.talvetor.talriro.common.view.CenterPopupView$PopupListener;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文聊天列表
 */
public class ConsultingListFragment extends UpPagedItemListFragment implements MessageManager.ISessionListener, PushMessageListenerInterface {

    /**
     * Bound in injectViews and given its reply listener in onViewCreated.
     */
    ChatReplyLayout chatReplyLayout;
    /**
     * Bound in injectMembers. onCreateView needs it to get the message and send managers, and the
     * history task calls it.
     */
    ITalriroServerStub serverStub;
    private MessageManager messageManager;
    private SendManager sendManager;
    /**
     * Package-private so the history task and the activity can reach these fields. The patient and
     * doctor fields below stay null until the first history fetch fills them.
     */
    String doctorUserId;
    String patientId;
    String sessionId;
    String patientName;
    String patientAge;
    String patientSex;
    String doctorAvatar;
    String doctorName;
    String patientAvatar;
    FollowupConsultingListAdapter adapter;
    /**
     * Paging state for the loader; each loaded page replaces this object with the one storage
     * returns.
     */
    ResultListEntity<ConsultHistoryMessage> resultList = new ResultListEntity<ConsultHistoryMessage>();
    /**
     * Stays -1 until the history task has asked the server; 0 makes refresh show the consult as
     * ended.
     */
    int consultStatus=-1;


    /**
     * The send manager tells only the screens registered while started. A failure shows a
     * server-error toast.
     */
    private SubmitMessageTask$SubmitSuccessEvent submitListener = new SubmitMessageTask$SubmitSuccessEvent() {

        @Override
        public void onSubmitStart() {
        }

        @Override
        public void onSubmitSuccess() {
            // A successful send re-runs this fragment's onCreate with no saved state.
            onCreate(null);
        }

        @Override
        public void onSubmitFailed(Exception e) {
            ToastUtils.showTextRes(getActivity(), R.string.common_note_server_error);
        }

    };

    /**
     * Event 1 on an unread message whose type is 3 sets its audio state to 1, redraws the list and
     * saves the message. Event 2 offers a resend. Other codes do nothing, and a failed cast or
     * save is only logged.
     */
    ChatItemEntity$IChatItemListener chatItemListener = new ChatItemEntity$IChatItemListener() {
        @Override
        public void onChatItemEvent(int what, ChatItemEntity entity) {
            try {
                ConsultHistoryMessage message = (ConsultHistoryMessage) entity;
                switch (what) {
                    case 1:
                        if (!message.isRead() && message.getType() == 3) {
                            message.set_audioState(1);
                            adapter.notifyDataSetChanged();
                            StorageManager.getInstance(getActivity()).saveConsultMessageIfNotNull(message);
                        }
                        break;
                    case 2:
                        showResendDialog(message);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Forwards to onItemsLoaded, which hands the raw list to the base class.
     */
    @Override
    public void onLoadFinished(Loader loader, Object o) {
        onItemsLoaded(loader, (List) o);
    }

    /**
     * Throws NullPointerException when either id is empty. The argument keys must match the ones
     * onCreateView reads.
     */
    public static ConsultingListFragment newInstance(String doctorUserId, String patientId) {
        if (StringUtils.isEmpty(doctorUserId) || StringUtils.isEmpty(patientId)) {
            throw new NullPointerException();
        }
        ConsultingListFragment fragment = new ConsultingListFragment();
        Bundle args = new Bundle();
        args.putString("ConsultingListFragment.doctorUserId", doctorUserId);
        args.putString("ConsultingListFragment.patientId", patientId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On confirm, the stored row is marked sending (3) and the list is redrawn. Then a new entity
     * is sent with the current patient details, the row's content, its derived type and its stored
     * id. Cancel leaves the row as it was.
     */
    private void showResendDialog(final ConsultHistoryMessage message) {
        CenterPopupView centerPopupView = new CenterPopupView(getActivity());
        centerPopupView.setPopupContent("重发该消息?", "确认", "取消", new CenterPopupView$PopupListener() {
            @Override
            public void onSure() {
                message.set_state(3);
                getItemAdapter().notifyDataSetInvalidated();
                ConsultMessageEntity entity = buildEntity();
                entity.setAudio(message.get_audio());
                entity.setText(message.get_text());
                entity.setImage(message.get_image());
                entity.setType(getMessageType(message));
                entity.setState(message.get_state());
                entity.setMessageId(message.getId());
                sendMessage(entity);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // 0文字 1图片 2录音
    private int getMessageType(ConsultHistoryMessage message) {
        // Text wins: any non-empty text gives 0. With empty text, an image gives 1, or else audio
        // gives 2, and a message with none of the three also gives 0.
        int type = 0;
        if (message.get_text() == null || "".equals(message.get_text())) {
            if (message.get_image() != null && !"".equals(message.get_image())) {
                type = 1;
            } else if (message.get_audio() != null && !"".equals(message.get_audio())) {
                type = 2;
            }
        }
        return type;
    }

    @Override
    public void refresh() {
        // Resets to page 0 with 20 rows and drops loader 0, so the next load starts again at page
        // 1. This part runs only while attached, but the ended-consult check below runs either
        // way.
        if (isAdded()) {
            resultList.setPageNo(0);
            resultList.setPageSize(20);
            getLoaderManager().destroyLoader(0);
            super.refresh();
        }
        if (consultStatus==0){
            chatReplyLayout.showConsultEnded(doctorName,patientAvatar,doctorAvatar);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // serverStub must already be injected, since both managers are fetched with it here.
        resultList.setPageSize(20);
        messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        sendManager = SendManager.getInstance(getActivity(), serverStub);
        doctorUserId = getArguments().getString("ConsultingListFragment.doctorUserId");
        patientId = getArguments().getString("ConsultingListFragment.patientId");
        // Ids "d1" and "p2" give "d1_p2", the key that the loader query and push checks match on.
        sessionId = doctorUserId + "_" + patientId;
        View rootView = null;
        try {
            // If inflation fails, the user sees a toast, the activity finishes and null is
            // returned.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_consulting_chat, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showText(getActivity(), "页面异常");
            getActivity().finish();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatReplyLayout.setChatReply(new ReplyListener());
    }

    @Override
    public boolean isSessionMessage(BaseMessage message) {
        // True only for a push_consult message whose JSON context carries this session's id. A
        // missing id reads as "", which never matches since every session id holds "_". Bad JSON
        // is logged and gives false.
        boolean needCanncelBrocast = false;
        if (message.module.equals("push_consult")) {
            try {
                JSONObject jobject = new JSONObject(message.context);
                String sessionId = jobject.optString("sessionId", "");
                if (this.sessionId.equals(sessionId)) {
                    needCanncelBrocast = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return needCanncelBrocast;
    }

    class ReplyListener implements ChatReplyLayout$ChatReplyInteface {
        @Override
        public void onReply(String s) {
            // Typed text goes out as a type 0 message, shown first and then sent.
            ConsultMessageEntity message = buildEntity();
            message.setType(0);
            message.setText(s);
            message.setPatientAvatar(ConsultingListFragment.this.patientAvatar);
            message.setDoctorAvatar(doctorAvatar);
            appendLocalMessage(message);
            sendMessage(message);
        }

        @Override
        public void onToggle(View view, boolean b) {

        }
    }

    public void sendMessage(ConsultMessageEntity message) {
        // Results come back through submitListener only while this fragment is between onStart and
        // onStop.
        sendManager.send(message, false);
    }

    /**
     * Adds a pending bubble at the end of the adapter's own list, shows the list and scrolls to it.
     * The adapter must already hold a list here, because the code appends to it.
     */
    public void appendLocalMessage(ConsultMessageEntity message) {
        List<ConsultHistoryMessage> messages = (List<ConsultHistoryMessage>) getItemAdapter().getItems();
        ConsultHistoryMessage latest = null;
        if (messages != null && messages.size() > 0) {
            latest = messages.get(messages.size() - 1);
        }
        ConsultHistoryMessage now = new ConsultHistoryMessage();
        now.set_audio(message.getAudio());
        now.set_image(message.getImage());
        now.set_patientAge(message.getPatientAge());
        now.set_patientSex(message.getPatientSex());
        now.set_patientName(message.getPatientName());
        now.set_audioState(2);
        now.set_patientId(message.getPatientId());
        now.set_state(message.getState());
        now.set_text(message.getText());
        now.set_userType(0);
        now.set_userId(message.getUserId());
        // Built the same way as sessionId in onCreateView, so the row matches the loader's
        // sessionId query.
        now.set_sessionId(message.getUserId()+"_"+message.getPatientId());
        // The date is one second after the last list item's date, or now if the list is empty.
        // For example, a last item at 10:00:00 gives 10:00:01.
        if (latest == null) {
            now.set_date(formatMessageTime(null));
        } else {
            now.set_date(formatMessageTime(latest.get_date()));
        }
        // The row is added to the adapter's own list, so it shows without a reload.
        messages.add(now);
        getItemAdapter().notifyDataSetChanged();
        setListShown(true, false);
        getPagedListView().setSelection(messages.size() - 1);
    }

    /**
     * Parses the stored date, adds one second through a GregorianCalendar and formats it again; an
     * empty date gives the current time.
     */
    private String formatMessageTime(String date) {
        String result;
        if (StringUtils.isEmpty(date)) {
            result = DateUtils.formatTime(System.currentTimeMillis());
        } else {
            Date dateObj = DateUtils.parseTime(date);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(dateObj);
            calendar.add(Calendar.SECOND, 1);
            result = DateUtils.formatTime(calendar.getTime().getTime());
        }
        return result;
    }


    /**
     * Fills the shared patient and doctor details and sets state 3, the sending state. These
     * details are null until the history task has run.
     */
    final ConsultMessageEntity buildEntity() {
        ConsultMessageEntity entity = new ConsultMessageEntity();
        entity.setPatientId(patientId);
        entity.setPatientAge(patientAge);
        entity.setPatientName(patientName);
        entity.setPatientSex(patientSex);
        entity.setUserId(doctorUserId);
        entity.setPatientAvatar(patientAvatar);
        entity.setDoctorAvatar(doctorAvatar);
        entity.setState(3);
        return entity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start fetches new history, so messages that arrived while stopped appear.
        loadHistory();
        //消息推送
        messageManager.addListener((PushMessageListenerInterface) this);
        messageManager.setSessionListener((MessageManager.ISessionListener) this);
        sendManager.addSubmitListener(submitListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes everything onStart registered, then stops audio and marks each row's audio as
        // closed, dropping any exception from that last part.
        messageManager.removeListener(this);
        messageManager.clearSessionListener();
        sendManager.removeSubmitListener(submitListener);
        try {
            Audio.getInstance(getActivity()).stop();
            List<ConsultHistoryMessage> list = (List<ConsultHistoryMessage>) getItemAdapter().getItems();
            for (ConsultHistoryMessage type : list) {
                type.setAudioOpen(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        super.configureList(activity, listView);
        // Rows sit without dividers and ignore item clicks.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(null);
    }

    @Override
    public ThrowableLoader<List<ConsultHistoryMessage>> createLoader(final int i, final Bundle bundle) {
        return new ThrowableLoader<List<ConsultHistoryMessage>>(getActivity(), items) {
            @Override
            public List<ConsultHistoryMessage> loadData() {
                return loadMessages();
            }

            // Returns null once the last page is reached; for example, a total of 3 with page 3
            // stops. A total of 0 means nothing has loaded yet, so loading continues.
            public List<ConsultHistoryMessage> loadMessages() {
                // 已加载到最后一页
                if (resultList.getTotalPage() != 0 && resultList.getTotalPage() == resultList.getPageNo()) {
                    return null;
                }
                // The page number is raised before the query, so after refresh sets 0 the first
                // query reads page 1.
                resultList.setPageNo(resultList.getPageNo() + 1);
                resultList = StorageManager.getInstance(getActivity()).getConsultHistoryPage(resultList.getPageNo(), resultList.getPageSize(), ConsultHistoryMessageField.sessionId.eq(sessionId));
                getPagedListView().setTotalPageNumber(resultList.getTotalPage());
                List<ConsultHistoryMessage> messages = new ArrayList<ConsultHistoryMessage>();
                messages = resultList.getList();

                return messages;
            }
        };
    }

    @Override
    protected String getEmptyText() {
        // An empty list shows no text.
        return "";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List result) {
        // The adapter takes the doctor's avatar and name known at creation; the history task
        // updates them later through updateInfo.
        adapter = new FollowupConsultingListAdapter(getActivity(), result, doctorAvatar, doctorName, chatItemListener);
        return adapter;
    }

    public void onItemsLoaded(Loader loader, List messages) {
        super.onLoadFinished(loader, messages);
    }

    /**
     * 更新病人信息
     */
    final void updateActivityInfo() {
        // Works only when the host is ConsultingListActivity; otherwise the cast fails and is
        // logged.
        try {
            ((ConsultingListActivity) getActivity()).updatePatientInfo(
                    patientName, patientAge, patientSex, doctorName, doctorAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onMessage(BaseMessage message) {
        // Any push_consult message triggers a history load, and true is returned for every
        // message.
        if (message.module.equals("push_consult")) {
            loadHistory();
        }
        return true;
    }

    public void loadHistory() {
        // Each call starts a new task for this fragment and its session.
        new ConsultingListFragment$GetConsultHistroyMessageTask(this, getActivity(), sessionId).execute();
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        chatReplyLayout = (ChatReplyLayout) bindView(R.id.consulting_chat_reply_layout);
    }
}
