/*
 * An empty class with no fields or methods, so it holds no state.
 */
package com.talvetor.talriro.patientcase;

public class Hospital {
}
