/*
 * Loads one diagnosis question in the background for the owning choose screen and, on success,
 * pushes it onto that screen's question stack and displays it. The answer type given at
 * construction picks the request: 0 asks the server for the first question of the symptom at the
 * hospital, and any other value asks for the question that follows the answer chosen on the top of
 * the stack.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class DiagnoseChooseActivity$GetDiagnoseTask extends ProgressRoboAsyncTask
{
	private int answerType; //是否点过确定和否两个按钮 0:没 1:有
	final DiagnoseChooseActivity activity;
	
	protected DiagnoseChooseActivity$GetDiagnoseTask(DiagnoseChooseActivity activity, Activity context,
			int answerType) {
		super(context);
		this.activity = activity;
		this.answerType = answerType;
		
	}

	@Override
	public Object call() throws OperationFailedException,
			IOException, JSONException {
		return fetchQuestion();
	}

	@Override
	protected void onSuccess(Object t)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		handleQuestion((DiagnoseQuestionEntity) t);
	}
	
	public DiagnoseQuestionEntity fetchQuestion()
			throws OperationFailedException, IOException, JSONException {
		if (answerType == 0) {
			return activity.server.getFirstDiagnoseQuestion(activity.hospitalId,
					activity.symptom.id);
		} else {
			return activity.server.getNextDiagnoseQuestion(
					activity.getSelectedAnswerId(), activity.hospitalId);
		}
	}

	protected void handleQuestion(DiagnoseQuestionEntity question)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		// The base success handling runs before the question is pushed; a null result leaves the
		// stack and the screen unchanged.
		super.onSuccess(question);
		if (question != null) {
			activity.questionStack.add(question);
			activity.showQuestion(question);
		}
	}

}
