/*
 * Serializable public-field holder for one check report: the patient's name, sex and age, and the
 * project, date and result text.
 */
package com.talvetor.talriro.hospital.reports;

import java.io.Serializable;

public class ReportDetailInfoEntity implements Serializable {

    public String patientName;
    public String patientSex;
    public int patientAge;
    public String checkResult;
    public String checkDate;
    public String projectName;

}
