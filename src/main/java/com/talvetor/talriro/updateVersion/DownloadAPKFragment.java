/*
 * Dialog that starts the package download on its own thread and shows how far it has got. The
 * static downloading and progress fields are shared by every instance and by the worker in
 * DownloadAPKFragment$2. That is why a dialog shown later with no url finds the current percent.
 * The worker writes progress, posts showProgress through handler and calls finished at the end.
 */
package com.talvetor.talriro.updateVersion;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.io.File;

/**
 * 新版本下载对话框：显示下载进度，下完（或失败）后关闭。下载进行中再次打开时（url 为空）只显示进度
 */
public class DownloadAPKFragment extends DialogFragment {

    public static final String TAG = "DownloadAPKFragment";

    /**
     * volatile because the worker thread clears it while the main thread reads it.
     */
    private static volatile boolean downloading;
    /**
     * Percent written by the worker thread and read on the main thread in showProgress.
     */
    static volatile int progress;

    /**
     * Bound to the main looper, so runnables posted by the worker run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    ProgressBar progressBar;
    TextView progressText;

    public static DownloadAPKFragment newInstance(String url) {
        DownloadAPKFragment fragment = new DownloadAPKFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the shared flag only; the context is not used.
     */
    public static boolean isDownloading(Context context) {
        return downloading;
    }

    /**
     * Uses the external cache folder, or the internal cache when that is missing. Both download
     * paths use this one file name, and FileOutputStream replaces the file's old content.
     */
    static File apkFile(Context context) {
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "talriro_update.apk");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_apk, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.download_apk_progress);
        progressText = (TextView) view.findViewById(R.id.download_apk_progress_text);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments().getString("url");
        // The flag is checked and set on the main thread, so two dialogs with a url start only one
        // download. A null or empty url never starts one.
        if (!downloading && url != null && url.length() > 0) {
            downloading = true;
            new Thread(new DownloadAPKFragment$2(this, url, apkFile(getActivity()))).start();
        }
        // Runs even when no download starts, so the bar shows the shared progress at once.
        showProgress();
    }

    void showProgress() {
        // progressBar is null until onCreateView has run, so a post that arrives earlier does
        // nothing.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }

    static void finished() {
        downloading = false;
    }
}
