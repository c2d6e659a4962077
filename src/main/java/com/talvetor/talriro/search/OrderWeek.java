/*
 * Groups date ids into rows of at most seven OrderTime cells and derives what each row reports.
 * createList builds the rows and their display text. getCheckedCount and getSelectedTimeStr count
 * pending panel changes through isShownChecked. getQueryValue uses only confirmed checks, so the
 * text on screen and the query value can differ until the changes are confirmed.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预约时间筛选的一行（最多七天）。日期 id 为 yyyy-MM-dd
 */
public class OrderWeek implements Serializable {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private List<OrderTime> times = new ArrayList<OrderTime>();

    public List<OrderTime> getTimes() {
        return times;
    }

    /**
     * Calendar.SUNDAY (1) .. Calendar.SATURDAY (7)
     */
    public static String getWeekName(int dayOfWeek) {
        // Index = (dayOfWeek - 1) % 7. For example, Calendar.SUNDAY (1) gives index 0 and SATURDAY
        // (7) gives index 6.
        return WEEK_NAMES[(dayOfWeek - 1) % 7];
    }

    /**
     * 每七个日期一行
     */
    public static List<OrderWeek> createList(List<String> ids) {
        List<OrderWeek> weeks = new ArrayList<OrderWeek>();
        // A null list yields an empty list of weeks rather than null.
        if (ids == null) {
            return weeks;
        }
        // The formatters are made per call and kept local, since SimpleDateFormat is not
        // thread-safe.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat textFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        OrderWeek week = null;
        for (String id : ids) {
            // Starts a new row when the current one is full. For example, 10 ids give one row of 7
            // and one of 3.
            if (week == null || week.times.size() == 7) {
                week = new OrderWeek();
                weeks.add(week);
            }
            OrderTime time = new OrderTime();
            time.setId(id);
            try {
                calendar.setTime(dayFormat.parse(id));
                time.setDateText(textFormat.format(calendar.getTime()));
                time.setWeekText(getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
            } catch (ParseException e) {
                // An id that does not parse is shown as is, with no weekday.
                time.setDateText(id);
                time.setWeekText("");
            }
            week.times.add(time);
        }
        return weeks;
    }

    private boolean isShownChecked(OrderTime time) {
        // State 0 uses the confirmed checked value, 1 shows selected, and any other value (2)
        // shows unselected. For example, checked=true with state 2 counts as unselected.
        return time.getScheduleState() == 0 ? time.isChecked() : time.getScheduleState() == 1;
    }

    /**
     * 面板上显示为选中的天数（含未确认的改动）
     */
    public int getCheckedCount() {
        int count = 0;
        for (OrderTime time : times) {
            if (isShownChecked(time)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 已选中的日期文字，每个后跟逗号
     */
    public String getSelectedTimeStr() {
        StringBuilder sb = new StringBuilder();
        for (OrderTime time : times) {
            if (isShownChecked(time)) {
                sb.append(time.getDateText()).append(",");
            }
        }
        // Each date keeps its trailing comma, so two selected days give "a,b," and none gives "".
        return sb.toString();
    }

    /**
     * 已确认选中的日期 id，每个后跟逗号
     */
    public String getQueryValue() {
        StringBuilder sb = new StringBuilder();
        for (OrderTime time : times) {
            // Ignores scheduleState, so pending panel changes do not reach the query until checked
            // itself is updated.
            if (time.isChecked()) {
                sb.append(time.getId()).append(",");
            }
        }
        return sb.toString();
    }
}
