/*
 * Sends report strings as blocking HTTP GET requests, creating a new DefaultHttpClient for each
 * call. I/O and protocol failures are printed and logged but not rethrown, and the response is not
 * read.
 */
package com.talvetor.tipstatistic.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpTool {
    public static void sendTrack(String data) {
        HttpClient httpClient = new DefaultHttpClient();
        // If utf-8 encoding fails, the raw string is sent unencoded.
        String dataEncode = data;
        try {
            // The whole string, separators included, is encoded as one value, so "pdata=a&data=b"
            // becomes "pdata%3Da%26data%3Db".
            dataEncode = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://apptrack.stats.example/blank.gif?" + dataEncode;
        HttpGet httpGet = new HttpGet(url);

        try {
            httpClient.execute(httpGet);
            Log.i("HttpTool", "succeed---data:" + data);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Log.i("HttpTool", "error---data:" + data);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("HttpTool", "error---data:" + data);
        }
    }

    public static void sendTrackTo(String data, String fullPath) {
        HttpClient httpClient = new DefaultHttpClient();
        // data is appended unchanged, so callers must encode it first, as TPageEventEntity and
        // TOperateEventEntity do.
        String url = fullPath + "?" + data;
        HttpGet httpGet = new HttpGet(url);

        try {
            httpClient.execute(httpGet);
            Log.i("HttpTool", "succeed---data:" + data);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Log.i("HttpTool", "error---data:" + data);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("HttpTool", "error---data:" + data);
        }
    }
}
