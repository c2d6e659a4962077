/*
 * Text source for WheelView over any list: it counts the items and gives each item's label. It
 * returns null for indexes outside the list, and WheelView skips those rows.
 */
package com.talvetor.talriro.contact.wheel.widget.adapters;

import android.content.Context;

import com.talvetor.talriro.contact.entity.CityInfoEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;

import java.util.List;

/**
 * 滚轮的数据：列表中每一项显示其名称
 */
public class BaseWheelAdapter {

    private Context context;
    private List<?> items;

    public BaseWheelAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        // A null list behaves like an empty one.
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        Object item = items.get(index);
        // Provinces and cities show their name. ProvinceInfoEntity has no toString, so it needs
        // this branch; any other item goes through String.valueOf, which turns a null element into
        // the text "null".
        if (item instanceof ProvinceInfoEntity) {
            return ((ProvinceInfoEntity) item).getName();
        }
        if (item instanceof CityInfoEntity) {
            return ((CityInfoEntity) item).getName();
        }
        return String.valueOf(item);
    }
}
