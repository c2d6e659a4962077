/*
 * Serializable disease record with public id, name and url fields and no logic.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

public class DiseaseEntity implements Serializable {

    public String url;
    public String id;
    public String name;

}
