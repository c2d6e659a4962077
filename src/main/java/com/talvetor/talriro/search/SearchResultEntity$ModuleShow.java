package com.talvetor.talriro.search;

import java.io.Serializable;

/**
 * 搜索结果中一个模块的展示设置：模块名、标题、是否显示、是否有“更多”
 */
public class SearchResultEntity$ModuleShow implements Serializable {

    public String moduleName;
    public String moduleTitle;
    public boolean visible;
    public boolean showCount;
}
