/*
 * Click handler for a dialog button that does nothing but dismiss the dialog it belongs to.
 */
package com.talvetor.talriro.common.pay.channel.wx;

import android.content.DialogInterface;

class WeixinPayForAppointment$1 implements DialogInterface.OnClickListener {


    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}
