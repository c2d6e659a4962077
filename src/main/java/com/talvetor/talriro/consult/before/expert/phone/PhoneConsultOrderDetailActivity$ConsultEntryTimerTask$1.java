/*
 * Step that the entry countdown task posts to the UI thread once countdown has run out. It
 * re-enables the entry button and puts back its plain label, because views may only be changed on
 * the main thread.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import com.talvetor.talriro.R;

class PhoneConsultOrderDetailActivity$ConsultEntryTimerTask$1
    implements Runnable
{

    final PhoneConsultOrderDetailActivity$ConsultEntryTimerTask task;

    PhoneConsultOrderDetailActivity$ConsultEntryTimerTask$1(PhoneConsultOrderDetailActivity$ConsultEntryTimerTask consultentrytimertask)
    {
        task = consultentrytimertask;
    }

    @Override
    public void run()
    {
        task.activity.entryBtnTv.setEnabled(true);
        task.activity.entryBtnTv.setText(task.activity.getString(R.string.phone_consult_entry));
    }
}
