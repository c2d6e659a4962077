/*
 * View holder for the basic message row: createView inflates item_msg_a and caches its six child
 * views and the context, bindData copies a store's texts and picks the icon, bindClick puts the
 * store's click listener on the whole row, and resetViews restores placeholder text and the
 * default icon. createView has to run first, since every other method uses the cached views or
 * context, which stay null until then.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.IViewHolder;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

class MsgBasicFormatter$BasicUITypeHolder<STORE extends MsgBasicFormatter$BasicMsgStore>
        implements IViewHolder<STORE> {

    final MsgBasicFormatter formatter;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView detailView;
    private TextView actionView;
    private ImageView imageView;
    private View rootView;
    private Context context;

    MsgBasicFormatter$BasicUITypeHolder(MsgBasicFormatter formatter)
    {
        this.formatter = formatter;
    }

    @Override
    public View createView(Context ctx)
    {
        context = ctx;
        // Inflated without a parent, so whatever later adds rootView decides its layout
        // parameters.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_a, null);
        timeView = (TextView)rootView.findViewById(R.id.item_msg_time);
        titleView = (TextView)rootView.findViewById(R.id.item_msg_title);
        contentView = (TextView)rootView.findViewById(R.id.item_msg_content);
        detailView = (TextView)rootView.findViewById(R.id.item_msg_detail);
        actionView = (TextView)rootView.findViewById(R.id.tv_action);
        imageView = (ImageView)rootView.findViewById(R.id.item_msg_img);
        return rootView;
    }

    @Override
    public void bindData(STORE store)
    {
        timeView.setText(DateUtils.formatMsgTime(store.getTime()));
        titleView.setText(store.getTitle());
        contentView.setText(store.getContent());
        detailView.setText(store.getDetail());
        actionView.setText(store.getAction());
        // For example, a store returning 0 and an empty URL ends with the default icon and an
        // empty-string tag, while any non-zero id is shown directly and the URL is ignored.
        if(store.getResId() == 0)
        {
            // No local icon: show the default one and load the remote image over it, if there is one
            imageView.setImageResource(MsgBasicFormatter.defaultIcon);
            if(!TextUtils.isEmpty(store.getImgUrl())) {
                ImageLoader2.getInstance(context).displayImage(ThumbnailUtils.getThumbnailUrl(store.getImgUrl()), imageView, ImageDecoratorUtils.getDecorator(context));
            } else {
                imageView.setTag("");
            }
        } else
        {
            imageView.setImageResource(store.getResId());
        }
    }

    @Override
    public void bindClick(STORE store, int position)
    {
        // The listener is rebuilt on each call from the saved context and the given position,
        // replacing any earlier one on the row.
        rootView.setOnClickListener(store.getClickable(context, position));
    }

    @Override
    public void resetViews()
    {
        timeView.setText("");
        titleView.setText("康源消息");
        contentView.setText("康源消息");
        detailView.setText("");
        actionView.setText("");
        imageView.setImageResource(MsgBasicFormatter.defaultIcon);
    }
}
