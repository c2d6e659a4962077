/*
 * Custom bottom bar that inflates its own layout and wires the send, gallery and camera buttons to
 * onClick. Typed text passes a blank check and a length check before it goes to the registered
 * ChatReplyLayout$ChatReplyInteface, while the picture buttons start activities whose results
 * reach the hosting activity. showConsultEnded swaps the input row for the ended row and loads
 * both avatars. setChatReply may come after construction; every callback checks it for null first.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;

/**
 * Bottom bar of a follow-up chat: the text input and the picture buttons while the consult runs,
 * and the ended note with both photos once it is over. Focus on the input is reported as a toggle.
 */
public class ChatReplyLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout inputLayout;
    private EditText textEdit;
    private View endedLayout;
    private TextView endedText;
    private ImageView patientPhoto;
    private ImageView doctorPhoto;
    private ChatReplyLayout$ChatReplyInteface chatReply;

    public ChatReplyLayout(Context context) {
        super(context);
        initView(context);
    }

    public ChatReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflated with attachToRoot false and added as the single child at the end of initView,
        // once all lookups and listeners are set.
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_reply_followup, this, false);
        inputLayout = (LinearLayout) view.findViewById(R.id.reply_chat_layout);
        textEdit = (EditText) view.findViewById(R.id.reply_chat_text_et);
        endedLayout = view.findViewById(R.id.reply_chat_ended_layout);
        endedText = (TextView) view.findViewById(R.id.reply_chat_state_text);
        patientPhoto = (ImageView) view.findViewById(R.id.reply_chat_patient_photo);
        doctorPhoto = (ImageView) view.findViewById(R.id.reply_chat_doctor_photo);
        view.findViewById(R.id.reply_chat_send_btn).setOnClickListener(this);
        view.findViewById(R.id.reply_chat_picture_btn).setOnClickListener(this);
        view.findViewById(R.id.reply_chat_camera_btn).setOnClickListener(this);
        textEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes that happen before setChatReply is called are dropped.
                if (chatReply != null) {
                    chatReply.onToggle(v, hasFocus);
                }
            }
        });
        addView(view);
    }

    public void setChatReply(ChatReplyLayout$ChatReplyInteface chatReply) {
        this.chatReply = chatReply;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply_chat_send_btn) {
            String data = textEdit.getEditableText().toString();
            // Whitespace-only text is refused; the length limit is checked on the untrimmed text,
            // so 999 characters pass and 1000 show the over-limit toast.
            if (data.trim().length() <= 0) {
                ToastUtils.show(getContext(), R.string.send_text_empty);
            } else if (data.length() >= 1000) {
                ToastUtils.show(getContext(), R.string.send_text_over);
            } else if (chatReply != null) {
                // The field is cleared before onReply, so the listener still gets the text through
                // data while the input is already empty.
                textEdit.setText("");
                chatReply.onReply(data);
            }
        } else if (v.getId() == R.id.reply_chat_picture_btn) {
            // answered by the chat activity's onActivityResult: 1 a gallery pick, 2 the camera's cache file
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) getContext()).startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.reply_chat_camera_btn) {
            // The cache directory is created so the camera app can write the full picture into it;
            // every capture goes to the same file name, replacing the one before.
            File file = new File(Constant.CACHE_PATH);
            file.mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, "carmerCache.jpg")));
            ((Activity) getContext()).startActivityForResult(intent, 2);
        }
    }

    /** The consult is over: no more input, the note with the doctor's name and both photos. */
    public void showConsultEnded(String doctorName, String patientAvatar, String doctorAvatar) {
        // The input row is hidden for good here; nothing in this class shows it again.
        inputLayout.setVisibility(View.GONE);
        endedLayout.setVisibility(View.VISIBLE);
        endedText.setText(getContext().getString(R.string.consult_reply_ended, doctorName));
        showPhoto(patientPhoto, patientAvatar);
        showPhoto(doctorPhoto, doctorAvatar);
    }

    private void showPhoto(ImageView photo, String url) {
        // The default head is set first, so an empty URL shows it, and it stays until the
        // thumbnail arrives.
        photo.setImageResource(R.drawable.doctor_head_default_round);
        if (!StringUtils.isEmpty(url)) {
            ImageLoader2.getInstance(getContext()).displayImage(ThumbnailUtils.getThumbnailUrl(url), photo,
                    ImageDecoratorUtils.getDecorator(getContext()));
        }
    }
}
