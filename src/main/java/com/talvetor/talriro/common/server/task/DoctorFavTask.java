/*
 * Toggles whether the user follows a doctor, then refetches that doctor's home page and delivers
 * it to an optional listener. The choice reads the follow flag of the home page entity passed to
 * the constructor, so it reflects the state the caller already had, not a fresh query.
 * toggleFavorite makes one of two stub calls and then calls getDoctorHomePage, and an exception
 * from the first call stops the task before the reload. There is no onException override, so
 * failures reach only the base handler and the listener hears only of success.
 */
package com.talvetor.talriro.common.server.task;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class DoctorFavTask extends ProgressRoboAsyncTask {
    private String doctorId;
    /**
     * A snapshot used only for its follow flag; it must be non-null when call() runs.
     */
    private DoctorHomePageEntity homePage;
    private DoctorFavListener listener;
    private ITalriroServerStub serverStub;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return toggleFavorite();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((DoctorHomePageEntity) o);
    }

    // Flips the follow state, then reloads the home page
    public DoctorHomePageEntity toggleFavorite() throws OperationFailedException,
            IOException, JSONException {
        // Any non-zero flag counts as followed: 1 or 2 take the removeFavorite branch, and only 0
        // takes addFavorite.
        if(homePage.getFollowDoctor() != 0) {
            removeFavorite();
        } else {
            addFavorite();
        }

        // The refetched page is returned, not the one passed in, so the caller sees the server's
        // state after the toggle.
        return serverStub.getDoctorHomePage(doctorId);
    }

    private void addFavorite() throws OperationFailedException, IOException, JSONException {
        serverStub.cancelOrder(doctorId);
    }

    private void removeFavorite() throws OperationFailedException, IOException, JSONException {
        serverStub.markAsRead(doctorId);
    }

    protected void notifySuccess(DoctorHomePageEntity res)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(res);

        if(listener != null) {
            listener.onResult(res);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    /**
     * Built with no context and the second flag false, for the doctor, the home page shown and the
     * listener given.
     */
    public DoctorFavTask(String doctorId, DoctorHomePageEntity homePage, DoctorFavListener listener) {
        super(null, false);
        this.doctorId = doctorId;
        this.homePage = homePage;
        this.listener = listener;
    }

    public interface DoctorFavListener {
        void onResult(DoctorHomePageEntity doctorHomePage);
    }
}
