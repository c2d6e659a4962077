/*
 * Chat message cell for a case-history authorization item whose content is a JSONObject made by
 * buildParams. bindData shows the right-hand layout for the user's own messages and the left-hand
 * one otherwise. A tap on either layout sends an AuthRecordRequest with the stored auth and
 * consult ids, and this view is its own listener. When the response holds exactly one record with
 * one detail, an H5 URL is fetched and opened in WebShareActivity through onGetUrlResult;
 * otherwise the record list activity opens. The bound item is kept so that the later callbacks can
 * read its ids.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask.GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.consult.offlinecasehistory.AuthRecordRequest;
import com.talvetor.talriro.consult.offlinecasehistory.AuthRecordRequest$Listener;
import com.talvetor.talriro.consult.offlinecasehistory.AuthRecordResponse;
import com.talvetor.talriro.consult.offlinecasehistory.CheckOfflineMedicalRecordActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OfflineMedicalEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildCaseHistoryView extends ChatItemChildBaseView implements View.OnClickListener, GetH5UrlListener, AuthRecordRequest$Listener{
    /**
     * JSON keys shared by buildParams and the readers in onClick and onSuccess, so the writer and
     * the readers must keep using the same strings.
     */
    private static String KEY_CONSULTID = "ChatItemChildCaseHistoryView.KEY_CONSULTID";
    private static String KEY_AUTHID = "ChatItemChildCaseHistoryView.KEY_AUTHID";
    private static String KEY_PATIENTNAME = "ChatItemChildCaseHistoryView.KEY_PATIENTNAME";

    private View leftLayout;
    private View rightLayout;
    /**
     * Set by bindData and read again by onClick and onSuccess, so a callback that arrives after a
     * later bindData reads the newer item's content.
     */
    private ChatItemEntity item;

    public ChatItemChildCaseHistoryView(Context context) {
        super(context);
        initView();
    }

    public ChatItemChildCaseHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ChatItemChildCaseHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * authId is stored as a string, while onClick and onSuccess read it with getLong, which parses
     * a numeric string; a non-numeric value makes those reads throw JSONException. A failed put is
     * swallowed and the object holds whatever was added before it.
     */
    public static JSONObject buildParams(long consultId, String authId, String patientName){
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CONSULTID, consultId);
            json.put(KEY_AUTHID, authId);
            json.put(KEY_PATIENTNAME, patientName);
        } catch (JSONException e) {
        }
        return json;
    }

    private void initView(){
        // Inflated without a parent and then added with wrap_content params, so the layout's root
        // params are replaced by these.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_child_case_history_view, null);
        leftLayout = view.findViewById(R.id.chat_item_child_case_history_l_layout);
        rightLayout = view.findViewById(R.id.chat_item_child_case_history_r_layout);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void bindData(ChatItemEntity item) {
        this.item = item;
        JSONObject jsonObject = new JSONObject();
        try {
            // Content that is not a JSONObject throws ClassCastException here, and both layouts
            // are hidden so the cell shows nothing.
            jsonObject = (JSONObject) this.item.getContent();
        } catch (Exception e) {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            return ;
        }

        // Own messages use the right-hand layout and all others the left-hand one, and exactly one
        // of the two is visible.
        if (this.item.isMe()){
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
        }else{
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.chat_item_child_case_history_l_layout
                || i == R.id.chat_item_child_case_history_r_layout) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = (JSONObject) this.item.getContent();
                // withLoading casts the context to BaseActivity, so this view must sit inside one;
                // any failure here, including a missing or non-numeric key, is only printed and no
                // request starts.
                new AuthRecordRequest(jsonObject.getLong(KEY_AUTHID), jsonObject.getLong(KEY_CONSULTID)).withLoading((BaseActivity)getContext()).start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(AuthRecordResponse response) {
        JSONObject jsonObject = new JSONObject();
        jsonObject = (JSONObject) this.item.getContent();
        // Exactly one record with exactly one detail goes straight to that detail's web page; zero
        // or several records, or one record with several details, open the list activity instead.
        if (response.records.size() == 1 && response.records.get(0).details.size() == 1){
            OfflineMedicalEntity authedMedicalRecord = response.records.get(0);
            String param = null;
            try {
                // If the consult id cannot be read, the exception is printed, param stays null,
                // and the task below still runs with it.
                param = "?nmpi=" + authedMedicalRecord.details.get(0).mpiId + "&nehrid=" + authedMedicalRecord.details.get(0).ehrId + "&hospid=" + authedMedicalRecord.details.get(0).hospId +
                               "&consuid=" + jsonObject.getLong(KEY_CONSULTID) + "&biztype=" + "0";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // GetH5UrlTask receives the page label and query string and reports back through
            // onGetUrlResult on this view.
            GetH5UrlTask getH5UrlTask = new GetH5UrlTask(getContext(), "ehroffline-detail", param, this);
            getH5UrlTask.execute();
        }else{
            try {
                getContext().startActivity(CheckOfflineMedicalRecordActivity.createIntent(getContext(), jsonObject.getLong(KEY_AUTHID), jsonObject.getLong(KEY_CONSULTID), jsonObject.getString(KEY_PATIENTNAME)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onGetUrlResult(String label, String url) {
        // The label is not checked, so every URL result opens in WebShareActivity.
        getContext().startActivity(WebShareActivity.createIntent(getContext(), url,false, 0));
    }
}
