/*
 * Renders one chat message row. The constructors inflate a shared layout once, and
 * bind(ChatItemEntity) then shows it, sets the send-status icons, picks which typed child view
 * displays the message, and aligns the bubble left or right. updateSendStatus and showContentView
 * read the chatItem field that bind stores, so they must run after bind has set it. Tapping the
 * send-failure icon reports event 2 with the current item to the item's own listener, so the
 * resend itself is handled outside this view.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;

public class ChatItemNewView extends RelativeLayout implements  View.OnClickListener{

    private LayoutInflater layoutInflater;

    /**
     * The inflated row layout. It holds the status icons and every child view, and getView adds it
     * as this view's child.
     */
    private View rootView;
    //发送失败提示图片
    private ImageView sendFailIcon;
    //加载进度条
    private ProgressBar waitLoading;

    private ChatItemChildTextView childTextView;//纯文本
    private ChatItemChildImageView childImageView;//纯图片
    private ChatItemChildAudioView childAudioView;//纯语音
    /**
     * Shown for message type 8.
     */
    private ChatItemChildKuaiYueView childKuaiYueView;
    /**
     * Shown for message types 9, 10 and 11.
     */
    private ChatItemChildBackUpView childBackUpView;
    private ChatItemChildOnlineDiagnosisView childOnlineDiagnosisView;//会诊
    private ChatItemChildOnlineVideoView childOnlineVideoView;//视频
    private ChatItemChildCaseHistoryView childCaseHistoryView;//病例
    private ChatItemChildSpeedDiagnosisView childSpeedDiagnosisView;//疾速
    private ChatItemChildTalriroInviteView childTalriroInviteView;//面对面诊疗邀请
    private ChatItemChildSurveyView childSurveyView;//问卷

    //当前条目内容
    private ChatItemEntity chatItem;

    public ChatItemNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The inflater must be set before getView, which uses it to build the row.
        layoutInflater = LayoutInflater.from(context);
        getView();
    }

    public ChatItemNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        getView();
    }

    public ChatItemNewView(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
        getView();
    }

    /**
     * Inflates and wires the row once. The rootView null check makes later calls, such as the one
     * in bind, do nothing, so the child references found here stay the same for the life of the
     * view.
     */
    private void getView() {

        if(rootView == null){
            rootView = layoutInflater.inflate(R.layout.chat_item_view_new, null);

            sendFailIcon = (ImageView)rootView.findViewById(R.id.chat_item_send_fail);
            waitLoading = (ProgressBar)rootView.findViewById(R.id.chat_item_wait_loading);

            childTextView = (ChatItemChildTextView) rootView.findViewById(R.id.chat_item_child_text_view);
            childImageView = (ChatItemChildImageView) rootView.findViewById(R.id.chat_item_child_image_view);
            childAudioView = (ChatItemChildAudioView) rootView.findViewById(R.id.chat_item_child_audio_view);
            childKuaiYueView = (ChatItemChildKuaiYueView)rootView.findViewById(R.id.chat_item_child_kuai_yue_view);
            childBackUpView = (ChatItemChildBackUpView)rootView.findViewById(R.id.chat_item_child_back_up_view);
            childOnlineDiagnosisView = (ChatItemChildOnlineDiagnosisView)rootView.findViewById(R.id.chat_item_child_online_diagnosis_view);
            childOnlineVideoView = (ChatItemChildOnlineVideoView)rootView.findViewById(R.id.chat_item_child_online_video_view);
            childCaseHistoryView = (ChatItemChildCaseHistoryView)rootView.findViewById(R.id.chat_item_child_case_hitory_view);
            childSpeedDiagnosisView = (ChatItemChildSpeedDiagnosisView)rootView.findViewById(R.id.chat_item_child_speed_diagnosis_view);
            childTalriroInviteView = (ChatItemChildTalriroInviteView)rootView.findViewById(R.id.chat_item_child_talriro_invite_view);
            childSurveyView = (ChatItemChildSurveyView)rootView.findViewById(R.id.chat_item_child_survey_view);
            // Clears any existing children so the row layout becomes the single child.
            removeAllViews();
            LayoutParams params =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(rootView, params);

            // Clicks on the failure icon are handled by onClick below.
            sendFailIcon.setOnClickListener(this);
        }
    }

    /**
     * 绑定对象，刷新界面
     *
     * @param item
     */
    public void bind(ChatItemEntity item) {

        // A null item hides the row but leaves the previous chatItem and content in place.
        if(item == null){
            rootView.setVisibility(View.GONE);
        }else{

            rootView.setVisibility(View.VISIBLE);

            // Stored before the helpers below run, because they read this field rather than taking
            // a parameter.
            chatItem = item;

            // Does nothing once the constructor has built the row.
            getView();
            updateSendStatus();
            showContentView();

            // A fresh params object on every bind matters because addRule adds to an existing
            // object; reusing one would keep ALIGN_PARENT_RIGHT from an earlier own message when
            // this row is rebound to someone else's.
            LayoutParams params =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


            int padding = (int)getContext().getResources().
                    getDimension(R.dimen.common_padding_50dip);

            // Own messages go to the right edge with a 50dip gap on the left. Other messages
            // mirror that, leaving the same gap on the right.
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

    private void updateSendStatus(){

        // Both indicators are reset first, so a reused row never keeps a spinner or failure icon
        // from an earlier item. Messages that are not the user's own never show either one.
        sendFailIcon.setVisibility(GONE);
        waitLoading.setVisibility(GONE);

        if(chatItem.isMe()){
            // States 4 and 41 show the failure icon and state 3 shows the spinner. Any other state
            // leaves both hidden.
            switch (chatItem.getState()){
                case 4:
                case 41:
                {//发送失败
                    sendFailIcon.setVisibility(VISIBLE);
                    waitLoading.setVisibility(GONE);
                }break;
                case 3:
                { //正在发送
                    sendFailIcon.setVisibility(GONE);
                    waitLoading.setVisibility(VISIBLE);
                }break;
                default:break;
            }
        }
    }

    /**
     * 显示消息内容
     */
    private void showContentView(){

        // Every child is hidden before one is chosen. A row rebound from an image (type 2) to a
        // text message (type 1) therefore shows only the text child.
        childTextView.setVisibility(GONE);
        childImageView.setVisibility(GONE);
        childAudioView.setVisibility(GONE);
        childKuaiYueView.setVisibility(GONE);
        childBackUpView.setVisibility(GONE);
        childOnlineDiagnosisView.setVisibility(GONE);
        childOnlineVideoView.setVisibility(GONE);
        childCaseHistoryView.setVisibility(GONE);
        childSpeedDiagnosisView.setVisibility(GONE);
        childTalriroInviteView.setVisibility(GONE);
        childSurveyView.setVisibility(GONE);

        ChatItemChildBaseView childView = childTextView;
        // Maps the message type to its child view. Types with no case, such as 4 to 7 or anything
        // above 17, fall back to the plain text child.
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
            case 8:
            {
                childView = childKuaiYueView;
            }break;
            case 9:
            case 10:
            case 11:
            {
                childView = childBackUpView;
            }break;
            case 12:
            {
                childView = childOnlineDiagnosisView;
            }break;
            case 13:
            {
                childView = childOnlineVideoView;
            }break;
            case 14:
            {
                childView = childCaseHistoryView;
            }break;
            case 16:
            {
                childView = childSpeedDiagnosisView;
            }break;
            case 17:
            {
                childView = childTalriroInviteView;
            }break;
            case 15:
            {
                childView = childSurveyView;
            }break;
            default:
            {
                childView = childTextView;
            }break;
        }
        // The chosen child is made visible and then handed the whole item to draw its own content.
        childView.setVisibility(VISIBLE);
        childView.bindData(chatItem);
        childView.requestLayout();
    }

    @Override
    public void onClick(View v) {

        // Reacts only to the failure icon's id; other ids do nothing.
        if(v.getId() == R.id.chat_item_send_fail){

            // The listener comes from the item itself. When the item has none, the click does
            // nothing.
            ChatItemEntity$IChatItemListener listener = chatItem.getChatListener();
            if(listener != null){
                // 2: 重新发送
                listener.onChatItemEvent(2,chatItem);
            }
        }
    }

}
