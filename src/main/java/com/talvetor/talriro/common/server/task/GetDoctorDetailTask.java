/*
 * Builds a doctor detail page from one required call and several optional ones, then reports
 * success or failure to an optional listener. loadDoctorDetail fetches the home page, which must
 * succeed, then adds comments, share content, notifications and articles. Each of these extra
 * calls has its own try, so one failing call leaves the others untouched. An exception from the
 * first fetch escapes call() and reaches onException, which calls onDetailFailed without passing
 * the exception on.
 */
package com.talvetor.talriro.common.server.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.CommentListEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.web.share.ShareEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetDoctorDetailTask extends ProgressRoboAsyncTask {
    private final String doctorId;

    private GetDoctorDetailListener listener;

    private ITalriroServerStub serverStub;

    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadDoctorDetail();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((DoctorHomePageEntity) o);
    }

    public GetDoctorDetailTask(Activity activity, String doctorId, GetDoctorDetailListener listener) {
        super(activity);
        this.doctorId = doctorId;
        this.listener = listener;
    }

    // Only the home page itself is required; each extra section falls back on failure
    public DoctorHomePageEntity loadDoctorDetail() throws OperationFailedException, IOException, JSONException {
        // Exceptions here are not caught, so this is the only step whose failure fails the whole
        // task.
        DoctorHomePageEntity doctorDetail = serverStub.getDoctorHomePage(doctorId);
        try {
            // Queries with the id read back from the fetched page rather than the constructor
            // argument.
            CommentListEntity<Comment> commentListEntity = serverStub.getDoctorComments(doctorDetail.getDoctorId(), null, 0, "", 5, 1);
            doctorDetail.setComments(commentListEntity.getList());
            doctorDetail.setFeature(commentListEntity.getFeature());
            doctorDetail.setArticles(commentListEntity.getArticles());
            doctorDetail.setNotifications(commentListEntity.getNotifications());
        } catch(Exception e) {
            e.printStackTrace();
            doctorDetail.setComments(new ArrayList<Comment>());
        }
        // Set unconditionally, after the comment step, whatever that step's outcome.
        doctorDetail.setSortOrder(0);

        try {
            doctorDetail.setShare(serverStub.getShareContent(doctorId));
        } catch(Exception e) {
            e.printStackTrace();
            doctorDetail.setShare((ShareEntity)null);
        }

        try {
            // Runs after the comment step, so it replaces the notifications copied from the
            // comment list; on failure they become null, which discards that earlier value too.
            doctorDetail.setNotifications(serverStub.getDoctorNotifications(1, 1, doctorId).getList());
        } catch(Exception e) {
            e.printStackTrace();
            doctorDetail.setNotifications((List) null);
        }

        try {
            // Replaces the comment list's articles in the same way, or clears them to null on
            // failure.
            doctorDetail.setArticles(serverStub.getDoctorArticles(1, 3, doctorId).getList());
        } catch(Exception e) {
            e.printStackTrace();
            doctorDetail.setArticles((List) null);
        }


        return doctorDetail;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if(listener != null) {
            // The listener gets no exception object, only the fact of failure.
            listener.onDetailFailed();
        }
    }

    protected void notifySuccess(DoctorHomePageEntity res) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(res);

        if(listener != null) {
            listener.onDetailLoaded(res);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public interface GetDoctorDetailListener {
        public void onDetailLoaded(DoctorHomePageEntity doctorHomePageEntity);
        public void onDetailFailed();
    }
}
