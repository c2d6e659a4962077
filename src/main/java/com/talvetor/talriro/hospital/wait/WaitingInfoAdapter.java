/*
 * Renders waiting entries one per row: name, current and own sequence numbers, predicted time,
 * number waiting and room address. It uses the item list and inflater inherited from
 * BaseItemListAdapter, and caches each row's views in a ViewHolder.
 */
package com.talvetor.talriro.hospital.wait;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

public class WaitingInfoAdapter extends BaseItemListAdapter<WaitingDocEntity> {


    protected WaitingInfoAdapter() {
        // Both base constructor arguments are null; getView depends on the inherited items and
        // inflater.
        super(null, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaitingDocEntity item = items.get(position);
        ViewHolder holder = null;
        // A new row is inflated once, and its six text views are cached in a ViewHolder stored as
        // the view's tag. Recycled rows reuse that holder and skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.waiting_info_item, null);

            bindViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A null item leaves the row's views untouched, so a recycled row keeps the text it last
        // showed.
        if(item != null) {
            holder.nameText.setText(item.getName());
            holder.currentSeqText.setText(item.getCurrentSeq());
            holder.mySeqText.setText(item.getMySeq());
            holder.predictTimeText.setText(item.getPredictTime());
            holder.waitingNumText.setText(item.getWaitingNum());
            holder.waitingRoomAddrText.setText(item.getWaitingRoomAddr());
        }
        return convertView;
    }
    private void bindViewHolder(View convertView, ViewHolder holder){
        holder.nameText = (TextView)convertView.findViewById(R.id.name);
        holder.currentSeqText = (TextView)convertView.findViewById(R.id.currentSeqTxt);
        holder.mySeqText = (TextView)convertView.findViewById(R.id.mySeqTxt);
        holder.predictTimeText = (TextView)convertView.findViewById(R.id.predictTimeTxt);
        holder.waitingNumText = (TextView)convertView.findViewById(R.id.waitingNumTxt);
        holder.waitingRoomAddrText = (TextView)convertView.findViewById(R.id.waitingRoomAddrTxt);

    }
    private static class ViewHolder {
        TextView nameText;
        TextView currentSeqText;
        TextView mySeqText;
        TextView predictTimeText;
        TextView waitingNumText;
        TextView waitingRoomAddrText;

    }

}
