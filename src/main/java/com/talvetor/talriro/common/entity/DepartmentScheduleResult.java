/*
 * Parses a department schedule response in its constructor. Each object in the "items" array
 * becomes a DepartmentSchedule, and the "date" value of each object in the "dateList" array
 * becomes a string, and both lists keep their array order.
 */
package com.talvetor.talriro.common.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科室排班结果封装
 */
public class DepartmentScheduleResult
{

    public List<DepartmentSchedule> schedules;

    public List<String> dateList;

    public DepartmentScheduleResult(JSONObject jsonObject)
    {
        DepartmentSchedule item;
        JSONObject object;
        schedules = new ArrayList<DepartmentSchedule>();
        // The response must contain both the "items" array and the "dateList" array, because
        // length() is called directly on whatever optJSONArray returns.
        JSONArray itemArray = jsonObject.optJSONArray("items");
        for (int index = 0; index < itemArray.length(); index++)
        {
            object = itemArray.optJSONObject(index);
            item = new DepartmentSchedule(object);
            schedules.add(item);
        }

        dateList = new ArrayList<String>();
        itemArray = jsonObject.optJSONArray("dateList");
        for (int index = 0; index < itemArray.length(); index++)
        {
            // Each dateList element must be an object. A missing "date" key inside it adds "" to
            // the list.
            String value = itemArray.optJSONObject(index).optString("date");
            dateList.add(value);
        }

    }

}
