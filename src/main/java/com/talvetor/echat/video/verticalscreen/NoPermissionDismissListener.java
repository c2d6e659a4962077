/*
 * Click listener for the missing-permission dialog's button; pressing it only dismisses the
 * dialog.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.DialogInterface;

final class NoPermissionDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
