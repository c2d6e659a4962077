/*
 * Parses version 1 and 3 pushes. Here title, group, module, businessType, msg, img and detailUrl
 * are top-level keys, and the context comes from the data key. Each getter reads its key once and
 * caches it. Because getContext is overridden, the inherited constructor builds contextJson from
 * data.
 */
package com.talvetor.talriro.common.push.message;

import org.json.JSONObject;

/**
 * 动态分组、模块
 */
public class MessageParserImplV1 extends MessageParserImplV0 {

    public MessageParserImplV1(JSONObject json) {
        super(json);
    }

    @Override
    public String getTitle() {

        if (isBlank(title)) {
            title = json.optString("title", "");
        }

        return title;
    }

    @Override
    public String getGroup() {

        if (isBlank(group)) {
            group = json.optString("group", "");
        }

        return group;
    }

    @Override
    public String getModule() {

        if (isBlank(module)) {
            module = json.optString("module", "");
        }

        return module;
    }

    @Override
    public int getType() {

        if (isUnset(type)) {
            // A missing businessType keeps the -1 marker, so getType reports 1.
            type = json.optInt("businessType", -1);
        }
        return type == -1 ? 1 : type;
    }

    @Override
    public String getMessage() {

        if (isBlank(message)) {
            message = json.optString("msg", "");
        }

        return message;
    }

    @Override
    public String getImage() {

        if (isBlank(image)) {
            image = json.optString("img", "");
        }

        return image;
    }

    @Override
    public String getDetailUrl() {

        if (isBlank(detailUrl)) {
            detailUrl = json.optString("detailUrl", "");
        }

        return detailUrl;
    }

    @Override
    public String getContext() {
        if (isBlank(data)) {
            data = json.optString("data", "");
        }
        return data;
    }

}
