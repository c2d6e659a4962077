/*
 * Builds and fills one row for a MsgWeiyiPhoneFormatter$WeiyiStore from layout item_msg_j.
 * createView must run first, because it stores the Context and the seven child views that the
 * other methods use; resetViews also reads that Context. bindData writes the title, action and
 * formatted time directly. It passes each of the four info values as the single format argument of
 * its matching weiyi_info_* string resource, so the resource supplies any fixed text around the
 * value. resetViews formats the same four resources with an empty argument.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.IViewHolder;
import com.talvetor.talriro.common.utils.DateUtils;

class MsgWeiyiPhoneFormatter$WeiyiUITypeHolder<STORE extends MsgWeiyiPhoneFormatter$WeiyiStore>
        implements IViewHolder<STORE> {

    private Context context;
    final MsgWeiyiPhoneFormatter formatter;
    private View itemView;
    private TextView timeView;
    private TextView titleView;
    private TextView actionView;
    private TextView doctorView;
    private TextView timeInfoView;
    private TextView priceView;
    private TextView nameView;

    MsgWeiyiPhoneFormatter$WeiyiUITypeHolder(MsgWeiyiPhoneFormatter formatListener) {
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
        // The row is inflated with a null parent, so it is created detached and the root layout
        // parameters from the XML are not kept.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_j, null);
        timeView = (TextView) itemView.findViewById(R.id.item_msg_time);
        titleView = (TextView) itemView.findViewById(R.id.item_msg_title);
        actionView = (TextView) itemView.findViewById(R.id.tv_action);
        doctorView = (TextView) itemView.findViewById(R.id.info_doctor);
        timeInfoView = (TextView) itemView.findViewById(R.id.info_time);
        priceView = (TextView) itemView.findViewById(R.id.info_price);
        nameView = (TextView) itemView.findViewById(R.id.info_name);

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
        actionView.setText(data.getAction());
        Resources res = context.getResources();
        doctorView.setText(res.getString(R.string.weiyi_info_doctor, data.getInfoDoctor()));
        timeInfoView.setText(res.getString(R.string.weiyi_info_time, data.getInfoTime()));
        priceView.setText(res.getString(R.string.weiyi_info_price, data.getInfoPrice()));
        nameView.setText(res.getString(R.string.weiyi_info_name, data.getInfoName()));
    }

    /*
     * (non-Javadoc)
     * @see
     * com.talvetor.talriro.common.push.receiver.IViewHolder#bindClick(java.lang.Object, int)
     */
    @Override
    public void bindClick(STORE data, int position) {
        // The listener is supplied by the store from the saved Context and the row position.
        itemView.setOnClickListener(data.getClickable(context, position));
    }

    @Override
    public void resetViews() {
        timeView.setText("");
        titleView.setText("健康消息");
        actionView.setText("");
        Resources res = context.getResources();
        // Formatting with an empty argument, rather than clearing the view, keeps the resource's
        // fixed text visible in a reset row.
        doctorView.setText(res.getString(R.string.weiyi_info_doctor, ""));
        timeInfoView.setText(res.getString(R.string.weiyi_info_time, ""));
        priceView.setText(res.getString(R.string.weiyi_info_price, ""));
        nameView.setText(res.getString(R.string.weiyi_info_name, ""));
    }
}
