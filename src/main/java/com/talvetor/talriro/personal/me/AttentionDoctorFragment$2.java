/*
 * Loader behind AttentionDoctorFragment's paged list. Each load asks the server stub for the page
 * after the list view's current one, with a page size of 10. It stores the whole response in the
 * fragment's attentionEntity, tells the list view the total page count, and returns the doctor
 * list as the loaded data.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class AttentionDoctorFragment$2 extends ThrowableLoader {
  final AttentionDoctorFragment fragment;

  AttentionDoctorFragment$2(final AttentionDoctorFragment fragment, final Context context, final List list) {
    super(context, list);
    this.fragment = fragment;
  }

  @Override
  public Object loadData() throws OperationFailedException, IOException, JSONException {
    return loadDoctorPage();
  }

  public List<AttentionDoctor> loadDoctorPage() throws OperationFailedException, IOException, JSONException {
    // For example, with current page 2 this requests page 3. Exceptions from getAttention
    // propagate unchanged.
    fragment.attentionEntity = fragment.serverStub.getAttention(fragment.getPagedListView().getCurrentPage() + 1, 10);
    // This runs before the list is returned, so the pager knows the page limit as soon as the data
    // arrives.
    fragment.getPagedListView().setTotalPageNumber(fragment.attentionEntity.getTotalPage());

    return fragment.attentionEntity.getDoctorList();
  }
}
