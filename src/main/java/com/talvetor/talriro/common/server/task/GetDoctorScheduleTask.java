/*
 * Fetches a doctor's shift table for a date and clinic and reports it to an optional listener,
 * tagged with the caller's tab index. shiftMode chooses between two stub queries that take the
 * same arguments, and both pass the same fixed 0 and 180 at the end. tabIndex plays no part in the
 * query and is only echoed back in onDoctorScheduleLoaded, which lets a caller running several
 * tasks match each result to its tab. Errors reach the listener without the tab index.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

public class GetDoctorScheduleTask extends ProgressRoboAsyncTask {
    private final String doctorId;

    private final String scheduleDate;

    private final String clinicId;

    private GetDoctorScheduleListener listener;

    private int tabIndex;

    private final int shiftMode;

    private ITalriroServerStub serverStub;

    /**
     * Declares ParseException as well as the IO and JSON exceptions, because loadShiftTable can
     * throw it.
     */
    public Object call() throws OperationFailedException, IOException, ParseException, JSONException {
        return loadShiftTable();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((DoctorShiftTableEntity) o);
    }

    public GetDoctorScheduleTask(Context context, String doctorId, String scheduleDate, String clinicId, int shiftMode,
                                 int tabIndex, GetDoctorScheduleListener listener) {
        super(context);
        this.doctorId = doctorId;
        this.scheduleDate = scheduleDate;
        this.clinicId = clinicId;
        this.shiftMode = shiftMode;
        this.listener = listener;
        this.tabIndex = tabIndex;
    }

    // shiftMode 1 selects the date-based query
    public DoctorShiftTableEntity loadShiftTable() throws OperationFailedException, IOException, ParseException, JSONException {
        // Only the exact value 1 picks the by-date query; 0, 2 or any other value use
        // getDoctorShiftTable.
        if(shiftMode == 1) {
            return serverStub.getDoctorShiftTableByDate(doctorId, scheduleDate, clinicId, 0, 180);
        } else {
            return serverStub.getDoctorShiftTable(doctorId, scheduleDate, clinicId, 0, 180);
        }

    }

    protected void notifySuccess(DoctorShiftTableEntity res)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(res);

        if (listener != null){
            // The tab index captured at construction is passed back unchanged; a task built with
            // tabIndex 2 reports (2, table).
            listener.onDoctorScheduleLoaded(tabIndex, res);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if(listener != null){
            // Unlike the success path, no tab index comes with the error.
            listener.onDoctorScheduleError(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub =  bind(ITalriroServerStub.class);
    }

    public interface GetDoctorScheduleListener {
        void onDoctorScheduleLoaded(int tabIndex, DoctorShiftTableEntity schedule);

        void onDoctorScheduleError(Exception exception);
    }
}
