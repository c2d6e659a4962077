/*
 * Step that each countdown tick posts to the UI thread while countdown is above zero. It rewrites
 * the entry button label with the remaining seconds, read when the step runs; a countdown of 12 is
 * formatted into phone_consult_entry_time as "12".
 */
package com.talvetor.talriro.consult.before.expert.phone;

import com.talvetor.talriro.R;

class PhoneConsultOrderDetailActivity$ConsultEntryTimerTask$2
    implements Runnable
{

    final PhoneConsultOrderDetailActivity$ConsultEntryTimerTask task;

    PhoneConsultOrderDetailActivity$ConsultEntryTimerTask$2(PhoneConsultOrderDetailActivity$ConsultEntryTimerTask consultentrytimertask)
    {
        task = consultentrytimertask;
    }

    @Override
    public void run()
    {
        task.activity.entryBtnTv.setText(task.activity.getString(R.string.phone_consult_entry_time, (new StringBuilder()).append("").append(task.activity.countdown).toString()));
    }
}
