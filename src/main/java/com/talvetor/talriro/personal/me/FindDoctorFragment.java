/*
 * Presents the doctor-finding screen and turns taps on its four controls into navigation.
 * injectViews binds the four views by id, and onViewCreated attaches this fragment to each as the
 * shared click listener. The fields are only assigned in injectViews, so it must have run before
 * onViewCreated or the listener calls fail on null. onClick then dispatches on the tapped view's
 * id: the doctor control opens a search screen built for the saved city, and the mobile control
 * opens the mobile search screen.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.search.MobileSearchActivity;
import com.talvetor.talriro.search.SearchEditActivity;

public class FindDoctorFragment extends BaseFragment implements View.OnClickListener {

    private ITalriroServerStub serverStub;

    private TextView mobileSearchView;
    private TextView searchView;
    private TextView deptView;
    private EditText doctorView;


    @Override
    public View onCreateView(LayoutInflater homeInflater, ViewGroup affectedAncestor, Bundle savedInstanceBundle) {
        // Inflates with a null root, so layout parameters declared on the layout's root element
        // are not resolved against affectedAncestor.
        return homeInflater.inflate(R.layout.fragment_find_doctor, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four views share this fragment as their listener, and onClick tells them apart by
        // id.
        searchView.setOnClickListener(this);
        deptView.setOnClickListener(this);
        doctorView.setOnClickListener(this);
        mobileSearchView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A tap on a view whose id matches none of the four tested ids does nothing.
        if (v.getId() == R.id.fragment_find_doctor_search) {
            openSearchForResult();
        } else if (v.getId() == R.id.fragment_find_doctor_dept) {
            openDeptList();
        } else if (v.getId() == R.id.fragment_find_doctor_doct) {
            openDoctorSearch();
        } else if (v.getId() == R.id.fragment_find_doctor_et){
            openMobileSearch();
        }
    }

    private void openSearchForResult(){
        Intent intent = new Intent();
        getActivity().startActivityForResult(intent, 1);
    }

    private void openDeptList() {
    }

    private void openDoctorSearch() {
        // Builds the search intent from the city stored on the application singleton, passing an
        // empty string as the last argument.
        startActivity(SearchEditActivity.newIntentForCity(getActivity(), TalriroApplication
                .getInstance().getSavedCity(), ""));
    }

    private void openMobileSearch() {
        startActivity(new Intent(getActivity(), MobileSearchActivity.class));
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();

        // The _et id is held in a TextView field and leads to the mobile search screen; doctorView
        // is the only EditText, and a tap on it opens the city search.
        mobileSearchView = bindView(R.id.fragment_find_doctor_et);

        searchView = bindView(R.id.fragment_find_doctor_search);
        deptView = bindView(R.id.fragment_find_doctor_dept);
        doctorView = bindView(R.id.fragment_find_doctor_doct);
    }


}
