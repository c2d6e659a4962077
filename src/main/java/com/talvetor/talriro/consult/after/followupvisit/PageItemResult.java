package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;
import java.util.List;

public class PageItemResult<T> implements Serializable {

    private List items;

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

}
