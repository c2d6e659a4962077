/*
 * Part of the server stand-in (see TalriroServer): medical cards and the queue, as AddMedicalCardActivity
 * and WaittingDiagnose post them. /card/add.json keeps a card of one of the user's own contacts (a
 * self-paid card, type "3", holds its hospital; an insurance card, type "1", serves every hospital);
 * /wait/list.json answers the seeded queue places of a hospital held by the user's cards.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class WaitPaths {

    private WaitPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/card/add.json", WaitPaths::addCard);
        paths.put("/wait/list.json", WaitPaths::list);
    }

    private static JSONObject addCard(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String card = call.need("medicalCard", "medicalCard");
        String patientId = call.need("patientId", "patientId");
        String cardType = call.need("cardType", "cardType");
        if (!"1".equals(cardType) && !"3".equals(cardType)) {
            throw new Fail(1, "unknown card type");
        }
        String hospitalId = "3".equals(cardType) ? call.need("hospitalId", "hospitalId") : "";
        boolean own = false;
        for (JSONObject contact : GenericPaths.owned(call.store, "patient", userId)) {
            own |= patientId.equals(contact.optString("id"));
        }
        if (!own) {
            throw new Fail(1, "contact not found");
        }
        for (JSONObject kept : call.store.collection("medicalCards")) {
            if (card.equals(kept.optString("medicalCard")) && hospitalId.equals(kept.optString("hospitalId"))) {
                throw new Fail(1, "该就诊卡已添加");
            }
        }
        call.store.collection("medicalCards").add(new JSONObject().put("userId", userId).put("medicalCard", card)
                .put("patientId", patientId).put("cardType", cardType).put("hospitalId", hospitalId));
        return new JSONObject().put("h5Url", "");
    }

    private static JSONObject list(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String hospitalId = call.need("hospitalId", "hospitalId");
        JSONArray items = new JSONArray();
        for (JSONObject place : call.store.collection("waitings")) {
            if (!hospitalId.equals(place.optString("hospitalId"))) {
                continue;
            }
            for (JSONObject card : call.store.collection("medicalCards")) {
                if (userId.equals(card.optString("userId"))
                        && place.optString("medicalCard").equals(card.optString("medicalCard"))
                        && ("1".equals(card.optString("cardType")) || hospitalId.equals(card.optString("hospitalId")))) {
                    items.put(new JSONObject(place.toString()));
                    break;
                }
            }
        }
        return new JSONObject().put("items", items);
    }
}
