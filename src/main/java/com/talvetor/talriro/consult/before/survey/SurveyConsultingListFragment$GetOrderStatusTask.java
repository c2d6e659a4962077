/*
 * Fetches the order info of a consult in the background and shows it in the fragment. The order
 * status decides which of the two status text views is visible. The doctor id and the photo are
 * passed to the list adapter's header info.
 */
package com.talvetor.talriro.consult.before.survey;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;

import java.io.IOException;

import org.json.JSONException;

class SurveyConsultingListFragment$GetOrderStatusTask extends RoboAsyncTask<BeforeOrderInfo>
{
  final SurveyConsultingListFragment fragment;
  private String consultId;

  protected SurveyConsultingListFragment$GetOrderStatusTask(SurveyConsultingListFragment fragment, Context context, String consultId)
  {
    super(context);
    this.fragment = fragment;
    this.consultId = consultId;
  }

  @Override
  public BeforeOrderInfo call()
    throws OperationFailedException, IOException, JSONException
  {
    return this.fragment.serverStub.getBeforeOrderInfo(this.consultId);
  }

  @Override
  protected void onSuccess(BeforeOrderInfo orderInfo)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(orderInfo);
    int status = orderInfo.getOrderStatus();
    this.fragment.orderStatus = orderInfo.getDoctorId();
    // Statuses 0 and 1 show the waiting view and hide the appraised one, and 2 and 3 do the
    // opposite (8 and 0 are View.GONE and View.VISIBLE). Any other value leaves both views as they
    // were.
    switch (status)
    {
    case 0:
    case 1:
      this.fragment.appraisedStatusView.setVisibility(8);
      this.fragment.waitingStatusView.setVisibility(0);
      break;
    case 2:
    case 3:
      this.fragment.waitingStatusView.setVisibility(8);
      this.fragment.appraisedStatusView.setVisibility(0);
      break;
    default:
      break;
    }
    // The adapter exists only after createAdapter has run. A result that arrives earlier skips the
    // header update until a later status task comes back.
    if (this.fragment.adapter != null)
      this.fragment.adapter.setHeaderInfo(this.fragment.orderStatus, orderInfo.getDoctorPhoto());
  }
}
