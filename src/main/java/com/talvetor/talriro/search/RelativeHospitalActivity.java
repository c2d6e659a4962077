/*
 * Shows a full-screen page of hospitals related to a search. The static builders pack a query, an
 * area id and an origin code into an Intent. onCreate reads them back and passes them to a
 * RelativeHospitalFragment placed in the layout's container. Activity results are then handed on
 * to that fragment.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class RelativeHospitalActivity extends BaseFragmentActivity {
	
	/**
	 * These defaults are replaced in onCreate by the values read from the intent extras.
	 */
	private String query = "";
	private String areaId = "0";
    private int from = 0;
    private RelativeHospitalFragment fragment;
	
	public static Intent createIntent(Context context, String query, String areaId) {
        return createIntent(context,query,areaId,0);
    }
	
    /**
     * The extra keys written here must match the ones read in onCreate. The shorter overload
     * passes 0 as from.
     */
    public static Intent createIntent(Context context, String query, String areaId, int from) {
        Intent intent = new Intent(context, RelativeHospitalActivity.class);
        intent.putExtra("q", query);
        intent.putExtra("KEY_AREARID", areaId);
        intent.putExtra("KEY_FROM", from);
        return intent;
     }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		query = getIntent().getStringExtra("q");
		areaId = getIntent().getStringExtra("KEY_AREARID");
        // A missing from extra falls back to 0, the same value the three-argument builder
        // supplies.
        from = getIntent().getIntExtra("KEY_FROM",0);

		setContentView(R.layout.relative_doctor_activity);
		ActionBarUtils.hideActionBar(getActionBar());
        // This runs after setContentView, so the container view exists when the replace
        // transaction needs it.
        showFragment();
	}

	@Override
	public boolean onPageTrackerAfterLoading() {
		return true;
	}
	
	private void showFragment() {

		fragment = RelativeHospitalFragment.newInstance(query,areaId,from);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.relative_doctor_container, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand so the fragment sees them. fragment is set during
        // onCreate, which runs before any activity result arrives.
        fragment.onActivityResult(requestCode, resultCode, data);
	}

}
