/*
 * Holds no fields besides the fixed serialisation version 1L.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

/**
 * A label on a doctor's home page; the page keeps a list of them.
 */
public class ExpertLabel implements Serializable {

    private static final long serialVersionUID = 1L;
}
