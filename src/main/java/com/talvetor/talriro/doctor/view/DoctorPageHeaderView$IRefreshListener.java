/*
 * Single-method callback whose onRefresh passes no data and returns nothing.
 */
package com.talvetor.talriro.doctor.view;

public interface DoctorPageHeaderView$IRefreshListener {
    void onRefresh();
}
