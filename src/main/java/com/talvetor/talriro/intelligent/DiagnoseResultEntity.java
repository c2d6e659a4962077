/*
 * Serializable result: a description, a typed department list, and raw lists of consults, doctors
 * and diseases whose element types only the callers fix.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;
import java.util.List;

public class DiagnoseResultEntity implements Serializable {

    public List consults;
    public List<HospDep> depts;
    public List doctors;
    public String description;
    public List diseases;

}
