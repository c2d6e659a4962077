/*
 * AutoCompleteTextView that, in every constructor, installs a HintAdapter built on the
 * disease_hint_list_item layout, with suggestions starting after one typed character.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

public class DiseaseAutoCompleteTextView extends AutoCompleteTextView {

    ITalriroServerStub serverStub = null;

    public DiseaseAutoCompleteTextView(Context context) {
        super(context);
        initAdapter();

    }

    public DiseaseAutoCompleteTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initAdapter();

    }

    public DiseaseAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();

    }


    private void initAdapter(){
        setThreshold(1);
        // The adapter receives this view as well as its context, so it is created anew for each
        // constructed view.
        setAdapter(new DiseaseAutoCompleteTextView$HintAdapter(this, getContext(), R.layout.disease_hint_list_item));
    }
}
