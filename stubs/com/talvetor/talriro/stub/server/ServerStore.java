/*
 * Part of the server stand-in (see TalriroServer): the server's state, in memory. Seeded from the one
 * data file stubs/server-data.json (hospitals, departments, doctors with schedules and prices,
 * diseases, symptoms, medicines, adverts, a demo user); what the app posts is kept here.
 */
package com.talvetor.talriro.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ServerStore {

    /** A verify code stays good this long after it was sent. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private final JSONObject seed;
    private final Map<String, List<JSONObject>> collections = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10000;

    ServerStore(JSONObject seed) {
        this.seed = seed;
        for (Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray array = seed.optJSONArray(key);
            if (array != null && (array.length() == 0 || array.opt(0) instanceof JSONObject)) {
                List<JSONObject> items = collection(key);
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.optJSONObject(i));
                }
            }
        }
    }

    /** stubs/server-data.json, or the file -Dtalriro.server.data names. */
    static JSONObject loadSeed() {
        String named = System.getProperty("talriro.server.data");
        File file = named != null ? new File(named) : null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); file == null && dir != null;
                dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server-data.json");
            if (candidate.isFile()) {
                file = candidate;
            }
        }
        if (file == null || !file.isFile()) {
            throw new IllegalStateException("server data file stubs/server-data.json not found");
        }
        try (InputStream in = new FileInputStream(file)) {
            return new JSONObject(new String(TalriroServer.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("can't read " + file, e);
        }
    }

    JSONObject seed() {
        return seed;
    }

    List<JSONObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    // ---- users and tokens

    JSONObject userByMobile(String mobile) {
        for (JSONObject user : collection("users")) {
            if (mobile.equals(user.optString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    JSONObject userById(String userId) {
        for (JSONObject user : collection("users")) {
            if (userId.equals(user.optString("userId"))) {
                return user;
            }
        }
        return null;
    }

    JSONObject userByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : userById(userId);
    }

    String signIn(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.optString("userId"));
        return token;
    }

    void signOut(String token) {
        tokens.remove(token);
    }

    // ---- verify codes

    /** Makes a new six-digit code for this number and purpose and "sends" it (the outbox keeps it). */
    String issueCode(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        outbox.put(mobile, code);
        System.out.println("Talriro server stand-in: SMS to " + mobile + ": verify code " + code);
        return code;
    }

    /** True when the code is the one last sent for this number and purpose and has not expired. */
    boolean checkCode(String mobile, int type, String code, boolean consume) {
        String[] sent = codes.get(mobile + "#" + type);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            return false;
        }
        if (consume) {
            codes.remove(mobile + "#" + type);
        }
        return true;
    }

    /** A code sent to this number for any purpose (used where the client does not say which). */
    boolean checkAnyCode(String mobile, String code, boolean consume) {
        for (Map.Entry<String, String[]> e : new ArrayList<>(codes.entrySet())) {
            if (e.getKey().startsWith(mobile + "#")) {
                int type = Integer.parseInt(e.getKey().substring(mobile.length() + 1));
                if (checkCode(mobile, type, code, consume)) {
                    return true;
                }
            }
        }
        return false;
    }

    String lastSms(String mobile) {
        return outbox.get(mobile);
    }

    // ---- uploaded files

    String saveFile(String name, byte[] data) {
        String dot = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String key = newId() + dot;
        files.put(key, data);
        return key;
    }

    /** A stored file, also when asked as a size of it ("small_", "head_" or "big_" before its name, as ThumbnailUtils asks). */
    byte[] file(String key) {
        return files.get(key.replaceFirst("^(small|head|big)_", ""));
    }
}
