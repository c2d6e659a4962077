/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.talvetor.talriro.hospital.reports;

import java.io.Serializable;

public class ReportEntity implements Serializable {
    private static final long serialVersionUID = 7674143230164441366L;
}
