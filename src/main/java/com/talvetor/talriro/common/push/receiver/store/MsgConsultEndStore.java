/*
 * Consultation store that maps its own fields instead of extending MsgAbsConsultStore. Unlike that
 * base, title and imgUrl come from the BusinessMessage itself, and detail comes from the JSON key
 * content rather than info. Clicking opens ExpertConsultingListActivity for the parsed consultId.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultCommitFormatter$ConsultStore;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgConsultEndStore extends MsgConsultCommitFormatter$ConsultStore {

    private String time;
    protected String title;
    private String content;
    private String action;
    private String imgUrl;
    private String detail;
    protected Long consultId;

    public MsgConsultEndStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }


    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    protected void click(Context context, View clickView) {
        // consultId + "" turns the id into text. An id absent from the JSON gives "0", while a
        // click before mapping has run gives "null", because consultId is still null.
        context.startActivity(ExpertConsultingListActivity.createIntent(context, consultId + ""));
    }

    @Override
    public void mapping() throws JSONException {
        // Parsing comes first, so a malformed business string throws before any field is assigned
        // and setMapped(true) is skipped.
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        title = bizMessage.getTitle();
        detail = obj.optString("content", "");
        consultId = obj.optLong("consultId", 0l);
        imgUrl = bizMessage.getImg();

        action = "查看详情";
        setMapped(true);
    }
}
