/*
 * Runs the follow-up chat end to end against TalriroServer, which is started once for the class.
 * The main looper is paused, so UiWait.until runs queued work while it polls. Each test calls
 * submitFeedback, then prepares server state with cancelOrder for a doctor id or with sent
 * messages. It builds ConsultingListActivity either from the follow-up list or from createIntent.
 * It then checks the list with shows() and the server with stored(). The server's data carries
 * over between tests, so checks look for particular texts rather than exact list sizes.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.selectpic.AlbumJobTest;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.storage.ConsultHistoryMessageField;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListActivity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListHistoryEntity;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListActivity;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The follow-up chat: from the me tab's follow-up list to a doctor's chat, its history and a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FollowUpChatJobTest {

    /**
     * One server for the whole class: data written by one test is still there for the next.
     */
    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    /**
     * Scans adapter items rather than laid-out rows, so a message counts even when scrolled off
     * screen; items of other types are skipped, and a null adapter gives false so the check can be
     * polled before the list is set up.
     */
    private static boolean shows(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ConsultHistoryMessage && text.equals(((ConsultHistoryMessage) item).get_text())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the first page of up to 20 messages for doctor 301 and patient 9001 straight from the
     * server, accepting only a message with this text marked as the user's own; exceptions become
     * AssertionError so the check can run inside a polling lambda.
     */
    private static boolean stored(String text) {
        try {
            ConsultingListHistoryEntity history = TalriroServerStubImpl.getInstance()
                    .getConsultingHistory(1, 20, "301", "9001", 0);
            for (ConsultHistoryMessage message : history.messages) {
                if (text.equals(message.get_text()) && message.isMe()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void replyInTheFollowUpChatIsStoredAndShown() throws Exception {
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        // posts /favorite/doctorfavorite/add.json for doctor 301
        TalriroServerStubImpl.getInstance().cancelOrder("301");
        // The 3 opens the home screen on the tab that holds the follow-up entry clicked next.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        home.findViewById(R.id.myzhsf).performClick();
        // Robolectric records started activities without running them, so the intent the home
        // screen started is replayed to build the list.
        MyFollowUpListActivity followUps = Robolectric.buildActivity(MyFollowUpListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView doctors = followUps.findViewById(android.R.id.list);
        // The list fills asynchronously, so the test waits for a non-null first item before
        // clicking it.
        UiWait.until(() -> doctors.getAdapter().getCount() > 0 && doctors.getAdapter().getItem(0) != null);
        doctors.performItemClick(null, 0, 0);

        Intent next = shadowOf(followUps).getNextStartedActivity();
        // The first listed doctor must open the chat screen.
        assertEquals(ConsultingListActivity.class.getName(), UiWait.target(next));
        ActivityController<ConsultingListActivity> opened = Robolectric.buildActivity(ConsultingListActivity.class, next).setup();
        ConsultingListActivity chat = opened.get();
        ListView messages = chat.findViewById(android.R.id.list);
        // The doctor's earlier message must be loaded before the header checks.
        UiWait.until(() -> shows(messages, "复诊：这周血压量了吗？"));
        TextView title = chat.getActionBar().getCustomView().findViewById(R.id.actionbar_title_layout);
        assertEquals("李明医生", title.getText().toString());
        assertEquals("40岁", ((TextView) chat.findViewById(R.id.patient_age)).getText().toString());

        View field = chat.findViewById(R.id.reply_chat_text_et);
        // The reply field must span more than half the window width; its width in pixels is the
        // failure message.
        assertTrue(field.getWidth() + "px", field.getWidth() > chat.getWindow().getDecorView().getWidth() / 2);
        ((EditText) field).setText("血压135/85，头不晕了");
        chat.findViewById(R.id.reply_chat_send_btn).performClick();
        // Waits first for the server to hold the reply as the user's, then for the list to show
        // it, so a reply shown but never stored fails.
        UiWait.until(() -> stored("血压135/85，头不晕了"));
        UiWait.until(() -> shows(messages, "血压135/85，头不晕了"));
        assertTrue(chat.findViewById(R.id.reply_chat_layout).isShown());

        // opened again, the chat shows its history with the reply, once
        opened.pause().stop().destroy();
        // Rebuilt from the same intent, the screen loads the same doctor and patient, so the reply
        // now has to come from the loaded history.
        ConsultingListActivity again = Robolectric.buildActivity(ConsultingListActivity.class, next).setup().get();
        ListView history = again.findViewById(android.R.id.list);
        UiWait.until(() -> shows(history, "复诊：这周血压量了吗？") && shows(history, "血压135/85，头不晕了"));
        // Lets pending background work finish, so a late reload cannot add a copy after the count
        // is taken.
        UiWait.finishTasks();
        // Counts rows with the reply's text; a duplicate from any load makes the count exceed 1.
        int copies = 0;
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            Object item = history.getAdapter().getItem(i);
            copies += item instanceof ConsultHistoryMessage
                    && "血压135/85，头不晕了".equals(((ConsultHistoryMessage) item).get_text()) ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    /** A reply in a chat that has no messages yet shows in its list. */
    @Test
    public void replyInAnEmptyChatShows() throws Exception {
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        // Doctor 303 gets cancelOrder too, but its chat is expected to hold no messages, as the
        // empty view below shows.
        TalriroServerStubImpl.getInstance().cancelOrder("303");
        ConsultingListActivity chat = Robolectric.buildActivity(ConsultingListActivity.class,
                ConsultingListActivity.createIntent(RuntimeEnvironment.getApplication(), "303", "9001")).setup().get();
        ListView messages = chat.findViewById(android.R.id.list);
        // The send happens only once the list's empty view is up, so it really goes into an empty
        // chat.
        UiWait.until(() -> chat.findViewById(android.R.id.empty).isShown());
        ((EditText) chat.findViewById(R.id.reply_chat_text_et)).setText("陈医生，胃还是隐隐作痛");
        chat.findViewById(R.id.reply_chat_send_btn).performClick();
        // as it is added (the reload after the send clears the list for a moment)
        UiWait.waitFor(() -> messages.isShown() && shows(messages, "陈医生，胃还是隐隐作痛"));
    }

    /** A doctor the user doesn't follow up with: the chat says the consult has ended and takes no input. */
    @Test
    public void chatWithADoctorNotFollowedShowsTheConsultEnded() throws Exception {
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        // Doctor 304 is not prepared with cancelOrder, and its chat is expected in the ended
        // state.
        ConsultingListActivity chat = Robolectric.buildActivity(ConsultingListActivity.class,
                ConsultingListActivity.createIntent(RuntimeEnvironment.getApplication(), "304", "9001")).setup().get();
        View ended = chat.findViewById(R.id.reply_chat_ended_layout);
        // In the ended state the ended layout replaces the input, which must be GONE.
        UiWait.until(() -> ended.getVisibility() == View.VISIBLE);
        assertEquals("与赵丽医生的咨询已结束",
                ((TextView) chat.findViewById(R.id.reply_chat_state_text)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.reply_chat_layout).getVisibility());
    }

    /** A history longer than a page is read whole: the first message is kept with the newest. */
    @Test
    public void historyOfMoreThanOnePageIsReadWhole() throws Exception {
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        TalriroServerStubImpl.getInstance().cancelOrder("301");
        // Sends 21 messages, one more than the 20 per page that stored() asks for, so the history
        // spans more than one page.
        for (int i = 1; i <= 21; i++) {
            ConsultMessageEntity message = new ConsultMessageEntity();
            message.setUserId("301");
            message.setPatientId("9001");
            message.setText("第" + i + "次记录");
            TalriroServerStubImpl.getInstance().sendConsultMessage(message);
        }
        ConsultingListActivity chat = Robolectric.buildActivity(ConsultingListActivity.class,
                ConsultingListActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "9001")).setup().get();
        ListView messages = chat.findViewById(android.R.id.list);
        // The newest, 21st message must reach the list.
        UiWait.until(() -> shows(messages, "第21次记录"));
        boolean first = false;
        // Reads the local store with a page size of 1000 so the whole session comes back; the
        // session id joins the doctor and patient ids, giving "301_9001", and the earliest message
        // must be among the rows.
        for (ConsultHistoryMessage message : StorageManager.getInstance(chat).getConsultHistoryPage(1, 1000,
                ConsultHistoryMessageField.sessionId.eq("301_9001")).getList()) {
            first |= "复诊：这周血压量了吗？".equals(message.get_text());
        }
        assertTrue(first);
    }

    /**
     * A picture picked from the album is uploaded first and sent as an image message with its server address; also
     * with the graphics the launcher draws the app in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureIsUploadedAndSent() throws Exception {
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        TalriroServerStubImpl.getInstance().cancelOrder("301");
        // A 40 by 30 JPEG in the cache directory gives the pick a real file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Pictures gets the file's path and is registered as the content provider for
        // MediaStore.AUTHORITY, so the media URI returned below is answered there.
        AlbumJobTest.Pictures.paths = new String[]{picture.getAbsolutePath()};
        Robolectric.setupContentProvider(AlbumJobTest.Pictures.class, MediaStore.AUTHORITY);
        ConsultingListActivity chat = Robolectric.buildActivity(ConsultingListActivity.class,
                ConsultingListActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "9001")).setup().get();
        ListView messages = chat.findViewById(android.R.id.list);
        UiWait.until(() -> shows(messages, "复诊：这周血压量了吗？"));

        chat.findViewById(R.id.reply_chat_picture_btn).performClick();
        // The picture button must start a pick for result; the result is then fed back with a
        // media URI, as an album would return it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/1")));
        // An uploaded image's address starts with the server's files path; an address outside it
        // means the image was not sent through the upload.
        String files = TalriroServer.baseUrl() + "/files/";
        UiWait.until(() -> {
            try {
                for (ConsultHistoryMessage message : TalriroServerStubImpl.getInstance()
                        .getConsultingHistory(1, 20, "301", "9001", 0).messages) {
                    // Only the user's own messages whose image address lies under the server's
                    // files path count.
                    if (message.isMe() && message.get_image().startsWith(files)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The last row of the list must also carry an image address.
        ConsultHistoryMessage last = (ConsultHistoryMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
        assertTrue(last.get_image() != null && !last.get_image().isEmpty());
    }
}
