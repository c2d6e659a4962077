/*
 * Chat bubble for a voice message, drawn on the right for the user's own messages and on the left
 * otherwise. bindData stores the entity, picks the side, starts downloading the clip with the
 * AudioDownloadListener, and shows an unread dot for unread incoming clips. A click plays the
 * downloaded file through the Audio instance and records the clip in the static currentPlayingId.
 * For an unread incoming clip it also notifies the entity's listener. Clicking the clip already
 * recorded there stops playback instead.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.utils.ChatAudioDownloader;
import com.talvetor.talriro.common.view.VoiceProgressView;
import com.talvetor.talriro.common.view.VoiceType;

import java.io.File;

public class ChatItemChildAudioView extends ChatItemChildBaseView implements View.OnClickListener {

    private ViewHolder viewHolder = null;

    private Audio audioPlayer = null;

    /**
     * Static, so one listener serves every bubble. Each new view replaces it and registers it on
     * the player, and setTarget points it at whichever bubble starts playing.
     */
    private static PlayListener playListener;

    private ChatAudioDownloader downloader = null;
    private ChatItemEntity entity;

    private boolean isMe;

    /**
     * Package-private so AudioDownloadListener can compare content and write the duration views of
     * the visible side.
     */
    String content;
    TextView durationText;
    ImageView durationUnit;

    /**
     * Shared by all bubbles: it holds the content of the clip last started, and is empty until one
     * starts.
     */
    public static String currentPlayingId = "";

    public ChatItemChildAudioView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public ChatItemChildAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ChatItemChildAudioView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        audioPlayer = Audio.getInstance(getContext());
        downloader = new ChatAudioDownloader(getContext());
        playListener = new PlayListener(this);
        audioPlayer.setPlayListener(playListener);
        downloadListener = new AudioDownloadListener(this);
        inflateViews();
    }

    private AudioDownloadListener downloadListener;

    @SuppressLint("InflateParams")
    private void inflateViews() {

        viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.chat_item_child_audio_view, null);

        viewHolder.leftInfoLayout = (LinearLayout) view.findViewById(R.id.audio_info_l);
        viewHolder.leftVoiceProgress = (VoiceProgressView) view.findViewById(R.id.audio_time_l_viocepv);
        viewHolder.leftDurationText = (TextView) view.findViewById(R.id.audio_time_l);
        viewHolder.leftDurationUnit = (ImageView) view.findViewById(R.id.audio_time_unit_l);

        viewHolder.rightInfoLayout = (LinearLayout) view.findViewById(R.id.audio_info_r);
        viewHolder.rightVoiceProgress = (VoiceProgressView) view.findViewById(R.id.audio_time_r_viocepv);
        viewHolder.rightDurationText = (TextView) view.findViewById(R.id.audio_time_r);
        viewHolder.rightDurationUnit = (ImageView) view.findViewById(R.id.audio_time_unit_r);

        viewHolder.unreadMark = (ImageView) view.findViewById(R.id.audio_unread_mark);

        // The layout is inflated with no parent, so it gets wrap-content params here when added.
        addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    private static class ViewHolder {
        private LinearLayout leftInfoLayout;
        private LinearLayout rightInfoLayout;
        private VoiceProgressView leftVoiceProgress;
        private VoiceProgressView rightVoiceProgress;
        private TextView leftDurationText;
        private TextView rightDurationText;
        private ImageView leftDurationUnit;
        private ImageView rightDurationUnit;
        private ImageView unreadMark;
    }

    @Override
    public void bindData(ChatItemEntity entity) {
        this.entity = entity;
        isMe = this.entity.isMe();
        // content must be a String, or the cast throws. It is the key for downloading and for the
        // file lookup.
        content = (String) this.entity.getContent();

        refreshView();

        // An entity already marked audio-open gets its progress animation and playback target
        // restored on bind.
        if (this.entity.isAudioOpen()) {
            startVoiceAnimation();
        }
    }

    private void refreshView() {
        int visibilityLeft = !isMe ? View.VISIBLE : View.GONE;
        int visibilityRight = isMe ? View.VISIBLE : View.GONE;
        viewHolder.rightInfoLayout.setVisibility(visibilityRight);
        viewHolder.leftInfoLayout.setVisibility(visibilityLeft);

        // These fields are set on every bind, so download results always go to the visible side.
        durationText = isMe ?viewHolder.rightDurationText : viewHolder.leftDurationText;
        durationUnit = isMe ?viewHolder.rightDurationUnit : viewHolder.leftDurationUnit;

        durationText.setTag(content);
        VoiceProgressView vocieProgressView = isMe ? viewHolder.rightVoiceProgress
                : viewHolder.leftVoiceProgress;
        vocieProgressView.applyType(isMe ? VoiceType.my
                : VoiceType.other);
        // The download is requested on every bind; the listener drops results for any other clip.
        downloader.download(content, downloadListener);
        updateUnreadMark();

        setTag(content);
        setOnClickListener(this);
    }

    private void updateUnreadMark() {
        // Own messages never show the dot, whether read or not.
        if (!entity.isMe() && !entity.isRead()) {
            viewHolder.unreadMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadMark.setVisibility(View.GONE);
        }
    }

    private void startVoiceAnimation() {
        VoiceProgressView vocieProgressView = isMe ? viewHolder.rightVoiceProgress
                : viewHolder.leftVoiceProgress;
        vocieProgressView.showLoading();
        playListener.setTarget(vocieProgressView,entity);
    }

    @Override
    public void onClick(View view) {

        // If the file is not on disk yet, the click does nothing.
        File file = downloader.getFile(content);

        if (file.exists()) {
            String filePath = file.getAbsolutePath();

            // Clicking the clip that is already playing only stops it.
            if (!currentPlayingId.equals(content)) {


                // Stopping first means only one clip plays at a time.
                audioPlayer.stop();
                VoiceProgressView vocieProgressView = isMe ? viewHolder.rightVoiceProgress
                        : viewHolder.leftVoiceProgress;
                vocieProgressView.showLoading();
                playListener.setTarget(vocieProgressView,entity);
                audioPlayer.play(filePath);
                entity.setAudioOpen(true);
                currentPlayingId = content;
                // The listener gets event code 1 with the entity; the dot itself is not hidden
                // here.
                if (!isMe && !entity.isRead()) {
                    ChatItemEntity$IChatItemListener listener = entity.getChatListener();
                    if (listener != null) {
                        listener.onChatItemEvent(1,entity);
                    }
                }

            } else {
                audioPlayer.stop();
            }
        }
    }
}
