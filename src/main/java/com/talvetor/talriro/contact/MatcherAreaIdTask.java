/*
 * Background task that finds server ids for a city by name. It matches the province name against
 * all provinces, then matches the city's area name against that province's cities. It writes the
 * two ids back into the CityEntity before calling ICityInfoCallBack. Matching compares only the
 * first two characters of each name.
 */
package com.talvetor.talriro.contact;

import android.content.pm.PackageManager;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.contact.entity.CityResult;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class MatcherAreaIdTask extends RoboAsyncTask {

    /** 服务器,接口实现通道 */
    private ITalriroServerStub serverStub;
    private ICityInfoCallBack callback;
    private CityEntity city;

    /**
     * Passes a null context; the city's ids are matched and the callback told of it.
     */
    protected MatcherAreaIdTask(CityEntity city, ICityInfoCallBack callback) {
        super(null);
        this.city = city;
        this.callback = callback;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public CityResult matchAreaIds() throws OperationFailedException, IOException, JSONException {
        CityResult cityResult = new CityResult();
        // 获取省份信息及省份ID
        cityResult.provinceList = serverStub.getAllCities();
        // Both names need at least two characters, as substring(0, 2) requires. If no province
        // matches, provinceId is "" and that empty code is still used for the city lookup.
        cityResult.provinceId = findAreaId(cityResult.provinceList, city.getProvinceName().substring(0, 2));
        // 获取城市信息及城市ID
        cityResult.cityList = serverStub.getCitiesByCode(cityResult.provinceId, 0);
        cityResult.cityId = findAreaId(cityResult.cityList, city.getAreaName().substring(0, 2));
        return cityResult;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return matchAreaIds();
    }

    @Override
    protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException {
        onMatched((CityResult) obj);
    }

    protected void onMatched(CityResult result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // The city id goes into areaId and the province id into parentId; either may be "" when
        // nothing matched.
        city.setAreaId(result.cityId);
        city.setParentId(result.provinceId);
        if (callback != null) {
            callback.onCityMatched(city);
        }
    }

    /**
     * Returns the id of the first area whose name starts with the two-character key, or "" when
     * none matches.
     */
    public String findAreaId(List<CityEntity> cityList, String areaName) {
        // The first match in list order wins, so two entries sharing a prefix resolve to the
        // earlier one.
        for (CityEntity city : cityList) {
            if (city.getAreaName().startsWith(areaName)) {
                return city.getAreaId();
            }
        }
        return "";
    }
}
