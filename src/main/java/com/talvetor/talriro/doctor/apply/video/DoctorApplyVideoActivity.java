/*
 * Collects a video-consultation application for one doctor schedule and submits it to the server.
 * The form takes a patient contact, a disease title and description, optional images and agreement
 * consent. On submit, input is validated and the server is asked whether the schedule can still be
 * booked. If it can, images are uploaded, the request is sent, and either the success page or the
 * payment channel picker opens. initContent relies on scheduleEntity, serverStub and the view
 * fields already being set by injectMembers and injectViews, and the static isSubmitting flag is
 * raised when a submission starts and cleared on failure, success or destroy.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.FileUploadResult;
import com.talvetor.talriro.common.base.UploadProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.pay.cashier.VideoConsultCashier;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.CheckWhetherCanVideoTask;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.message.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 视频问诊申请
 */
public class DoctorApplyVideoActivity extends BaseFragmentActivity implements View.OnClickListener, LocationManager.ILocation, ContactSelectedDialog.OnContactSeletedListener {

    // 视频问诊邀约(传排班信息)
    VideoScheduleEntity scheduleEntity;

    // 用静态变量来判断是否正在提交
    public static boolean isSubmitting = false;

    private TextView doctorNameView;
    private TextView doctorFeeView;
    TextView contactNameView;
    private View contactLayout;
    private View diseaseLayout;
    private TextView diseaseTitleView;
    private EditText diseaseDescriptionView;
    private View uploadImageButton;
    private View pictureContainer;
    private CheckBox agreementCheckBox;
    private View agreementLink;
    private Button submitButton;

    /**
     * Keeps the chosen image paths; onSaveInstanceState saves its list and SubmitApplyVideoTask
     * uploads it.
     */
    private PhotoSelectFragment photoSelectFragment;
    ITalriroServerStub serverStub;
    // 问诊人
    ContactEntity contact;
    // 疾病描述
    String diseaseInformation;
    String diseaseTitle;
    String cityName;

    private ContactSelectedDialog contactDialog;
    private boolean enabled = true;
    // 申请成功后的申请ID
    private long consultId = -1l;
    /**
     * Taken from the first schedule in initContent and passed to StringUtils.formatPrice for the
     * fee label; stays 0 when the schedule cannot be read.
     */
    private int fee = 0;
    /**
     * First set from the schedule's needPay flag to choose the labels, then overwritten in
     * onSubmitResult by the server's payStatus and passed on to the success page.
     */
    private boolean paid = false;

    /**
     * The extra key must match the one read in injectMembers, or the schedule is not bound.
     */
    public static Intent createIntent(Context context, VideoScheduleEntity videoScheduleEntity) {
        return new Intent(context, DoctorApplyVideoActivity.class)
                .putExtra("DoctorApplyVideoActivity.VideoScheduleEntity", videoScheduleEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static, so it is reset here in case an earlier instance left it set.
        isSubmitting = false;
        initActionBar();
        initContent(savedInstanceState);

        // A contact restored from saved state in initContent is shown directly; only when there is
        // none is the default contact fetched from the server.
        if (contact == null) {
            new GetDefaultContactTask(this, this).execute();
        } else {
            contactNameView.setText(contact.getName());
        }

        // The located city ends up in cityName, which is sent with the request; if location fails
        // it stays null.
        requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isSubmitting = false;
    }

    protected void initActionBar() {
        Resources res = getResources();
        Drawable homeageIcon = res.getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, homeageIcon, "视频问诊");
    }

