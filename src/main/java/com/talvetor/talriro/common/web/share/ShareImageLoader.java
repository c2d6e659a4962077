/*
 * Downloads an image over HTTP into memory on the calling thread, waiting up to 10 seconds to
 * connect and 10 seconds for each read.
 */
package com.talvetor.talriro.common.web.share;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the share icon of a page; null when it can't be read.
 */
public class ShareImageLoader {

    public static byte[] getRemoteImage(Context context, String imageUrl) {
        HttpURLConnection connection = null;
        try {
            // A malformed url throws MalformedURLException, which is an IOException, so it also
            // ends in null.
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            // Reads until the stream ends and holds the whole body in memory.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
