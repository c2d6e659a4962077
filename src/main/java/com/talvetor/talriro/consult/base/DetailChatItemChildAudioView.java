/*
 * Audio child used by the detail chat row. For a message from someone else it delegates to an
 * embedded ChatItemChildAudioView. For the user's own message it shows a separate right-hand view
 * and binds nothing.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;

public class DetailChatItemChildAudioView extends ChatItemChildBaseView {

    //右边的，不做处理
    private View rightView;

    //左边的
    private ChatItemChildAudioView leftAudioView;

    public DetailChatItemChildAudioView(Context context) {
        super(context);
        init();
    }


    public DetailChatItemChildAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DetailChatItemChildAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){

        // The layout holds both variants, and bindData toggles which one is visible.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.detail_chat_item_child_audio_view, null);

        rightView = rootView.findViewById(R.id.detail_chat_item_right);
        leftAudioView = (ChatItemChildAudioView)rootView.findViewById(R.id.detail_chat_item_left);

        addView(rootView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void bindData(ChatItemEntity item) {
        // For own messages this only switches visibility. The item is never passed to the right
        // view, so that view shows whatever its layout defines.
        if(item.isMe()){
            rightView.setVisibility(View.VISIBLE);
            leftAudioView.setVisibility(View.GONE);
        }else{
            rightView.setVisibility(View.GONE);
            leftAudioView.setVisibility(View.VISIBLE);
            leftAudioView.bindData(item);

        }
    }
}
