/*
 * Serializable type with no fields besides its version id.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class StaticShiftTable implements Serializable{

    private static final long serialVersionUID = 6779069392126792986L;
}
