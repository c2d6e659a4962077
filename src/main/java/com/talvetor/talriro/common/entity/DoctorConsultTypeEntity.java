/*
 * An empty serialisable type with no fields or behaviour.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class DoctorConsultTypeEntity implements Serializable {

}
