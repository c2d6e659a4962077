/*
 * Single-method callback that receives the FindDoctorEntity the search produced.
 */
package com.talvetor.talriro.search;

public interface FindDoctorTask$IFindDoctor {

    void onFindDoctorResult(FindDoctorEntity doctor);
}
