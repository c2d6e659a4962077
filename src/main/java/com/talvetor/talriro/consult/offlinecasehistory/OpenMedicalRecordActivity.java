/*
 * Shows the medical record terms page and lets the user accept it, gating the next screen on the
 * patient's real-name status. The status is fetched on start; the agree button sends
 * OpenMedicalRecordRequest, or, if no status has arrived yet, sets pendingSubmit and refetches so
 * the submit happens once the status callback runs. After acceptance, authStatus 1 opens
 * OfflineMedicalRecordActivity at once; otherwise certain statuses set pendingNavigate, so the
 * next onResume refetches the status and then closes, opening the record list only if the status
 * has become 1.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.contact.ContactEntity;

public class OpenMedicalRecordActivity extends BaseActivity implements
        View.OnClickListener,GetRealnameStatusRequest$Listener, OpenMedicalRecordRequest.Listener {

    private WebView webView;
    private Button agreeButton;

    private long patientId;
    private long doctorUserId;
    private String patientName;
    private long consultId;
    /**
     * Set when the user agrees before any status has arrived; cleared and acted on in the status
     * callback.
     */
    private boolean pendingSubmit = false;
    /**
     * Set after acceptance for certain non-1 statuses; makes onResume refetch the status and the
     * status callback close this screen.
     */
    private boolean pendingNavigate = false;
    /**
     * Null until the first status response; onClick uses null to decide whether to defer the
     * submit.
     */
    GetRealnameStatusResponse realnameStatus;

    public static Intent createIntent(Context cxt, long patientId,
                                      String patientName, long doctorUserId, long consultId) {
        Intent intent = new Intent(cxt, OpenMedicalRecordActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("doctorUserId", doctorUserId);
        intent.putExtra("consultId", consultId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to -1.
        patientId = getIntent().getLongExtra("patientId", -1);
        patientName = getIntent().getStringExtra("patientName");
        doctorUserId = getIntent().getLongExtra("doctorUserId", -1);
        consultId = getIntent().getLongExtra("consultId", -1);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, drawable
                , "病历使用条款");
        webView.loadUrl("http://app.example/rx/introduction");
        // Fetched up front so the button label and onClick can rely on the status.
        new GetRealnameStatusRequest(patientId).withLoading(this).start(this);
        agreeButton.setOnClickListener(this);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.open_medical_record_activity);

    }

    @Override
    protected void injectViews() {
        super.injectViews();
        webView = (WebView) bindView(R.id.textWebView);
        agreeButton = (Button) bindView(R.id.agree);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                // Example: a tap before the first response sets pendingSubmit and refetches; the
                // status callback then clears it and sends the accept request.
                if (realnameStatus == null) {
                    pendingSubmit = true;
                    new GetRealnameStatusRequest(patientId).withLoading(this).start(this);
                } else {
                    new OpenMedicalRecordRequest().withLoading(this).start(this);
                }
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }

    }

    private ContactEntity buildContact() {
        ContactEntity c = new ContactEntity();
        // The numeric contact id is converted to the string form ContactEntity takes.
        c.setId(realnameStatus.contactId + "");
        c.setName(realnameStatus.name);
        c.setCardNo(realnameStatus.cardNo);
        c.setCardType(realnameStatus.cardType);
        c.setRealNameStatus(realnameStatus.authStatus);
        return c;
    }

    private void checkRealNameStatus() {
        ContactEntity patient = buildContact();
        // Statuses 2 to 5 mark pendingNavigate; any other value leaves the flag as it is, so the
        // screen stays open with nothing else done.
        switch (patient.getRealNameStatus()) {
            case 2:
            case 4:
            case 5:
                pendingNavigate = true;
                break;
            case 3:
                pendingNavigate = true;
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the flag is still false, so no extra fetch happens.
        if (pendingNavigate) {
            new GetRealnameStatusRequest(patientId).withLoading(this).start(this);
        }
    }

    @Override
    public void onSuccess(OpenMedicalRecordResponse resp) {
        // Only authStatus 1 opens the record list straight after acceptance; every other case goes
        // through checkRealNameStatus.
        if (realnameStatus != null && realnameStatus.authStatus == 1) {
            startActivity(OfflineMedicalRecordActivity.createIntent(this, patientId, patientName
                    , doctorUserId, consultId));
            finish();
        } else {
            checkRealNameStatus();
        }

    }

    @Override
    public void onError(Exception error) {

    }

    @Override
    public void onSuccess(GetRealnameStatusResponse resp) {
        this.realnameStatus = resp;
        if (resp.authStatus == 1) {
            agreeButton.setText("同意条款");
        } else {
            agreeButton.setText("同意条款,先实名认证");
        }
        if (pendingSubmit) {
            pendingSubmit = false;
            new OpenMedicalRecordRequest().withLoading(this).start(this);
        }
        if (pendingNavigate) {
            pendingNavigate = false;
            // The record list opens only when the refreshed status is 1, but the screen closes
            // either way.
            if (resp.authStatus == 1) {
                startActivity(OfflineMedicalRecordActivity.createIntent(this, patientId, patientName
                        , doctorUserId, consultId));
            }
            finish();
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

}
