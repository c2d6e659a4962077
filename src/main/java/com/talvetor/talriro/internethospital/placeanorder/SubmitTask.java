/*
 * Submits a consult order to the server and passes the typed result to an optional listener.
 * call() runs submitConsult, which sends patient, schedule, expert, description, patientType, area
 * and disease through the server stub set in injectMembers. onSuccess casts the returned
 * SubmitConsultResultEntity and hands it to onSubmitResult, which runs the base success handling
 * before notifying the listener. Exceptions go to the base handler and then to onSubmitFailed.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class SubmitTask extends ProgressRoboAsyncTask {

    private ITalriroServerStub server;
    private String patientId;
    private String scheduleId;
    private String expertId;
    private String content;
    private String areaName;
    private String disease;
    private String patientType;
    private SubmitTask$SubmitConsultResultListener listener;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return submitConsult();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        onSubmitResult((SubmitConsultResultEntity) result);
    }

    /**
     * The parameter order differs from the field order: the sixth argument is patientType and the
     * seventh is areaName, and submitConsult forwards them in that same order.
     */
    protected SubmitTask(Context context, String patientId, String scheduleId, String expertId, String content
            , String patientType, String areaName, String disease, SubmitTask$SubmitConsultResultListener listener) {
        super(context);
        this.patientId = patientId;
        this.scheduleId = scheduleId;
        this.expertId = expertId;
        this.content = content;// 病情描述
        this.areaName = areaName;
        this.disease = disease;
        this.patientType = patientType;
        this.listener = listener;
    }

    public SubmitConsultResultEntity submitConsult() throws OperationFailedException, IOException, JSONException  {
        return server.submitConsult(patientId, scheduleId, expertId, content, patientType, areaName, disease);
    }

    protected void onSubmitResult(SubmitConsultResultEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // With a null listener, results are handled only by the base class.
        if (listener != null) {
            listener.onSubmitConsultResult(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onSubmitFailed(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = (ITalriroServerStub) InjectHelper.getInstance(ITalriroServerStub.class);
    }

}
