/*
 * Press-and-hold record button. A press starts a new .amr recording through the Audio instance,
 * shows a fullscreen dialog and runs TimerRunnable on a background thread to sample the recorder.
 * Releasing or cancelling stops the recorder and hides the dialog. updateRecordIcon shows a cancel
 * prompt for a long vertical drag, and otherwise picks a frame from the sampled level.
 * AudioInfoListener decides the outcome afterwards by reading and resetting this button's fields.
 * state, recordSeconds and recordMillis are static, so every instance and the timer thread share
 * them.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;
import java.util.UUID;

public class AudioButton extends Button {
    /**
     * Press and latest move positions; a difference beyond 100px marks a cancel gesture both here
     * and in AudioInfoListener.
     */
    float downY, currentY;

    /**
     * A press starts recording whenever state is not stateRecording, so both stateIdle and
     * stateFinished allow a new recording.
     */
    static int stateIdle = 0;
    static int stateRecording = 1;
    static int stateFinished = 2;

    /**
     * Counted up by TimerRunnable in 0.2 steps; AudioInfoListener treats a value under 1 as too
     * short.
     */
    static float recordSeconds = 0;

    static int state = stateIdle;

    /**
     * Holds the recorder amplitude that TimerRunnable samples, not elapsed time; it is reset to 0
     * whenever recording stops.
     */
    static double recordMillis = 0;
    AudioButton$AudioFinishListener finishListener;
    Audio audio;
    Context context;
	ImageView dialogImage;
	TextView dialogText;
    File audioFile;

    private Dialog dialog;
    /**
     * One runnable is reused for every recording; each press that starts recording runs it on a
     * fresh thread.
     */
    private Runnable timerRunnable = new TimerRunnable(this);
    private AudioButton$AudioButtonListener buttonListener;
    public AudioButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AudioButton(Context context){
        this(context, null, 0);
    }
    public AudioButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        // Both run in the constructor, so the recorder callback and the dialog views exist before
        // any touch arrives.
        initAudio();
        initDialog();
        
    }

    private void initAudio(){
        audio = Audio.getInstance(context);
        // The listener gets this button, so finish and error callbacks can reach its fields and
        // dialog views.
        audio.setInfoListener(new AudioInfoListener(this));
    }

    public AudioButton$AudioButtonListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(AudioButton$AudioButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }


    public AudioButton$AudioFinishListener getListener() {
        return finishListener;
    }

    public void setListener(AudioButton$AudioFinishListener listener) {
        this.finishListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An UP during recording is stopped here, before normal dispatch, so onTouchEvent then
        // sees stateFinished and skips its own stop block. ACTION_CANCEL is not caught here.
        if(event.getAction() == MotionEvent.ACTION_UP && state == stateRecording){
            stopRecording();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The reference is cleared only when the file existed, so a missing file leaves audioFile set
     * and AudioInfoListener still sees a non-null file.
     */
    final void deleteAudioFile(){
        if (audioFile != null) {
            if (audioFile.exists()){
                audioFile.delete();
                audioFile = null;
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The extra listener sees every event before the button's own handling.
        if (buttonListener != null){
            buttonListener.onTouch(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundResource(R.drawable.btn_audio_selected);
                String text = context.getResources().getString(R.string.release_to_cancel);
                setText(text);
                setTextColor(0xffffffff);
                downY = event.getY();
                // A press during an active recording does not start a second one.
                if (state != stateRecording) {
                    startRecording();
                    startTimer();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(R.drawable.btn_audio_selected);
                currentY = event.getY();
				break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.drawable.btn_audio_normal);
                text = context.getResources().getString(R.string.view_reply_voice_speak);
                setText(text);
                setTextColor(0xffffffff);
                // Reached for ACTION_CANCEL, or for an UP that dispatchTouchEvent has not already
                // stopped; the steps mirror stopRecording.
                if (state == stateRecording) {
                    state = stateFinished;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
        			audio.stopRecord();
                    recordMillis = 0;
                }
        }
        // Returning true for every action, including DOWN, keeps the later MOVE and UP events of
        // the gesture routed to this view.
        return true;
    }

    // A vertical drag of more than 100px means the user wants to cancel
    void updateRecordIcon() {
        if (Math.abs(currentY - downY) > 100) {
            dialogImage.setImageResource(R.drawable.back);
            dialogText.setText(context
                    .getResources().getString(R.string.cancel_record));
            dialogText.setBackgroundResource(R.drawable.back);
        } else {
            dialogText.setText(context
                    .getResources().getString(R.string.fingerup_cancel_send));
            dialogText.setBackgroundResource(R.drawable.up_finger_bg);
            // recordMillis holds the sampled amplitude, so a higher level picks a later frame; for
            // example, 500 falls in the 200 to 800 range and shows record_animate_01.
            if (recordMillis < 200) {
                dialogImage.setImageResource(R.drawable.record_animate_00);
            } else if (recordMillis >= 200 && recordMillis < 800) {
                dialogImage.setImageResource(R.drawable.record_animate_01);
            } else if (recordMillis >= 800 && recordMillis < 3200) {
                dialogImage.setImageResource(R.drawable.record_animate_02);
            } else if (recordMillis >= 3200 && recordMillis < 7000) {
                dialogImage.setImageResource(R.drawable.record_animate_03);
            } else if (recordMillis >= 7000 && recordMillis < 14000) {
                dialogImage.setImageResource(R.drawable.record_animate_04);
            } else if (recordMillis >= 14000 && recordMillis < 20000) {
                dialogImage.setImageResource(R.drawable.record_animate_05);
            } else if (recordMillis > 20000 && recordMillis < 24000) {
                dialogImage.setImageResource(R.drawable.record_animate_06);
            } else if (recordMillis >= 24000 && recordMillis < 36000) {
                dialogImage.setImageResource(R.drawable.record_animate_07);
            } else if (recordMillis >= 36000 && recordMillis < 100000) {
                dialogImage.setImageResource(R.drawable.record_animate_08);
            }
        }
    }

    private void startTimer(){
        // The loop on this thread ends once state leaves stateRecording.
        new Thread(timerRunnable).start();
    }

    private void startRecording(){
        // Set before startTimer runs, because TimerRunnable's loop only runs while state is
        // stateRecording.
        state = stateRecording;
        showDialog();
        File file = new File(Constant.AUDIO_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A random UUID name gives each recording its own .amr file inside AUDIO_PATH.
        String filePath = "" + UUID.randomUUID();
        audioFile = new File(file, filePath + ".amr");

        audio.startRecord(audioFile.getAbsolutePath(), 60000);// 录音，时长自行设置
    }

    final void stopRecording()
    {
    	// The text colour is reset even when no recording is active.
    	setTextColor(context.getResources().getColor(R.color.white));
        // The state check turns repeat calls into no-ops after the first, so the dialog and
        // recorder are stopped once.
        if (state == stateRecording) {
                state = stateFinished;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                audio.stopRecord();
                recordMillis = 0;
        }
    }
    private void showDialog() {
        dialog.show();
    }

    final void dismissDialog(){
        // The null and showing checks let this be called at any time.
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    private void initDialog(){

        // The image and text views found below are the ones that updateRecordIcon and
        // AudioInfoListener change.
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.my_dialog);
        dialogImage = (ImageView) dialog.findViewById(R.id.dialog_img);
        dialogText = (TextView) dialog.findViewById(R.id.tv_releaseFinger);
    }

    public String getAudioPath(){
        // Throws NullPointerException while audioFile is null: before the first recording, and
        // after deleteAudioFile has removed an existing file.
        return audioFile.getAbsolutePath();
    }
}
