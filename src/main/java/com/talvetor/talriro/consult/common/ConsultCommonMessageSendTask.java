/*
 * Sends one locally stored consultation message in the background. onPreExecute gives the message
 * status 3, stores it through StorageManager and keeps the row id. call then runs sendMessage,
 * which uploads every image and the voice file, sends the reply using the returned relative
 * addresses, and deletes the local row. onSuccess passes the server response to the listener,
 * while onException sets status 4, saves the message again and reports the error. The message, its
 * row id and storageManager are shared across these steps, and sendMessage relies on the id set in
 * onPreExecute.
 */
package com.talvetor.talriro.consult.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.dao.SpeedConsultMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;

public class ConsultCommonMessageSendTask extends RoboAsyncTask{
    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return sendMessage();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        // sendMessage's return type is ConsultCommonMessageSendResponse, so this cast holds.
        notifySuccess((ConsultCommonMessageSendResponse)o);
    }

    @Override
    protected void onPreExecute() throws Exception {
        // 发送中
        message.setStatus(3);
        // saveMessage also stamps the message with a consult time one second after the latest one
        // stored for its order.
        messageId = saveMessage(message);
        // The row id is written back to the message and kept in messageId, so sendMessage can
        // delete this row after success.
        message.setId(messageId);
        super.onPreExecute();
    }
    private StorageManager storageManager;
    private SpeedConsultMessage message;
    private long messageId;

    private SimplifyJSONListener<ConsultCommonMessageSendResponse> listener;

    /**
     * Runs the uploads and the reply request one after another in the calling thread. If any
     * execute throws, the exception leaves this method before deleteMessage, so the local row is
     * kept.
     */
    public ConsultCommonMessageSendResponse sendMessage() throws OperationFailedException, IOException, JSONException {
        String recordFileRas = null;
        String msgImages = message.getImages();
        // splitImages turns the stored image string into separate local paths. Each is uploaded in
        // order, so the relative addresses stay in the same order as the original images.
        List<String> images = UploadImageFormat.splitImages(msgImages);
        List<String> imageRasUrlList = new ArrayList<String>();
        for (String path: images) {
            // The cast relies on ConsultCommonFileUploadRequest.parseResponse building a
            // ConsultCommonFileUploadResponse.
            ConsultCommonFileUploadResponse response = (ConsultCommonFileUploadResponse) new ConsultCommonFileUploadRequest("/kanoupload/diagnosisimage.json",path).execute();
            imageRasUrlList.add(response.relativeAddress);
        }
        // joinImages combines the relative addresses back into one string for the reply request.
        String imageRas = UploadImageFormat.joinImages(imageRasUrlList);
        String voiceFile = message.getVoice();
        // Without a voice file recordFileRas stays null, and ConsultCommonMessageSendRequest then
        // leaves voiceFile out of its body.
        if(!TextUtils.isEmpty(voiceFile)){
            ConsultCommonFileUploadResponse response = (ConsultCommonFileUploadResponse) new ConsultCommonFileUploadRequest("/kanoupload/consultaudio.json",voiceFile).execute();
            recordFileRas = response.relativeAddress;
        }
        ConsultCommonMessageSendResponse response = (ConsultCommonMessageSendResponse) new ConsultCommonMessageSendRequest(message.getOrderKey(),message.getText(),imageRas,recordFileRas).execute();
        // Reached only after every upload and the reply request have succeeded. It removes the
        // pending local copy.
        deleteMessage(Long.valueOf(messageId));
        return response;
    }

    protected void notifySuccess(ConsultCommonMessageSendResponse response) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Runs the base success handling first, then notifies the listener.
        super.onSuccess(response);
        SimplifyJSONListener<ConsultCommonMessageSendResponse> listener = (this.listener);
        if(listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // 发送失败
        message.setStatus(4);
        // Stores the message again with the failed status, and saveMessage recomputes its consult
        // time before saving.
        saveMessage(message);
        SimplifyJSONListener<ConsultCommonMessageSendResponse> listener = (this.listener);
        if(listener != null) {
            listener.onFailed(e);
        }

    }

    /**
     * Reads the latest consult time stored for the message's order, derives the new time from it,
     * sets it on this.message and stores the message, returning the id from
     * saveSpeedConsultMessage. Every caller passes this.message, so the parameter and the field
     * are the same object.
     */
    private long saveMessage(SpeedConsultMessage message){
        long id = 0;

        String latestDateTion = computeConsultDateTime(storageManager.getLatestSpeedConsultDateTime(message.getOrderKey()));
        this.message.setConsultDateTime(latestDateTion);
        id = storageManager.saveSpeedConsultMessage(message);
        return id;
    }
    private void deleteMessage(Long id){
        storageManager.deleteSpeedConsultMessage(id);
    }

    /**
     * Returns the current time when no earlier time exists, and otherwise the latest time plus one
     * second. For example, a latest time of 10:00:00 yields 10:00:01, so messages saved one after
     * another get distinct, increasing times.
     */
    private String computeConsultDateTime(String consultDateTime){
        long  dtm  = 0;
        if(consultDateTime == null || "".equals(consultDateTime)){
            dtm = System.currentTimeMillis();
        }
        else{
            Date date = DateUtils.parseDateTime(consultDateTime);
            Calendar  calendar   =   new   GregorianCalendar();
            calendar.setTime(date);
            calendar.add(Calendar. SECOND ,1);
            date = calendar.getTime();
            dtm = date.getTime();
        }
        return DateUtils.formatDateTime(dtm);
    }

    /**
     * Protected, so it is created from this package or a subclass. It takes the StorageManager
     * instance for the given context.
     */
    protected ConsultCommonMessageSendTask(Context context, SpeedConsultMessage message, SimplifyJSONListener<ConsultCommonMessageSendResponse> listener) {
        super(context);
        this.message = message;
        this.listener = listener;
        storageManager = StorageManager.getInstance(context);
    }

}
