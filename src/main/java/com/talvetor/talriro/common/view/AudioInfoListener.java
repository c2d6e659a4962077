/*
 * Recorder callback bound to one AudioButton. An error deletes the current file. On finish, a drag
 * over 100px discards the file and resets the button and dialog. A recording under one second is
 * deleted with a toast. Otherwise the button is stopped and its finish listener is told whether a
 * file reference remains.
 */
package com.talvetor.talriro.common.view;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.audio.Audio$InfoListener;
import com.talvetor.talriro.common.utils.ToastUtils;

class AudioInfoListener implements Audio$InfoListener {
    final AudioButton button;

    AudioInfoListener(AudioButton button) {
        this.button = button;
    }

    @Override
    public void onError(Audio mgr, int error, Exception exception) {
        button.deleteAudioFile();
    }

    @Override
    public void onFinish(Audio mgr, int seconds, String path) {
        // Checked first, so a cancelling drag discards even a long recording.
        if (Math.abs(button.currentY - button.downY) > 100) {
            button.deleteAudioFile();
            // Only this branch and the too-short branch put state back to stateIdle; the success
            // path leaves stateFinished, which still lets the next press record.
            AudioButton.state = AudioButton.stateIdle;
            button.downY = 0;
            button.currentY = 0;
            button.dialogImage
                    .setImageResource(R.drawable.record_animate_00);
            button.dialogText.setText(button.context
                    .getResources().getString(R.string.fingerup_cancel_send));
            button.dialogText
                    .setBackgroundResource(R.drawable.up_finger_bg);
        } else if (AudioButton.recordSeconds < 1) {
            // recordSeconds grows by 0.2 per TimerRunnable tick, so a release within about five
            // ticks lands here.
            button.deleteAudioFile();
            ToastUtils.showImageToast(button.context, R.drawable.voice_to_short,
                    "时间太短   录音失败");
            AudioButton.state = AudioButton.stateIdle;
        } else {
        	// A no-op if the touch release has already ended the recording.
        	button.stopRecording();
            if (button.audioFile != null){
                button.finishListener.onFinish(true);
            }else{
                button.finishListener.onFinish(false);
			}
        }

    }
}
