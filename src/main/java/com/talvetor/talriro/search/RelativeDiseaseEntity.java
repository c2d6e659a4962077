/*
 * Id and name of one related disease, filled by RelativeDiseaseResponse.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

/**
 * 搜索结果 - 相关疾病
 */
public class RelativeDiseaseEntity implements Serializable {

    public String id;
    public String name;
}
