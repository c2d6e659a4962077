/*
 * Checks that a view-type code past the known range still gives a working row formatter. A stored
 * BusinessMessage is wrapped in MsgDefaultStore. The formatter then creates its view and gets
 * prepare, bind and bindPosition in that order. Afterwards the default row's content, title and
 * detail text views must hold what the store reports.
 */
package com.talvetor.talriro.common.push.receiver;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.store.MsgDefaultStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A stored message laid out by the row its view type names, as the message list does. */
@RunWith(RobolectricTestRunner.class)
public class FormatterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void anUnknownRowTypeIsLaidOutByTheDefaultRow() {
        Application app = RuntimeEnvironment.getApplication();
        BusinessMessage message = new BusinessMessage();
        message.setModule("future_module");
        message.setTitle("");
        message.setContent("Something new");
        message.setDate("2026-12-14 09:00:00");
        MsgDefaultStore store = new MsgDefaultStore(message);

        // Formatter.COUNT + 5 lies past every known code, and the test expects fromCode to fall
        // back to the default row. The view is created before any binding because the bind calls
        // write into it.
        IFormatter formatter = Formatter.fromCode(Formatter.COUNT + 5).createFormatter();
        View row = formatter.createView(app);
        formatter.prepare(store);
        formatter.bind(store);
        formatter.bindPosition(store, 0);

        assertEquals("Something new", ((TextView) row.findViewById(R.id.item_msg_content)).getText().toString());
        // Title and detail are compared with the store's own getters rather than fixed text, so
        // the row must show whatever the store gives for them, even though the message's title was
        // set empty.
        assertEquals(store.getTitle(), ((TextView) row.findViewById(R.id.item_msg_title)).getText().toString());
        assertEquals(store.getDetail(), ((TextView) row.findViewById(R.id.item_msg_detail)).getText().toString());
    }
}
