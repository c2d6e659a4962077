package com.talvetor.talriro.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.MyBeforeConsultActivity;
import com.talvetor.talriro.dao.HomeMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Top-level message list: loads messages from local storage on resume and on each push, and routes
 * clicks by home type.
 */
public class MessageListFragment extends StatisticsableFragment
        implements View.OnClickListener,
                AdapterView.OnItemClickListener,
                AdapterView.OnItemLongClickListener,
                PushMessageListenerInterface {
    private final String prefsName = "com.talvetor.talriro.message.MessageListFragment.NAME_AFTER_CONSULT_DELETE";
    private final String deleteKeyName = "com.talvetor.talriro.message.MessageListFragment.KEY_AFTER_CONSULT_DELETE";

    /**
     * These mode constants are not read anywhere in this class.
     */
    public final int MODE_0 = 0;
    public final int MODE_1 = 1;
    public final int MODE_2 = 2;
    public final int MODE_3 = 3;

    // ui

    private ListView                  listView;

    private View                      emptyView;

    private View                      titleView;


    // controller

    private MessageListAdapter        adapter;

    private MessageManager            messageManager;

    private IMessageNumChangeListener numChangeListener;

    List<HomeMessage> messages;

    // controller

    private SharedPreferences preferences;

    //服务
    private ITalriroServerStub serverStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The manager is built with serverStub, which injectMembers must have bound before this
        // point.
        messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        preferences = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        return inflater.inflate(R.layout.activity_message_llist, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.message_list);
        emptyView = view.findViewById(R.id.tv_empty);
        titleView = view.findViewById(R.id.home_message_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening only between onStart and onStop keeps pushes from refreshing a fragment that
        // is not visible.
        messageManager.addListener(this);
    }

    @Override
    public void onStop() {
        messageManager.removeListener(this);
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from storage on every resume, so counts cleared by the screens opened from
        // onItemClick are shown on return.
        new MessageListFragment$ObtainMessageTask(this, getActivity()).execute();
    }

    /**
     * A new adapter is created per load; an empty list shows the empty view instead of the list.
     */
    void showMessages(List<HomeMessage> messages) {
        if (messages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new MessageListAdapter(getActivity(), messages);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        confirmDelete(position);
        return true;
    }
    /**
     * @return true to show delete hint to user
     */
    private boolean isDeleteHintPending() {
        // A stored value of 0 (or no value yet) means the AfterVisit delete hint has not been
        // shown.
        return preferences.getInt(deleteKeyName, 0) == 0;
    }

    private void markDeleteHintShown() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(deleteKeyName, 1);
        editor.commit();
    }

    private void confirmDelete(final int position) {
        final String CONFIRM_DELETE = "确认删除";
        List<String> list = new ArrayList<String>();
        list.add(CONFIRM_DELETE);

        OptionSelectedDialog dialog = new OptionSelectedDialog(getActivity(),
                list, 1, null, new OptionSelectedDialog$OnOptionItemSeletedListener() {
                    @Override
                    public void onOptionItemSelected(String title, int position2,
                            Serializable data, int key) {
                        if(CONFIRM_DELETE.equals(title)) {
                            deleteMessage(position);
                        }
                    }
                });
        dialog.showDialog();
    }

    /**
     * Deletes every stored message of this row's home type, then drops the row; pos must index the
     * current messages list.
     */
    final void deleteMessage(int pos) {
        HomeMessage msg = messages.get(pos);
        String scopeId = msg.getHomeType();
        StorageManager.getInstance(getActivity()).deleteHomeMessagesByType(msg.getHomeType());
        clearHomeTypeStorage(scopeId);

        messages.remove(pos);
        if(messages.size() > 0)
            adapter.notifyDataSetChanged();
        else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // The hint about finding the doctor again is shown at most once per install, only after
        // deleting an AfterVisit row.
        if (scopeId.startsWith("AfterVisit") && isDeleteHintPending()) {
            DialogUtils.showConfirmDialog(getActivity(),
                    (String) null, "你还可以在个人中心>我的医生中找到他继续进行反馈", "确定",
                    (DialogInterface.OnClickListener) null);
            markDeleteHintShown();
        }

        //消息数量改变了，通知数量监听者
        if(numChangeListener != null)
            numChangeListener.onMessageNumChanged();
    }

    private void clearHomeTypeStorage(String homeType) {
        StorageManager.getInstance(getActivity()).removeHomeMessages(homeType);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击统计
        if (position < 5) {
            try {
                DotManager.getInstance().recordStatClick(this, getActivity(),
                        ConsultingListActivity.class, "xxlby_xx"
                                + (position + 1), "1", "109");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HomeMessage msg = messages.get(position);
        String homeType = msg.getHomeType();
        String title = msg.getTitle();
        Intent intent = new Intent();

        // If the payload fails to decode or parse, the exception is swallowed and no screen is
        // started.
        if (homeType.startsWith("AfterVisit")) { // 复诊消息跳转至我的咨询列表页
            try {
                byte[] decode = Base64.decode(msg.getBusiness(), Base64.DEFAULT);
                String business = new String(decode);

                JSONObject obj = new JSONObject(business);
                String doctorId = obj.optString("operateUserId", "");
                String groupId = obj.optString("patientId", "");
                intent = ConsultingListActivity.createIntent(getActivity(), doctorId, groupId);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (homeType.equals("BeforeConsult")) { // 图文咨询跳转至我的咨询列表页
            intent.setClass(getActivity(), MyBeforeConsultActivity.class);
        } else
          intent = SecondaryMessageActivity.createIntent(
                  getActivity(),
                  homeType,
                  title);

        // The unread count is cleared and the list reloaded before navigating, so the badge is
        // gone on return.
        StorageManager.getInstance(getActivity()).clearHomeCount(
                homeType);
        new MessageListFragment$ObtainMessageTask(this, getActivity()).execute();
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.actionbar_home_btn)
            getActivity().finish();
    }

    @Override
    public boolean onMessage(BaseMessage message) {
        // These two modules are not handled here; returning false leaves them to other listeners.
        if ((message.module.equals("broadcast_doctor_lecture")) || (message.module
                .equals("cloud_video_chat_msg"))) {
            return false;
        }
        new MessageListFragment$ObtainMessageTask(this, getActivity()).execute();
        return true;
    }

    public void setMessageNumChangeListener(IMessageNumChangeListener listener) {
        this.numChangeListener = listener;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }
}
