/*
 * Loads the schedule rule for a doctor, clinic and date and reports it to an optional listener,
 * tagged with a tab index. tabIndex plays no part in the query. It is carried from the constructor
 * into both listener callbacks, on success and on failure, so a caller can tell which tab a result
 * or error belongs to. The constructor takes the listener before tabIndex.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetScheduleRuleTask extends ProgressRoboAsyncTask{

	private String doctorId;
	
	private String clinicId;
	
	private String scheduleDate;
	
	private GetScheduleRuleListener listener;
	
	private int tabIndex;
	
	private ITalriroServerStub serverStub;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadScheduleRule();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((ScheduleRuleResult) o);
    }

    public GetScheduleRuleTask(Context context, String doctorId, String clinicId,
			String scheduleDate, GetScheduleRuleListener listener,
			int tabIndex) {
		super(context);
		this.doctorId = doctorId;
		this.clinicId = clinicId;
		this.scheduleDate = scheduleDate;
		this.listener = listener;
		this.tabIndex = tabIndex;
	}

    public ScheduleRuleResult loadScheduleRule() throws OperationFailedException, IOException, JSONException {
        // The stub takes clinicId, then scheduleDate, then doctorId, which differs from the
        // constructor's order of doctorId, clinicId, scheduleDate; keep this in mind when editing
        // either signature.
        return serverStub.getScheduleRule(clinicId, scheduleDate, doctorId);
    }

    protected void notifySuccess(ScheduleRuleResult res)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(res);

        if (listener != null){
            // The base handler runs first, then the listener with the stored tab index, for
            // example (1, result) for a task built with tabIndex 1.
            listener.onScheduleRuleLoaded(tabIndex, res);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if(listener != null){
            // The tab index goes with errors too, so a failure can be matched to the tab that
            // started it.
            listener.onScheduleRuleFailed(tabIndex, e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub =  bind(ITalriroServerStub.class);
    }

	public interface GetScheduleRuleListener {
		void onScheduleRuleLoaded(int selectedIndex, ScheduleRuleResult result);

		void onScheduleRuleFailed(int selectedIndex, Exception e);
	}
}
