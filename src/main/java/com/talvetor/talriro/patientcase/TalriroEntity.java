/*
 * A Serializable class with no fields, so serialized instances carry no data.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

public class TalriroEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
