/*
 * Part of the server stand-in (see TalriroServer): the statistics host that the app's event upload
 * sends each event to (tipstatistic HttpTool.sendTrack: http://apptrack.stats.example/blank.gif?<event>).
 * The run's hosts file (stubs/hosts, named by -Djdk.net.hosts.file in pom.xml) gives that host this
 * machine's address 127.0.0.2, where the stand-in also listens on port 80. Each track is kept with its query
 * decoded; /stub/tracks reads them back, one a line.
 */
package com.talvetor.talriro.stub.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class TrackPaths {

    private TrackPaths() {
    }

    static void keep(ServerStore store, String rawQuery) throws JSONException, UnsupportedEncodingException {
        String track = URLDecoder.decode(rawQuery == null ? "" : rawQuery, "UTF-8");
        synchronized (store) {
            store.collection("tracks").add(new JSONObject().put("query", track));
        }
    }

    static String all(ServerStore store) {
        StringBuilder tracks = new StringBuilder();
        synchronized (store) {
            for (JSONObject track : store.collection("tracks")) {
                tracks.append(track.optString("query")).append('\n');
            }
        }
        return tracks.toString();
    }
}
