/*
 * Runs the chat SDK's bound service end to end against EChatServerStub on a local socket. Before
 * each test, setUp binds EChatService, keeps its IEChatInterface and registers a push callback
 * that records state codes and pushed messages. Each test then logs in, sends packets and polls
 * the recorded lists. With the looper paused, every wait idles the main looper itself, and the
 * time-out test moves the looper clock past the 15-second mark. tearDown turns the network off and
 * drops the user, so one test's worker does not act during the next.
 */
package com.talvetor.echat;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.talvetor.echat.base.util.NetworkUtil;
import com.talvetor.echat.client.EChatResponse;
import com.talvetor.echat.core.EChatConfig;
import com.talvetor.echat.core.EChatHandler;
import com.talvetor.echat.core.EChatManager;
import com.talvetor.echat.core.worker.EChatWorker;
import com.talvetor.echat.sdk.ICallback;
import com.talvetor.echat.sdk.IEChatInterface;
import com.talvetor.echat.sdk.IPushCallBack;
import com.talvetor.echat.service.EChatService;
import com.talvetor.echat.ss.common.protocol.biz.chat.ChatDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.stub.EChatServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's service against the IM server stand-in: log-in, chat delivery, reconnect, time-outs; a destroyed worker ends. */
@RunWith(RobolectricTestRunner.class)
// the SDK alone, on a fresh service: not the app, whose start already runs the SDK
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EChatJobsTest {
    /**
     * State codes in arrival order. The waits below read 1 as logged in, 2 as the drop before a
     * reconnect and 5 as offline paging done. All three lists are copy-on-write because callbacks
     * add to them while the test thread reads them.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    /**
     * Each entry is the code, a space, then the message, so a chat pushed with code 0 reads "0
     * {...}".
     */
    private final List<String> pushes = new CopyOnWriteArrayList<>();
    /**
     * Answers use the same "code message" form: the tests expect "0 " for a served request and
     * "121 " for one that timed out.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private IEChatInterface sdk;
    private String user;
    /**
     * Static, so it keeps counting across the tests of one run.
     */
    private static int seq;

    private final IPushCallBack pushCallBack = new IPushCallBack.Stub() {
        @Override
        public void handleMessage(int code, String msg) {
            pushes.add(code + " " + msg);
        }

        @Override
        public void handleEChatStateChange(int status) {
            states.add(status);
        }
    };

    private final ICallback callback = new ICallback.Stub() {
        @Override
        public void handleMessage(int code, String msg) {
            answers.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        EChatServerStub.start();
        // Builds a fresh user per test: for example, nanoTime % 100000 = 4321 and seq 0 give
        // "943210". The counter keeps two users apart even when the nano part repeats.
        user = "9" + System.nanoTime() % 100000 + (seq++);
        NetworkUtil.setIsConnected(true);
        Application app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, EChatService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                sdk = IEChatInterface.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // With the looper paused, onServiceConnected runs only when the main looper is idled, so
        // sdk stays null until here; registering earlier would throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        sdk.registerPushCallBack(pushCallBack);
    }

    @After
    public void tearDown() throws InterruptedException {
        // leave this test's worker parked: no network, connection gone, its events handled
        NetworkUtil.setIsConnected(false);
        EChatServerStub.drop(user);
        // Gives the worker thread time to notice the lost network and the dropped connection
        // before the events it posted are run on the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 20 ms for at most 20 s, idling the main looper between checks so that posted
     * callbacks run. On time-out the error lists the recorded states and pushes.
     */
    private void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " states=" + states + " pushes=" + pushes);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void logIn() throws Exception {
        sdk.login(user, "token-from-app-server", "device", "d_android_client");
        sdk.connect("127.0.0.1", EChatServerStub.port());
        // Waits for both sides to agree: the client's state 1 and the server's own record that the
        // user is online.
        await("log-in", () -> states.contains(1) && EChatServerStub.isOnline(user));
    }

    @Test
    public void sdkConnectsAndLogsIn() throws Exception {
        EChatConfig.init(RuntimeEnvironment.getApplication()); // the manifest's meta-data
        assertEquals("127.0.0.1", EChatConfig.HOST);
        assertEquals(EChatServerStub.PORT, EChatConfig.PORT);
        logIn();
        assertEquals(user, sdk.getInfo());
    }

    @Test
    public void chatReachesTheOtherUserBothWays() throws Exception {
        logIn();
        RawIMUser other = new RawIMUser("other" + user);
        ChatDO chat = new ChatDO();
        chat.setRid(user);
        chat.setContent("hello from the other side");
        chat.setType(1);
        other.send(chat);
        await("pushed chat", () -> !pushes.isEmpty());
        // Cuts off the code and space that handleMessage put in front; with a one-digit code that
        // leaves just the packet text for EChatResponse.
        EChatResponse pushed = EChatResponse.toResponse(pushes.get(0).substring(2));
        assertEquals(MsgType.CHAT.getVal(), pushed.getMsgType());
        assertEquals("hello from the other side", new JSONObject(pushed.getStrData()).getString("content"));

        JSONObject reply = new JSONObject().put("rid", "other" + user).put("content", "hi back");
        sdk.asyncSendPacket(MsgType.CHAT.getVal(), reply.toString(), callback);
        // The reply is read from the other user's raw connection; the SDK's own callback answer is
        // checked after it.
        assertEquals("hi back", new JSONObject(other.next(MsgType.CHAT.getVal()).getStrData()).getString("content"));
        await("answer", () -> !answers.isEmpty());
        assertTrue(answers.get(0), answers.get(0).startsWith("0 "));
        other.close();
    }

    @Test
    public void chatKeptForAnOfflineUserArrivesAfterLogIn() throws Exception {
        RawIMUser other = new RawIMUser("other" + user);
        ChatDO chat = new ChatDO();
        chat.setRid(user);
        chat.setContent("while you were away");
        chat.setType(1);
        other.send(chat);
        // Reads the server's result for the send before this user logs in, so the chat is already
        // kept for an offline user.
        other.next(MsgType.COMMON_RESULT.getVal());
        logIn();
        await("offline chat", () -> pushes.toString().contains("while you were away"));
        await("offline paging done", () -> states.contains(5));
        other.close();
    }

    @Test
    public void droppedConnectionReconnectsAndLogsInAgain() throws Exception {
        logIn();
        // Cleared so the indices below only count events after the drop.
        states.clear();
        EChatServerStub.drop(user);
        // Needs a 2 and, after it, a later 1. For example, states [2, 1] give lastIndexOf(1) = 1 >
        // indexOf(2) = 0, which passes.
        await("reconnect", () -> states.contains(2) && states.lastIndexOf(1) > states.indexOf(2)
                && EChatServerStub.isOnline(user));
    }

    @Test
    public void unansweredRequestTimesOutAfter15sButAnsweredOneDoesNot() throws Exception {
        logIn();
        sdk.sendPacket(MsgType.ACK.getVal(), "{}", callback); // the server answers no ACK
        sdk.sendPacket(MsgType.FRIENDS_LIST.getVal(), "{}", callback);
        // Only the FRIENDS_LIST request gets an answer at this point; the ACK request stays
        // pending.
        await("answer", () -> answers.size() == 1);
        assertTrue(answers.get(0), answers.get(0).startsWith("0 "));
        // Moves the paused looper clock 14 s ahead: the ACK request must still be unanswered. Two
        // more seconds pass the 15 s limit, and its time-out answer, code 121, arrives as the
        // second entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(1, answers.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, answers.size());
        assertTrue(answers.get(1), answers.get(1).startsWith("121 "));
    }

    @Test
    public void requestSentBeforeConnectingIsResentOnceLoggedIn() throws Exception {
        sdk.login(user, "token-from-app-server", "device", "d_android_client");
        sdk.sendPacket(MsgType.FRIENDS_LIST.getVal(), "{}", callback);
        // Lets the request be queued while no connection exists; the assertion below requires it
        // to be resent once the user is logged in.
        Thread.sleep(300);
        sdk.connect("127.0.0.1", EChatServerStub.port());
        await("resent answer", () -> !answers.isEmpty());
        assertTrue(answers.get(0), answers.get(0).startsWith("0 "));
    }

    @Test
    public void destroyedWorkerWaitingForAJobEnds() throws Exception {
        // With no network the new worker finds no job and blocks waiting for one.
        NetworkUtil.setIsConnected(false);
        EChatWorker worker = new EChatWorker("worker", new EChatHandler(new EChatManager(RuntimeEnvironment.getApplication())));
        worker.start();
        Thread.sleep(300); // no job queued: it waits for one
        // destory is called while the worker is blocked; the join below gives it 2 s to end.
        worker.destory();
        worker.join(2000);
        assertFalse(worker.isAlive());
    }
}
