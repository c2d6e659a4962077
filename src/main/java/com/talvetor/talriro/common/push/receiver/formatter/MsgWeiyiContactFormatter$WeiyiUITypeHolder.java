/*
 * Builds and fills one list row for a MsgWeiyiContactFormatter$WeiyiStore. createView must run
 * first, because it keeps the Context and caches the child views of item_msg_i. bindData,
 * bindClick and resetViews all write to those cached views. bindData copies the store's strings
 * and drawable id into the row. resetViews returns the row to blank text, a fixed title and the
 * formatter's default icon. bindClick attaches the store's listener to the whole row.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.receiver.IViewHolder;
import com.talvetor.talriro.common.utils.DateUtils;

class MsgWeiyiContactFormatter$WeiyiUITypeHolder<STORE extends MsgWeiyiContactFormatter$WeiyiStore>
        implements IViewHolder<STORE> {

    private Context context;
    final MsgWeiyiContactFormatter formatter;
    private View itemView;
    private TextView timeView;
    private TextView titleView;
    private TextView detailView;
    private TextView actionView;
    private ImageView imageView;

    MsgWeiyiContactFormatter$WeiyiUITypeHolder(MsgWeiyiContactFormatter formatListener) {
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
        itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_i, null);
        timeView = (TextView) itemView.findViewById(R.id.item_msg_time);
        titleView = (TextView) itemView.findViewById(R.id.item_msg_title);
        detailView = (TextView) itemView.findViewById(R.id.item_msg_detail);
        actionView = (TextView) itemView.findViewById(R.id.tv_action);
        imageView = (ImageView) itemView.findViewById(R.id.item_msg_img);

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
        imageView.setImageResource(data.getResId());
    }

    /*
     * (non-Javadoc)
     * @see
     * com.talvetor.talriro.common.push.receiver.IViewHolder#bindClick(java.lang.Object, int)
     */
    @Override
    public void bindClick(STORE data, int position) {
        // The listener comes from the store and is built from the Context saved in createView and
        // the row position. Each call replaces any listener set by an earlier bind of this row.
        itemView.setOnClickListener(data.getClickable(context, position));
    }

    @Override
    public void resetViews() {
        timeView.setText("");
        titleView.setText("健康消息");
        detailView.setText("");
        actionView.setText("");
        imageView.setImageResource(MsgWeiyiContactFormatter.defaultIcon);
    }
}
