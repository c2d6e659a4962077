/*
 * Generic serializable wrapper holding one page's items as a list, with a getter and setter.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;
import java.util.List;

public class PageItemResult<T> implements Serializable {

    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

}
