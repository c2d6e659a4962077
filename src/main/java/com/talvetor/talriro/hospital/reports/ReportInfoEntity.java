/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.talvetor.talriro.hospital.reports;

import java.io.Serializable;

public class ReportInfoEntity implements Serializable {
    private static final long serialVersionUID = 5140151061066332914L;
}
