/*
 * IntentService that downloads the update package on its worker thread without reporting progress.
 * createIntent puts the url in the extras. onHandleIntent copies the response body into the file
 * named by DownloadAPKFragment.apkFile. IntentService handles intents one after another, so two
 * requests to this service never write the file at the same time.
 */
package com.talvetor.talriro.updateVersion;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本安装包
 */
public class NewVersionDownloadService extends IntentService {

    public NewVersionDownloadService() {
        super("NewVersionDownloadService");
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, NewVersionDownloadService.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        // A missing or empty url ends the work without touching the file.
        if (url == null || url.length() == 0) {
            return;
        }
        File file = DownloadAPKFragment.apkFile(this);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any other status leaves the file as it was, and nothing is reported.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            }
            connection.disconnect();
        } catch (Exception e) {
            // On any exception the file is deleted, whether or not anything was written to it.
            file.delete();
        }
    }
}
