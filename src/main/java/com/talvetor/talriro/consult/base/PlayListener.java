/*
 * Drives the voice bubble of the clip being played from the audio player's callbacks. setTarget
 * names the bubble and its message before playback, onPlayStart shows loading on that bubble, and
 * onPlayStop returns it to its still state and clears the message's open flag.
 */
package com.talvetor.talriro.consult.base;

import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.audio.Audio$PlayListener;
import com.talvetor.talriro.common.view.VoiceProgressView;

/**
 * Shows the playing state on the voice bubble of the clip being played, and ends it when the
 * clip stops.
 */
class PlayListener implements Audio$PlayListener {

    final ChatItemChildAudioView audioView;
    /**
     * Both stay set after a stop, so a later stop with no new setTarget acts on the same bubble
     * and entity again.
     */
    private VoiceProgressView target;
    private ChatItemEntity entity;

    PlayListener(ChatItemChildAudioView audioView) {
        this.audioView = audioView;
    }

    void setTarget(VoiceProgressView target, ChatItemEntity entity) {
        // The bubble that played before goes back to its still state.
        if (this.target != null && this.target != target) {
            this.target.showStop();
        }
        this.target = target;
        this.entity = entity;
    }

    @Override
    public void onPlayStart(Audio mgr, String path) {
        if (target != null) {
            target.showLoading();
        }
    }

    @Override
    public void onPlayStop(Audio mgr, String path) {
        if (target != null) {
            target.showStop();
        }
        if (entity != null) {
            entity.setAudioOpen(false);
        }
    }
}
