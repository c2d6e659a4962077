/*
 * A serializable marker type with no fields; its fixed serialVersionUID keeps saved instances
 * readable.
 */
package com.talvetor.talriro.appointment.hospital;

import java.io.Serializable;

/**
 * A hospital as kept across screen recreation; saved to and restored from the instance state.
 */
public class HospitalBriefEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
