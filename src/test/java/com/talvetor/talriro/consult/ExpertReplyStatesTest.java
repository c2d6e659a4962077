/*
 * Exercises ExpertChatReplyLayout directly: the show methods that switch its input bar by order
 * state, the checks made before a text reaches IChatReply, the ask-limit counter, and the integer
 * codes of ConsultState. setUp builds a fresh layout for each test and records every text passed
 * to onSendText in sent. An empty list therefore means the layout refused the reply. The refusal
 * reason is read from the latest toast.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultState;
import com.talvetor.talriro.consult.before.expert.image.ExpertChatReplyLayout;
import com.talvetor.talriro.consult.before.expert.image.ExpertChatReplyLayout$IChatReply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The expert image consult's reply bar: what each order state lets the patient do, and the reply
 * checks (an empty reply is refused).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ExpertReplyStatesTest {

    /**
     * Rebuilt by setUp before each test; sent starts empty because JUnit makes a new test instance
     * per test.
     */
    private ExpertChatReplyLayout layout;
    private final List<String> sent = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new ExpertChatReplyLayout(activity);
        // Audio sends are ignored; only text replies are recorded.
        layout.setChatReply(new ExpertChatReplyLayout$IChatReply() {
            @Override
            public void onSendText(String text) {
                sent.add(text);
            }

            @Override
            public void onSendAudio(String audio) {
            }
        });
    }

    /**
     * Fills the text field and clicks send, the same path a user takes, so the layout's own checks
     * run.
     */
    private void type(String text) {
        ((EditText) layout.findViewById(R.id.reply_chat_text_et)).setText(text);
        layout.findViewById(R.id.reply_chat_send_btn).performClick();
    }

    @Test
    public void blankReplyIsRefusedAndTextIsSent() {
        // Puts the layout in the waiting-for-reply state before typing.
        layout.showWaitReply();
        // Three spaces count as empty: nothing reaches onSendText and the empty-text toast
        // appears.
        type("   ");
        assertTrue(sent.isEmpty());
        assertEquals(layout.getContext().getString(R.string.send_text_empty), ShadowToast.getTextOfLatestToast());

        type("头痛三天了");
        assertEquals("头痛三天了", sent.get(0));
        // The field is cleared only once the caller confirms the submission, not when the text is
        // handed to onSendText.
        layout.onMessageSubmitted();
        assertEquals("", ((EditText) layout.findViewById(R.id.reply_chat_text_et)).getText().toString());
    }

    @Test
    public void tooLongReplyIsRefused() {
        StringBuilder b = new StringBuilder();
        // A reply of 1000 characters must exceed the layout's length limit; the over-length toast
        // is expected and nothing is sent.
        for (int i = 0; i < 1000; i++) {
            b.append('字');
        }
        type(b.toString());
        assertTrue(sent.isEmpty());
        assertEquals(layout.getContext().getString(R.string.send_text_over), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyOpenStatesKeepTheInput() {
        View input = layout.findViewById(R.id.reply_chat_layout);
        TextView state = (TextView) layout.findViewById(R.id.reply_chat_state_text);

        // Continue-reply keeps the input visible, while the ask-limit and closed states hide it
        // with GONE.
        layout.showContinueReply();
        assertEquals(View.VISIBLE, input.getVisibility());
        layout.showAskLimitReached();
        assertEquals(View.GONE, input.getVisibility());
        // The suffix passed to showClosed is appended to the state text.
        layout.showClosed("（已退费）");
        assertEquals(View.GONE, input.getVisibility());
        assertTrue(state.getText().toString().endsWith("（已退费）"));

        // With the limit on, the counter shows and its text holds the remaining count, 2; turning
        // the limit off hides the counter.
        layout.setAskLimit(true, 2);
        TextView left = (TextView) layout.findViewById(R.id.consult_chat_number);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertTrue(left.getText().toString().contains("2"));
        layout.setAskLimit(false, 0);
        assertEquals(View.GONE, left.getVisibility());
    }

    @Test
    public void serverStateCodes() {
        // These values must match the state numbers the server sends; the gaps between them have
        // no constant checked here.
        assertEquals(0, ConsultState.watiReply.getValue());
        assertEquals(1, ConsultState.replyed.getValue());
        assertEquals(2, ConsultState.closed.getValue());
        assertEquals(5, ConsultState.replayWatiReply.getValue());
        assertEquals(31, ConsultState.consultOverNeedAppraise.getValue());
        assertEquals(41, ConsultState.defaultAppraise.getValue());
    }
}
