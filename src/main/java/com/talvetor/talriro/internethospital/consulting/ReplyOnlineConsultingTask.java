/*
 * Sends one reply message for an online consult to the server and reports the outcome to an
 * optional listener. call() delegates to sendReply, which posts the consult id, content and reply
 * type through the server stub. The returned OnlineConsultMessage reaches onSuccess, is cast, and
 * goes to notifyReplySuccess, which runs the base success handling before notifying the listener.
 * Failures pass through onException to the base handler and then to onReplyFailed. The server
 * field is set only in injectMembers, so sendReply depends on that hook having run first.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.io.IOException;

import org.json.JSONException;

/**
 * Reply online consulting
 **/
public class ReplyOnlineConsultingTask extends ProgressRoboAsyncTask {

    private ITalriroServerStub server;
    private ReplyOnlineConsultingTask$ReplyOnlineConsultingListener listener;
    private long consultId;
    private String content;
    private String replyType;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return sendReply();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast holds because call only ever returns what sendReply got from the server.
        notifyReplySuccess((OnlineConsultMessage)t);
    }

    public OnlineConsultMessage sendReply() throws OperationFailedException, IOException, JSONException  {
        return server.sendOnlineMessage(consultId, content, replyType);
    }

    protected void notifyReplySuccess(OnlineConsultMessage msg) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(msg);
        // With a null listener, only the base class handles success or failure.
        if (listener != null) {
            listener.onReplySuccess(msg);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onReplyFailed(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = (ITalriroServerStub) InjectHelper.getInstance(ITalriroServerStub.class);
    }

    /**
     * Passes a null context and false, so this task is built without an owning activity, for the
     * consult, content, reply type and listener given.
     */
    public ReplyOnlineConsultingTask(long consultId, String content, String replyType,
            ReplyOnlineConsultingTask$ReplyOnlineConsultingListener listener) {
        super(null, false);
        this.consultId = consultId;
        this.content = content;
        this.replyType = replyType;
        this.listener = listener;
    }

}
