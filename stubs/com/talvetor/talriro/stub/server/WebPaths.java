/*
 * Part of the server stand-in (see TalriroServer): the local H5 packages. The app asks for
 * packages newer than the one it has ("local_h5|<version>"); each seeded package (localH5Packages:
 * fileVersion and its pages) is zipped, kept as a file and offered with its download address.
 * The pages under /h5/ are served as plain pages, each built from the seeded item its address names:
 * an advert's or discovery menu's link, a medicine, doctor, team or disease by its id, a team's
 * apply page (offline-apply, the team by id and the doctor the user applies through by eid), and the
 * pages geth5url names by type with its param (a quick order, the signed-in user's coupons and
 * reports at a hospital; the token the app adds names the user).
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WebPaths {

    private WebPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/common/businessconfig/getlocalh5file.json", WebPaths::localH5Packages);
    }

    private static JSONObject localH5Packages(Call call) throws JSONException {
        JSONArray files = call.body.optJSONArray("files");
        String asked = files == null ? "" : files.optString(0);
        double have = version(asked.substring(asked.indexOf('|') + 1));
        JSONArray items = new JSONArray();
        for (JSONObject pack : call.store.collection("localH5Packages")) {
            if (version(pack.optString("fileVersion")) <= have) {
                continue;
            }
            if (!pack.has("file")) {
                pack.put("file", call.store.saveFile("localh5.zip", zip(pack.getJSONObject("pages"))));
            }
            items.put(new JSONObject().put("fileVersion", pack.optString("fileVersion"))
                    .put("downloadUrl", TalriroServer.baseUrl() + "/files/" + pack.getString("file")));
        }
        return new JSONObject().put("items", items);
    }

    /** The page at this /h5/ address; null when no seeded item is named by it. */
    static String page(ServerStore store, String path, String query) {
        String param = value(query, "param");
        JSONObject user = store.userByToken(value(query, "token"));
        String[] name = path.substring("/h5/".length()).split("/", 2);
        String id = name.length > 1 ? name[1] : value(query, "id");
        for (JSONObject advert : store.collection("adverts")) {
            if (advert.optString("linkUrl").endsWith(path)) {
                JSONObject doctor = DoctorPaths.byId(store, advert.optString("doctorId"));
                return html(advert.optString("title"), doctor == null ? "" : doctor.optString("doctorName"));
            }
        }
        for (JSONObject menu : store.collection("discoveryMenus")) {
            if (menu.optString("url").endsWith(path)) {
                return html(menu.optString("title"), menu.optString("desc"));
            }
        }
        JSONObject item;
        StringBuilder lines = new StringBuilder();
        switch (name[0]) {
            case "medicine":
                item = find(store, "medicines", "medicineId", id);
                return item == null ? null : html(item.optString("medicineName"), item.optString("specification"),
                        item.optString("price") + "元", item.optString("manufacturer"));
            case "doctor":
                item = DoctorPaths.byId(store, id);
                return item == null ? null : html(item.optString("doctorName") + " " + item.optString("doctorTitle"),
                        item.optString("hospitalName") + " " + item.optString("departmentName"),
                        item.optString("goodAt"), item.optString("introduction"));
            case "team":
                item = find(store, "doctor/doctorteamsearch", "groupId", id);
                return item == null ? null : html(item.optString("name"), item.optString("summary"), item.optString("intro"));
            case "offline-apply":
                item = find(store, "doctor/doctorteamsearch", "groupId", id);
                JSONObject doctor = DoctorPaths.byId(store, value(query, "eid"));
                return item == null || doctor == null ? null : html(item.optString("name") + " 申请加号",
                        "申请医生：" + doctor.optString("doctorName"), item.optString("plusDemand"));
            case "disease":
                item = find(store, "diseases", "diseaseId", id);
                return item == null ? null : html(item.optString("diseaseName"));
            case "fast-order-detail":
                item = find(store, "order/orderinfo", "orderId", param);
                return item == null ? null : html(item.optString("doctorName") + " " + item.optString("departmentName"),
                        item.optString("hospitalName"), item.optString("visitDate") + " " + item.optString("visitTime"),
                        item.optString("patientName"));
            case "coupon-detail":
                if (user == null) {
                    return null;
                }
                for (JSONObject coupon : store.collection("coupons")) {
                    if (user.optString("userId").equals(coupon.optString("ownerId"))) {
                        lines.append(coupon.optString("name")).append(' ').append(coupon.optString("amount")).append("元\n");
                    }
                }
                return html("我的优惠券", lines.length() == 0 ? "暂无优惠券" : lines.toString());
            case "obtain-report":
                JSONObject hospital = find(store, "hospitals", "hospitalId", param);
                if (user == null || hospital == null) {
                    return null;
                }
                for (JSONObject report : store.collection("reports")) {
                    if (user.optString("userId").equals(report.optString("userId")) && param.equals(report.optString("hospitalId"))) {
                        lines.append(report.optString("checkDate")).append(' ').append(report.optString("projectName"))
                                .append(' ').append(report.optString("checkResult")).append('\n');
                    }
                }
                return html(hospital.optString("hospitalName") + " 检查报告", lines.length() == 0 ? "暂无报告" : lines.toString());
            default:
                return null;
        }
    }

    private static JSONObject find(ServerStore store, String collection, String idField, String id) {
        for (JSONObject item : store.collection(collection)) {
            if (!id.isEmpty() && id.equals(item.optString(idField))) {
                return item;
            }
        }
        return null;
    }

    private static String value(String query, String key) {
        for (String pair : query == null ? new String[0] : query.split("[&?]")) {
            if (pair.startsWith(key + "=")) {
                try {
                    return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
                } catch (IOException | IllegalArgumentException e) {
                    return "";
                }
            }
        }
        return "";
    }

    /** A plain page: the title as its heading, each line a paragraph. */
    private static String html(String title, String... lines) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h3>").append(escape(title)).append("</h3>");
        for (String line : lines) {
            for (String part : line.split("\n")) {
                page.append("<p>").append(escape(part)).append("</p>");
            }
        }
        return page.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static double version(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] zip(JSONObject pages) throws JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Iterator<String> names = pages.keys(); names.hasNext(); ) {
                String name = names.next();
                out.putNextEntry(new ZipEntry(name));
                out.write(pages.getString(name).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
