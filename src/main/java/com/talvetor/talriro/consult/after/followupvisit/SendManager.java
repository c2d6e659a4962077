/*
 * Process-wide singleton that starts one send task per message, SendMessageTask for
 * before-treatment image consults and SubmitMessageTask for follow-ups, and passes itself as each
 * task's callback. It then fans every start, success and failure out to the listeners registered
 * at that moment, so a listener removed before a task finishes hears nothing more of it.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.before.alldepartment.image.SendMessageTask;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends consult messages for every chat screen and tells each screen registered at that moment
 * how the send went, so a send outlives the screen that started it.
 */
public class SendManager implements SubmitMessageTask$SubmitSuccessEvent {

    private static SendManager instance;

    private Context context;
    private ITalriroServerStub serverStub;
    private final List<SubmitMessageTask$SubmitSuccessEvent> listeners = new ArrayList<SubmitMessageTask$SubmitSuccessEvent>();

    private SendManager(Context context, ITalriroServerStub serverStub) {
        this.context = context;
        this.serverStub = serverStub;
    }

    /**
     * The first call creates the instance; later calls replace its context and server stub, so
     * tasks started afterwards use the latest caller's.
     */
    public static synchronized SendManager getInstance(Context context, ITalriroServerStub serverStub) {
        if (instance == null) {
            instance = new SendManager(context, serverStub);
        } else {
            instance.context = context;
            instance.serverStub = serverStub;
        }
        return instance;
    }

    public void addSubmitListener(SubmitMessageTask$SubmitSuccessEvent listener) {
        // A listener already in the list, by equals, is not added twice, so it is told of each
        // event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSubmitListener(SubmitMessageTask$SubmitSuccessEvent listener) {
        listeners.remove(listener);
    }

    /** A message of an image consult before treatment. */
    public void send(BeforeConsultHistoryMessage message) {
        new SendMessageTask(context, message, serverStub, this).execute();
    }

    /** A follow-up message; fromLocal for a stored message sent again. */
    public void send(ConsultMessageEntity message, boolean fromLocal) {
        new SubmitMessageTask(context, message, serverStub, this, fromLocal).execute();
    }

    @Override
    public void onSubmitStart() {
        // Iterates over a copy so a listener may add or remove listeners inside its callback
        // without disturbing the loop.
        for (SubmitMessageTask$SubmitSuccessEvent l : new ArrayList<SubmitMessageTask$SubmitSuccessEvent>(listeners)) {
            l.onSubmitStart();
        }
    }

    @Override
    public void onSubmitSuccess() {
        for (SubmitMessageTask$SubmitSuccessEvent l : new ArrayList<SubmitMessageTask$SubmitSuccessEvent>(listeners)) {
            l.onSubmitSuccess();
        }
    }

    @Override
    public void onSubmitFailed(Exception e) {
        for (SubmitMessageTask$SubmitSuccessEvent l : new ArrayList<SubmitMessageTask$SubmitSuccessEvent>(listeners)) {
            l.onSubmitFailed(e);
        }
    }
}
