/*
 * Feeds a list of OrderWeek rows into an adapter view, one OrderWeekView per week, and registers
 * itself as each row's check listener. When a day is toggled, onCheckChanged moves that
 * OrderTime's schedule state and then tells the outer listener, which can call getTotalCount to
 * sum the checked days across all weeks.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvetor.talriro.R;

import java.util.List;

public class OrderWeekAdapter extends BaseAdapter implements OrderWeekView$ICheckChangedListener{
    private Context context;
    private List<OrderWeek> weeks;
    private LayoutInflater inflater;
    private OrderWeekAdapter$ICheckChangeListener checkChangeListener;
    
    public OrderWeekAdapter(List<OrderWeek> weeks, Context context,
            OrderWeekAdapter$ICheckChangeListener checkChangeListener) {
        this.weeks = weeks;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.checkChangeListener = checkChangeListener;
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public Object getItem(int position) {
        return weeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OrderWeekAdapter$ViewHolder holder;
        // A new row is inflated only when no recycled view is given; its OrderWeekView is cached
        // in the holder stored as the tag.
        if(view == null){
            holder = new OrderWeekAdapter$ViewHolder(this);
            view = inflater.inflate(R.layout.item_order_week, null);
            holder.weekView = (OrderWeekView)view.findViewById(R.id.item_order_week_view);
            view.setTag(holder);
        }else{
            holder = (OrderWeekAdapter$ViewHolder)view.getTag();
        }
        
        OrderWeek week = weeks.get(position);
        holder.weekView.setDate(week.getTimes());
        // The listener is set on every bind, so a recycled row also reports to this adapter.
        holder.weekView.setCheckChangedListener(this);
        return view;
    }

    // State 0 takes 1 or 2 from the check; states 1 and 2 fall back to 0 when the check turns against them.
    @Override
    public void onCheckChanged(boolean isChecked, OrderTime date) {
        if(date.getScheduleState()==0){
            date.setScheduleState(isChecked?1:2);
        }else if(date.getScheduleState()==1){
            if(!isChecked)date.setScheduleState(0);
        }else if(date.getScheduleState()==2){
            if(isChecked)date.setScheduleState(0);
        }
        
        // The outer listener may be null, in which case only the schedule state changes.
        if(checkChangeListener!=null){
            checkChangeListener.onCheckChange();
        }
    }
    
    public int getTotalCount(){
        int count = 0;
        // A null week list counts as zero checked days.
        if (weeks != null) {
            for (OrderWeek week : weeks) {
                count+=week.getCheckedCount();
            }
        }
        return count;
    }
}
