/*
 * Sends the consult parameters through the activity's server stub and routes the reply. Status 3
 * shows the server's message in a dialog whose confirm button decides what happens next. Any other
 * status stores the result on the activity, then shows a toast when no order id came back, starts
 * payment when payStatus is 1, or opens the consulting list otherwise. Errors pass through the
 * base exception handling.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

class SubmitExpertConsultActivity$SubmitConsultTask extends
		ProgressRoboAsyncTask
{
	private ConsultParams params;
	final SubmitExpertConsultActivity activity;

	protected SubmitExpertConsultActivity$SubmitConsultTask(
			SubmitExpertConsultActivity parent, ConsultParams params)
	{
		super(parent);
		this.activity = parent;
		this.params = params;
	}

	public SubmitExpertConsultResultEntity requestSubmit()
			throws OperationFailedException, IOException, JSONException
	{
		// The stub comes from the activity's field, which its injectMembers fills.
		return activity.serverStub.submitExpertConsult(params);
	}

	protected void handleResult(SubmitExpertConsultResultEntity result)
			throws PackageManager.NameNotFoundException, OperationFailedException
	{
		super.onSuccess(result);
		// Status 3 leaves the choice to the dialog, whose confirm branch runs the same pay-or-list
		// choice but without the missing-order toast.
		if (result.status == 3)
		{
			activity.showResultDialog(result);
		} else
		{
			String consultId = result.consultId;
			activity.resultEntity = result;
			if (StringUtils.isEmpty(result.orderId))
			{
				ToastUtils.showText(activity,
						activity.getString(R.string.consult_get_order_fail));
			} else
			{
				// payStatus 1 sends the user to pick a payment channel; the consulting list opens
				// only after payment returns RESULT_OK.
				if (result.payStatus == 1 && !StringUtils.isEmpty(result.orderId))
				{
					activity.onSubmitResult(result);
				} else
				{
					activity.openConsultingList(consultId);
				}
			}
		}
	}

	@Override
	protected void onException(Exception e)
	{
		super.onException(e);
		ExceptionUtils.getErrorMessage(e);
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException
	{
		return requestSubmit();
	}

	@Override
	protected void onSuccess(Object object)
			throws PackageManager.NameNotFoundException, OperationFailedException
	{
		handleResult((SubmitExpertConsultResultEntity) object);
	}

}
