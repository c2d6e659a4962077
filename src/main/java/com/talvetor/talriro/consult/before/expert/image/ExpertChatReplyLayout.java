/*
 * Builds an expert consult's bottom bar from a layout inflated in initView. The owner then
 * switches it between order states with the show methods, and each of them sets the state text and
 * shows or hides the input. A send click is checked here for empty or over-long text before it
 * reaches the chatReply callback, and onMessageSubmitted clears the input once the owner has sent
 * it. setAskLimit controls the remaining-asks line independently of the state, and sending does
 * nothing until setChatReply has been called.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;

/**
 * Bottom bar of an expert image consult: the order's state line, and the text input while the
 * patient may still write (waiting for a reply, or replied with asks left).
 */
public class ExpertChatReplyLayout extends LinearLayout implements View.OnClickListener {

    private TextView stateText;
    private TextView askLimitText;
    private LinearLayout inputLayout;
    private EditText textEdit;
    private ExpertChatReplyLayout$IChatReply chatReply;
    private BeforeOrderInfo orderInfo;
    private String expertId;

    /**
     * Both constructors run initView, so the child views exist as soon as the layout is
     * constructed, whether from code or from XML.
     */
    public ExpertChatReplyLayout(Context context) {
        super(context);
        initView(context);
    }

    public ExpertChatReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflated with attachToRoot false and then added by addView below, so the inflated root
        // becomes one child of this vertical layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_reply_expert, this, false);
        stateText = (TextView) view.findViewById(R.id.reply_chat_state_text);
        askLimitText = (TextView) view.findViewById(R.id.consult_chat_number);
        inputLayout = (LinearLayout) view.findViewById(R.id.reply_chat_layout);
        textEdit = (EditText) view.findViewById(R.id.reply_chat_text_et);
        // Only the send button is wired to this listener; onClick still checks the id.
        view.findViewById(R.id.reply_chat_send_btn).setOnClickListener(this);
        addView(view);
    }

    public void setChatReply(ExpertChatReplyLayout$IChatReply chatReply) {
        this.chatReply = chatReply;
    }

    public void setOrderStatusInfo(BeforeOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    /** The typed text went out: the input is emptied. */
    public void onMessageSubmitted() {
        textEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply_chat_send_btn) {
            // getEditableText gives the text exactly as typed, spaces included; the trimmed form
            // is used only to test for blank input.
            String data = textEdit.getEditableText().toString();
            // Blank input shows a toast and sends nothing; for example, three spaces trim to
            // length 0.
            if (data.trim().length() <= 0) {
                ToastUtils.show(getContext(), R.string.send_text_empty);
            } else if (data.length() >= 1000) {
                ToastUtils.show(getContext(), R.string.send_text_over);
            } else if (chatReply != null) {
                chatReply.onSendText(data);
            }
        }
    }

    /**
     * Shared by every show method: the state text always becomes visible, and input decides
     * whether the input row is visible or gone.
     */
    private void showState(int textRes, boolean input) {
        stateText.setText(textRes);
        stateText.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(input ? View.VISIBLE : View.GONE);
    }

    public void showWaitReply() {
        showState(R.string.consult_reply_wait_reply, true);
    }

    /**
     * Same state text as showWaitReply, but with the input hidden, for when no asks are left.
     */
    public void showWaitReplyAskLimitReached() {
        showState(R.string.consult_reply_wait_reply, false);
    }

    public void showContinueReply() {
        showState(R.string.consult_reply_continue, true);
    }

    public void showAskLimitReached() {
        showState(R.string.consult_reply_ask_limit, false);
    }

    public void showNeedAppraise() {
        showState(R.string.consult_reply_need_appraise, false);
    }

    public void showConsultOverNeedAppraise() {
        showState(R.string.consult_reply_over_need_appraise, false);
    }

    public void showAppraised() {
        showState(R.string.consult_reply_appraised, false);
    }

    public void showDefaultAppraise() {
        showState(R.string.consult_reply_default_appraised, false);
    }

    /** A closed consult; extra is added after the state (the refund note, or empty). */
    public void showClosed(String extra) {
        showState(R.string.consult_reply_closed, false);
        // showState resets the text first, so calling showClosed twice still yields the state text
        // followed by extra once, not twice.
        stateText.append(extra);
    }

    /** With limited asks, how many are left is shown under the input. */
    public void setAskLimit(boolean limited, int surplus) {
        if (limited) {
            askLimitText.setVisibility(View.VISIBLE);
            // The string resource formats surplus into its text; for example, surplus 3 puts 3
            // into the asks-left line.
            askLimitText.setText(getContext().getString(R.string.consult_reply_ask_left, surplus));
        } else {
            askLimitText.setVisibility(View.GONE);
        }
    }
}
