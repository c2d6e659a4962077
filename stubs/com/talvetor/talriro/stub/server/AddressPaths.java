/*
 * Part of the server stand-in (see TalriroServer): the signed-in user's receive addresses that
 * AddReceiveAddressActivity and AllReceiveAddressActivity post (/logistics/postingaddress/add,
 * update, delete and list .json). Addresses are kept per user in the store; the first one a user
 * adds is the default, and when the default is deleted the oldest remaining one takes its place.
 * The provinces, cities and regions the address screens pick from (/common/area/allarealist.json)
 * are the seed's "areas".
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class AddressPaths {

    private static final String COLLECTION = "receiveAddresses";

    private AddressPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/logistics/postingaddress/add.json", AddressPaths::add);
        paths.put("/logistics/postingaddress/update.json", AddressPaths::update);
        paths.put("/logistics/postingaddress/delete.json", AddressPaths::delete);
        paths.put("/logistics/postingaddress/list.json", AddressPaths::list);
        paths.put("/common/area/allarealist.json", AddressPaths::areas);
    }

    private static JSONObject add(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONObject address = new JSONObject();
        fill(call, address);
        address.put("id", Long.parseLong(call.store.newId()));
        address.put("userId", userId);
        address.put("isDefault", own(call, userId).isEmpty() ? 1 : 0);
        call.store.collection(COLLECTION).add(address);
        return new JSONObject().put("id", String.valueOf(address.getLong("id")));
    }

    private static JSONObject update(Call call) throws Fail, JSONException {
        JSONObject address = find(call, call.user().optString("userId"));
        fill(call, address);
        return new JSONObject().put("message", "");
    }

    private static JSONObject delete(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONObject address = find(call, userId);
        call.store.collection(COLLECTION).remove(address);
        List<JSONObject> rest = own(call, userId);
        if (address.optInt("isDefault") == 1 && !rest.isEmpty()) {
            rest.get(0).put("isDefault", 1);
        }
        return new JSONObject().put("message", "");
    }

    private static JSONObject list(Call call) throws Fail, JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject address : own(call, call.user().optString("userId"))) {
            items.put(new JSONObject(address.toString()));
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject areas(Call call) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject province : call.store.collection("areas")) {
            items.put(province);
        }
        return new JSONObject().put("items", items);
    }

    /** The names of the province, city and region the codes pick. */
    private static void names(Call call, JSONObject address) throws JSONException {
        for (JSONObject province : call.store.collection("areas")) {
            if (!province.optString("code").equals(address.optString("provinceCode"))) {
                continue;
            }
            address.put("provinceName", province.optString("name"));
            JSONArray cities = province.optJSONArray("cities");
            for (int i = 0; cities != null && i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                if (city.optString("code").equals(address.optString("cityCode"))) {
                    address.put("cityName", city.optString("name"));
                    JSONArray regions = city.optJSONArray("regions");
                    for (int j = 0; regions != null && j < regions.length(); j++) {
                        if (regions.getJSONObject(j).optString("code").equals(address.optString("regionCode"))) {
                            address.put("regionName", regions.getJSONObject(j).optString("name"));
                        }
                    }
                }
            }
        }
    }

    /** Receiver, phone and the detail address are required; the list row shows them joined. */
    private static void fill(Call call, JSONObject address) throws Fail, JSONException {
        String name = call.need("receiverName", "receiverName");
        String phone = call.need("phone", "phone");
        String detail = call.need("detailAddress", "detailAddress");
        address.put("receiverName", name).put("name", name);
        address.put("phone", phone).put("mobile", phone);
        address.put("provinceCode", call.str("provinceCode"));
        address.put("cityCode", call.str("cityCode"));
        address.put("regionCode", call.str("regionCode"));
        address.put("detailAddress", detail).put("address", detail);
        names(call, address);
    }

    private static JSONObject find(Call call, String userId) throws Fail, JSONException {
        String id = call.need("id", "id");
        for (JSONObject address : own(call, userId)) {
            if (id.equals(String.valueOf(address.optLong("id")))) {
                return address;
            }
        }
        throw new Fail(1, "address not found");
    }

    private static List<JSONObject> own(Call call, String userId) {
        List<JSONObject> result = new java.util.ArrayList<>();
        for (Iterator<JSONObject> it = call.store.collection(COLLECTION).iterator(); it.hasNext(); ) {
            JSONObject address = it.next();
            if (userId.equals(address.optString("userId"))) {
                result.add(address);
            }
        }
        return result;
    }
}
