package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.List;

public class CaseHistoryUploadImageEntity implements Serializable {

    public String code;
    private List dataList;
    private String data;

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
