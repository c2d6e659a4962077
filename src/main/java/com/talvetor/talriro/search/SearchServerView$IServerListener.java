/*
 * Called with the chosen server's number and its display name.
 */
package com.talvetor.talriro.search;

public interface SearchServerView$IServerListener {

    void onServerSelected(int server, String serverName);
}
