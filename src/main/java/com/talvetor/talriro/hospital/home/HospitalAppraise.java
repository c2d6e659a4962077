/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvetor.talriro.hospital.home;

public class HospitalAppraise {
}
