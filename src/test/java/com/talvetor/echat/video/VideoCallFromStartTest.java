/*
 * Runs the whole app under Robolectric against the IM and conference stubs that AppStart starts
 * once for the class. RawIMUser plays the other party: a doctor who invites, cancels or hangs up,
 * or a patient who answers a call the app starts. Robolectric starts no activity by itself, so
 * each test logs in a fresh user and builds every screen from the intent the app recorded. The
 * main looper is paused, and await and idle advance it while the other party's packets are read on
 * a pool thread. Most tests end by answering one more call, to show the earlier call left nothing
 * that blocks the next.
 */
package com.talvetor.echat.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.echat.R;
import com.talvetor.echat.RawIMUser;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.stub.EChatServerStub;
import com.talvetor.echat.video.echat.BizDoCreater;
import com.talvetor.echat.video.impl.PushManagerImpl;
import com.talvetor.echat.video.verticalscreen.AudioOnlineReceiveActivity;
import com.talvetor.echat.video.verticalscreen.FloatWindowManager;
import com.talvetor.echat.video.verticalscreen.VideoOnlineActivity;
import com.talvetor.echat.video.verticalscreen.VideoOnlineReceiveActivity;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.start.AppStart;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import renmelio.sdk.RENMELIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls through the IM library from the app's start: the app logged in to the IM stand-in receives
 * a call invite, shows the receive screen, answers into the online screen and hangs up; and a call
 * the app starts reaches the called side, whose answer takes the app online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoCallFromStartTest {
    /**
     * Static, so instances get distinct ids even when their nanoTime remainders match; for
     * example, remainder 12345 and counter 0 give "p123450".
     */
    private static int seq;
    private final String user = "p" + System.nanoTime() % 100000 + (seq++);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The room id from the server's reply to the last invite answer() sent. hangUp and the
     * follow-up calls compare against it.
     */
    private long roomId;

    @BeforeClass
    public static void startServers() {
        // Started once for the class; every test's user logs in to the same servers.
        AppStart.startServers();
    }

    /** The conference kit is a process singleton keeping the application it was first given: hand it this test's. */
    @Before
    public void conferenceKitOnThisApp() {
        RENMELIO.getInstance().init(app, "video-call-test");
    }

    private void logIn(String id) {
        // Reports a connected Wi-Fi network on the shadow ConnectivityManager, so the app sees a
        // network when it logs in.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        idle(100); // the app's start binds the IM service
        MessageManager.getInstance().logout(); // as the app does on log-out: no earlier IM user stays logged in
        // sendChat, given the id and "token-" plus the id, must return true. The stub listing the
        // user as online is what confirms the log-in.
        assertTrue(MessageManager.getInstance().sendChat(id, "token-" + id));
        // Conditions return true or null because await stops on any non-null value; returning
        // false would end the wait at once.
        await(() -> EChatServerStub.isOnline(id) ? true : null);
    }

    /** The doctor's invite opens the receive screen; answering it opens the online screen and leaves the receive screen. */
    private ActivityController<? extends Activity> answer(RawIMUser doctor, String model, Class<? extends Activity> online) throws Exception {
        // The invite goes out from the doctor's id plus VideoConstants.SOURCE to this user. The
        // stub's COMMON_RESULT reply carries the room id, which the later packets must repeat.
        doctor.send(BizDoCreater.inviteDO("d" + user + VideoConstants.SOURCE, user, "tb", "501", "video_consult", model));
        roomId = body(next(doctor, MsgType.COMMON_RESULT.getVal())).getLong("roomId");

        // The app starts the receive screen on its own from the push. Its intent is taken from the
        // application's record of started activities and built by hand.
        Intent invite = await(() -> shadowOf(app).getNextStartedActivity());
        ActivityController<VideoUIReceiveActivity> receiving = Robolectric.buildActivity(VideoUIReceiveActivity.class, invite).setup();
        VideoUIReceiveActivity screen = receiving.get();
        String name = ((TextView) screen.findViewById(R.id.tv_video_receive_name)).getText().toString();
        // Only the start of the text is checked: it must begin with the inviter's id, and the rest
        // is not fixed here.
        assertTrue(name, name.startsWith("d" + user));
        screen.findViewById(R.id.ll_video_receive_agree).performClick();
        // Answering makes the app send the doctor a type 7101 packet that names the same room.
        assertEquals(roomId, body(next(doctor, 7101)).getLong("roomId"));

        // The receive screen starts the online screen, so the intent is read from that activity's
        // record, not the application's.
        Intent answered = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(online.getName(), answered.getComponent().getClassName());
        // The online screen's class must be the one expected for the model, the video or the voice
        // receive screen.
        ActivityController<? extends Activity> call = Robolectric.buildActivity(online, answered).setup();
        receiving.pause().stop().destroy(); // as Android destroys a finished screen
        return call;
    }

    /** The online screen joins the room's conference; hanging up closes the call for the other side. */
    private void hangUp(Activity call, RawIMUser other, long roomId) throws Exception {
        // Polls the screen's binder to the call service until it reports the user joined. The back
        // press then opens a confirm dialog, whose positive button hangs up.
        await(() -> ((VideoUIBaseActivity) call).mMybinder.getIsOnSelfJoin() ? true : null);
        call.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The hang-up reaches the other side as a type 7103 packet naming the room, with closeRoom
        // set true.
        JSONObject close = body(next(other, 7103));
        assertEquals(roomId, close.getLong("roomId"));
        assertTrue(close.getBoolean("closeRoom"));
        await(() -> call.isFinishing() ? true : null);
        idle(1000); // the kit leaves the conference 100 ms after the hang-up
        other.close();
    }

    /** In the video call the user opens his own whiteboard (白板 → 确定): its toggle shows, as for a shared one. */
    @Test
    public void videoInviteIsReceivedGoesOnlineAndHangsUp() throws Exception {
        logIn(user);
        RawIMUser doctor = new RawIMUser("d" + user);
        VideoUIBaseActivity call = (VideoUIBaseActivity) answer(doctor, "video", VideoOnlineReceiveActivity.class).get();
        await(() -> call.mMybinder.getIsOnSelfJoin() ? true : null);
        call.findViewById(R.id.iv_video_whiteboard).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toggle may appear only after further main-looper turns, hence the await instead of
        // an immediate check.
        await(() -> call.findViewById(R.id.video_iv_whiteboard).getVisibility() == View.VISIBLE ? true : null);
        hangUp(call, doctor, roomId);
    }

    /** The joined voice call stays on screen and shrinks (缩小, after its first-time tip) into the float window; a tap brings it back. */
    @Test
    public void voiceInviteIsReceivedGoesOnlineAndHangsUp() throws Exception {
        logIn(user);
        RawIMUser doctor = new RawIMUser("d" + user);
        ActivityController<? extends Activity> call = answer(doctor, "voice", AudioOnlineReceiveActivity.class);
        VideoUIBaseActivity screen = (VideoUIBaseActivity) call.get();
        await(() -> screen.mMybinder.getIsOnSelfJoin() ? true : null);
        // Once joined, the voice screen stays open and does not finish by itself.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_minimize).performClick();
        // The idle lets the first-time tip dialog appear, so the latest dialog is the tip and not
        // an older one.
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen.isFinishing() ? true : null);
        // Only the finished screen is destroyed; the call goes on in the service and shows in the
        // float window.
        call.pause().stop().destroy();
        // The float window is found by its chronometer view and tapped, which reopens the voice
        // receive screen, and that screen then hangs up.
        hangUp(backFromTheFloatWindow(floatWindow(R.id.chronometer), AudioOnlineReceiveActivity.class).get(), doctor, roomId);
    }

    /**
     * After a first call hung up, the shrink button shows the next joined video call in the float window and leaves the
     * screen, a tap on which returns to the call; the call goes on until the doctor hangs up, which ends it in the float
     * window, and the next invite goes online.
     */
    @Test
    public void videoCallShrinksIntoTheFloatWindow() throws Exception {
        logIn(user);
        RawIMUser first = new RawIMUser("d" + user);
        // A first call is answered and hung up beforehand, so the shrink is tested on the state a
        // finished call leaves behind.
        ActivityController<? extends Activity> ended = answer(first, "video", VideoOnlineReceiveActivity.class);
        hangUp(ended.get(), first, roomId);
        ended.pause().stop().destroy();
        // A new connection is made because hangUp closed the first doctor's.
        RawIMUser doctor = new RawIMUser("d" + user);
        ActivityController<? extends Activity> call = answer(doctor, "video", VideoOnlineReceiveActivity.class);
        VideoUIBaseActivity screen = (VideoUIBaseActivity) call.get();
        await(() -> screen.mMybinder.getIsOnSelfJoin() ? true : null);
        // the whiteboard toggle shows only once the doctor's site shares a board, on the open board's picture, which its
        // first tap turns; its word is on it, so it goes with it and only the bar's button reads 白板 as text
        ImageView toggle = screen.findViewById(R.id.video_iv_whiteboard);
        // The toggle exists but stays INVISIBLE until a site shares a board.
        assertEquals(View.INVISIBLE, toggle.getVisibility());
        // A separate TBConfMgr joins the room as the doctor's site, adds a board page and syncs to
        // that board's first page; that sync is what must show the toggle.
        TBConfMgr site = new TBConfMgr();
        site.ConfJoin((short) 3, new JSONArray().put(new JSONObject().put("meetingId", String.valueOf(roomId)))
                .put(new JSONObject().put("userName", "d" + user)).toString());
        site.AntAddWhiteboardPage();
        site.ConfSetSyncInfo(new TBSyncInfo(TBConfMgr.MODULE_WHITEBOARD, 1, site.AntGetPageList(TBConfMgr.MODULE_WHITEBOARD, 1).get(0).pageId));
        await(() -> toggle.getVisibility() == View.VISIBLE ? true : null);
        // The background colour is read before the first tap and must differ after it. The second
        // tap must leave the toggle with an image.
        int open = ((GradientDrawable) toggle.getBackground()).getColor().getDefaultColor();
        toggle.performClick();
        assertNotEquals(open, ((GradientDrawable) toggle.getBackground()).getColor().getDefaultColor());
        toggle.performClick();
        assertTrue(toggle.getDrawable() != null);
        // AppStart.shownTexts lists the screen's visible texts one per line, and exactly one line
        // may equal 白板.
        assertEquals(1, Arrays.stream(AppStart.shownTexts(screen).split("\n")).filter("白板"::equals).count());
        // The shrink button must finish the screen at once, while the call keeps running in the
        // service.
        screen.findViewById(R.id.video_iv_narrow).performClick();
        assertTrue(screen.isFinishing());
        call.pause().stop().destroy();
        assertTrue(FloatWindowManager.getInstance(app).isShowing());
        // the float window shows the video with the camera icon and the timer side by side below it
        View window = floatWindow(R.id.rl_video);
        // Measuring unbounded and laying out at the measured size gives the window's views real
        // positions, so the checks below can compare them.
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        View icon = window.findViewById(R.id.iv_video_img);
        // The icon's top must not be above the video area's bottom, and the timer's left edge must
        // not be left of the icon's right edge.
        assertTrue(icon.getTop() >= window.findViewById(R.id.rl_video).getBottom()
                && window.findViewById(R.id.chronometer_video).getLeft() >= icon.getRight());
        // back in the call, the user shrinks it again
        call = backFromTheFloatWindow(window, VideoOnlineReceiveActivity.class);
        call.get().findViewById(R.id.video_iv_narrow).performClick();
        call.pause().stop().destroy();
        assertTrue(FloatWindowManager.getInstance(app).isShowing());
        // Shrinking a second time must leave the service joined.
        assertTrue(screen.mMybinder.getIsOnSelfJoin());
        // The doctor hangs up while the call lives only in the float window. The await below waits
        // for the service to stop reporting the user joined.
        doctor.send(BizDoCreater.videoHangUpDo(roomId, "d" + user, null));
        next(doctor, MsgType.COMMON_RESULT.getVal());
        await(() -> screen.mMybinder.getIsOnSelfJoin() ? null : true);
        idle(1000);
        // One more invite must go online after a call that ended from the float window.
        hangUp(answer(doctor, "video", VideoOnlineReceiveActivity.class).get(), doctor, roomId);
    }

    /** The float window, told by a view of its layout. */
    private View floatWindow(int id) {
        // ShadowWindowManagerImpl keeps the views added to the window manager. The float window is
        // the first view whose tree holds the given id, and get() throws if none does.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()
                .stream().filter(v -> v.findViewById(id) != null).findFirst().get();
    }

    /** A tap on the float window a moment later takes the user back to the call's screen, which stays, in the call. */
    private ActivityController<? extends Activity> backFromTheFloatWindow(View window, Class<? extends Activity> online) throws Exception {
        Thread.sleep(1500);
        // A down and then an up at (5, 5), both with event time 0, make a tap on the window's
        // view.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // The float window starts the screen through the application, so the intent appears in the
        // application's record.
        Intent back = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(online.getName(), back.getComponent().getClassName());
        ActivityController<? extends Activity> call = Robolectric.buildActivity(online, back).setup();
        VideoUIBaseActivity again = (VideoUIBaseActivity) call.get();
        // Waits until the reopened screen's mMybinder is set, then checks that the screen stays
        // open and the service still reports the call joined.
        await(() -> again.mMybinder);
        assertTrue(!again.isFinishing() && again.mMybinder.getIsOnSelfJoin());
        return call;
    }

    /**
     * The doctor cancelling as the invite is answered closes the receive screen before the call service has bound it; it
     * leaves no call behind and the next invite goes online.
     */
    @Test
    public void callCancelledAsItIsAnsweredLetsTheNextCallJoin() throws Exception {
        logIn(user);
        RawIMUser doctor = new RawIMUser("d" + user);
        doctor.send(BizDoCreater.inviteDO("d" + user + VideoConstants.SOURCE, user, "tb", "505", "video_consult", "video"));
        long cancelled = body(next(doctor, MsgType.COMMON_RESULT.getVal())).getLong("roomId");
        // The receive screen's intent is fetched here but the screen is built only inside
        // cancelAsItStarts, after the cancel is queued.
        cancelAsItStarts(doctor, cancelled, VideoUIReceiveActivity.class, await(() -> shadowOf(app).getNextStartedActivity()));
    }

    /**
     * The doctor cancelling as the answered call screen starts, before it has bound the call service, ends the call the
     * answer prepared; each time the next invite goes online.
     */
    @Test
    public void callCancelledAsTheCallScreenStartsLetsTheNextCallJoin() throws Exception {
        logIn(user);
        // Three rounds, so any state a cancelled start leaves behind would block a later round.
        for (int round = 0; round < 3; round++) {
            RawIMUser doctor = new RawIMUser("d" + user);
            doctor.send(BizDoCreater.inviteDO("d" + user + VideoConstants.SOURCE, user, "tb", "507", "video_consult", "video"));
            long cancelled = body(next(doctor, MsgType.COMMON_RESULT.getVal())).getLong("roomId");
            ActivityController<VideoUIReceiveActivity> receiving = Robolectric.buildActivity(VideoUIReceiveActivity.class,
                    await(() -> shadowOf(app).getNextStartedActivity())).setup();
            receiving.get().findViewById(R.id.ll_video_receive_agree).performClick();
            next(doctor, 7101);
            // The online screen's intent is taken before the cancel. The receive screen is
            // destroyed first, as Android would destroy it.
            Intent answered = await(() -> shadowOf(receiving.get()).getNextStartedActivity());
            receiving.pause().stop().destroy();
            cancelAsItStarts(doctor, cancelled, VideoOnlineReceiveActivity.class, answered);
        }
    }

    /**
     * The doctor cancels as the screen starts: the app's main thread hands the cancel on up to its dispatch to the
     * screens, where it waits, ahead of the service's binding. The screen closes, and the next invite goes online.
     */
    private <T extends VideoUIBaseActivity> void cancelAsItStarts(RawIMUser doctor, long cancelled, Class<T> screen,
            Intent intent) throws Exception {
        // The cancel is sent and its server reply read before the screen is built, so the push is
        // on its way to the app.
        doctor.send(BizDoCreater.videoOpsDO(cancelled, "cancel", null));
        doctor.next(MsgType.COMMON_RESULT.getVal());
        // Runs main-looper tasks only until the cancel's dispatch message is queued, leaving that
        // message unrun.
        untilVideoPushWaits();
        // create and start run while the dispatch message still waits. A null mMybinder shows the
        // screen has not yet bound the call service.
        ActivityController<T> starting = Robolectric.buildActivity(screen, intent).create().start();
        assertNull(starting.get().mMybinder);
        // resume and visible let the looper reach the waiting cancel, which must finish the
        // screen.
        starting.resume().visible();
        await(() -> starting.get().isFinishing() ? true : null);
        starting.pause().stop().destroy();
        idle(1000);
        // A new invite is answered and hung up, to show the cancel left no call behind.
        hangUp(answer(doctor, "video", VideoOnlineReceiveActivity.class).get(), doctor, roomId);
    }

    /**
     * The doctor hanging up as the invite is answered, before the call screen has bound the call service, closes the
     * conference the service prepared; the user leaves the call screen and the next invite goes online.
     */
    @Test
    public void callHungUpAsItIsAnsweredLetsTheNextCallJoin() throws Exception {
        logIn(user);
        RawIMUser doctor = new RawIMUser("d" + user);
        doctor.send(BizDoCreater.inviteDO("d" + user + VideoConstants.SOURCE, user, "tb", "506", "video_consult", "video"));
        long closed = body(next(doctor, MsgType.COMMON_RESULT.getVal())).getLong("roomId");
        ActivityController<VideoUIReceiveActivity> receiving = Robolectric.buildActivity(VideoUIReceiveActivity.class,
                await(() -> shadowOf(app).getNextStartedActivity())).setup();
        receiving.get().findViewById(R.id.ll_video_receive_agree).performClick();
        next(doctor, 7101);
        Intent answered = await(() -> shadowOf(receiving.get()).getNextStartedActivity());
        // The hang-up is sent after the answer but before the online screen exists.
        doctor.send(BizDoCreater.videoHangUpDo(closed, "d" + user, null));
        next(doctor, MsgType.COMMON_RESULT.getVal());
        await(() -> VideoConstants.IS_IN_CALL ? null : true); // the service has closed the conference
        // The online screen is built only after the service has closed the conference, so it
        // starts for a call that is already gone.
        ActivityController<VideoOnlineReceiveActivity> call = Robolectric.buildActivity(VideoOnlineReceiveActivity.class, answered).setup();
        receiving.pause().stop().destroy();
        // Even so, the user leaves through back and the confirm dialog, which must finish the
        // screen.
        call.get().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> call.get().isFinishing() ? true : null);
        call.pause().stop().destroy();
        idle(1000);
        hangUp(answer(doctor, "video", VideoOnlineReceiveActivity.class).get(), doctor, roomId);
    }

    /** After a call has ended and its screens are gone (as Android destroys them), the next invite goes online too. */
    @Test
    public void secondCallInTheSameRunGoesOnline() throws Exception {
        logIn(user);
        // Each round needs a new doctor connection, because hangUp closes the previous one.
        for (int call = 0; call < 2; call++) {
            RawIMUser doctor = new RawIMUser("d" + user);
            ActivityController<? extends Activity> online = answer(doctor, "video", VideoOnlineReceiveActivity.class);
            hangUp(online.get(), doctor, roomId);
            online.pause().stop().destroy();
        }
    }

    /** The app calls through the IM library; the called side gets the room's join info and its answer takes the app online. */
    @Test
    public void callStartedInTheAppReachesTheCalledSide() throws Exception {
        logIn(user);
        RawIMUser patient = new RawIMUser("c" + user);
        // no screen of this app calls the library's sendVideo: any activity of the app is its opener
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments include the called id, provider "tb" and "Patient Li", which the launch
        // screen must show as the name.
        VideoSDK.sendVideo(opener, "c" + user, "tb", "502", "video_consult", "Patient Li", null);

        Intent launch = await(() -> shadowOf(opener).getNextStartedActivity());
        VideoUILaunchActivity screen = Robolectric.buildActivity(VideoUILaunchActivity.class, launch).setup().get();
        assertEquals("Patient Li", ((TextView) screen.findViewById(R.id.video_ui_launch_name)).getText().toString());

        // The called side gets a type 7100 packet whose sid is this user and whose enterInfo JSON
        // names the called id as username.
        JSONObject invite = body(next(patient, 7100));
        assertEquals(user, invite.getString("sid"));
        assertEquals("c" + user, new JSONObject(invite.getString("enterInfo")).getString("username"));
        // The called side's accept, built with the invite's room id, must move the launch screen
        // to VideoOnlineActivity.
        patient.send(BizDoCreater.videoAcceptDO("c" + user, user, invite.getLong("roomId"), null, null, "tb"));

        Intent online = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(VideoOnlineActivity.class.getName(), online.getComponent().getClassName());
        hangUp(Robolectric.buildActivity(VideoOnlineActivity.class, online).setup().get(), patient, invite.getLong("roomId"));
    }

    /** An unanswered call ended by the other side: the called refusing closes the calling screen, the caller cancelling closes the receive screen. */
    @Test
    public void callEndedBeforeTheAnswerClosesTheScreen() throws Exception {
        logIn(user);
        RawIMUser other = new RawIMUser("c" + user);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSDK.sendVideo(opener, "c" + user, "tb", "503", "video_consult", "Patient Li", null);
        Intent launch = await(() -> shadowOf(opener).getNextStartedActivity());
        VideoUILaunchActivity calling = Robolectric.buildActivity(VideoUILaunchActivity.class, launch).setup().get();
        // The called side answers the 7100 invite with a reject for its room, and the calling
        // screen must then finish.
        other.send(BizDoCreater.videoOpsDO(body(next(other, 7100)).getLong("roomId"), "reject", null));
        next(other, MsgType.COMMON_RESULT.getVal());
        await(() -> calling.isFinishing() ? true : null);
        idle(1000);
        // After the reject, the calling screen has started no other activity, so no call screen
        // opened.
        assertNull(shadowOf(calling).getNextStartedActivity());

        // The roles then swap: the other side invites and cancels before any answer.
        other.send(BizDoCreater.inviteDO("c" + user + VideoConstants.SOURCE, user, "tb", "504", "video_consult", "video"));
        long roomId = body(next(other, MsgType.COMMON_RESULT.getVal())).getLong("roomId");
        Intent invite = await(() -> shadowOf(app).getNextStartedActivity());
        VideoUIReceiveActivity receiving = Robolectric.buildActivity(VideoUIReceiveActivity.class, invite).setup().get();
        other.send(BizDoCreater.videoOpsDO(roomId, "cancel", null));
        await(() -> receiving.isFinishing() ? true : null);
        idle(1000);
        assertNull(shadowOf(receiving).getNextStartedActivity());
        other.close();
    }

    private static JSONObject body(Packet<?> p) throws Exception {
        return new JSONObject(p.getStrData());
    }

    /** The other side's next packet of the type, while the app's main thread runs. */
    private static Packet<?> next(RawIMUser user, int type) {
        // user.next blocks for up to 10 s, so it runs on a pool thread while await keeps idling
        // the main looper, where the app handles the packets leading to the reply. If next throws,
        // getNow throws CompletionException, which ends the await.
        CompletableFuture<Packet<?>> packet = CompletableFuture.supplyAsync(() -> {
            try {
                return user.next(type);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        return await(() -> packet.getNow(null));
    }

    /** Runs the main looper's tasks one by one until a video push waits there for its dispatch to the screens. */
    private static void untilVideoPushWaits() throws InterruptedException {
        // The handler is read by reflection from the field mDipatchHandler of
        // PushManagerImpl.get().
        Handler screens = ReflectionHelpers.getField(PushManagerImpl.get(), "mDipatchHandler");
        // Each round runs one ready main-looper task, or sleeps 10 ms when none is ready so the IM
        // threads can post. It fails after 15 s of wall time.
        for (long end = System.currentTimeMillis() + 15000; !waitsFor(screens); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /**
     * Walks the main looper's pending messages through MessageQueue's private mMessages and next
     * fields, holding the queue's lock as MessageQueue does when it changes that list. Returns
     * true if any waiting message targets the handler.
     */
    private static boolean waitsFor(Handler handler) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.getTarget() == handler) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the first non-null value. Each miss advances main-looper time by 20 ms and sleeps 10
     * ms of real time so other threads can deliver, and it fails after 15 s.
     */
    private static <T> T await(Supplier<T> found) {
        long end = System.currentTimeMillis() + 15000;
        T value;
        while ((value = found.get()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value;
    }
}
