/*
 * Loads one report off the UI thread and shows it on the UI thread. doInBackground passes the
 * first two strings to activity.queryReport. onPostExecute then fills the activity's text views
 * from activity.reportData. If the returned string or activity.reportData is null, it shows a
 * centered toast instead. The displayed values come from activity.reportData, while the returned
 * string is only tested for null.
 */
package com.talriro.imageclient;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

class ReportTask extends AsyncTask<String, Void, String> {
    final ReportActivity activity;
    ReportTask(ReportActivity act)
    {
    	super();
    	activity = act;
    }

    @Override
    protected String doInBackground(String... query) 
    {
    	//后台任务：获取检查报告内容
        return loadReport(query);
    }

    protected String loadReport(String... query)
    {
        // execute must be given at least two strings, or indexing throws.
        return activity.queryReport(query[0], query[1]);
    }

    protected void showReport(String data)
    {
    	//在UI线程更新检查报告内容
    	super.onPostExecute(data);
    	// Both values are checked because the views are filled from activity.reportData, not from
    	// data.
    	if (data == null || activity.reportData == null)
    	{
    		//未获取到检查报告，弹出提示窗口
        	Toast toast = Toast.makeText(activity.getApplicationContext(), 
                    "未查询到检查报告", Toast.LENGTH_SHORT);
            //设置toast显示的位置
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
    	}
    	else
    	{
    		//用检查报告的内容更新界面
            activity.tvName.setText(activity.reportData.reportId);
            activity.tvDept.setText("申请科室: " + activity.reportData.deptName);
            activity.tvDate.setText("检查日期: " + activity.reportData.examTime);
            activity.tvPart.setText("检查项目: " + activity.reportData.examPart);
            activity.tvMethod.setText("检查方式: " + activity.reportData.examMethod);
            activity.tvImageDesc.setText("影像所见: \n" + activity.reportData.imageDesc);
            activity.tvDiagnosis.setText("检查结论: \n" + activity.reportData.examDesc);
            activity.tvReportDoc.setText("报告: " + activity.reportData.reporter + "    " + activity.reportData.reportTime);
            activity.tvAuditDoc.setText("审核: " + activity.reportData.verifier + "    " + activity.reportData.verifyTime);
    	}
    }
    
    @Override
    protected void onPostExecute(String result) {
    	// Runs on the UI thread, which is why the text views may be updated inside showReport.
    	showReport(result);
    }
}
