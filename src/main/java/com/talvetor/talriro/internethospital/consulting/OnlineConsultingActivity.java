/*
 * Builds the launch Intent for the consultation screen, and its onCreate only defers to the base
 * activity. createIntent stores the consultation id and a false video flag under the two private
 * keys declared below.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.talriro.common.base.BaseActivity;

public class OnlineConsultingActivity extends BaseActivity {

    private boolean forVideo = false;
    private OnlineConsultingDetailEntity consultDetail = null;

    /**
     * For consultId 42 the Intent carries 42L under KEY_CONSULTID and false under
     * KEY_IS_FOR_VIDEO.
     */
    public static Intent createIntent(Context context, long consultId) {
        Intent intent = new Intent(context, OnlineConsultingActivity.class);
        intent.putExtra(OnlineConsultingActivity.KEY_CONSULTID, consultId);
        intent.putExtra(OnlineConsultingActivity.KEY_IS_FOR_VIDEO, false);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The keys are private, so only code inside this class can write or read these extras by name.
     */
    private static final String KEY_CONSULTID = "OnlineConsultingActivity.KEY_CONSULTID";
    private static final String KEY_IS_FOR_VIDEO = "OnlineConsultingActivity.KEY_IS_FOR_VIDEO";
}
