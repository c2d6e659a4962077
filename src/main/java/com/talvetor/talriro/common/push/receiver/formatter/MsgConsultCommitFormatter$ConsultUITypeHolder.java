/*
 * View holder for the consult-commit row: createView inflates item_msg_d and caches five text
 * views, the image, the divider line and the context; bindData fills them from a store, bindClick
 * puts the store's listener on the whole row, and resetViews restores placeholder text and the
 * formatter's default icon. createView must come first because the other methods read those cached
 * fields.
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

class MsgConsultCommitFormatter$ConsultUITypeHolder<STORE extends MsgConsultCommitFormatter$ConsultStore>
        implements IViewHolder<STORE>
{
    final MsgConsultCommitFormatter formatter;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView detailView;
    private TextView actionView;
    private ImageView imageView;
    private View rootView;
    private Context context;
    private View lineView;

    MsgConsultCommitFormatter$ConsultUITypeHolder(MsgConsultCommitFormatter formatter)
    {
        this.formatter = formatter;
    }

    @Override
    public View createView(Context ctx)
    {
        context = ctx;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_d, null);
        timeView = (TextView)rootView.findViewById(R.id.item_msg_time);
        titleView = (TextView)rootView.findViewById(R.id.item_msg_title);
        imageView = (ImageView)rootView.findViewById(R.id.item_msg_img);
        contentView = (TextView)rootView.findViewById(R.id.item_msg_content);
        detailView = (TextView)rootView.findViewById(R.id.item_msg_detail);
        actionView = (TextView)rootView.findViewById(R.id.tv_action);
        lineView = rootView.findViewById(R.id.iv_line);
        return rootView;
    }

    @Override
    public void bindData(STORE store)
    {
        timeView.setText(DateUtils.formatMsgTime(store.getTime()));
        titleView.setText(store.getTitle());
        contentView.setText(store.getContent());
        actionView.setText(store.getAction());
        // The detail row and its divider line are only shown when there is a detail
        if(!TextUtils.isEmpty(store.getDetail()))
        {
            // 0 is View.VISIBLE.
            lineView.setVisibility(0);
            detailView.setVisibility(0);
            detailView.setText(store.getDetail());
        } else
        {
            // 8 is View.GONE, so the hidden detail and line take no space in the layout.
            lineView.setVisibility(8);
            detailView.setVisibility(8);
        }
        // The doctor-head drawable is set before the thumbnail is requested, and unlike the basic
        // row the loader is called even when the URL is empty.
        imageView.setImageResource(R.drawable.doctor_head_default_round);
        ImageLoader2.getInstance(context).displayImage(ThumbnailUtils.getThumbnailUrl(store.getImgUrl()), imageView, ImageDecoratorUtils.getDecorator(context));
    }

    @Override
    public void bindClick(STORE store, int position)
    {
        // The listener comes from the store for the saved context and this position and replaces
        // any earlier one.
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
        // Detail and divider visibility are not touched here; bindData sets them on every call.
        imageView.setImageResource(MsgConsultCommitFormatter.defaultIcon);
    }
}
