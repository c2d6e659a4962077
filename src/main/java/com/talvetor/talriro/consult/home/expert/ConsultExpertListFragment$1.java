/*
 * Loads one page of consult experts for its fragment, reading the fragment's current filter fields
 * and asking the server stub for the page after the list's current one, ten doctors per page.
 * Before returning the doctors, it stores the response's filter data and total page count back on
 * the fragment, where onLoadFinished later hands the filter data to the listener.
 */
package com.talvetor.talriro.consult.home.expert;

import android.content.Context;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class ConsultExpertListFragment$1 extends ThrowableLoader<List<DoctorBriefEntity>> {

	final ConsultExpertListFragment fragment;

	ConsultExpertListFragment$1(ConsultExpertListFragment fragment, Context activity, List<DoctorBriefEntity> items) {
		super(activity, items);
		
		this.fragment = fragment;
	}
	
	@Override
	public List<DoctorBriefEntity> loadData() throws OperationFailedException, IOException, JSONException {

		return loadDoctors();
	}

	public List<DoctorBriefEntity> loadDoctors() throws OperationFailedException, IOException, JSONException {
		// Free lists send 1 as the free flag and paid lists send -1; a current page of 0 requests
		// page 1.
		int freeFlag = fragment.isFree ? 1 : -1;
		ConsultExpertEntity e = fragment.stub.searchConsultExperts(fragment.keyword, fragment.getPagedListView().getCurrentPage() + 1, 10, freeFlag, fragment.areaId,
				fragment.deptId, fragment.sortType, fragment.districtId, fragment.departmentIds, fragment.sortOrder);

		fragment.filterEntity = e.getFilter();
		fragment.getPagedListView().setTotalPageNumber(e.getTotalPageNumber());
		return e.getDoctors();
	}

}
