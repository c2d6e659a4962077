/*
 * Serializable type with no fields or methods of its own.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;

public class ConsultDoctorApplyEntity implements Serializable {

}
