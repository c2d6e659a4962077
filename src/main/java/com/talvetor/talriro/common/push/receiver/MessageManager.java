/*
 * Entry point for pushes from the IM library. sendMessage parses each push on the caller's thread,
 * then moves to a single worker thread that stores it, and finally to the main thread, which hands
 * it to listeners or shows a notification. Because there is only one worker, pushes are stored one
 * at a time in arrival order, so one push handled here cannot overwrite another's unread count.
 * The singleton is built on the application context and takes its server stub from
 * getInstanceLegacy or, failing that, from InjectHelper on the first store.
 */
package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.talvetor.echat.client.EChatLogin;
import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.im.echat.IEChatServer;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.message.InstantMessage;
import com.talvetor.talriro.common.push.message.InstantMessageReceiver;
import com.talvetor.talriro.common.push.message.ModuleTypes;
import com.talvetor.talriro.common.push.message.home.HomeTypes;
import com.talvetor.talriro.common.push.message.home.IHomeType;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.dao.HomeMessage;

import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes the pushes the IM library hands on: each one is parsed, completed by its module type,
 * stored as a business message and a home message with its unread count, handed to the screens
 * that listen, and shown as a notification when no screen took it.
 */
public class MessageManager implements IEChatServer {

    /**
     * A screen that shows one session; its pushes are not counted as unread.
     */
    public interface ISessionListener {
        /**
         * Returning true marks the message as belonging to the session on screen: it is stored
         * without raising the unread count, and no notification is shown for it.
         */
        boolean isSessionMessage(BaseMessage message);
    }

    private static MessageManager instance;

    private final Context context;
    private ITalriroServerStub serverStub;
    /**
     * Copy-on-write lets deliver iterate on the main thread while screens add or remove
     * themselves, without ConcurrentModificationException.
     */
    private final List<PushMessageListenerInterface> listeners = new CopyOnWriteArrayList<PushMessageListenerInterface>();
    private ISessionListener sessionListener;
    /**
     * One thread only, so store calls run one after another in the order pushes arrived.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so deliver, the listeners and notifications all run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MessageManager(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager(TalriroApplication.getInstance());
        }
        return instance;
    }

    /**
     * Unlike getInstance, this replaces the server stub on every call, even when the instance
     * already exists. A null stub makes store fetch one from InjectHelper.
     */
    public static synchronized MessageManager getInstanceLegacy(Context context, ITalriroServerStub serverStub) {
        if (instance == null) {
            instance = new MessageManager(context);
        }
        instance.serverStub = serverStub;
        return instance;
    }

    public void addListener(PushMessageListenerInterface listener) {
        // The contains check keeps a listener from being registered twice and then being offered
        // each push twice in deliver.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PushMessageListenerInterface listener) {
        listeners.remove(listener);
    }

    public void setSessionListener(ISessionListener listener) {
        sessionListener = listener;
    }

    public void clearSessionListener() {
        sessionListener = null;
    }

    /**
     * Logs the user in to the IM server, which then delivers the user's pushes.
     */
    public boolean sendChat(String userId, String token) {
        // A null or empty user id or token skips the login and returns false. true only says the
        // login call was made.
        if (userId == null || userId.length() == 0 || token == null || token.length() == 0) {
            return false;
        }
        EChatSDK.login(new EChatLogin.Builder(userId, token).Build());
        return true;
    }

    public void logout() {
        EChatSDK.logout();
    }

    @Override
    public void sendMessage(Message<?> message) {
        // A repeat-login notice is not a push. It sends a broadcast limited to this app's package
        // and stops there.
        if (message.getHeader().getMessageType() == MsgType.USER_S2S_REPEAT_LOGIN.getVal()) {
            context.sendBroadcast(new Intent("broadcast_xmpp_logout").setPackage(context.getPackageName()));
            return;
        }
        InstantMessage instantMessage;
        try {
            // Parsing runs on the IM library's thread. A push that throws JSONException or parses
            // to null is dropped before it is stored, delivered or notified.
            instantMessage = new InstantMessageReceiver().parse(message);
        } catch (JSONException e) {
            Log.e("MessageManager", "unreadable push", e);
            return;
        }
        if (instantMessage == null) {
            return;
        }
        final BaseMessage baseMessage = instantMessage.toBaseMessage();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // canShow decides only whether the push is stored; deliver is posted for every
                // parsed push.
                final ModuleTypes type = ModuleTypes.fromCode(baseMessage.module);
                // Worked out once, so store and deliver agree on whether the push belongs to the
                // open session.
                final boolean inSession = sessionListener != null && sessionListener.isSessionMessage(baseMessage);
                if (type.canShow(baseMessage.type)) {
                    store(type, baseMessage, inSession);
                }
                // Posted only after store has returned, so a listener that reloads from storage
                // already sees this push.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(type, baseMessage, inSession);
                    }
                });
            }
        });
    }

    private void store(ModuleTypes type, BaseMessage msg, boolean inSession) {
        // When the group gives no home type, nothing is stored or counted, but deliver still runs
        // afterwards.
        IHomeType homeType = HomeTypes.fromName(msg.group).createHomeType(msg);
        if (homeType == null) {
            return;
        }
        if (serverStub == null) {
            serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
        }
        // The payload is built once: the business row stores it as is, and the home row stores it
        // Base64-encoded.
        String payload = type.buildPayload(msg, serverStub);
        StorageManager storage = StorageManager.getInstance(context);

        BusinessMessage business = new BusinessMessage();
        business.setUnique(type.buildKey(msg));
        business.setModule(msg.module);
        business.setType(msg.type);
        business.setHomeType(homeType.getType());
        // A null title is stored as an empty string; the other fields are copied as they are.
        business.setTitle(msg.title == null ? "" : msg.title);
        business.setContent(msg.message);
        business.setBusiness(payload);
        business.setImg(msg.image);
        business.setDetailUrl(msg.detailUrl);
        business.setDate(msg.time);
        storage.saveBusinessMessage(business);

        HomeMessage home = new HomeMessage();
        home.setHomeType(homeType.getType());
        home.setTitle(homeType.getLabel());
        home.setContent(homeType.getTitle());
        home.setIcon(homeType.getIcon());
        home.setModule(msg.module);
        // the home list reads its row's business Base64-encoded
        home.setBusiness(Base64.encodeToString(payload.getBytes(), Base64.DEFAULT));
        home.setDate(msg.time);
        // The count is read and then written back. With 4 unread for this home type, a push
        // outside the session saves 5, and one inside the session saves 4 again.
        home.setCount(storage.getHomeCount(homeType.getType()) + (inSession ? 0 : 1));
        storage.saveHomeMessage(home);
    }

    /**
     * Every listener is offered the message, even after one has taken it. A notification shows
     * only when no listener took it, the message is not for the open session, and the module type
     * allows notifying for this type.
     */
    private void deliver(ModuleTypes type, BaseMessage msg, boolean inSession) {
        boolean taken = false;
        for (PushMessageListenerInterface listener : listeners) {
            if (listener.onMessage(msg)) {
                taken = true;
            }
        }
        if (!taken && !inSession && type.canNotify(msg.type)) {
            type.showNotification(context, msg);
        }
    }
}
