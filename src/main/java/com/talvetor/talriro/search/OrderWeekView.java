/*
 * Lays out one week as seven OrderTimeView cells, Monday to Sunday, inflated once from a shared
 * layout. setDate fills as many cells as the list has entries and gives each filled cell a click
 * handler bound to its index, while the remaining cells stay hidden and unclickable. The listener
 * passed to setCheckChangedListener is kept in a package-visible field next to the list last given
 * to setDate. onMeasure makes the row exactly one cell high.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;

import java.util.List;

public class OrderWeekView extends LinearLayout {

    private LayoutInflater inflater;

    private View weekView;

    private OrderTimeView mondayView;
    private OrderTimeView tuesdayView;
    private OrderTimeView wednesdayView;
    private OrderTimeView thursdayView;
    private OrderTimeView fridayView;
    private OrderTimeView saturdayView;
    private OrderTimeView sundayView;
    Context context;

    /**
     * Height of one cell in pixels, set on each measure pass and zero until the first one.
     */
    private int itemHeight;

    List<OrderTime> dates;

    OrderWeekView$ICheckChangedListener checkChangedListener;

    public OrderWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);

        initViews();
        this.context = context;
    }

    private void initViews() {
        weekView = inflater.inflate(R.layout.search_order_time_week, null);

        mondayView = (OrderTimeView) weekView
                .findViewById(R.id.search_order_time_mon);
        tuesdayView = (OrderTimeView) weekView
                .findViewById(R.id.search_order_time_tue);
        wednesdayView = (OrderTimeView) weekView
                .findViewById(R.id.search_order_time_wed);
        thursdayView = (OrderTimeView) weekView
                .findViewById(R.id.search_order_time_thu);
        fridayView = (OrderTimeView) weekView
                .findViewById(R.id.search_order_time_fri);
        saturdayView = (OrderTimeView) weekView
                .findViewById(R.id.search_order_time_sat);
        sundayView = (OrderTimeView) weekView
                .findViewById(R.id.search_order_time_sun);
        LayoutParams weekParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        addView(weekView, weekParams);
    }

    public void setDate(List<OrderTime> date) {
        this.dates = date;

        // Entries map to days by index, e.g. a list of three fills Monday to Wednesday and hides
        // Thursday to Sunday; entries past the seventh are ignored.
        for (int index = 0; index < 7; index++) {
            final int thisIndex = index;
            if (index < date.size()) {

                OrderTimeView dateView = getDayView(index);
                dateView.setDate(date.get(index));
                dateView.setVisibility(View.VISIBLE);

                dateView.setClickable(true);
                dateView.setOnClickListener(new OrderWeekView$OrderTimeClick(this, thisIndex));
            } else {
                OrderTimeView dateView = getDayView(index);
                // INVISIBLE rather than GONE keeps the empty cells' space, so the filled cells
                // stay in their weekday columns.
                dateView.setVisibility(View.INVISIBLE);

                dateView.setClickable(false);
            }
        }
    }

    public void setCheckChangedListener(OrderWeekView$ICheckChangedListener l) {
        this.checkChangedListener = l;
    }

    /**
     * Maps 0 to Monday through 6 to Sunday; any other value returns null.
     */
    final OrderTimeView getDayView(int dayOfWeek) {
        OrderTimeView returnView = null;

        switch (dayOfWeek) {
        case 0:
            returnView = mondayView;
            break;
        case 1:
            returnView = tuesdayView;
            break;
        case 2:
            returnView = wednesdayView;
            break;
        case 3:
            returnView = thursdayView;
            break;
        case 4:
            returnView = fridayView;
            break;
        case 5:
            returnView = saturdayView;
            break;
        case 6:
            returnView = sundayView;
            break;

        default:
            break;
        }
        return returnView;
    }
    
    // Seven equal cells across the width; the row is one cell high.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        
        // Integer division drops the remainder, e.g. a width of 720 gives cells of 102 and a row
        // width of 714, so all seven cells are equal.
        itemHeight = width/7;
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        int widthSpec = MeasureSpec.makeMeasureSpec(itemHeight*7, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }
    
    /**
     * Returns the value from the latest measure pass, so it is zero if called before layout.
     */
    public int getItemHeight(){
        return this.itemHeight;
    }
}
