/*
 * Binds two text messages into the same ChatItemChildTextView one after the other. The text must
 * be replaced, and the horizontal gravity must move from right for user type 0 to left for user
 * type 1.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.consult.base.ChatItemChildTextView;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A consult message's text bubble: the patient's own messages sit on the right, the doctor's on
 * the left, and a rebind takes the new side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ChatBubbleTest {

    @Test
    public void ownMessageRightDoctorsLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatItemChildTextView bubble = new ChatItemChildTextView(activity);

        BeforeConsultHistoryMessage mine = new BeforeConsultHistoryMessage();
        mine.setType(1);
        mine.set_userType(0);
        mine.set_text("医生您好");
        bubble.bindData(mine);
        // The child is looked up only once. The second set of asserts reads that same TextView, so
        // a rebind must update the existing child.
        TextView text = (TextView) bubble.getChildAt(0);
        assertEquals("医生您好", text.getText().toString());
        // Masking with HORIZONTAL_GRAVITY_MASK drops any vertical gravity, so only the left or
        // right side is compared.
        assertEquals(Gravity.RIGHT, bubble.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        BeforeConsultHistoryMessage doctors = new BeforeConsultHistoryMessage();
        doctors.setType(1);
        doctors.set_userType(1);
        doctors.set_text("请描述症状");
        bubble.bindData(doctors);
        assertEquals("请描述症状", text.getText().toString());
        assertEquals(Gravity.LEFT, bubble.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
