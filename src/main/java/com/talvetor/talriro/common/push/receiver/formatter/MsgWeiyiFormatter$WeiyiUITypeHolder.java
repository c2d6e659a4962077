/*
 * Builds and fills one image-card row for a MsgWeiyiFormatter$WeiyiStore. createView must run
 * first, because it keeps the Context and caches the views of item_msg_c that the other methods
 * write to. bindData sets the texts and sizes the image height from the screen width. It then
 * shows either the store's drawable or a network image loaded over the default icon. resetViews
 * blanks the texts and restores the default icon, and bindClick hangs the store's listener on the
 * whole row.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.IViewHolder;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.DisplayUtil;

class MsgWeiyiFormatter$WeiyiUITypeHolder<STORE extends MsgWeiyiFormatter$WeiyiStore> implements IViewHolder<STORE> {

    final MsgWeiyiFormatter formatter;
    private Context context;
    private View itemView;

    private TextView timeView;
    private TextView titleView;
    private TextView detailView;
    private TextView actionView;
    private ImageView imageView;

    MsgWeiyiFormatter$WeiyiUITypeHolder(MsgWeiyiFormatter formatListener) {
        this.formatter = formatListener;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.talvetor.talriro.common.push.receiver.IViewHolder#createView(android.content.Context)
     */
    @Override
    public View createView(Context context) {
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_c, null);
        timeView = (TextView) itemView.findViewById(R.id.item_msg_time);
        titleView = (TextView) itemView.findViewById(R.id.item_msg_title);
        detailView = (TextView) itemView.findViewById(R.id.item_msg_detail);
        actionView = (TextView) itemView.findViewById(R.id.tv_action);
        imageView = (ImageView) itemView.findViewById(R.id.iv_message);

        return itemView;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.talvetor.talriro.common.push.receiver.IViewHolder#bindData(java.lang.Object)
     */
    @Override
    public void bindData(STORE data) {
        timeView.setText(DateUtils.formatMessageTime(data.getTime()));
        titleView.setText(data.getTitle());
        detailView.setText(data.getDetail());
        actionView.setText(data.getAction());
        // The image height is half of the screen width minus 48dp. For example, a 1080px screen
        // where 48dp converts to 144px gives (1080 - 144) / 2 = 468px. Integer division drops any
        // odd pixel.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        width -= DisplayUtil.dipToPx(context, 48.0F);
        width = width / 2;
        // The cast requires the ImageView's parent in item_msg_c to be a LinearLayout. The params
        // object is changed in place and then set again so that the new height takes effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        params.height = width;
        imageView.setLayoutParams(params);
        // A resId of 0 means there is no local drawable, so the row takes the URL path.
        if (data.getResId() == 0) {// 网络图片
            // The default icon is set first, so the previous picture is replaced before any load
            // starts and stays replaced when the URL is empty.
            imageView.setImageResource(MsgWeiyiFormatter.defaultIcon);
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                ImageLoader2.getInstance(context).displayImage(data.getImageUrl(), imageView);
            } else {
                imageView.setTag("");
            }
        } else {
            imageView.setImageResource(data.getResId());
        }

    }

    /*
     * (non-Javadoc)
     * @see
     * com.talvetor.talriro.common.push.receiver.IViewHolder#bindClick(java.lang.Object, int)
     */
    @Override
    public void bindClick(STORE data, int position) {
        itemView.setOnClickListener(data.getClickable(context, position));
    }

    @Override
    public void resetViews() {
        timeView.setText("");
        titleView.setText("健康消息");
        detailView.setText("");
        actionView.setText("");
        imageView.setImageResource(MsgWeiyiFormatter.defaultIcon);
    }
}
