/*
 * Signs up and signs in a fresh account through TalriroServerStubImpl, then adds two patients by
 * posting to the add endpoint. It checks that getContacts returns both, in the order they were
 * added. Before each test the server is started and UrlManager is pointed at it.
 */
package com.talvetor.talriro.contact;

import static org.junit.Assert.assertEquals;

import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Two contacts a signed-in user adds come back in the contact list the contact picker loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    private TalriroServerStubImpl stub;

    @Before
    public void setUp() {
        TalriroServer.start();
        UrlManager.serverUrl = TalriroServer.baseUrl();
        stub = TalriroServerStubImpl.getInstance();
    }

    @Test
    public void twoAddedContactsAreListed() throws Exception {
        String mobile = "13900000091";
        // These three calls register and sign in this number. updateField uses the last SMS code
        // TalriroServer recorded for it, so it comes after saveSetting, and submitFeedback signs
        // in with the same password.
        stub.saveSetting(mobile, 1);
        stub.updateField(mobile, TalriroServer.lastSms(mobile), "secret9");
        stub.submitFeedback(mobile, "secret9", "device-9");

        stub.getServerClient().postJson("/patient/add.json",
                new JSONObject().put("name", "李四").put("mobile", "13900000092").put("cardNo", "330102199001011234"), true);
        stub.getServerClient().postJson("/patient/add.json",
                new JSONObject().put("name", "王五").put("mobile", "13900000093").put("cardNo", "330102199202021234"), true);

        ArrayList<ContactEntity> contacts = stub.getContacts();
        // The contacts come back in the order they were added, the first added at index 0.
        assertEquals(2, contacts.size());
        assertEquals("李四", contacts.get(0).getName());
        assertEquals("王五", contacts.get(1).getName());
    }
}
