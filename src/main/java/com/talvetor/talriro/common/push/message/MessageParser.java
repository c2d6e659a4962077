/*
 * Picks a version-specific parser from the push JSON and forwards every getter to it. A missing or
 * null version counts as 0. Version 0 uses MessageParserImplV0, 1 and 3 both use
 * MessageParserImplV1, and 2 uses MessageParserImplV2. Any other value falls back to
 * MessageParserImpl, which reports fixed placeholder values; for example, version 5 gives module
 * push_ignore and group Ignore.
 */
package com.talvetor.talriro.common.push.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser implements IMessageParser {

    private IMessageParser parser;

    public MessageParser(String originContent) throws JSONException{

        // Throws JSONException when the content is not a JSON object, before any parser is chosen.
        JSONObject json = new JSONObject(originContent);

        // optInt returns 0 for a value that is not a number, so such a payload is also read as
        // version 0.
        int version = (json.isNull("version")) ? 0 : json.optInt("version");
        if (version == 3) {
            parser = new MessageParserImplV1(json);
        } else if (version == 2) {
            parser = new MessageParserImplV2(json);
        } else if (version == 1) {
            parser = new MessageParserImplV1(json);
        } else if (version == 0) {
            parser = new MessageParserImplV0(json);
        } else {
            parser = new MessageParserImpl(json);
        }
    }

    @Override
    public int getVersion() {
        return parser.getVersion();
    }

    @Override
    public String getTitle() {
        return parser.getTitle();
    }

    @Override
    public String getGroup() {
        return parser.getGroup();
    }

    @Override
    public String getModule() {
        return parser.getModule();
    }

    @Override
    public int getType() {
        return parser.getType();
    }

    @Override
    public String getMessage() {
        return parser.getMessage();
    }

    @Override
    public String getImage() {
        return parser.getImage();
    }

    @Override
    public String getDetailUrl() {
        return parser.getDetailUrl();
    }

    @Override
    public String getTime() {
        return parser.getTime();
    }

    @Override
    public String getContext() {
        return parser.getContext();
    }
}
