/*
 * View holder for the expert consult row: createView inflates item_msg_g and caches seven child
 * views and the context; bindData writes a store's texts, department and doctor name, then sets
 * the default icon and requests the doctor's head thumbnail; bindClick puts the store's listener
 * on the whole row; resetViews blanks the texts and restores placeholder title, content and the
 * default icon. createView must run before the others, whose fields are null until then.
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

class MsgConsultExpertFormatter$ConsultUITypeHolder<STORE extends MsgConsultExpertFormatter$ConsultStore>
        implements IViewHolder<STORE>
{
    final MsgConsultExpertFormatter formatter;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView actionView;
    private ImageView imageView;
    private View rootView;
    private TextView doctorView;
    private TextView departmentView;
    private Context context;

    MsgConsultExpertFormatter$ConsultUITypeHolder(MsgConsultExpertFormatter formatter)
    {
        this.formatter = formatter;
    }

    @Override
    public View createView(Context ctx)
    {
        context = ctx;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_g, null);
        timeView = (TextView)rootView.findViewById(R.id.item_msg_time);
        imageView = (ImageView)rootView.findViewById(R.id.item_msg_img);
        titleView = (TextView)rootView.findViewById(R.id.item_msg_title);
        contentView = (TextView)rootView.findViewById(R.id.item_msg_content);
        actionView = (TextView)rootView.findViewById(R.id.tv_action);
        departmentView = (TextView)rootView.findViewById(R.id.item_detail_department);
        doctorView = (TextView)rootView.findViewById(R.id.item_detail_doctor);
        return rootView;
    }

    @Override
    public void bindData(STORE store)
    {
        timeView.setText(DateUtils.formatMsgTime(store.getTime()));
        titleView.setText(store.getTitle());
        contentView.setText(store.getContent());
        actionView.setText(store.getAction());
        departmentView.setText(store.getDepartment());
        doctorView.setText(store.getDoctorName());
        // The default icon is set before the loader is given the thumbnail URL, so the view holds
        // it from the start of each bind; the head URL is passed on without an emptiness check.
        imageView.setImageResource(MsgConsultExpertFormatter.defaultIcon);
        ImageLoader2.getInstance(context).displayImage(ThumbnailUtils.getThumbnailUrl(store.getHeadImgUrl()), imageView, ImageDecoratorUtils.getDecorator(context));
    }

    @Override
    public void bindClick(STORE store, int position)
    {
        // Rebuilt on every call from the saved context and the position, replacing the previous
        // listener.
        rootView.setOnClickListener(store.getClickable(context, position));
    }

    @Override
    public void resetViews()
    {
        // Title and content get placeholder text; every other text view is emptied.
        timeView.setText("");
        titleView.setText("康源消息");
        contentView.setText("康源消息");
        departmentView.setText("");
        doctorView.setText("");
        actionView.setText("");
        imageView.setImageResource(MsgConsultExpertFormatter.defaultIcon);
    }
}
