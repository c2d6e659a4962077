/*
 * Holds one page of other consults' history together with pageCount, for paged loading.
 */
package com.talvetor.talriro.consult.before.expert.image;

import java.io.Serializable;
import java.util.List;

public class OtherConsultDetailEntity implements Serializable {

    private int pageCount;
    /**
     * A raw List, so items come back as Object and must be cast by the code that reads them.
     */
    private List histories;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List getHistories() {
        return histories;
    }

    public void setHistories(List histories) {
        this.histories = histories;
    }

}
