/*
 * Keeps a list of schedule sets, picks out the available and the filtered ones at construction,
 * and tracks which available set is selected, notifying an adapter when that changes. Every
 * position parameter indexes availableSets. buildShifts turns a set's schedules into a flat grid:
 * each day holds two slots (morning and afternoon), or three when any night shift exists. Missing
 * slots and extra days are padded with blank ShiftTables until the grid fills the screen's column
 * count. nightShiftFound is reset on each build and read by the padding helpers and hasNightShift,
 * so both reflect the most recent build.
 */
package com.talvetor.talriro.appointment.doctor;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.entity.Schedule;
import com.talvetor.talriro.common.entity.ShiftTable;
import com.talvetor.talriro.common.utils.DisplayUtil;
import com.talvetor.widget.HeadFootAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ScheduleSetHelper {
    /**
     * One day in milliseconds (86,400,000); the day stepping adds this fixed amount to the time.
     */
    public static int millisPerDay = 24 * 60 * 60 * 1000;
    private ArrayList<ScheduleSet> schedules;
    private ArrayList<ScheduleSet> availableSets;
    private ArrayList<ScheduleSet> filteredSets;
    private int selectedPosition = -1;

    /**
     * A null list leaves all three lists null, and only getCount and hasSets check for that.
     */
    public ScheduleSetHelper(ArrayList<ScheduleSet> schedules) {
        if (schedules == null) {
            return;
        }
        this.schedules = schedules;

        availableSets = new ArrayList<>();
        for (int i = 0; i < this.schedules.size(); i++) {
            if (this.schedules.get(i).isAvailable()) {
                availableSets.add(this.schedules.get(i));
            }
        }
        filteredSets = new ArrayList<>();
        for (int i = 0; i < this.schedules.size(); i++) {
            if (this.schedules.get(i).isFiltered()) {
                filteredSets.add(this.schedules.get(i));
            }
        }
    }

    /**
     * Stores the fetched schedules on the set, then rebinds both the previous and the new
     * selection.
     */
    public void selectSet(int position, List<? extends Schedule> schedules, HeadFootAdapter adapter) {
        availableSets.get(position).setSchedules(schedules);
        int old = selectedPosition;
        selectedPosition = position;
        adapter.notifyItem(old);
        adapter.notifyItem(selectedPosition);
    }

    /**
     * Only the given position is rebound, so the caller must pass the row being closed.
     */
    public void clearSelection(int position, HeadFootAdapter adapter) {
        selectedPosition = -1;
        adapter.notifyItem(position);
    }

    public int getCount() {
        return availableSets == null ? 0 : availableSets.size();
    }

    public ScheduleSet getSet(int position) {
        return availableSets.get(position);
    }

    public boolean isSelected(int position) {
        return position == selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean hasSets() {
        return availableSets != null && availableSets.size() != 0;
    }

    public List<Schedule> getShifts(int setIndex) {
        List<Schedule> schedules = availableSets.get(setIndex).getSchedules();
        return buildShifts(schedules, false);
    }

    public List<Schedule> getAvailableShifts(int setIndex) {
        List<Schedule> schedules = availableSets.get(setIndex).getSchedules();
        return buildShifts(schedules, true);
    }

    boolean nightShiftFound = false;// 是否存在晚上

    private List<Schedule> buildShifts(List<Schedule> schedules, boolean filter) {
        List<Schedule> shifts = new ArrayList<>();
        nightShiftFound = false;
        for (int i = 0; i < schedules.size(); i++) {
            // Every Schedule in the set must be a ShiftTable, or this cast throws.
            ShiftTable original = (ShiftTable) schedules.get(i);
            if (filter && !original.isAvailable()) {
                continue;
            }
            // This check runs before the full-day split and is completed over every shift before
            // any padding, so the padding helpers see the final value.
            if ("晚上".equals(original.getShiftDesc())) {
                nightShiftFound = true;
            }
            // A full-day shift becomes two new ShiftTables labelled morning and afternoon, which
            // then sort and pad like ordinary shifts.
            if ("全天".equals(original.getShiftDesc())) {
                ShiftTable am = new ShiftTable(original);
                am.setShiftDesc("上午");
                shifts.add(am);

                ShiftTable pm = new ShiftTable(original);
                pm.setShiftDesc("下午");
                shifts.add(pm);
            } else {
                shifts.add(original);
            }
        }
        // Sorts by date ascending, then by slot in the order morning, afternoon, night. Between
        // two shifts in the same slot, an available left one sorts first. A left shift with no
        // date or description compares as equal.
        Collections.sort(shifts, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareShifts((ShiftTable) o1, (ShiftTable) o2);
            }

            public int compareShifts(ShiftTable left, ShiftTable right) {
                Date leftDate = left.getDate();
                Date rightDate = right.getDate();
                String leftType = left.getShiftDesc();
                String rightType = right.getShiftDesc();
                if (leftDate == null || leftType == null) {
                    return 0;
                }
                if (!leftDate.equals(rightDate)) {
                    return leftDate.before(rightDate) ? -1 : 1;
                }

                if (leftType.equals(rightType)) {
                    return left.isAvailable() ? -1 : right.isAvailable() ? 1 : 0;
                }
                if ("上午".equals(leftType)) {
                    return -1;
                }
                if ("下午".equals(leftType)) {
                    return "上午".equals(rightType) ? 1 : -1;
                }
                if ("晚上".equals(leftType)) {
                    return 1;
                }
                return 0;
            }
        });

        List<Schedule> newShifts = new ArrayList<>();

        // A second pass lays shifts into slots. For example, with night shifts present, [Mon
        // morning, Mon night, Tue afternoon] becomes [morning, blank, night, blank, afternoon,
        // blank], which is two days of three cells each.
        for (int i = 0; i < shifts.size(); i++) {
            ShiftTable shift = (ShiftTable) shifts.get(i);
            if (i == 0) {
                addShift(newShifts, shift);
                if (shifts.size() == 1) {
                    addTrailingShift(newShifts, shift);
                }
            } else {
                ShiftTable last = (ShiftTable) newShifts.get(newShifts.size() - 1);
                // On a new day, the previous day's remaining slots are closed off with blanks, and
                // the new shift is placed at its slot offset.
                if (last.getDate().before(shift.getDate())) {
                    addTrailingShift(newShifts, last);
                    addShift(newShifts, shift);
                } else {
                    // When morning is followed directly by night on the same day, a blank stands
                    // in for the missing afternoon.
                    if ("上午".equals(last.getShiftDesc()) && "晚上".equals(shift.getShiftDesc())) {
                        addBlankShift(newShifts, shift.getDate());
                    }
                    // A repeat of the same slot on the same day is dropped; the sort has already
                    // put an available shift first, so that one is kept.
                    if (!last.getShiftDesc().equals(shift.getShiftDesc())) {
                        newShifts.add(shift);
                    }
                }
                if (i == shifts.size() - 1) {
                    addTrailingShift(newShifts, shift);
                }
            }
        }

        // rules is the number of cells per day, so dividing the cell count by it gives the days
        // already present. For example, 6 cells / 3 = 2 days; with 5 columns, 3 blank days are
        // added.
        int rules = nightShiftFound ? 3 : 2;
        int days = getColumnCount() - newShifts.size() / rules;
        if (!newShifts.isEmpty()) {
            fillDays(newShifts, ((ShiftTable) newShifts.get(newShifts.size() - 1)).getDate(), days);
        } else {
            Date today = new Date();
            // Starting from yesterday makes the first filled day today, and with no shifts the
            // whole column count is filled.
            today.setTime(today.getTime() - millisPerDay);
            fillDays(newShifts, today, getColumnCount());
        }

        return newShifts;
    }

    private void fillDays(List<Schedule> shifts, Date lastDay, int days) {
        Date date = lastDay;
        // A count of zero or less adds nothing, so grids wider than the screen are left as they
        // are.
        for (int j = 0; j < days; j++) {
            Date nextDate = new Date();
            nextDate.setTime(date.getTime() + millisPerDay);
            addBlankShift(shifts, nextDate);
            addBlankShift(shifts, nextDate);
            if (nightShiftFound) {
                addBlankShift(shifts, nextDate);
            }
            date = nextDate;
        }
    }

    /**
     * A morning shift needs no leading blanks, an afternoon shift needs one and a night shift two,
     * so each shift lands at its slot index within its day.
     */
    private void addShift(List<Schedule> newShifts, ShiftTable shift) {
        if ("下午".equals(shift.getShiftDesc())) {
            addBlankShift(newShifts, shift.getDate());
        } else if ("晚上".equals(shift.getShiftDesc())) {
            addBlankShift(newShifts, shift.getDate());
            addBlankShift(newShifts, shift.getDate());
        }
        newShifts.add(shift);
    }

    /**
     * Pads after a day's last shift: nothing after a night shift, one blank after an afternoon
     * shift only when a night column exists, and one or two blanks after a morning shift.
     */
    private void addTrailingShift(List<Schedule> newShifts, ShiftTable last) {
        if ("下午".equals(last.getShiftDesc())) {
            if (nightShiftFound) {
                addBlankShift(newShifts, last.getDate());
            }
        } else if ("上午".equals(last.getShiftDesc())) {
            addBlankShift(newShifts, last.getDate());
            if (nightShiftFound) {
                addBlankShift(newShifts, last.getDate());
            }
        }
    }

    public boolean hasNightShift() {
        return nightShiftFound;
    }

    private int getColumnCount() {
        TalriroApplication application = TalriroApplication.getInstance();
        int width = DisplayUtil.getScreenWidth(application);
        int padding = DisplayUtil.dipToPx(application, 24.0F);
        int size = DisplayUtil.dipToPx(application, 60.0F);
        // Screen width minus 24dp, divided by 60dp cells and rounded to the nearest count by
        // adding half a cell first. For example, 1080px at density 3 gives (1080 - 72 + 90) / 180
        // = 6.
        return (width - padding + (int) (size * 0.5)) / size;
    }

    /**
     * A blank cell carries only a date; its shift description stays unset.
     */
    private void addBlankShift(List<Schedule> shifts, Date date) {
        ShiftTable shift = new ShiftTable();
        shift.setDate(date);
        shifts.add(shift);
    }

    public String getTitle(int position) {
        return availableSets.get(position).getId();
    }

    /**
     * True when any schedule in the set is available; a set whose schedules have not been loaded
     * returns false.
     */
    public boolean hasRules(int position) {
        List<Schedule> shifts = availableSets.get(position).getSchedules();
        if (shifts != null) {
            for (int i = 0; i < shifts.size(); i++) {
                if (shifts.get(i).isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The list itself is returned, so callers share it with this helper.
     */
    public ArrayList<ScheduleSet> getFilteredSets() {
        return filteredSets;
    }
}
