package com.talvetor.talriro.account;

import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.stub.server.TalriroServer;

/** A new user, signed up by verify code and logged in through the app's own client. */
public final class NewUser {

    private NewUser() {
    }

    /** The number is the prefix and four digits of the clock; the password is secret1. */
    public static String signIn(String prefix) throws Exception {
        TalriroServer.start();
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        String mobile = prefix + String.format("%04d", System.nanoTime() % 10000);
        stub.saveSetting(mobile, 1);
        stub.updateField(mobile, TalriroServer.lastSms(mobile), "secret1");
        stub.submitFeedback(mobile, "secret1", "device-1");
        return mobile;
    }
}
