/*
 * Screen where a user types a mobile number to find a doctor and open that doctor's page.
 * injectContentView sets the layout and injectViews binds searchInput, which bindListeners and the
 * focus request in onCreate need already set. Enter on the input starts a FindDoctorTask. The
 * task's listener calls onDoctorFound, which starts the doctor's video home screen.
 */
package com.talvetor.talriro.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;

public class MobileSearchActivity extends BaseFragmentActivity implements
        View.OnClickListener, View.OnKeyListener {
    private EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();
        bindListeners();
        searchInput.requestFocus();
    }

    private void setupActionBar() {
        String title = getResources().getString(R.string.find_doctor_title);
        Drawable homeIcon = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, homeIcon,
                title);
    }

    private void bindListeners() {
        searchInput.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the search field is handled. Acting on key down alone keeps one Enter press from
        // searching twice.
        if (view.getId() == R.id.mobile_find_doctor_et) {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                searchDoctor();
                handled = true;
            }
        }
        return handled;
    }

    private void searchDoctor() {
        Editable doctorName = searchInput.getEditableText();
        String content = doctorName.toString().trim();
        // Input shorter than 11 characters after trimming is refused with a toast, and no request
        // is made. Example: "12345" is refused, while a 12-character entry is sent as typed.
        if (content.length() < 11) {
            ToastUtils.showShort(MobileSearchActivity.this, R.string.mobile_search_tosat);
            return;
        }

        // The listener holds this activity so it can call back onDoctorFound.
        new FindDoctorTask(this, content, new MobileSearchActivity$MobileFindListener(this))
                .execute();
    }

    /**
     * Called by the listener when a doctor is found: opens the doctor's page.
     */
    final void onDoctorFound(FindDoctorEntity doctor) {
        startActivity(DoctorVideoHomeActivity.createIntent(this, doctor.getDoctorId()));
    }


    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled, and it closes the screen.
        switch (v.getId()) {

            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_mobile_search);
    }

    @Override
    protected void injectViews() {
        super.injectViews();

        searchInput = (EditText) bindView(R.id.mobile_find_doctor_et);
    }
}
