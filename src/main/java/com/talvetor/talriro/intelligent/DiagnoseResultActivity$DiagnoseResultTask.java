/*
 * Fetches the diagnosis result for the result screen in the background, adds related consults and
 * doctors, then lays everything out. A failure of the main result request fails the task, while
 * failures in the two follow-up requests are printed and swallowed, so the result still shows with
 * whichever lists were filled. It also writes the first department's code and name back into the
 * activity for the more-doctors button and saved state.
 */
package com.talvetor.talriro.intelligent;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.search.RelativeConsultAdapter;
import com.talvetor.talriro.search.RelativeDoctorListAdapter;

import java.io.IOException;

import org.json.JSONException;

class DiagnoseResultActivity$DiagnoseResultTask extends
		ProgressRoboAsyncTask
{
	final DiagnoseResultActivity activity;

	protected DiagnoseResultActivity$DiagnoseResultTask(
			DiagnoseResultActivity paramDiagnoseResultActivity,
			Context context) {
		super(context);
		this.activity = paramDiagnoseResultActivity;
	}

	@Override
	public Object call() throws OperationFailedException,
			IOException, JSONException {
		return fetchResult();
	}

	public DiagnoseResultEntity fetchResult()
			throws OperationFailedException, IOException, JSONException {
		DiagnoseResultEntity result = this.activity.server
				.getDiagnoseResult(this.activity.hospitalId,
						this.activity.answerId,
						this.activity.ageType);

		try {
			result.consults = this.activity.server
					.getRelativeConsults(this.activity.symptom,
							1, 2, 0).getConsultList();

			// Doctors need a department: only the first department of the result is used, and with
			// none no doctor request is made.
			if (result.depts.size() > 0) {
				this.activity.deptId = result.depts.get(0).departmentCode;
				this.activity.deptName = result.depts
						.get(0).departmentName;

				result.doctors = this.activity.server
						.getRelativeDoctors(2, 1,
								this.activity.hospitalId,
								this.activity.deptId,
								this.activity.deptId,
								TalriroApplication.getInstance()
										.getSavedCity().getAreaId())
						.getDoctorList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onSuccess(Object t)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		applyResult((DiagnoseResultEntity) t);
	}

	protected void applyResult(DiagnoseResultEntity result)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		// Base success handling runs first, then the result is stored and its description and
		// diseases are shown.
		super.onSuccess(result);

		this.activity.result = result;
		this.activity.showResult(result);

		this.activity.relativeConsults = result.consults;

		// With no consults the placeholder shows (0 is VISIBLE) and the list and more button are
		// gone (8 is GONE); otherwise the reverse, and the list gets a fresh adapter.
		if ((this.activity.relativeConsults == null)
				|| (this.activity.relativeConsults.size() <= 0)) {
			this.activity.relativeConsultView.setVisibility(0);
			this.activity.consultList.setVisibility(8);
			this.activity.consultMoreButton.setVisibility(8);
		} else {
			this.activity.consultMoreButton.setVisibility(0);
			this.activity.consultList.setVisibility(0);
			this.activity.relativeConsultView.setVisibility(8);
			RelativeConsultAdapter adapter = new RelativeConsultAdapter(
					this.activity, this.activity.relativeConsults);
			this.activity.consultList.setAdapter(adapter);
		}

		this.activity.relativeDoctors = result.doctors;
		// The doctor section, list and more button are shown or hidden together; the click
		// listener is attached only when there are doctors to open.
		if ((this.activity.relativeDoctors == null)
				|| (this.activity.relativeDoctors.size() <= 0)) {
			this.activity.doctorSection.setVisibility(8);
			this.activity.doctorList.setVisibility(8);
			this.activity.doctorMoreButton.setVisibility(8);
		} else {
			this.activity.doctorSection.setVisibility(0);
			this.activity.doctorMoreButton.setVisibility(0);
			this.activity.doctorList.setVisibility(0);

			RelativeDoctorListAdapter adapter2 = new RelativeDoctorListAdapter(
					this.activity, this.activity.relativeDoctors);
			this.activity.doctorList.setAdapter(adapter2);
			this.activity.doctorList
					.setOnItemClickListener(new DiagnoseResultActivity$DiagnoseResultTask$1(this));
		}

		// Posted so the scroll to the top comes after the new lists were set.
		this.activity.scrollContainer.post(new DiagnoseResultActivity$DiagnoseResultTask$2(this));
	}
}
