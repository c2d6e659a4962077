/*
 * Plain holder for a province list and a city list, each paired with one id string.
 */
package com.talvetor.talriro.contact.entity;

import com.talvetor.talriro.appointment.city.CityEntity;

import java.util.List;

public class CityResult {

    public List<CityEntity> provinceList;
    public String provinceId;
    public List<CityEntity> cityList;
    public String cityId;
}
