/*
 * An empty class with no fields or methods, so its instances carry no state.
 */
package com.talvetor.talriro.patientcase;

public class CheckupreportEntity {
}
