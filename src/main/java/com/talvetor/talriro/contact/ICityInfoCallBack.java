/*
 * Callback receiving one CityEntity when a city has been matched.
 */
package com.talvetor.talriro.contact;

import com.talvetor.talriro.appointment.city.CityEntity;

public interface ICityInfoCallBack {

    void onCityMatched(CityEntity city);
}
