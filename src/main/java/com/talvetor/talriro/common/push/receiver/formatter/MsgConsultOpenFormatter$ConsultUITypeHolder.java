/*
 * View holder for the consult-open row: createView inflates item_msg_e and caches four text views,
 * the image and the context; bindData writes a store's texts, sets the default icon and requests
 * the image thumbnail; bindClick puts the store's listener on the row; resetViews restores
 * placeholder text and the default icon. createView must come first, since the other methods use
 * fields it fills.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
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

class MsgConsultOpenFormatter$ConsultUITypeHolder<STORE extends MsgConsultOpenFormatter$ConsultStore>
        implements IViewHolder<STORE>
{
    final MsgConsultOpenFormatter formatter;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView actionView;
    private ImageView imageView;
    private View rootView;
    private Context context;

    MsgConsultOpenFormatter$ConsultUITypeHolder(MsgConsultOpenFormatter formatter)
    {
        this.formatter = formatter;
    }

    @Override
    public View createView(Context ctx)
    {

        context = ctx;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_e, null);
        timeView = (TextView)rootView.findViewById(R.id.item_msg_time);
        titleView = (TextView)rootView.findViewById(R.id.item_msg_title);
        contentView = (TextView)rootView.findViewById(R.id.item_msg_content);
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
        actionView.setText(store.getAction());
        // Set before the load request, so the view shows the default icon first; the URL goes to
        // the loader even when empty, as nothing here checks it.
        imageView.setImageResource(MsgConsultOpenFormatter.defaultIcon);
        ImageLoader2.getInstance(context).displayImage(ThumbnailUtils.getThumbnailUrl(store.getImgUrl()), imageView, ImageDecoratorUtils.getDecorator(context));
    }

    @Override
    public void bindClick(STORE store, int position)
    {
        // Listener built by the store from the saved context and this position; it replaces any
        // earlier one.
        rootView.setOnClickListener(store.getClickable(context, position));
    }

    @Override
    public void resetViews()
    {
        timeView.setText("");
        titleView.setText("康源消息");
        contentView.setText("康源消息");
        actionView.setText("");
        imageView.setImageResource(MsgConsultOpenFormatter.defaultIcon);
    }
}
