/*
 * Process-wide singleton that reads a province, city and region tree from a JSON file in the app's
 * private files directory. getInstance fixes the path once, from the application context of the
 * first caller; later contexts are ignored. getProvinces reads the whole file and builds
 * ProvinceInfoEntity objects that hold CityInfoEntity lists, which in turn hold RegionInfoEntity
 * lists. This class only reads the file; getFilePath exposes its path.
 */
package com.talvetor.talriro.contact;

import android.content.Context;

import com.talvetor.talriro.contact.entity.CityInfoEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.internethospital.address.RegionInfoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区数据：缓存在应用目录下的一个文件中（省份列表的JSON）
 */
public class ProvinceInfoManager {

    private static ProvinceInfoManager instance;
    private final String filePath;

    private ProvinceInfoManager(Context context) {
        // The file name is fixed, so every caller shares one cache file.
        filePath = new File(context.getFilesDir(), "province_info.json").getAbsolutePath();
    }

    /**
     * synchronized so that two threads cannot each create an instance. Only the application
     * context reaches the constructor, so an activity passed in is not retained.
     */
    public static synchronized ProvinceInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProvinceInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns null when the file is absent, unreadable or not valid JSON, so callers must tell
     * null apart from an empty list; an empty array gives the empty list.
     */
    public ArrayList<ProvinceInfoEntity> getProvinces() {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file length, and the cast assumes that length fits in
            // an int.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops; on an early end of stream only
            // the bytes read so far are decoded. For example, a 10-byte file read as 6 and then 4
            // ends with read at 10.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            // Decoded as UTF-8; the top level must be an array, otherwise the JSONException makes
            // the result null.
            JSONArray array = new JSONArray(new String(data, 0, read, "UTF-8"));
            ArrayList<ProvinceInfoEntity> provinces = new ArrayList<ProvinceInfoEntity>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object makes getJSONObject throw, and the whole result
                // becomes null rather than a partial list.
                JSONObject item = array.getJSONObject(i);
                ProvinceInfoEntity province = new ProvinceInfoEntity();
                province.setCode(item.optString("code"));
                province.setName(item.optString("name"));
                List<CityInfoEntity> cities = new ArrayList<CityInfoEntity>();
                JSONArray cityArray = item.optJSONArray("cities");
                // A missing cities or regions array leaves an empty list rather than null.
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    CityInfoEntity city = new CityInfoEntity();
                    city.setCode(c.optString("code"));
                    city.setName(c.optString("name"));
                    List<RegionInfoEntity> regions = new ArrayList<RegionInfoEntity>();
                    JSONArray regionArray = c.optJSONArray("regions");
                    for (int k = 0; regionArray != null && k < regionArray.length(); k++) {
                        RegionInfoEntity region = new RegionInfoEntity();
                        region.setCode(regionArray.getJSONObject(k).optString("code"));
                        region.setName(regionArray.getJSONObject(k).optString("name"));
                        regions.add(region);
                    }
                    // Regions are attached before the city is added, so every city in the result
                    // carries its full list.
                    city.setRegions(regions);
                    cities.add(city);
                }
                province.setCities(cities);
                provinces.add(province);
            }
            return provinces;
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
    }
}
