/*
 * Takes the result of downloading one audio clip and writes it into the owning chat bubble. On
 * success it shows the clip length in seconds and the unit icon. On failure it shows the
 * load-failed string and hides the icon.
 */
package com.talvetor.talriro.consult.base;

import android.content.res.Resources;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.utils.FileLoaderManager$FileDownloadListener;
import com.talvetor.talriro.common.utils.FileLoaderManager$FileLoader;

import java.io.File;

class AudioDownloadListener implements FileLoaderManager$FileDownloadListener {

    final ChatItemChildAudioView chatItemView;

    AudioDownloadListener(ChatItemChildAudioView chatItemView) {
        this.chatItemView = chatItemView;
    }

    @Override
    public void onDownloadSuccess(FileLoaderManager$FileLoader fileLoader, File file) {
        // The length is read from the downloaded file before the URL check, so it is computed even
        // when the result is then dropped.
        int second = Audio.getInstance(chatItemView.getContext()).getDuration(file.getAbsolutePath());

        // content changes on every bindData, so a result is applied only if its URL is still the
        // clip this bubble shows. A download started for an earlier clip is ignored.
        if (fileLoader.getUrl().equals(chatItemView.content)) {
            chatItemView.durationText.setText(String.format("%d", second));
            chatItemView.durationUnit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadFailed(FileLoaderManager$FileLoader fileLoader, Exception ex) {

        if (fileLoader.getUrl().equals(chatItemView.content)) {
            Resources res = chatItemView.getContext().getResources();
            String loadFailedText = res
                    .getString(R.string.consult_auto_file_load_failed);
            chatItemView.durationText.setText(loadFailedText);
            chatItemView.durationUnit.setVisibility(View.GONE);
        }
    }
}
