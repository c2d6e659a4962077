/*
 * Hosts the chat fragment for one doctor and one patient, shows the patient's name, age and sex
 * above it, and sends images picked from the gallery or taken with the camera. createIntent stores
 * both ids as extras, injectMembers reads them back, and onCreate sets the title and puts a
 * ConsultingListFragment built from those ids into R.id.container. After the fragment loads
 * history it calls updatePatientInfo, which fills the header and redraws the title with the
 * doctor's name. A returned image goes through BitmapUtil, whose callback hands the processed path
 * to sendImageMessage, which shows and sends it through the fragment.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.BitmapUtil;
import com.talvetor.talriro.common.view.utils.BitmapUtil$BitmapFinishListener;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 复诊咨询列表
 */
public class ConsultingListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * createIntent writes and injectMembers reads under these keys, so both must stay the same
     * string.
     */
    private static final String doctorUserIdKey = "ConsultingListActivity.doctorUserId";
    private static final String patientIdKey = "ConsultingListActivity.patientId";

    private String doctorUserId;
    private String patientId;
    private ITalriroServerStub serverStub;
    private TextView patientNameView;
    private TextView patientAgeView;
    private TextView patientSexView;
    private View patientInfoButton;

    private String patientName;
    private String patientAge;
    private String patientSex;
    private String doctorAvatar;
    private String doctorName;

    private ConsultingListFragment chatFragment;

    /**
     * Throws NullPointerException when StringUtils.isEmpty reports either id. The fragment's
     * newInstance makes the same check, so ids accepted here pass there too.
     */
    public static Intent createIntent(Context context, String doctorUserId, String patientId) {
        if (StringUtils.isEmpty(doctorUserId) || StringUtils.isEmpty(patientId)) {
            throw new NullPointerException();
        }
        Intent intent = new Intent(context, ConsultingListActivity.class);
        intent.putExtra(doctorUserIdKey, doctorUserId);
        intent.putExtra(patientIdKey, patientId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any history is loaded, so doctorName is still null and the first title reads
        // just "医生".
        setupActionBar();
        initFragment();

    }

    private void initFragment() {
        try {
            chatFragment = ConsultingListFragment.newInstance(doctorUserId, patientId);
        } catch (Exception e) {

        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, chatFragment);
        ft.commit();
        // patientInfoButton must already be bound by injectViews, or this call fails.
        patientInfoButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs from onCreate and again from updatePatientInfo. A null name becomes "", so the title is
     * the name followed by "医生"; for example, "X" gives "X医生".
     */
    private void setupActionBar() {

        ActionBar actionBar = getActionBar();

        if (doctorName == null) {
            doctorName = "";
        }
        ActionBarUtils.initActionBarWithIconRes(this, actionBar, null, R.drawable.icon_back_gray,
                doctorName + "医生");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patient_info_btn:
                break;
            // The action bar's home button closes the screen.
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    /**
     * Called by the fragment's updateActivityInfo once the history task has filled its fields. The
     * copies kept here let sendImageMessage send the same patient details. Age goes through the
     * consult_age format string, while name and sex are shown as given.
     */
    public void updatePatientInfo(String patientName, String patientAge, String patientSex, String doctorName, String doctorAvatar) {
        this.patientName = patientName;
        this.patientAge = patientAge;
        this.patientSex = patientSex;
        this.doctorAvatar = doctorAvatar;
        this.doctorName = doctorName;
        patientAgeView.setText(getString(R.string.consult_age, this.patientAge));
        patientNameView.setText(this.patientName);
        patientSexView.setText(this.patientSex);
        setupActionBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results count. Request code 1 is a gallery pick whose Intent carries the image
        // Uri, and 2 is a camera shot read from a fixed cache file; any other code does nothing.
        if (resultCode == RESULT_OK) {
            BitmapUtil bitmapUtils = new BitmapUtil(bitmapListener);
            String imagePath = null;
            if (requestCode == 1 && data != null) {
                Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
                imagePath = getImagePath(selectedImage);
                bitmapUtils.processImage(this, imagePath, true);

            } else if (requestCode == 2) { // 如果是调用相机拍照时
                imagePath = Constant.CACHE_PATH + "/carmerCache.jpg";
                File file = new File(imagePath);
                try {
                    // Inserting the file into MediaStore yields a content Uri string that
                    // getImagePath can query. A null result skips sending, and a missing file is
                    // only logged.
                    String md = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), null, null);
                    if (md != null) {
                        Uri uri = Uri.parse(md);
                        String path = getImagePath(uri);
                        bitmapUtils.processImage(this, path, true);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reads the DATA column of the first row and asks Utils.getPathFromUri if that value is null.
     * With no row it returns "". The cursor is closed either way.
     */
    private String getImagePath(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        String imagePath = "";
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);
            if (imagePath == null) {
                imagePath = Utils.getPathFromUri(getApplicationContext(), uri);
            }
        }
        cursor.close();
        return imagePath;
    }

    /**
     * processImage calls back here with the processed image path, which becomes the image of the
     * outgoing message.
     */
    private BitmapUtil$BitmapFinishListener bitmapListener = new BitmapUtil$BitmapFinishListener() {
        @Override
        public void onBitmapFinish(String data) {
            sendImageMessage(data);
        }
    };

    /**
     * Builds an image message (type 1) in state 3, the sending state. The patient avatar comes
     * from the fragment, and the other patient details come from updatePatientInfo, so they stay
     * null until history has loaded. Appending before sending shows the pending bubble at once.
     */
    private void sendImageMessage(String imagePath) {
        ConsultMessageEntity message = new ConsultMessageEntity();
        message.setType(1);
        message.setImage(imagePath);

        message.setPatientId(patientId);
        message.setUserId(doctorUserId);
        message.setPatientAvatar(chatFragment.patientAvatar);
        message.setDoctorAvatar(this.doctorAvatar);
        message.setPatientAge(this.patientAge);
        message.setPatientName(this.patientName);
        message.setPatientSex(this.patientSex);
        message.setState(3);
        chatFragment.appendLocalMessage(message);
        chatFragment.sendMessage(message);

    }

    @Override
    protected void injectContentView() {
        // The layout must hold R.id.container and every view id bound in injectViews.
        setContentView(R.layout.activity_consulting_chat);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        doctorUserId = bindExtra(doctorUserIdKey, false, doctorUserId);
        patientId = bindExtra(patientIdKey, false, patientId);
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        patientNameView = (TextView) bindView(R.id.patient_name);
        patientAgeView = (TextView) bindView(R.id.patient_age);
        patientSexView = (TextView) bindView(R.id.patient_sex);
        patientInfoButton = bindView(R.id.patient_info_btn);
    }
}
