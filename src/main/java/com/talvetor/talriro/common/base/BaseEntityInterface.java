/*
 * Lets a server entity be filled in place from a JSON object and returned, so calls can be
 * chained.
 */
package com.talvetor.talriro.common.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entity that fills itself from the server's JSON and returns itself.
 */
public interface BaseEntityInterface {

	BaseEntityInterface fromJsonObject(JSONObject json) throws JSONException;
}
