/*
 * Part of the server stand-in (see TalriroServer): the examination report service that the image
 * client's report screen asks (com.talriro.imageclient.ReportActivity: its report address, by default
 * settinglocalUrl, /pacs/report?reportId=&examId=). It answers the report's exams, seeded as
 * "pacsReports", in the XML the screen parses: <root><response><FEXAMID>…</FEXAMID>…</response></root>;
 * for a report it doesn't hold, a root with no response.
 */
package com.talvetor.talriro.stub.server;

import org.json.JSONObject;

import java.util.Iterator;

final class PacsPaths {

    private PacsPaths() {
    }

    static String report(ServerStore store, String reportId) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        synchronized (store) {
            for (JSONObject exam : store.collection("pacsReports")) {
                if (!reportId.equals(exam.optString("reportId"))) {
                    continue;
                }
                xml.append("<response>");
                for (Iterator<String> keys = exam.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("reportId")) {
                        xml.append('<').append(key).append('>').append(exam.optString(key).replace("&", "&amp;")
                                .replace("<", "&lt;").replace(">", "&gt;")).append("</").append(key).append('>');
                    }
                }
                xml.append("</response>");
            }
        }
        return xml.append("</root>").toString();
    }
}
