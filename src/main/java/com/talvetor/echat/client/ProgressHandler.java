/*
 * Callbacks around one request: start runs before it is sent, and finish runs when its result
 * arrives, before the response handler.
 */
package com.talvetor.echat.client;

public interface ProgressHandler {
    void start();

    void finish();
}
