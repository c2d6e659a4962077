/*
 * Receives FindDoctorTask's result for MobileSearchActivity. It shows a toast when no doctor id
 * came back and otherwise hands the doctor to the activity to open.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ToastUtils;

class MobileSearchActivity$MobileFindListener implements FindDoctorTask$IFindDoctor {
	final MobileSearchActivity activity;
	MobileSearchActivity$MobileFindListener(MobileSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFindDoctorResult(FindDoctorEntity doctor) {
		// getDoctorId() must not be null here, or equals throws.
		if (doctor == null || doctor.getDoctorId().equals("")) {
			ToastUtils.showLong(activity, R.string.mobile_search_null);
		} else {
			activity.onDoctorFound(doctor);
		}
	}
}
