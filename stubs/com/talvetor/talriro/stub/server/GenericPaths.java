/*
 * Part of the server stand-in (see TalriroServer): the generic store behind paths no part has given
 * its own answer yet. A path ".../<collection>/<verb>.json" keeps posted entities in the collection
 * (add/submit/save), changes or drops them (update, delete/cancel) and serves them back
 * (list as {pageNo,pageSize,pageCount,recordCount,items}, detail as {item}). Entities a user posts are
 * theirs: only they see them.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GenericPaths {

    private static final Set<String> CREATE = new HashSet<>(Arrays.asList("add", "submit", "save"));
    private static final Set<String> UPDATE = new HashSet<>(Arrays.asList("update", "modify"));
    private static final Set<String> DELETE = new HashSet<>(Arrays.asList("delete", "cancel", "remove"));
    private static final Set<String> LIST = new HashSet<>(Arrays.asList("list", "detaillist", "mylist"));
    private static final Set<String> DETAIL = new HashSet<>(Arrays.asList("detail", "detailbyid", "getinfobyid"));

    /** Body keys that page or search a list rather than pick by field. */
    private static final Set<String> LIST_KEYS = new HashSet<>(Arrays.asList(
            "pageNo", "pageSize", "offset", "limit", "rows", "q", "keyword", "keyWord", "dynamicFilter", "sort"));

    /** Search paths whose items are the seeded ones. */
    private static final Map<String, String> SEEDED = new HashMap<>();

    static {
        SEEDED.put("doctor/doctorsearch", "doctors");
        SEEDED.put("hospital/hospitalsearch", "hospitals");
        SEEDED.put("disease/diseasesearch", "diseases");
    }

    private GenericPaths() {
    }

    static Path forPath(String path) {
        if (!path.endsWith(".json")) {
            return null;
        }
        String bare = path.substring(1, path.length() - ".json".length());
        int slash = bare.lastIndexOf('/');
        if (slash <= 0) {
            return null;
        }
        String verb = bare.substring(slash + 1);
        String collection = SEEDED.getOrDefault(bare.substring(0, slash), bare.substring(0, slash));
        if (CREATE.contains(verb)) {
            return call -> create(call, collection);
        } else if (UPDATE.contains(verb)) {
            return call -> update(call, collection);
        } else if (DELETE.contains(verb)) {
            return call -> delete(call, collection);
        } else if (LIST.contains(verb)) {
            return call -> list(call, collection);
        } else if (DETAIL.contains(verb)) {
            return call -> detail(call, collection);
        }
        return null;
    }

    /** The collection's entities a user posted. */
    static List<JSONObject> owned(ServerStore store, String collection, String userId) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject item : store.collection(collection)) {
            if (userId.equals(item.optString("ownerId"))) {
                mine.add(item);
            }
        }
        return mine;
    }

    static JSONObject create(Call call, String collection) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONObject item = new JSONObject(call.body.toString());
        String id = call.store.newId();
        item.put("id", id);
        item.put("ownerId", user.optString("userId"));
        item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.store.collection(collection).add(item);
        return new JSONObject().put("id", id).put("item", item);
    }

    static JSONObject update(Call call, String collection) throws Fail, JSONException {
        JSONObject item = pick(call, collection, true);
        for (Iterator<String> keys = call.body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("id") && !key.equals("ownerId")) {
                item.put(key, call.body.opt(key));
            }
        }
        return new JSONObject().put("id", item.optString("id")).put("item", item);
    }

    static JSONObject delete(Call call, String collection) throws Fail, JSONException {
        JSONObject item = pick(call, collection, true);
        call.store.collection(collection).remove(item);
        return new JSONObject();
    }

    static JSONObject detail(Call call, String collection) throws Fail, JSONException {
        JSONObject item = pick(call, collection, false);
        JSONObject answer = new JSONObject(item.toString());
        return answer.put("item", item);
    }

    static JSONObject list(Call call, String collection) throws Fail, JSONException {
        JSONObject user = call.userOrNull();
        String userId = user == null ? "" : user.optString("userId");
        String query = call.str("q", "keyword", "keyWord");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : call.store.collection(collection)) {
            String owner = item.optString("ownerId");
            if (!owner.isEmpty() && !owner.equals(userId)) {
                continue;
            }
            if (matches(item, call.body) && (query.isEmpty() || item.toString().contains(query))) {
                found.add(item);
            }
        }
        return page(call, found);
    }

    /**
     * {pageNo, pageSize, pageCount, recordCount, items} for the page the body asks (pageNo or offset);
     * the totals also as totalPage and totalCount, and the items sent so far as loadedCount, which the
     * list entities read.
     */
    static JSONObject page(Call call, List<?> all) throws JSONException {
        int pageSize = Math.max(1, call.num(20, "pageSize", "limit", "rows"));
        int pageNo = call.num(0, "pageNo");
        int from;
        if (pageNo > 0) {
            from = (pageNo - 1) * pageSize;
        } else {
            from = Math.max(0, call.num(0, "offset"));
            pageNo = from / pageSize + 1;
        }
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            items.put(all.get(i));
        }
        return new JSONObject()
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("pageCount", (all.size() + pageSize - 1) / pageSize)
                .put("recordCount", all.size())
                .put("totalPage", (all.size() + pageSize - 1) / pageSize)
                .put("totalCount", all.size())
                .put("loadedCount", from + items.length())
                .put("items", items);
    }

    /** The entity the body names by one of its id fields; a user's own entity only. */
    private static JSONObject pick(Call call, String collection, boolean mustOwn) throws Fail, JSONException {
        JSONObject user = mustOwn ? call.user() : call.userOrNull();
        String userId = user == null ? "" : user.optString("userId");
        for (JSONObject item : call.store.collection(collection)) {
            String owner = item.optString("ownerId");
            if (mustOwn ? !owner.equals(userId) : !owner.isEmpty() && !owner.equals(userId)) {
                continue;
            }
            for (Iterator<String> keys = call.body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if ((key.equals("id") || key.endsWith("Id")) && item.has(key)
                        && item.optString(key).equals(call.body.optString(key))) {
                    return item;
                }
            }
        }
        throw new Fail(2, "记录不存在");
    }

    /** Every plain field of the body that the item also has holds the same value. */
    private static boolean matches(JSONObject item, JSONObject body) {
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = body.opt(key);
            if (LIST_KEYS.contains(key) || value instanceof JSONObject || value instanceof JSONArray
                    || !item.has(key) || item.opt(key) instanceof JSONArray || item.opt(key) instanceof JSONObject) {
                continue;
            }
            if (!String.valueOf(value).isEmpty() && !item.optString(key).equals(String.valueOf(value))) {
                return false;
            }
        }
        return true;
    }
}
