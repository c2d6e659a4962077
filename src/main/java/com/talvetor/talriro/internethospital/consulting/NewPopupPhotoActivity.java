/*
 * Adds a "choose case" entry to the photo popup. onCreate shows that view and makes the activity
 * its click handler. A click on it starts a clause-acceptance request with a loading indicator,
 * with this activity as the request's listener. All other clicks are left to the superclass.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.consult.offlinecasehistory.IsAcceptClauseRequest;
import com.talvetor.talriro.consult.offlinecasehistory.IsAcceptClauseRequest$Listener;

public class NewPopupPhotoActivity extends PopupPhotoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseCaseView.setOnClickListener(this);
        chooseCaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The superclass handles its own ids first; the choose_case check then runs for every
        // click.
        super.onClick(view);
        if (view.getId() == R.id.choose_case) {
            // The cast requires this activity to implement IsAcceptClauseRequest$Listener at
            // runtime; otherwise the click throws ClassCastException.
            new IsAcceptClauseRequest().withLoading(this).start((IsAcceptClauseRequest$Listener) this);
        }
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // onCreate dereferences chooseCaseView, so this binding must already have happened when
        // onCreate reaches those lines.
        chooseCaseView = (TextView) bindView(R.id.choose_case);
    }

    private TextView chooseCaseView;
}
