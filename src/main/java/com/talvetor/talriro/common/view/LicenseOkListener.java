/*
 * Click handler that only dismisses the LicenseDialog passed to its constructor.
 */
package com.talvetor.talriro.common.view;

import android.view.View;

class LicenseOkListener implements View.OnClickListener {

    final LicenseDialog dialog;

    LicenseOkListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
