/*
 * Serializable class with no fields or methods beyond its fixed serialization version.
 */
package com.talvetor.talriro.doctor.apply.friend;

import java.io.Serializable;

public class LastDefaultContactEntity implements Serializable {
    private static final long serialVersionUID = 6202852421689963707L;
}
