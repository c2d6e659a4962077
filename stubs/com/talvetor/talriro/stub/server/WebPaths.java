/*
 * Part of the server stand-in (see TalriroServer): the local H5 packages. The app asks for
 * packages newer than the one it has ("local_h5|<version>"); each seeded package (localH5Packages:
 * fileVersion and its pages) is zipped, kept as a file and offered with its download address.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
