/*
 * Simplified chat row for a detail screen. It supports text, image and audio children, and bind
 * picks one by message type and aligns the row by sender. Unlike ChatItemNewView it has no
 * send-status icons. The row is inflated once in init, and bind never rebuilds it.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;

public class DetailChatItemView extends RelativeLayout {

    //当前条目内容
    private ChatItemEntity chatItem;

    private ChatItemChildTextView childTextView;//纯文本
    private DetailChatItemChildImageView childImageView;//纯图片
    private DetailChatItemChildAudioView childAudioView;//纯语音

    private View rootView;

    public DetailChatItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DetailChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailChatItemView(Context context) {
        super(context);
        init();
    }

    private void init() {

        // The child views found here are reused by every bind.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.detail_chat_item_view, null);

        childTextView = (ChatItemChildTextView) rootView.findViewById(R.id.chat_item_child_text_view);
        childImageView = (DetailChatItemChildImageView) rootView.findViewById(R.id.chat_item_child_image_view);
        childAudioView = (DetailChatItemChildAudioView) rootView.findViewById(R.id.chat_item_child_audio_view);

        LayoutParams params =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, params);
    }

    /**
     * 绑定对象，刷新界面
     *
     * @param item
     */
    public void bind(ChatItemEntity item) {

        // A null item hides the row and leaves the last chatItem and content in place.
        if(item == null){
            rootView.setVisibility(View.GONE);
        }else{

            rootView.setVisibility(View.VISIBLE);

            chatItem = item;

            // Runs after chatItem is set, because updateChildVisibility reads the field.
            updateChildVisibility();

            // A fresh params object on each call keeps a left-aligned rebind from inheriting
            // ALIGN_PARENT_RIGHT from an earlier bind.
            LayoutParams params =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


            int padding = (int)getContext().getResources().
                    getDimension(R.dimen.common_padding_50dip);

            // Own messages go right with a 50dip gap on the left. Other messages go left with the
            // gap on the right.
            if (chatItem.isMe()) {
                //靠右
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.leftMargin = padding;
                params.rightMargin = 0;

            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = 0;
                params.rightMargin = padding;

            }

            rootView.setLayoutParams(params);

        }
    }

    /**
     * 显示消息内容
     */
    private void updateChildVisibility() {

        // All three children are hidden first, so a reused row shows exactly one.
        childTextView.setVisibility(GONE);
        childImageView.setVisibility(GONE);
        childAudioView.setVisibility(GONE);


        ChatItemChildBaseView childView = childTextView;
        // Type 2 uses the image child and type 3 the audio child. Type 1 and any unlisted type use
        // the text child, so type 12, for example, shows as text here.
        switch ( chatItem.getType()){
            case 1:
            {
                childView = childTextView;
            }break;
            case 2:
            {
                childView = childImageView;
            }break;
            case 3:
            {
                childView = childAudioView;
            }break;
            default:{
                childView = childTextView;
            }break;
        }
        childView.setVisibility(VISIBLE);
        // The chosen child draws the item itself. For images that is the fixed tip, not the
        // picture.
        childView.bindData(chatItem);
    }
}
