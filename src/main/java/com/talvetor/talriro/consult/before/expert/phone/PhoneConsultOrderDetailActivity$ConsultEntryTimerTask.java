/*
 * Runs once a second on the background thread of the activity's entryTimer. While countdown is
 * above zero it posts a label update. At zero or below it cancels and clears the timer and posts
 * the step that re-enables the button. In both cases countdown then drops by one.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import java.util.TimerTask;

class PhoneConsultOrderDetailActivity$ConsultEntryTimerTask extends TimerTask
{

    final PhoneConsultOrderDetailActivity activity;

    PhoneConsultOrderDetailActivity$ConsultEntryTimerTask(PhoneConsultOrderDetailActivity phoneconsultorderdetailactivity)
    {
        this.activity = phoneconsultorderdetailactivity;
    }

    @Override
    public void run()
    {
        if (activity.countdown <= 0L)
        {
            activity.entryTimer.cancel();
            activity.entryTimer = null;
            activity.runOnUiThread(new PhoneConsultOrderDetailActivity$ConsultEntryTimerTask$1(this));
        } else
        {
            activity.runOnUiThread(new PhoneConsultOrderDetailActivity$ConsultEntryTimerTask$2(this));
        }
        activity.countdown--;
    }
}
