/*
 * Listener for the OK button of the cancel dialog built by showCancelDialog. A tap cancels the
 * consultation by passing the activity's consultId, read at click time, to cancelConsult.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.DialogInterface;

class PhoneConsultOrderDetailActivity$2 implements android.content.DialogInterface.OnClickListener
{

    final PhoneConsultOrderDetailActivity activity;

    PhoneConsultOrderDetailActivity$2(PhoneConsultOrderDetailActivity phoneconsultorderdetailactivity)
    {
        activity = phoneconsultorderdetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.cancelConsult(activity.consultId);
    }
}
