/*
 * A fragment that shows the gh_activity_self_diagnose layout and adds nothing else; onCreate only
 * calls the base class.
 */
package com.talvetor.talriro.intelligent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

public class SelfDiagnosePicFragment extends BaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null root, the layout's root layout parameters are not resolved against
        // container.
        return inflater.inflate(R.layout.gh_activity_self_diagnose, null);
    }

}
