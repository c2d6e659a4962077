/*
 * Location callback for the fragment. It stores a resolved city on the fragment and saves it on
 * the application; location failure and the noHaoyuan case are ignored.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.location.LocationManager;

class WeiyiCityListener implements LocationManager.ILocation {

    final WeiyiFragment fragment;

    WeiyiCityListener(WeiyiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void getCity(CityEntity cityEntity) {
        fragment.mCityEntity = cityEntity;
        // The cast assumes the injected Application is a TalriroApplication and would throw
        // otherwise.
        TalriroApplication app = (TalriroApplication) fragment.mApp;
        app.saveCity(fragment.mCityEntity);

    }

    @Override
    public void locationFail() {

    }

    @Override
    public void noHaoyuan() {

    }

}
