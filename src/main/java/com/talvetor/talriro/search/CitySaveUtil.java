/*
 * Tracks the chosen city in two places: the application object for the current session and a
 * SharedPreferences file for later launches. resolveCity returns the session city if one is set.
 * Otherwise it stores and returns the given city, or a default with area id "0" and name "全国".
 * saveToPreferences and loadSavedCity write and read the persisted id/name pair, and loading falls
 * back to the same default pair.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;

public class CitySaveUtil {

    private final String prefsName = "SAVE_CITY";

    private final String defaultAreaIdKey = "DEFAULT_AREA_ID";

    private final String defaultAreaNameKey = "DEFAULT_AREA_NAME";

    private TalriroApplication app;

    /**
     * The application context must be a TalriroApplication, or this cast throws
     * ClassCastException.
     */
    public CitySaveUtil(Context context) {
        app = (TalriroApplication) context.getApplicationContext();
    }

    public void setCity(CityEntity cityEntity) {
        app.setSelectedCity(cityEntity);
    }

    /**
     * Example: with no session city and a null cityIn, a new city ("0", "全国") is stored in the
     * session and returned. Once a session city exists, cityIn is ignored and the session city is
     * returned.
     */
    public CityEntity resolveCity(CityEntity cityIn) {
        CityEntity cityOut;
        if (cityIn == null) {
            cityOut = new CityEntity();
            cityOut.setAreaId("0");
            cityOut.setAreaName("全国");
        } else cityOut = cityIn;
        CityEntity selectedCity = app.getSelectedCity();
        if (selectedCity == null)
            setCity(cityOut);
        else cityOut = selectedCity;
        return cityOut;
    }

    public void saveToPreferences(CityEntity entity) {
        // An entity with a null id or name is dropped rather than writing nulls.
        if (entity == null || entity.getAreaId() == null || entity.getAreaName() == null)
            return;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = app.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(defaultAreaIdKey, entity.getAreaId());
        editor.putString(defaultAreaNameKey, entity.getAreaName());
        // commit() writes to disk synchronously on the calling thread.
        editor.commit();
    }

    public CityEntity loadSavedCity() {
        SharedPreferences preferences = app.getSharedPreferences(prefsName, 0);
        String areaId = preferences.getString(defaultAreaIdKey, "0");
        String areaName = preferences.getString(defaultAreaNameKey, "全国");
        CityEntity entity = new CityEntity();
        entity.setAreaId(areaId);
        entity.setAreaName(areaName);
        // Every loaded city is marked local, including the "0"/"全国" default returned when nothing
        // was saved.
        entity.setLocal(true);
        return entity;
    }
}