    protected void initContent(Bundle savedInstanceState) {

        // Restores the form with the same keys that onSaveInstanceState writes, including the
        // consult ID and the selected image paths for a new photo fragment.
        if (savedInstanceState != null) {
            ArrayList<String> picPaths = (ArrayList<String>) savedInstanceState.getSerializable("photo-select-imgs");
            photoSelectFragment = new PhotoSelectFragment(picPaths, false);
            diseaseInformation = savedInstanceState.getString("disease_information");
            diseaseTitle = savedInstanceState.getString("disease_title");
            consultId = savedInstanceState.getLong("consult_id", -1);
            diseaseTitleView.setText(diseaseTitle);
            contact = (ContactEntity) savedInstanceState.getSerializable("contact_information");
        } else {
            photoSelectFragment = new PhotoSelectFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framePictureContainer, photoSelectFragment)
                .commit();

        doctorNameView.setText(scheduleEntity.getDoctorName());
        int maxSpeakTime = 0;
        // Reads only the first schedule. If the list is null or empty, the catch keeps the
        // defaults, maxSpeakTime 0 and paid false, so the page shows the free label.
        try {
            maxSpeakTime = scheduleEntity.getSchedules().get(0).getMaxSpeakTime();
            fee = scheduleEntity.getSchedules().get(0).getFee();
            paid = scheduleEntity.getSchedules().get(0).getNeedPay() == 1; // 1：要支付 0：不要支付
        } catch (Exception e) {
        }
        // Both conditions are needed for the paid labels. For example, needPay 1 with maxSpeakTime
        // 0 still shows "免费义诊" and "提交".
        if (paid && maxSpeakTime > 0) {
            doctorFeeView.setText(StringUtils.formatPrice("" + fee) + "元/最长" + maxSpeakTime + "分钟");
            submitButton.setText("下一步：选择支付方式");
        } else {
            doctorFeeView.setText("免费义诊");
            submitButton.setText("提交");
        }

        contactLayout.setOnClickListener(this);
        uploadImageButton.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; it dispatches on the view ID.
        int id = v.getId();
        if (id == R.id.actionbar_home_btn) {
            finish();
        } else if (id == R.id.itemNameLayout) {
            openContactDialog();
        } else if (id == R.id.expert_consult_submit_disease_layout) {
            onDiseaseLayoutClick();
        } else if (id == R.id.upload_img_btn) {
            if (photoSelectFragment != null)
                photoSelectFragment.openPopupPhotoSelector();
        } else if (id == R.id.agreement_url) {
            openAgreement();
        } else if (id == R.id.video_submite_btn) {
            onSubmitClick();
        }

    }

    private void onDiseaseLayoutClick(){
    }



    private void openAgreement() {
        startActivity(WebShareActivity.createIntent(this, "http://consult.example/agreement/zixun", false, 0));
    }

    /**
     * 默认问诊人
     *
     * @return 如果没有默认问诊人，返回null
     */
    final ContactEntity getDefaultContact() throws OperationFailedException, IOException,
            JSONException {
        // Runs on the background thread of GetDefaultContactTask. It returns the first contact
        // flagged as default, and null for an empty list or when none is flagged.
        List<ContactEntity> contactList = serverStub.getContacts();

        for (ContactEntity entity : contactList) {
            if (entity.isDefault())
                return entity;
        }
        return null;
    }

    /**
     * Order matters: local validation first, then the server eligibility check for the first
     * schedule. Statuses 0, 4 and 5 allow submission; any other status shows the server message in
     * a dialog that closes the page.
     */
    private void onSubmitClick() {
        if (!validateInput()) {
            return;
        }
        try {
            // A null or empty schedule list throws here, before the task is created, so the catch
            // shows an error dialog that also closes the page.
            long scheduleId = scheduleEntity.getSchedules().get(0).getScheduleId();
            new CheckWhetherCanVideoTask(this, scheduleEntity.getDoctorId(), scheduleId, new CheckWhetherCanVideoTask.CheckWhetherCanVideoListener() {
                @Override
                public void notifySuccess(DoctorIsBuyEntity doctorIsBuyEntity) {
                    if (doctorIsBuyEntity.getStatus() == 0 || doctorIsBuyEntity.getStatus() == 4 || doctorIsBuyEntity.getStatus() == 5)
                        submitApply(null);
                    else
                        showErrorDialog(doctorIsBuyEntity.getMessage());
                }

                @Override
                public void onError(Exception e) {

                }
            }).execute();
        } catch (Exception e) {
            showErrorDialog("排班出错，重新购买！");
        }
    }

    /**
     * A null request means a first submission: SubmitApplyVideoTask uploads the images and builds
     * the request from the form. A non-null request is resent as is, without uploading again.
     */
    private void submitApply(DoctorVideoApplyReq req) {
        isSubmitting = true;
        if (req != null ) {
            new DoctorApplyVideoActivity.SubmitApplyVideoByRequestTask(this, this, req).execute();
        } else {
            new SubmitApplyVideoTask(this, this, photoSelectFragment.getSelectedImages()).execute();
        }
    }

