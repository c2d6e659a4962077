/*
 * Carries no data; its only member pins the serialisation version at 1L.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

/**
 * A place where a doctor practises; the doctor home page keeps a list of them.
 */
public class DoctPracticePointEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
