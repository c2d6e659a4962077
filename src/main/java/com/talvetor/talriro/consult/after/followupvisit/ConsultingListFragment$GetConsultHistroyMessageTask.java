/*
 * Pulls new consult messages for one session from the server in the background, stores them
 * locally, and then makes the fragment reload its list from storage. It reads and writes the
 * fragment's package fields directly: the server answer fills the patient and doctor details, and
 * consultStatus is fetched while it is still -1. On success each message's audio file is queued
 * for download, the activity header and adapter get the new details, and refresh restarts the
 * paged load.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.FileLoaderManager;
import com.talvetor.talriro.common.utils.FileLoaderManager$FileDownloadListener;
import com.talvetor.talriro.dao.ConsultHistoryMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Holds the fragment it updates; fetchMessages runs as call(), and showMessages runs through
 * onSuccess.
 */
class ConsultingListFragment$GetConsultHistroyMessageTask extends RoboAsyncTask<List<ConsultHistoryMessage>> {
    final ConsultingListFragment fragment;
    private String sessionId;

    protected ConsultingListFragment$GetConsultHistroyMessageTask(ConsultingListFragment fragment, Context context, String sessionId) {
        super(context);
        this.fragment = fragment;
        this.sessionId = sessionId;
    }

    @Override
    public List<ConsultHistoryMessage> call() throws OperationFailedException, IOException, JSONException {
        return fetchMessages();
    }

    @Override
    protected void onSuccess(List<ConsultHistoryMessage> consultMessages) throws PackageManager.NameNotFoundException, OperationFailedException {
        showMessages(consultMessages);
    }

    public List<ConsultHistoryMessage> fetchMessages() throws OperationFailedException, IOException, JSONException {
        ConsultHistoryMessage lastMessage = StorageManager.getInstance(fragment.getActivity())
                                                          .getLatestConsultMessage(sessionId);
        // Asks the server, for page 1 with a page size of 20, for ids after the newest stored one.
        // A stored id of 57 gives 58, while no stored message, a null id or an id of 0 leaves 0.
        long messageId = 0;
        if (lastMessage != null && lastMessage.get_messageId() != null) {
            if (lastMessage.get_messageId().longValue() != 0) {
                messageId = lastMessage.get_messageId().longValue() + 1;
            }
        }
        //网络获取
        ConsultingListHistoryEntity consultingHistory = fragment.serverStub.getConsultingHistory(1, 20, fragment.doctorUserId, fragment.patientId, messageId);
        List<ConsultHistoryMessage> consultMessages = null;
        if (consultingHistory != null) {
            consultMessages = consultingHistory.messages;
            fragment.patientName = consultingHistory.patientName;
            fragment.patientAge = consultingHistory.patientAge + "";
            // An int age of 35 becomes "35". Sex code 1 gives "男", and any other value gives "女".
            fragment.patientSex = consultingHistory.patientSex == 1 ? "男" : "女";
            fragment.doctorAvatar = consultingHistory.doctorAvatar;
            fragment.patientAvatar = consultingHistory.patientAvatar;
            fragment.doctorName = consultingHistory.doctorName;
        }
        // Only a non-empty list is saved. A null answer or an empty list becomes a new empty list,
        // so callers never get null.
        if (consultMessages != null && consultMessages.size() > 0) {
            StorageManager.getInstance(fragment.getActivity()).saveConsultHistory(consultMessages);
        } else {
            consultMessages = new ArrayList<ConsultHistoryMessage>();
        }
        // The status is only fetched while it is -1. A failure stores 0, which refresh shows as an
        // ended consult.
        if (fragment.consultStatus==-1) {
            //联网获取咨询状态
            try {
                fragment.consultStatus = fragment.serverStub.countRecords(fragment.doctorUserId, fragment.patientId);
            } catch (Exception e) {
                e.printStackTrace();
                fragment.consultStatus = 0;
            }
        }
        return consultMessages;
    }

    protected void showMessages(List<ConsultHistoryMessage> consultMessages) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(consultMessages);
        // Audio files are fetched for every message that has one, with no listener, so the
        // downloads do not report back here.
        if (consultMessages != null && consultMessages.size() > 0) {
            FileLoaderManager fileLoaderManager = new FileLoaderManager(fragment.getActivity());

            for (ConsultHistoryMessage mes : consultMessages) {
                if (mes.get_audio() != null) {
                    fileLoaderManager.load(mes.get_audio(), (FileLoaderManager$FileDownloadListener) null);
                }
            }
        }
        // The header and adapter are updated before refresh, so the reloaded rows use the new
        // doctor avatar and name.
        fragment.updateActivityInfo();
        fragment.adapter.updateInfo(fragment.doctorAvatar,fragment.doctorName);
        fragment.refresh();
    }
}