    private void openContactDialog() {
        // A new dialog is built on each click and kept in the field so that onActivityResult can
        // forward results to it.
        contactDialog = new ContactSelectedDialog(this, serverStub, true, this);
        contactDialog.loadContacts();
    }

    @Override
    public void onContactSelected(ContactEntity contactEntity, boolean add, String error) {
        // A null contact leaves the current selection and its label unchanged.
        if (contactEntity != null) {
            contact = contactEntity;
            contactNameView.setText(contactEntity.getName());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys must match those read in initContent.
        outState.putString("disease_title", diseaseTitleView.getText().toString().trim());
        outState.putString("disease_information", diseaseDescriptionView.getEditableText().toString().trim());
        outState.putSerializable("photo-select-imgs", photoSelectFragment.getSelectedImages());
        outState.putSerializable("contact_information", contact);
        outState.putLong("consult_id",consultId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 校验用户输入
     *
     * @return 输入是否有效(true)
     */
    private boolean validateInput() {
        // Checks run in a fixed order: agreement, patient ID not blank, description not empty,
        // then at least 10 characters passing RegexUtil. For example, a 2-character description
        // fails the length check. As a side effect, diseaseInformation and diseaseTitle are set
        // for the upload task; the title is not checked and may be empty.
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showToast(this, "请先同意协议");
            return false;
        }

        //检查联系人
        if (contact == null || contact.getId() == null || contact.getId().trim().length() == 0) {
            ToastUtils.showToast(this, R.string.submit_consult_patient_empty);
            return false;
        }

        //检查症状描述
        diseaseInformation = diseaseDescriptionView.getEditableText().toString().trim();
        if (diseaseInformation.length() <= 0) {
            ToastUtils.showToast(this, "请填写疾病描述");
            return false;
        }

        if (diseaseInformation.length() < 10
                || !RegexUtil.isValidText(diseaseInformation)) {
            ToastUtils.showToast(this, R.string.submit_consult_description_little);
            return false;
        }

        diseaseTitle = diseaseTitleView.getText().toString().trim();

        return true;
    }

    /**
     * Shown when the server rejects the application with code 2. "否" closes the page. "是" resets
     * the order ID to -1 and resends the same request through SubmitApplyVideoByRequestTask.
     */
    protected void showConfirmDialog(String title, final DoctorVideoApplyReq req) {
        DialogUtils.showDoubleButtonDialog(this, null,
                title, "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }, "是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req.setOrderId(-1L);
                        submitApply(req);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 提交结果返回
     *
     * @param consultId 会诊号
     * @param result    结果
     * @param payStatus 1:需要付费
     */
    final void onSubmitResult(long consultId, String result, int payStatus, int payType) {
        // Stored so the success page and saved instance state can use it; the cashier receives it
        // as a string order ID.
        this.consultId = consultId;
        // payStatus 1 means payment is needed; the page stays open and the cashier's paid answer
        // (request 21) opens the success page.
        paid = payStatus == 1;
        // 不需要支付
        if (!paid) {
            openSuccessPage();
        } else {
            VideoConsultCashier cashier = new VideoConsultCashier();
            cashier.setOrderId(String.valueOf(consultId));
            startActivityForResult(PayChannelSelectActivity.createIntent(this, cashier), 21);
        }
    }

    private void openSuccessPage() {
        // isSubmitting is cleared and the form is closed once the success page has been started.
        startActivity(VideoApplySuccessActivity.newIntent(this, consultId, paid));
        isSubmitting = false;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the contact dialog, if one was opened, before the request
        // codes below are checked.
        if (null != contactDialog)
            contactDialog.onActivityResult(requestCode, resultCode, data);

        // Only request 21 with RESULT_OK opens the success page. Any other result code for request
        // 21 matches neither branch, so the page just stays open.
        if (requestCode == 21 &&
                resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                openSuccessPage();
            } else {
                showErrorDialog("支付失败，请重新购买！");
                isSubmitting = false;
            }
        } else if (requestCode == 13
                && resultCode == RESULT_OK && data != null) {
            // Shows the stored diseaseTitle and switches the title to the normal text colour.
            diseaseTitleView.setText(diseaseTitle);
            diseaseTitleView.setTextColor(getResources().getColor(R.color.common_text_color_1_talriro));
        }
    }

    /**
     * The dialog's only button closes the page, so each error shown this way ends the flow.
     */
    private void showErrorDialog(String errorMsg) {
        DialogUtils.showConfirmDialog(this, null, errorMsg, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
    }

    private void requestLocation() {
        LocationManager locationManager = new LocationManager();
        locationManager.startLocation(this, this, serverStub, false);
    }

    /**
     * 获取城市
     */
    @Override
    public void getCity(CityEntity citiesEntity) {
        // Keeps just the area name, which callAfterUpload copies into the request.
        cityName = citiesEntity.getAreaName();
    }

    /**
     * 定位失败
     */
    @Override
    public void locationFail() {
    }

    @Override
    public void noHaoyuan() {
    }

    @Override
    protected void injectContentView() {
        // The layout must contain every ID bound in injectViews and the framePictureContainer used
        // by the fragment transaction.
        setContentView(R.layout.doctor_favorite_apply_video);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Reads the schedule from the extra written by createIntent.
        scheduleEntity = bindExtra("DoctorApplyVideoActivity.VideoScheduleEntity", false, scheduleEntity);
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        doctorNameView = (TextView) bindView(R.id.doctor_name);
        doctorFeeView = (TextView) bindView(R.id.doctor_fee);
        contactNameView = (TextView) bindView(R.id.textName);
        contactLayout = bindView(R.id.itemNameLayout);
        diseaseLayout = bindView(R.id.expert_consult_submit_disease_layout);
        diseaseTitleView = (TextView) bindView(R.id.expert_consult_submit_disease);
        diseaseDescriptionView = (EditText) bindView(R.id.submit_diease_description);
        uploadImageButton = bindView(R.id.upload_img_btn);
        pictureContainer = bindView(R.id.framePictureContainer);
        agreementCheckBox = (CheckBox) bindView(R.id.agreement_checkbox);
        agreementLink = bindView(R.id.agreement_url);
        submitButton = (Button) bindView(R.id.video_submite_btn);
    }

    /**
     * 获取默认问诊人
     */
    private class GetDefaultContactTask extends ProgressRoboAsyncTask {

        final DoctorApplyVideoActivity activity;

        protected GetDefaultContactTask(DoctorApplyVideoActivity activity, Activity act) {
            super(act);
            this.activity = activity;
        }

        @Override
        public ContactEntity call() throws OperationFailedException,
                IOException, JSONException {
            ContactEntity contact = getDefaultContact();
            return contact;
        }

        @Override
        protected void onSuccess(Object entity) throws NameNotFoundException,
                OperationFailedException {
            // The result is cast to ContactEntity because the base task passes it as Object.
            showDefaultContact((ContactEntity) entity);
        }

        protected void showDefaultContact(ContactEntity contact)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(contact);
            // Replaces the activity's contact even when the server returned null; the label is
            // updated only for a real contact.
            this.activity.contact = contact;
            if (this.activity.contact != null) {
                DoctorApplyVideoActivity.this.contactNameView.setText(this.activity.contact.getName());
            }
        }
    }

    /**
     * 上传图片并提交视频问诊申请
     */
    private class SubmitApplyVideoTask extends UploadProgressRoboAsyncTask<DoctorVideoApplyResultEntity> {
        /**
         * Kept as a field so that onException can offer to resend it after a code-2 rejection.
         */
        DoctorVideoApplyReq request;
        final DoctorApplyVideoActivity activity;

        protected SubmitApplyVideoTask(DoctorApplyVideoActivity activity, Activity act,
                                       List<String> selectedImgs) {
            super(act, selectedImgs);
            this.activity = activity;
        }

        @Override
        public FileUploadResult uploadFile(String path) throws OperationFailedException, IOException, JSONException {
            // Each image is uploaded on its own, and only the first entry of the returned data
            // list is wrapped as that file's result.
            CaseHistoryUploadImageEntity entity = serverStub.uploadCaseHistoryImage(new File(path), "/upload/consultimageandaudio");
            return new FileUploadResult().setData(entity.getDataList().get(0));
        }

        @Override
        public DoctorVideoApplyResultEntity callAfterUpload(List<FileUploadResult> imgPathList) throws OperationFailedException,
                IOException, JSONException {
            // Built from the fields that validateInput set, the selected contact and the first
            // schedule. The schedule ID and order ID are left unset when the schedule cannot be
            // read.
            request = new DoctorVideoApplyReq();
            request.setPatientId(DoctorApplyVideoActivity.this.contact.getId());
            request.setDoctorId(scheduleEntity.getDoctorId());
            request.setDiseaseTitle(diseaseTitle);
            request.setDiseaseDescription(diseaseInformation);
            request.setImageIds(joinImageIds(imgPathList));
            request.setCouponId(null);
            try {
                long scheduleId = scheduleEntity.getSchedules().get(0).getScheduleId();
                request.setScheduleId(scheduleId);
            } catch (Exception e) {
            }
            try {
                long orderId = scheduleEntity.getSchedules().get(0).getOrderId();
                request.setOrderId(orderId);
            } catch (Exception e) {
            }
            request.setCityName(cityName);
            return serverStub.applyDoctorVideo(request);
        }

        /**
         * Joins image IDs with commas and drops the trailing one. For example, IDs 12 and 34 give
         * "12,34"; an empty list gives null, so no image IDs are sent.
         */
        private String joinImageIds(List<FileUploadResult> imgPathList) {
            String imageIds;
            if (imgPathList.size() == 0) {
                imageIds = null;
            } else {
                StringBuilder sb = new StringBuilder();
                for (FileUploadResult result : imgPathList) {
                    sb.append(result.getImageId()).append(",");
                }
                imageIds = sb.substring(0, sb.length() - 1);
            }
            return imageIds;
        }

        @Override
        protected void onSuccess(DoctorVideoApplyResultEntity entity) throws NameNotFoundException,
                OperationFailedException {
            handleResult((DoctorVideoApplyResultEntity) entity);
        }

        protected void handleResult(DoctorVideoApplyResultEntity entity)
                throws NameNotFoundException, OperationFailedException {
            // Calls the base onSuccess before passing the result fields to onSubmitResult.
            super.onSuccess(entity);
            onSubmitResult(entity.consultId, entity.result, entity.payStatus, entity.payType);
        }

        @Override
        protected void onException(Exception e) {
            // Only an OperationFailedException with code 2 gets the resend dialog; every other
            // failure goes to the base handler. In every case isSubmitting is then cleared.
            if (e instanceof OperationFailedException) {
                if (((OperationFailedException) e).getCode() == 2) {
                    showConfirmDialog(e.getMessage(), request);
                } else {
                    super.onException(e);
                }
            } else {
                super.onException(e);
            }

            isSubmitting = false;
        }
    }

    private class SubmitApplyVideoByRequestTask extends ProgressRoboAsyncTask {
        DoctorVideoApplyReq request;
        final DoctorApplyVideoActivity activity;

        protected SubmitApplyVideoByRequestTask(DoctorApplyVideoActivity activity, Activity act, DoctorVideoApplyReq req) {
            super(act);
            this.activity = activity;
            this.request = req;
        }

        @Override
        public DoctorVideoApplyResultEntity call() throws OperationFailedException,
                IOException, JSONException {

            // Sends the stored request unchanged, apart from the order ID of -1 that
            // showConfirmDialog set.
            return serverStub.applyDoctorVideo(request);
        }

        @Override
        protected void onSuccess(Object entity) throws NameNotFoundException,
                OperationFailedException {
            handleResult((DoctorVideoApplyResultEntity) entity);
        }

        protected void handleResult(DoctorVideoApplyResultEntity entity)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(entity);
            onSubmitResult(entity.consultId, entity.result, entity.payStatus, entity.payType);
        }

        @Override
        protected void onException(Exception e) {
            // Unlike the upload task, failures here get no resend dialog: every exception goes to
            // the base handler and the flag is cleared.
            super.onException(e);
            isSubmitting = false;
        }
    }

}
