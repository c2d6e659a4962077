/*
 * Resolves a scanned QR code string to a doctor id and loads that doctor's home page through the
 * server stub. The result or error goes to an optional listener along with the original string.
 * call() first runs getDoctor, which asks the server for the id when the string starts with the
 * prefix constant and otherwise takes the last path segment locally. mStub is assigned only in
 * injectMembers.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.utils.UrlManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class QRCodeDoctorDetailTask extends ProgressRoboAsyncTask<DoctorHomePageEntity>{

	public final static String PUB_ACCOUNTS_DOCTOR_URL_PREFIX = "http://weixin.qq.com/q";

	private ITalriroServerStub mStub;
	private QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener mListener;
	protected final String mUrl;

	protected QRCodeDoctorDetailTask(Activity activity, String url) {
		super(activity, false, false);
		mUrl = url;
	}

	public QRCodeDoctorDetailTask(Activity activity, String url, QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener listener) {
		this(activity, url);
		mListener = listener;
	}

	/**
	 * Lets a task built with the protected constructor receive a listener later; with none set,
	 * results stop after the base handling.
	 */
	public void setDoctorDetailListener(QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener listener) {
		mListener = listener;
	}

	@Override
	public DoctorHomePageEntity call() throws OperationFailedException,
			IOException, JSONException {
		String doctorId = getDoctor(mUrl);
		return mStub.getDoctorHomePage(doctorId);
	}
	
	@Override
	protected void onSuccess(DoctorHomePageEntity doctor) throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(doctor);
		if (mListener != null) {
			mListener.onDetailLoaded(doctor, mUrl);
		}
	}
	
	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (mListener != null) {
			mListener.onDetailFailed(e, mUrl);
		}
	}

    private String getDoctor(String qrCode) throws OperationFailedException, IOException, JSONException {
    	if (qrCode.startsWith(PUB_ACCOUNTS_DOCTOR_URL_PREFIX)) {
			return mStub.getAccessKey(qrCode);
		}
    	return format(qrCode);
    }
    
    /**
     * Normalizes the string with UrlManager.formatUrl and takes the text after the last slash of
     * its path, so the path /doctor/abc123 yields abc123. If URL parsing fails, it does the same
     * on the raw string, and a raw string with no slash is returned whole.
     */
    private String format(String url) {
    	String doctor = null;
    	try {
			URL u = new URL(UrlManager.formatUrl(url));
			String path = u.getPath();
			int index = path.lastIndexOf("/");
			doctor = path.substring(index + 1);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			int index = url.lastIndexOf("/");
			doctor = url.substring(index + 1);
		}
    	return doctor;
    }

    @Override
	protected void injectMembers() {
		super.injectMembers();
		mStub = bind(ITalriroServerStub.class);
	}
}
