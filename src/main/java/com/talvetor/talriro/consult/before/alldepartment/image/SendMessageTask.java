/*
 * Sends one consultation message in the background and keeps a local copy of it for display while
 * the send runs. onPreExecute marks the message state 3, saves it locally with a date just after
 * the session's latest stored message, and reports the start. call then posts the text, image and
 * audio to the server; once that returns, it deletes the local row by the id saved earlier. On
 * success the listener's onSubmitSuccess runs; on an exception the message is marked state 4,
 * saved again and the error is reported.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageResult;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask$SubmitSuccessEvent;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;

public class SendMessageTask extends RoboAsyncTask {

    private BeforeConsultHistoryMessage message;
    ITalriroServerStub serverStub;
    private SubmitMessageTask$SubmitSuccessEvent submitListener;
    private StorageManager storage;
    /**
     * Local row id assigned in onPreExecute; sendMessage deletes by this id once the server call
     * returns.
     */
    private long messageId = 0;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return sendMessage();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((ConsultMessageResult) t);
    }

    public SendMessageTask(Context context, BeforeConsultHistoryMessage message, ITalriroServerStub server, SubmitMessageTask$SubmitSuccessEvent listener) {
        super(context);
        this.context = context;
        this.message = message;
        this.submitListener = listener;
        // Storage is obtained in the constructor, so saveMessage can already run in onPreExecute.
        storage = StorageManager.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        message.set_state(3);
        messageId = saveMessage(message);
        // The returned id is written back, so the in-memory message points at its local row.
        message.setId(messageId);
        submitListener.onSubmitStart();
    }

    public ConsultMessageResult sendMessage() throws OperationFailedException, IOException, JSONException {
        // If this call throws, the delete below is skipped, and the local row stays in place for
        // onException to mark as failed.
        ConsultMessageResult entity = serverStub.sendConsultText(message.get_sessionId(), message.get_userType(), message.get_text(), message.get_image(), message.get_audio(), 0);
        saveMessageId(messageId);
        return entity;
    }

    @Override
    protected void onException(Exception e) {
        message.set_state(4);
        saveMessage(message);
        submitListener.onSubmitFailed(e);
    }

    protected void notifySuccess(ConsultMessageResult t) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base class handling runs first, then the listener hears of success.
        super.onSuccess(t);
        submitListener.onSubmitSuccess();
    }

    private long saveMessage(BeforeConsultHistoryMessage message2) {
        // Reads the latest date stored for this session, so the new message's date sorts after it:
        // a last date of 10:00:05 gives 10:00:06.
        String lastDate = storage.getLatestBeforeConsultDate(message2.get_sessionId());
        String newDate = computeMessageDate(lastDate);
        message.set_date(newDate);
        return storage.saveBeforeConsultMessage(message2);
    }

    private void saveMessageId(Long id) {
        storage.deleteBeforeConsultMessage(id);
    }

    // one second after the latest stored message, or the current time if there is none
    private String computeMessageDate(String lastDate) {
        if (lastDate == null || "".equals(lastDate)) {
            return DateUtils.formatDate(System.currentTimeMillis());
        }
        Date time = DateUtils.parseDate(lastDate);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(time);
        calendar.add(Calendar.SECOND, 1);
        return DateUtils.formatDate(calendar.getTime().getTime());
    }

    @Override
    protected void injectMembers() {

        super.injectMembers();

        // serverStub is filled here from InjectHelper, and sendMessage uses this field for the
        // network call.
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
    }

}
