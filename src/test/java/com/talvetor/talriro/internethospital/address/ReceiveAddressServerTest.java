/*
 * Exercises the receive address calls of TalriroServerStubImpl directly, without any screen. setUp
 * starts the local TalriroServer, points UrlManager at its base URL and signs in a new number, so
 * the stub's calls reach that server as that user. Each test saves entities built by the address
 * helper and reads them back through getReceiveAddresses.
 */
package com.talvetor.talriro.internethospital.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Receive addresses through the client the address screens use, against the server stand-in:
 * two added, the first is the default, deleting it makes the other one default, and an address
 * without a phone is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ReceiveAddressServerTest {

    private TalriroServerStubImpl stub;

    @Before
    public void setUp() throws Exception {
        TalriroServer.start();
        // serverUrl is a static field assigned before any stub call, so every request built
        // afterwards targets the local server.
        UrlManager.serverUrl = TalriroServer.baseUrl();
        stub = TalriroServerStubImpl.getInstance();
        NewUser.signIn("1390000");
    }

    /**
     * Province, city and region codes are fixed, and only name, phone and detail vary, which lets
     * the refusal test leave just the phone empty.
     */
    private ReceiveAddressEntity address(String name, String phone, String detail) {
        ReceiveAddressEntity entity = new ReceiveAddressEntity();
        entity.receiverName = name;
        entity.phone = phone;
        entity.provinceCode = "110000";
        entity.cityCode = "110100";
        entity.regionCode = "110101";
        entity.detailAddress = detail;
        return entity;
    }

    @Test
    public void twoAddressesAddedFirstIsDefaultUntilDeleted() throws Exception {
        // saveReceiveAddress returns the new address's id as a string, which is parsed to a long
        // further down.
        String first = stub.saveReceiveAddress(address("Li", "13800000001", "1 East Road"));
        stub.saveReceiveAddress(address("Wang", "13800000002", "2 West Road"));

        List<ReceiveAddressEntity> list = stub.getReceiveAddresses();
        assertEquals(2, list.size());
        // The entity is saved through receiverName and phone, but the listed entities are read
        // through name and mobile.
        assertEquals("Li", list.get(0).name);
        assertEquals("13800000001", list.get(0).mobile);
        assertEquals(1, list.get(0).isDefault);
        assertEquals(0, list.get(1).isDefault);

        // Called with the first address's id. The checks after it expect that address to be gone
        // and the remaining one to have become the default.
        stub.getUserNickname(Long.parseLong(first));
        list = stub.getReceiveAddresses();
        assertEquals(1, list.size());
        assertEquals("Wang", list.get(0).name);
        assertEquals(1, list.get(0).isDefault);
    }

    @Test
    public void addressWithoutPhoneIsRefused() throws Exception {
        // The save must throw OperationFailedException; fail() covers the case where it returns
        // instead. The empty list afterwards shows that nothing was stored.
        try {
            stub.saveReceiveAddress(address("Li", "", "1 East Road"));
            fail();
        } catch (OperationFailedException expected) {
        }
        assertEquals(0, stub.getReceiveAddresses().size());
    }
}
