/*
 * View holder for the phone consult row: createView inflates item_msg_h and caches eight text
 * views, the image and the context; bindData copies a store's message texts and consult doctor,
 * name, price and time, sets the doctor-head drawable and requests the thumbnail; bindClick puts
 * the store's listener on the whole row; resetViews empties the texts and restores placeholder
 * title, content and the formatter's default icon. createView must run first, because every other
 * method reads fields it fills.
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

class MsgConsultPhoneFormatter$ConsultUITypeHolder<STORE extends MsgConsultPhoneFormatter$ConsultStore>
        implements IViewHolder<STORE>
{
    final MsgConsultPhoneFormatter formatter;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView actionView;
    private ImageView imageView;
    private View rootView;
    private TextView doctorView;
    private TextView nameView;
    private TextView priceView;
    private TextView consultTimeView;
    private Context context;

    MsgConsultPhoneFormatter$ConsultUITypeHolder(MsgConsultPhoneFormatter formatter)
    {
        this.formatter = formatter;
    }

    @Override
    public View createView(Context ctx)
    {
        context = ctx;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_h, null);
        timeView = (TextView)rootView.findViewById(R.id.item_msg_time);
        titleView = (TextView)rootView.findViewById(R.id.item_msg_title);
        contentView = (TextView)rootView.findViewById(R.id.item_msg_content);
        actionView = (TextView)rootView.findViewById(R.id.tv_action);
        doctorView = (TextView)rootView.findViewById(R.id.item_consult_doctor);
        nameView = (TextView)rootView.findViewById(R.id.item_consult_name);
        priceView = (TextView)rootView.findViewById(R.id.item_consult_price);
        consultTimeView = (TextView)rootView.findViewById(R.id.item_consult_time);
        imageView = (ImageView)rootView.findViewById(R.id.item_msg_img);
        return rootView;
    }

    @Override
    public void bindData(STORE store)
    {
        // Two times are shown: this one goes through DateUtils.formatMsgTime, while getConsultTime
        // is put into consultTimeView exactly as the store returns it.
        timeView.setText(DateUtils.formatMsgTime(store.getTime()));
        titleView.setText(store.getTitle());
        contentView.setText(store.getContent());
        actionView.setText(store.getAction());
        doctorView.setText(store.getConsultDoctor());
        nameView.setText(store.getConsultName());
        priceView.setText(store.getConsultPrice());
        consultTimeView.setText(store.getConsultTime());
        // The doctor-head drawable is set before the thumbnail request, while resetViews uses the
        // formatter's defaultIcon instead; the URL is not checked for emptiness.
        imageView.setImageResource(R.drawable.doctor_head_default_round);
        ImageLoader2.getInstance(context).displayImage(ThumbnailUtils.getThumbnailUrl(store.getImgUrl()), imageView, ImageDecoratorUtils.getDecorator(context));
    }

    @Override
    public void bindClick(STORE store, int position)
    {
        // Listener from the store for the saved context and this position, replacing any earlier
        // one.
        rootView.setOnClickListener(store.getClickable(context, position));
    }

    @Override
    public void resetViews()
    {
        timeView.setText("");
        // Title and content get placeholder text, and all other text views are emptied.
        titleView.setText("康源消息");
        contentView.setText("康源消息");
        actionView.setText("");
        imageView.setImageResource(MsgConsultPhoneFormatter.defaultIcon);
        doctorView.setText("");
        nameView.setText("");
        priceView.setText("");
        consultTimeView.setText("");
    }
}
