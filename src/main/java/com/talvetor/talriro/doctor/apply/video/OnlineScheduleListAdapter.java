/*
 * Binds each OnlineScheduleEntity to one row of R.layout.online_staticschedule_item, showing its
 * date, week, start and end times, and maximum number. Rows are recycled through a ViewHolder
 * stored in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class OnlineScheduleListAdapter extends BaseItemListAdapter<OnlineScheduleEntity> {
    public OnlineScheduleListAdapter(Activity activity, List<OnlineScheduleEntity> objects) {
        super(activity, objects);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        OnlineScheduleEntity obj = items.get(pos);

        ViewHolder holder = null;

        // A new row is inflated and its five labels are cached in the tag; a recycled row reuses
        // the holder already stored there.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.online_staticschedule_item,
                    null);
            holder.date = (TextView) convertView.findViewById(R.id.scheduleDate);
            holder.week = (TextView) convertView.findViewById(R.id.scheduleWeek);
            holder.start = (TextView) convertView.findViewById(R.id.scheduleStart);
            holder.end = (TextView) convertView.findViewById(R.id.scheduleEnd);
            holder.maxNumber = (TextView) convertView.findViewById(R.id.maxNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.date.setText(obj.getDate());
        holder.week.setText(obj.getWeek());
        holder.start.setText(obj.getStartTime());
        holder.end.setText(obj.getEndTime());
        holder.maxNumber.setText(obj.getMaxNumber());
        return convertView;

    }

    /**
     * Caches the labels of one row so a recycled row skips the view lookups.
     */
    static class ViewHolder {
        TextView date;
        TextView week;
        TextView start;
        TextView end;
        TextView maxNumber;
    }
}
