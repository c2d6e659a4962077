/*
 * Registers a fresh number on the test server, sets its password with the SMS code the server
 * sent, and signs it in, returning the number for the caller's test.
 */
package com.talvetor.talriro.account;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.stub.server.TalriroServer;

import java.util.concurrent.ThreadLocalRandom;

/** A new user, signed up by verify code and logged in through the app's own client. */
public final class NewUser {

    private NewUser() {
    }

    /**
     * The number is the prefix and four random digits, drawn again while the server knows it (other
     * tests sign up numbers of the same prefix); the password is secret1.
     */
    public static String signIn(String prefix) throws Exception {
        TalriroServer.start();
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        String mobile = null;
        // Allows up to 10 draws: a taken number makes saveSetting throw, and the tenth failure is
        // rethrown to the test. %04d keeps four digits, so prefix 1392222 and draw 7 give
        // 13922220007.
        for (int tries = 1; mobile == null; tries++) {
            String candidate = prefix + String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
            try {
                stub.saveSetting(candidate, 1);
                mobile = candidate;
            } catch (OperationFailedException taken) {
                if (tries == 10) {
                    throw taken;
                }
            }
        }
        stub.updateField(mobile, TalriroServer.lastSms(mobile), "secret1");
        stub.submitFeedback(mobile, "secret1", "device-1");
        return mobile;
    }
}
