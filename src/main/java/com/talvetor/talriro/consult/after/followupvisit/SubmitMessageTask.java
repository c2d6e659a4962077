/*
 * Sends one consult message in the background and mirrors it as a row in local storage.
 * onPreExecute first saves a pending row, or reuses the message's id when fromLocal, and keeps
 * that row id in sendTime. call sends through the server stub, marks the message state 2 and saves
 * again under the same id with fields from the server's answer. onSuccess then notifies the
 * listener and updates the follow-up summary with the text or an image or voice label. onException
 * sets state 41 or 4, re-saves the row unless fromLocal, and reports the failure.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.dao.ConsultHistoryMessage;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;

public class SubmitMessageTask extends ProgressRoboAsyncTask {

    private ConsultMessageEntity message;
    private ITalriroServerStub serverStub;
    private SubmitMessageTask$SubmitSuccessEvent successEvent;
    /**
     * Holds the local row id returned by the first save. When fromLocal it is the message's own id,
     * so later saves update that row rather than inserting a new one.
     */
    private long sendTime = 0;
    /**
     * When true, the message already has a local row under its own id, so onPreExecute inserts no
     * row and onException does not re-save it.
     */
    private boolean fromLocal = false;

    private String imagePath = null;
    private String audioPath = null;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return sendMessage();
    }

    @Override
    protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        handleSendSuccess((ConsultMessageResult) obj);
    }

    protected SubmitMessageTask(Context context, ConsultMessageEntity message,
                                ITalriroServerStub serverStub, SubmitMessageTask$SubmitSuccessEvent successEvent) {
        // The context must be an Activity, or this cast throws ClassCastException.
        super((Activity) context, false, false);
        this.message = message;
        this.serverStub = serverStub;
        this.successEvent = successEvent;

        // The local image and audio paths are captured here; saveLocalMessage writes them to each
        // row unless the server's answer replaces them.
        imagePath = message.getImage();
        audioPath = message.getAudio();
    }

    protected SubmitMessageTask(Context context, ConsultMessageEntity message,
                                ITalriroServerStub serverStub, SubmitMessageTask$SubmitSuccessEvent successEvent, boolean fromLocal) {
        this(context, message, serverStub, successEvent);
        this.fromLocal = fromLocal;
    }

    @Override
    protected void onPreExecute() {
        if (!fromLocal) {
            // A message id of 0 leaves the row id unset, so a new row is stored; its returned id
            // becomes sendTime.
            sendTime = saveLocalMessage(null, message.getMessageId());
        } else {
            sendTime = message.getMessageId();
        }
        // onSubmitStart fires only after the local row exists.
        successEvent.onSubmitStart();
    }

    public ConsultMessageResult sendMessage() throws OperationFailedException, IOException, JSONException {
        ConsultMessageResult result = serverStub.sendConsultMessage(message);
        // If sendConsultMessage throws, this line is skipped and onException chooses the state
        // instead. Otherwise state 2 is set before the save, so the stored row records it.
        message.setState(2);
        saveLocalMessage(result, sendTime);
        return result;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if (e instanceof OperationFailedException) {
            // Server code 4 gives state 41 with no toast. Any other OperationFailedException, and
            // any other exception, gives state 4 plus a toast with the error text.
            if (((OperationFailedException) e).getCode() == 4) {

                message.setState(41);
            } else {
                message.setState(4);
                ToastUtils.show(context, ExceptionUtils.getErrorMessage(e));
            }
        } else {
            message.setState(4);
            ToastUtils.show(context, ExceptionUtils.getErrorMessage(e));
        }

        // A row that came from local storage keeps its stored state on failure.
        if (!fromLocal) {
            saveLocalMessage(null, sendTime);
        }

        successEvent.onSubmitFailed(e);

    }


    protected void handleSendSuccess(ConsultMessageResult messageResult)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base success handling runs before the listener is told.
        super.onSuccess(messageResult);
        successEvent.onSubmitSuccess();

        // Text wins over image, and image over audio. A message with text and an image yields the
        // text; an image alone yields the image label; none yields "".
        String updateMsg = "";
        if (message.getText() != null && !message.getText().equals("")) {
            updateMsg = message.getText();
        } else if (message.getImage() != null && !message.getImage().equals("")) {
            updateMsg = "[图片]";
        } else if (message.getAudio() != null && !message.getAudio().equals("")) {
            updateMsg = "[语音]";
        }
        StorageManager.getInstance(context).updateAfterVisit(updateMsg, messageResult.getDoctorAvatar());
    }


    private long saveLocalMessage(ConsultMessageResult result, long messageId) {
        // Example: user 12 and patient 34 give "12_34". This key is used both to look up the
        // latest date and as the row's order id.
        String sessionId = message.getUserId() + "_" + message.getPatientId();
        String latestTime = StorageManager.getInstance(context).getLatestConsultDate(sessionId);

        // A latest date t becomes t plus one second, so the new row's date is later than the
        // newest one stored for the session.
        latestTime = adjustTime(latestTime);

        ConsultHistoryMessage storeMessage = new ConsultHistoryMessage();
        storeMessage.set_audio(audioPath);
        storeMessage.set_image(imagePath);
        storeMessage.set_patientAge(message.getPatientAge());
        storeMessage.set_patientSex(message.getPatientSex());
        storeMessage.set_patientName(message.getPatientName());
        storeMessage.set_audioState(2);
        storeMessage.set_patientId(message.getPatientId());
        storeMessage.set_state(message.getState());
        storeMessage.set_text(message.getText());
        storeMessage.set_userType(0);
        storeMessage.set_userId(message.getUserId());
        storeMessage.set_sessionId(message.getUserId() + "_" + message.getPatientId());
        // the latest stored message of a session is looked up by its order id (the session id)
        storeMessage.set_orderId(sessionId);
        storeMessage.set_date(latestTime);
        // A non-zero id makes the save target that existing row.
        if (messageId != 0) {
            storeMessage.setId(messageId);
        }

        // result is present only on the save after a successful send.
        if (result != null) {
            if (result.getPatientAvatar() != null && result.getPatientAvatar().length() > 0) {
                // The answer's time (read into the patient-avatar field) is stored as the message date.
                storeMessage.set_date(result.getPatientAvatar());
            } else {
                storeMessage.set_date(DateUtils.getCurrentDate());
            }
            // When the answer's message id is "0", the audio and image from the answer replace the
            // local paths.
            if ("0".equals(result.getMessageId())) {
                storeMessage.set_audio(result.getAudio());
                storeMessage.set_image(result.getImage());
            }

            // The "" check runs first, so a null patient id still reaches the null test and gives
            // 0.
            if ("".equals(result.getPatientId()) || result.getPatientId() == null) {
                storeMessage.set_messageId(0L);
            } else {
                // The answer's message id (read into the patient id field); a non-numeric one throws
                // NumberFormatException here.
                storeMessage.set_messageId(new Long(result.getPatientId()));
            }
        }

        // Returns whatever saveConsultMessage returns; onPreExecute keeps that value as sendTime.
        return StorageManager.getInstance(context).saveConsultMessage(storeMessage);
    }

    // One second after the given time, or the current time if it is missing or unparsable.
    private String adjustTime(String time) {
        String newTime;
        if (time != null && !time.equals("")) {
            // Only a non-empty time that passes isValidDate and then parses gives t plus one
            // second; every other path uses the current time.
            if (DateUtils.isValidDate(time)) {
                Date date;
                try {
                    date = DateUtils.parseDate(time);
                    GregorianCalendar g = new GregorianCalendar();
                    g.setTime(date);
                    g.add(Calendar.SECOND, +1);
                    newTime = DateUtils.formatDate(g.getTime().getTime());
                } catch (Exception e) {
                    newTime = DateUtils.formatDate(System.currentTimeMillis());
                }
            } else {
                newTime = DateUtils.formatDate(System.currentTimeMillis());
            }
        } else {
            newTime = DateUtils.formatDate(System.currentTimeMillis());
        }
        return newTime;
    }

}
