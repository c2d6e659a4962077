/*
 * Part of the server stand-in (see TalriroServer): what the home screen and the app's start read
 * (adverts, recommended doctors, hot search words, discovery menus, start images, version, web host,
 * H5 page addresses), the device record posted at start, and file uploads.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomePaths {

    private HomePaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/ad/consultad/doctorbrand.json", HomePaths::adverts);
        paths.put("/consult/beforeconsult/recommenddoctors.json", HomePaths::recommendDoctors);
        paths.put("/common/searchtopwords/list.json", call -> items(call.store.seed().optJSONArray("hotWords")));
        paths.put("/common/businessconfig/remindmenulist.json", call -> items(call.store.collection("discoveryMenus")));
        paths.put("/common/appstartpage/getimgurl.json", call -> items(call.store.collection("startImages")));
        paths.put("/services/white/app/getversion", HomePaths::version);
        paths.put("/services/white/common/getserver/app50341869", HomePaths::webHost);
        paths.put("/common/businessconfig/geth5url.json", HomePaths::h5Url);
        paths.put("/common/appdevice/collect.json", HomePaths::collectDevice);
    }

    /** The adverts; each links a page on this server. */
    private static JSONObject adverts(Call call) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject advert : call.store.collection("adverts")) {
            items.put(new JSONObject(advert.toString())
                    .put("linkUrl", TalriroServer.baseUrl() + advert.optString("linkUrl")));
        }
        return new JSONObject().put("items", items);
    }

    /** Doctors marked as recommended, a page at a time. */
    private static JSONObject recommendDoctors(Call call) throws JSONException {
        List<JSONObject> doctors = new ArrayList<>();
        for (JSONObject doctor : call.store.collection("doctors")) {
            if (doctor.optInt("recommend") == 1) {
                doctors.add(doctor);
            }
        }
        return GenericPaths.page(call, doctors);
    }

    private static JSONObject version(Call call) throws JSONException {
        JSONObject version = new JSONObject(call.store.seed().optJSONObject("version").toString());
        // the package lies on this server
        return version.put("downloadUrl", TalriroServer.baseUrl() + version.optString("downloadUrl"));
    }

    private static JSONObject webHost(Call call) throws JSONException {
        // hostType 1: the app joins webHost (the scheme) and imageHost (host:port) into its web host
        String base = TalriroServer.baseUrl();
        return new JSONObject().put("hostType", 1).put("host", base).put("webHost", "http")
                .put("imageHost", TalriroServer.HOST + ":" + TalriroServer.PORT);
    }

    /** The address of an H5 page of this type on this server, with the caller's parameter. */
    private static JSONObject h5Url(Call call) throws Fail, JSONException {
        String type = call.need("type", "type");
        String param = call.str("param");
        String url = TalriroServer.baseUrl() + "/h5/" + type;
        if (type.equals("offline-apply")) {
            url += "?id="; // the app appends the team's group id and &eid=<doctorId>
        }
        if (!param.isEmpty()) {
            try {
                url += "?param=" + URLEncoder.encode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return new JSONObject().put("url", url);
    }

    /** Keeps the device record the app posts at start (no sign-in needed). */
    private static JSONObject collectDevice(Call call) throws JSONException {
        JSONObject device = new JSONObject(call.body.toString());
        String id = call.store.newId();
        device.put("id", id);
        call.store.collection("common/appdevice").add(device);
        return new JSONObject().put("id", id).put("deviceId", id);
    }

    /** An uploaded file, kept and served back at /files/<name>; a head is also set on the user. */
    static JSONObject upload(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        String key = call.store.saveFile(call.uploadName, call.upload);
        String url = TalriroServer.baseUrl() + "/files/" + key;
        if (call.path.endsWith("/upload/userheadimage")) {
            user.put("nickname", url); // the me tab loads its head from the profile's nickname
        }
        return new JSONObject().put("url", url).put("relativeAddress", key)
                .put("preUrl", TalriroServer.baseUrl() + "/files/")
                .put("data", new JSONArray().put(new JSONObject().put("url", url)));
    }

    private static JSONObject items(List<JSONObject> list) throws JSONException {
        return new JSONObject().put("items", new JSONArray(list));
    }

    private static JSONObject items(JSONArray array) throws JSONException {
        return new JSONObject().put("items", array == null ? new JSONArray() : array);
    }
}
