/*
 * Unit checks of ScheduleSetHelper's grid building, with departments and shifts made in memory and
 * no server. Each test wraps one or two ScheduleSets in a helper, gives the open one shifts, and
 * reads the flat grid that getShifts returns. Slots run day by day in morning, afternoon, then
 * night order. Days without shifts come as blank ShiftTables that still carry a date. The grid's
 * length is the column count from the screen width times the slots per day.
 */
package com.talvetor.talriro.appointment.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorDeptertment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorHospital;
import com.talvetor.talriro.common.entity.Schedule;
import com.talvetor.talriro.common.entity.ShiftTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The doctor schedule grid: departments that take appointments, full-day split, blank padding
 * of each day to 2 slots (3 with night shifts) and the bookable-only view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-mdpi")
public class ScheduleSetHelperTest {

    private static final long DAY = ScheduleSetHelper.millisPerDay;
    /**
     * A fixed instant keeps the grid independent of the real date. day2 steps by the helper's own
     * millisPerDay so both agree on what a day is.
     */
    private final Date day1 = new Date(1_900_000_000_000L);
    private final Date day2 = new Date(day1.getTime() + DAY);

    /**
     * Builds a set for doctor doc1 in one department, naming hospital and department from their
     * ids. The first test shows state 1 with contract 0 listed and state 0 with contract 1 not.
     */
    private ScheduleSet set(String hospitalId, String deptId, int state, int contract) {
        DoctorHomePageEntity$DoctorHospital hospital = new DoctorHomePageEntity$DoctorHospital();
        hospital.setHospitalId(hospitalId);
        hospital.setHospitalName("H" + hospitalId);
        DoctorHomePageEntity$DoctorDeptertment dept = new DoctorHomePageEntity$DoctorDeptertment();
        dept.setDeptId(deptId);
        dept.setDeptName("D" + deptId);
        dept.setState(state);
        dept.setContract(contract);
        return new ScheduleSet(hospital, dept, "doc1");
    }

    private ShiftTable shift(Date date, String period, int statusCode) {
        ShiftTable shift = new ShiftTable();
        // The period plus the date's millis gives each shift a distinct slot id.
        shift.setSlotId(period + date.getTime());
        shift.setDate(date);
        shift.setShiftDesc(period);
        shift.setStatusCode(statusCode);
        return shift;
    }

    // 360 px wide, 24 px padding, 60 px columns -> (360 - 24 + 30) / 60 = 6 days shown
    private static final int COLUMNS = 6;

    @Test
    public void onlyOpenDepartmentsAreListedAndSignedOnesKeepRules() {
        ScheduleSet open = set("1", "11", 1, 0);
        ScheduleSet closed = set("1", "12", 0, 1);
        ScheduleSetHelper helper = new ScheduleSetHelper(new ArrayList<>(Arrays.asList(open, closed)));

        // Only the open department counts and sits at index 0; the dropped one comes back from
        // getFilteredSets.
        assertEquals(1, helper.getCount());
        assertSame(open, helper.getSet(0));
        assertEquals(Arrays.asList(closed), helper.getFilteredSets());

        // A null list gives an empty helper, with getFilteredSets still null rather than empty.
        ScheduleSetHelper none = new ScheduleSetHelper(null);
        assertEquals(0, none.getCount());
        assertFalse(none.hasSets());
        assertNull(none.getFilteredSets());
    }

    @Test
    public void daysArePaddedToTwoSlotsAndFullDaysSplit() {
        ScheduleSet open = set("1", "11", 1, 0);
        ScheduleSetHelper helper = new ScheduleSetHelper(new ArrayList<>(Arrays.asList(open)));
        // Shifts are given out of date order, yet the grid starts with day1, so the helper orders
        // them by date.
        List<ShiftTable> shifts = Arrays.asList(shift(day2, "全天", 1), shift(day1, "下午", 1));
        open.setSchedules(shifts);

        List<Schedule> grid = helper.getShifts(0);

        assertFalse(helper.hasNightShift());
        // 6 columns times 2 slots, with no night shift, gives 12 cells.
        assertEquals(COLUMNS * 2, grid.size());
        // day 1: blank morning, the afternoon shift
        assertNull(((ShiftTable) grid.get(0)).getShiftDesc());
        assertEquals(day1, ((ShiftTable) grid.get(0)).getDate());
        assertEquals("下午", ((ShiftTable) grid.get(1)).getShiftDesc());
        // day 2: the full day shift as a morning and an afternoon copy
        assertEquals("上午", ((ShiftTable) grid.get(2)).getShiftDesc());
        assertEquals("下午", ((ShiftTable) grid.get(3)).getShiftDesc());
        assertEquals(day2, ((ShiftTable) grid.get(3)).getDate());
        // the following days are blanks, one day further each
        assertEquals(day2.getTime() + DAY, ((ShiftTable) grid.get(4)).getDate().getTime());
        assertTrue(helper.hasRules(0));
    }

    @Test
    public void aSingleMorningShiftKeepsItsDayAtTwoSlots() {
        ScheduleSet open = set("1", "11", 1, 0);
        ScheduleSetHelper helper = new ScheduleSetHelper(new ArrayList<>(Arrays.asList(open)));
        // With only a morning on day1, the blank afternoon after it keeps day2 from starting at
        // index 1.
        open.setSchedules(Arrays.asList(shift(day1, "上午", 1)));

        List<Schedule> grid = helper.getShifts(0);

        assertEquals(COLUMNS * 2, grid.size());
        // day 1: the morning shift, a blank afternoon; day 2 starts the next column
        assertEquals("上午", ((ShiftTable) grid.get(0)).getShiftDesc());
        assertNull(((ShiftTable) grid.get(1)).getShiftDesc());
        assertEquals(day1, ((ShiftTable) grid.get(1)).getDate());
        assertEquals(day2, ((ShiftTable) grid.get(2)).getDate());
    }

    @Test
    public void nightShiftMakesThreeSlotsAndBookableViewDropsFullOnes() {
        ScheduleSet open = set("1", "11", 1, 0);
        ScheduleSetHelper helper = new ScheduleSetHelper(new ArrayList<>(Arrays.asList(open)));
        // A 晚上 shift makes every day three cells; status 1 is bookable, while status 2 on day2's
        // afternoon is not.
        open.setSchedules(Arrays.asList(shift(day1, "上午", 1), shift(day1, "晚上", 1), shift(day2, "下午", 2)));

        List<Schedule> grid = helper.getShifts(0);
        assertTrue(helper.hasNightShift());
        // 6 columns times 3 slots gives 18 cells. Day2's afternoon is at 1 × 3 + 1 = 4, after
        // day1's morning, blank afternoon and night.
        assertEquals(COLUMNS * 3, grid.size());
        assertEquals("上午", ((ShiftTable) grid.get(0)).getShiftDesc());
        assertNull(((ShiftTable) grid.get(1)).getShiftDesc());
        assertEquals("晚上", ((ShiftTable) grid.get(2)).getShiftDesc());
        assertEquals("下午", ((ShiftTable) grid.get(4)).getShiftDesc());
        assertFalse(grid.get(4).isAvailable());

        // The bookable view may keep blank padding cells, but any real shift in it must be
        // available.
        List<Schedule> bookable = helper.getAvailableShifts(0);
        for (Schedule s : bookable) {
            ShiftTable t = (ShiftTable) s;
            assertTrue(t.getShiftDesc() == null || t.isAvailable());
        }
    }
}
