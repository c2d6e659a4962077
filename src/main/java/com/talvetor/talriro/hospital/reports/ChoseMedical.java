/*
 * Lets the user pick one of a patient's case records so a report or a recipe can be attached to
 * it. Each time the screen comes forward, onResume loads the records through the server stub,
 * lists their hospital names and keeps the result in caseList. A tap then starts one of two save
 * tasks, chosen by the type extra, passing the record id along with patientId and reportId or
 * recipeId. A successful save shows a toast and closes the screen, and a failed load also closes
 * it.
 */
package com.talvetor.talriro.hospital.reports;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.patientcase.DiseaseSituationEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChoseMedical extends BaseActivity implements View.OnClickListener {

	private RelativeLayout addLayout;
	ITalriroServerStub serverStub;
	String patientId;
	String reportId;
	String recipeId;
	ResultListEntity<DiseaseSituationEntity> caseList;
	private NoScrollListView listView;
	// 1 = attach a report, 2 = attach a recipe
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarUtils.initActionBarWithIconRes(ChoseMedical.this,
				getActionBar(), null, R.drawable.icon_back_gray,
				"请选择一份病历");
		patientId = getIntent().getStringExtra("patientId");
		type = getIntent().getIntExtra("type", -1);
		if (type == 1) {
			reportId = getIntent().getStringExtra("reportId");
		}
		if (type == 2) {
			recipeId = getIntent().getStringExtra("recipeId");
		}
		// addLayout and listView must already be bound by injectViews at this point, or these
		// calls throw.
		addLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// caseList stays null until the first load succeeds, so taps made before then are
				// ignored. The value passed on is the row's record id, which the task receives as
				// its situationId.
				if (caseList != null && type == 1) {
					// The position indexes caseList directly; this holds because handleCaseList
					// builds the adapter's names from the same list in the same order.
					new reportToDossier(ChoseMedical.this,
							caseList.getList().get(position).getId())
							.execute();
				}
				if (caseList != null && type == 2) {
					new recipeToDossier(ChoseMedical.this,
							caseList.getList().get(position).getId())
							.execute();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new load runs on every resume, not just the first, so the list is rebuilt whenever the
		// user comes back to this screen.
		new getCaseHosptal(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.addlayout:
			// Tapping this layout does nothing.
			break;

		default:
			break;
		}
	}

	@Override
	protected void injectContentView() {
		setContentView(R.layout.chose_medical);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		serverStub = bind(ITalriroServerStub.class);
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		listView = (NoScrollListView) bindView(R.id.listview);
		addLayout = (RelativeLayout) bindView(R.id.addlayout);
	}

	class getCaseHosptal extends ProgressRoboAsyncTask {
		protected getCaseHosptal(Activity activity) {
			super(activity);
		}

		@Override
		public Object call() throws OperationFailedException, IOException,
				JSONException {
			return loadCaseList();
		}

		@Override
		protected void onSuccess(Object o)
				throws PackageManager.NameNotFoundException,
				OperationFailedException {
			// Whatever call returns arrives here as o, so the cast matches loadCaseList's return
			// type.
			handleCaseList((ResultListEntity<DiseaseSituationEntity>) o);
		}

		public ResultListEntity<DiseaseSituationEntity> loadCaseList()
				throws OperationFailedException, IOException, JSONException {
			// The arguments are fixed, so every reload asks for the same list.
			return serverStub.getDiseaseSituations(patientId, null, null, 1,
					100);
		}

		protected void handleCaseList(
				ResultListEntity<DiseaseSituationEntity> caseList)
				throws PackageManager.NameNotFoundException,
				OperationFailedException {
			// The base class's success handling runs first; caseList is assigned only here, which
			// is what enables row taps.
			super.onSuccess(caseList);
			ChoseMedical.this.caseList = caseList;
			List<String> names = new ArrayList<String>();
			for (DiseaseSituationEntity entity : caseList.getList()) {
				names.add(entity.getHospitalName());
			}
			listView.setAdapter(new ArrayAdapter<String>(ChoseMedical.this,
					android.R.layout.simple_list_item_1, names));
		}

		@Override
		protected void onException(Exception e) {
			super.onException(e);
			// Without a list there is nothing to choose, so a failed load closes the screen.
			ChoseMedical.this.finish();
		}
	}

	class reportToDossier extends ProgressRoboAsyncTask {
		private String situationId;

		protected reportToDossier(Activity activity, String situationId) {
			super(activity);
			this.situationId = situationId;
		}

		@Override
		public Object call() throws OperationFailedException, IOException,
				JSONException {
			return saveReport();
		}

		@Override
		protected void onSuccess(Object o)
				throws PackageManager.NameNotFoundException,
				OperationFailedException {
			handleReportSaved((String) o);
		}

		public String saveReport() throws OperationFailedException,
				IOException, JSONException {
			// The string result is only passed to the base success handler; nothing here reads it.
			return serverStub.getPayUrl(patientId, reportId, situationId);
		}

		protected void handleReportSaved(String result)
				throws PackageManager.NameNotFoundException,
				OperationFailedException {
			super.onSuccess(result);
			ToastUtils.show(ChoseMedical.this, "保存成功");
			// Closing returns the user to the previous screen once the attach succeeds.
			finish();
		}
	}

	class recipeToDossier extends ProgressRoboAsyncTask {
		private String situationId;

		protected recipeToDossier(Activity activity, String situationId) {
			super(activity);
			this.situationId = situationId;
		}

		@Override
		public Object call() throws OperationFailedException, IOException,
				JSONException {
			return saveRecipe();
		}

		@Override
		protected void onSuccess(Object o)
				throws PackageManager.NameNotFoundException,
				OperationFailedException {
			handleRecipeSaved((String) o);
		}

		public String saveRecipe() throws OperationFailedException,
				IOException, JSONException {
			// Same flow as the report task, but sends recipeId through a different stub call.
			return serverStub.buildOrderSign(patientId, recipeId, situationId);
		}

		protected void handleRecipeSaved(String result)
				throws PackageManager.NameNotFoundException,
				OperationFailedException {
			super.onSuccess(result);
			ToastUtils.show(ChoseMedical.this, "保存成功");
			finish();
		}
	}

}
