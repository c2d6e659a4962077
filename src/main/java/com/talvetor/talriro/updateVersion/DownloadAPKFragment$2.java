/*
 * Runs on the worker thread that DownloadAPKFragment starts. It opens the url and copies the body
 * into the target file, writing DownloadAPKFragment.progress as it goes. Every progress step posts
 * showProgress to the fragment's main-thread handler, because views may only be touched on that
 * thread. When it ends, whether it worked or not, it clears the downloading flag and posts
 * DownloadAPKFragment$2$1 with the error code.
 */
package com.talvetor.talriro.updateVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the package to the file, updating the shared progress, then posts the result
 * (0 for success, the HTTP status or -1 otherwise) to the main thread.
 */
class DownloadAPKFragment$2 implements Runnable {

    final DownloadAPKFragment fragment;
    final String url;
    final File file;

    DownloadAPKFragment$2(DownloadAPKFragment fragment, String url, File file) {
        this.fragment = fragment;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        int errorCode = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // A non-200 status is passed on as the error code, and nothing is written.
                errorCode = status;
            } else {
                // getContentLength is -1 when the length is unknown. In that case no progress is
                // posted, but the copy still runs.
                int total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // done is a long, so done * 100 does not overflow for large files. For
                        // example, 3,000,000 of 12,000,000 bytes gives 25.
                        DownloadAPKFragment.progress = (int) (done * 100 / total);
                        fragment.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.showProgress();
                            }
                        });
                    }
                }
                out.close();
                in.close();
            }
            connection.disconnect();
        } catch (Exception e) {
            // Any exception, such as a malformed url or an IO failure, is reported as -1.
            errorCode = -1;
        }
        // Cleared before the result is posted, so the next dialog opened with a url can start a
        // new download.
        DownloadAPKFragment.finished();
        fragment.handler.post(new DownloadAPKFragment$2$1(this, errorCode));
    }
}
