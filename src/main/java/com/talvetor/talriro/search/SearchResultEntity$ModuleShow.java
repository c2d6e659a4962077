/*
 * How one result module is shown: its name and title, whether it is visible and whether it shows a
 * count.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class SearchResultEntity$ModuleShow implements Serializable {

    public String moduleName;
    public String moduleTitle;
    public boolean showCount;
    public boolean visible;
}
