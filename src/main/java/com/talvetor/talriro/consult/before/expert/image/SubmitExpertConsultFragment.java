/*
 * Collects an expert consult request (a written description, photos, a patient and a disease name)
 * and hands it to its host as a ConsultParams object through buildConsultParams. On view creation
 * it restores saved text and photos, or, when a consult id was passed in, first fetches that
 * consult's earlier content through GetConsultImagesTask; every path then ends in setupPage, which
 * attaches the PhotoSelectFragment child and wires the click listeners. A patient chosen in
 * ContactSelectedDialog, or the default contact found by GetDefaultContactTask, goes through
 * bindContact into showPatientInfo, and GetPatientHealthBerifTask then decides whether the health
 * card row is visible. The patient fields, healthCardId and diseaseName are the shared state that
 * buildConsultParams reads.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.auth.CompletePersonActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.common.widget.PhotoSelectFragment.IImageChangeListener;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own click handler, as the photo count listener of PhotoSelectFragment, and as the
 * selection callback of ContactSelectedDialog.
 */
public class SubmitExpertConsultFragment extends BaseFragment implements
        View.OnClickListener, IImageChangeListener, ContactSelectedDialog.OnContactSeletedListener {

    /**
     * These three codes are matched in onActivityResult, and any other code falls through to
     * photoSelectFragment, so photo requests must not reuse 100, 13 or 14.
     */
    private static final int REQUEST_CODE_SELECT_CONTACT_DIALOG = 100;
    private static final int REQUEST_CODE_SPECIFIED_DIEASE = 13;
    private static final int GET_HEALTH_CARD = 14;

    private Application application;
    /**
     * 病情描述
     */
    EditText diseaseDescription;
    /**
     * 照片选择
     */
    PhotoSelectFragment photoSelectFragment;
    /**
     * 包含照片选择的容器
     */
    private View pictureContainer;
    /**
     * 点击加载照片的按钮
     */
    private View uploadImageButton;
    /**
     * 就诊人布局
     */
    private View patientLayout;
    private TextView patientNameView;
    private ImageView patientSexView;
    private TextView patientAgeView;
    private String patientId;
    private String patientName;
    /**
     * showPatientInfo shows a sex icon only for 1 or 2, so this starting value of 3 leaves the
     * icon blank until a patient is bound.
     */
    private int patientSex = 3;
    private int patientAge;

    /**
     * 健康卡布局
     */
    View healthCardLayout;
    /**
     * 修改病种布局
     */
    private View diseaseLayout;
    private TextView diseaseNameView;
    private String consultId;
    private ContactSelectedDialog contactDialog;
    ITalriroServerStub serverStub;
    String diseaseName;
    String healthCardId;
    /**
     * Set both by the dialog callback and by GetDefaultContactTask, so it holds whichever contact
     * was bound last.
     */
    public ContactEntity selectedContact;
    private String expertId;

    /**
     * The two argument keys are read back in onViewCreated; a null or empty consult id makes the
     * page start empty instead of loading an earlier consult.
     */
    public static SubmitExpertConsultFragment newInstance(String expertId, String id)  {
        SubmitExpertConsultFragment instance = new SubmitExpertConsultFragment();
        Bundle args = new Bundle();
        args.putString("SubmitExpertConsultFragment.expertId", expertId);
        args.putString("SubmitExpertConsultFragment.KEY_CONSULT_ID", id);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent and attachToRoot false, the layout_ attributes on the layout's root
        // are not applied against the container.
        View view = inflater.inflate(R.layout.submit_expert_consult_fragment, null, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Until setupPage has created photoSelectFragment nothing is saved, so the consult is
        // loaded again on restore.
        if (photoSelectFragment != null) {
            // Read back in onViewCreated with a cast to ArrayList<String>, so the image list must
            // stay a serializable list of path strings.
            outState.putSerializable("photo-select-imgs", photoSelectFragment.getImages());
            outState.putString("content", diseaseDescription.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading the ids inside the try means missing arguments leave both ids null, and the page
        // then takes the new-consult path.
        try {
            this.expertId = getArguments().getString("SubmitExpertConsultFragment.expertId");
            this.consultId = getArguments().getString("SubmitExpertConsultFragment.KEY_CONSULT_ID");
        } catch (Exception e) {
        }
        // Saved text and photos take priority over a server fetch; the patient is not saved, so
        // setupPage(true) looks up the default contact again.
        if (savedInstanceState != null && savedInstanceState.containsKey("photo-select-imgs")) { // 有缓存内容
            // 照片
            ArrayList<String> images = (ArrayList<String>) savedInstanceState.getSerializable("photo-select-imgs");
            photoSelectFragment = new PhotoSelectFragment(images, false);
            // 文字
            diseaseDescription.setText(savedInstanceState.getString("content"));
            setupPage(true);
        } else { // 无缓存则请求图文信息
            // A fresh consult has no earlier content to fetch, so the page is set up at once.
            if (!TextUtils.isEmpty(consultId)) {
                loadConsultImages();
            } else {
                setupPage(true);
            }
        }
    }

    private void loadConsultImages() {
        // Each branch of both callbacks below ends in setupPage, so a failed or empty fetch still
        // produces a usable page, just without prefilled content.
        new GetConsultImagesTask(getActivity(), consultId, new GetConsultImagesTask$GetConsultImagesListener() {
            @Override
            public void onImagesLoaded(ConsultImagesEntity imagesEntity) {
                if (imagesEntity != null) {
                    // 照片处理
                    photoSelectFragment = new PhotoSelectFragment(imagesEntity.images, false);
                    // 文字处理
                    if (!TextUtils.isEmpty(imagesEntity.content)) {
                        diseaseDescription.setText(imagesEntity.content);
                        // Moves the cursor after the restored text so typing continues at its end;
                        // for example, 12 characters of content put the cursor at position 12.
                        diseaseDescription.setSelection(imagesEntity.content.length());
                    }
                    // 健康卡ID
                    healthCardId = imagesEntity.healthCardId;
                    // 病种
                    diseaseName = imagesEntity.diseaseName;
                    // 就诊人处理
                    if (imagesEntity.patientId >= 0) {
                        showPatientInfo("" + imagesEntity.patientId, imagesEntity.patientName, imagesEntity.patientAge, imagesEntity.patientSex);
                        loadPatientHealthBrief();
                        setupPage(false);
                    } else {
                        setupPage(true);
                    }
                } else {
                    setupPage(true);
                }
            }

            @Override
            public void onImagesLoadFailed(Exception e) {
                // 错误信息不干扰入口，直接按正常流程进入
                setupPage(true);
            }
        }).execute();
    }

    /**
     * When the argument is true and the user is verified, the default contact is loaded and bound
     * as the patient. An already restored photo fragment is reused, and a blank one is created
     * only when none exists.
     */
    private void setupPage(boolean retryLoadDefaultPatientIfFail) {
        // 如果有缓存或者预先加载信息走这里，否则走上面方法new新对象
        if (photoSelectFragment == null) {
            photoSelectFragment = new PhotoSelectFragment();
        }
        photoSelectFragment.setImageChangeListener(this); // 设置图片数量监听
        // Replacing rather than adding keeps a single photo child in framePictureContainer.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framePictureContainer, photoSelectFragment);
        fragmentTransaction.commit();
        // 按已有照片初始化容器状态
        if (photoSelectFragment.getImages() == null
                || photoSelectFragment.getImages().size() <= 0) {
            showUploadButton();
        } else {
            showPhotoContainer();
        }
        // 添加事件监听
        uploadImageButton.setOnClickListener(this);
        patientLayout.setOnClickListener(this);
        healthCardLayout.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);
        // 默认焦点以及键盘的显示
        diseaseDescription.requestFocus();
        // 病种
        if (!TextUtils.isEmpty(diseaseName)) {
            diseaseNameView.setText(diseaseName);
            diseaseNameView.setTextColor(getResources().getColor(R.color.common_text_color_1_talriro));
        }
        // Unverified users get the real-name dialog instead of a default contact lookup, so the
        // patient stays unset and buildConsultParams returns null until one is picked.
        if (!((TalriroApplication)application).isUserVerified()) {
            CompletePersonActivity.showRealNameDialog(getActivity(), true, true);
        } else {
            // 设置默认就诊人帮助
            if (retryLoadDefaultPatientIfFail) {
                new GetDefaultContactTask(this, getActivity()).execute();
            }
        }
    }

    /**
     * Returns null after showing a toast when no patient is bound, so callers must check for null
     * before submitting. Photos travel as one string, for example ["a.jpg","b.jpg"] becomes
     * "a.jpg,b.jpg".
     */
    public ConsultParams buildConsultParams() {
        if (TextUtils.isEmpty(patientId)) {
            ToastUtils.show(getActivity(), R.string.appointment_choose_patient);
            return null;
        }
        String photos = joinWithComma(photoSelectFragment.getImages());
        ConsultParams consultParams = new ConsultParams();
        consultParams.healthCardId = healthCardId;
        consultParams.setPatientAge(patientAge);
        consultParams.setPatientSex(patientSex);
        consultParams.setImages(photos);
        consultParams.setContent(diseaseDescription.getText().toString());
        consultParams.setPatientId(patientId);
        consultParams.setPatientName(patientName);
        consultParams.setDiseaseName(diseaseName);
        return consultParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code. Only the default branch reaches the photo fragment.
        switch (requestCode) {
            case REQUEST_CODE_SPECIFIED_DIEASE: // 选择病种
                if (resultCode == Activity.RESULT_OK && data != null) {
                    diseaseNameView.setText(diseaseName);
                    diseaseNameView.setTextColor(getResources().getColor(R.color.common_text_color_1_talriro));
                }
                break;
            case GET_HEALTH_CARD: // 添加健康卡
                if (resultCode == Activity.RESULT_OK) {
                    healthCardLayout.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_SELECT_CONTACT_DIALOG: // 增加就诊人
                // Forwarded only after openPatientSelector has created the dialog, so the dialog
                // can handle a contact added from it.
                if (resultCode == Activity.RESULT_OK && contactDialog != null) { // 回调给contactdialog
                    contactDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            // Camera and gallery results use codes outside the three constants and land here.
            default: // 拍照
                photoSelectFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Returns "" for both a null and an empty list. The separator is left out after the last
     * element, so ["x","y","z"] gives "x,y,z".
     */
    private String joinWithComma(List<String> paths) {
        if (paths == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < paths.size(); i++) {
            buffer.append(paths.get(i));
            if (i != paths.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Age and sex fall back to 0 when their getters throw, for example on a missing gender; 0
     * shows no sex icon and an empty age label.
     */
    private void bindContact(ContactEntity contactEntity) {
        int age = 0;
        int sex = 0;
        try {
            age = contactEntity.getAge();
        } catch (Exception e) {

        }
        try {
            sex = contactEntity.getGender().getValue();
        } catch (Exception e) {

        }
        showPatientInfo(contactEntity.getId(), contactEntity.getName(), age, sex);
    }

    /**
     * 展示就诊人信息
     */
    void showPatientInfo(String id, String name, int age, int sex) {
        this.patientId = id;
        this.patientName = name;
        this.patientAge = age;
        this.patientSex = sex;
        // 就诊人姓名
        patientNameView.setText(patientName);
        // 性别
        if (sex == 1) {
            patientSexView.setImageResource(R.drawable.icon_sex_male);
        } else if (sex == 2) {
            patientSexView.setImageResource(R.drawable.icon_sex_female);
        } else {
            patientSexView.setImageDrawable(null);
        }
        // 年龄
        if (age > 0) {
            patientAgeView.setText(age + "岁");
        } else {
            patientAgeView.setText("");
        }

    }

    /**
     * Runs on the task's background thread. Returns the first contact flagged as default, or null
     * when none is, and lets server and parse errors propagate to the task.
     */
    ContactEntity findDefaultContact() throws OperationFailedException, IOException, JSONException {
        List<ContactEntity> list = serverStub.getContacts();
        for (ContactEntity contactEntity : list) {
            if (contactEntity.isDefault()) {
                return contactEntity;
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The upload button does nothing until setupPage has created the photo fragment; the
        // statistic is recorded before the selector opens.
        if (id == R.id.upload_img_btn) {
            // 加载照片选择，这里统一统计
            if (photoSelectFragment != null) {
                DotManager.getInstance().recordStatClick(this, getActivity(), PopupPhotoActivity.class, "yhtwzx_sctp", "1", "213");
                photoSelectFragment.openPopupPhotoSelector();
            }
        } else if (id == R.id.expert_consult_submit_patient_layout) {
            openPatientSelector();
        } else if (id == R.id.expert_consult_submit_healthcard_layout) {
            openHealthCardSelector();
        } else if (id == R.id.expert_consult_submit_disease_layout) {
            openDiseaseSelector();
        }
    }

    /**
     * A new dialog is built on each click and kept so that onActivityResult can forward results to
     * it. The chosen contact comes back through onContactSelected.
     */
    private void openPatientSelector() {
        contactDialog = new ContactSelectedDialog(getActivity(), serverStub, true, this);
        contactDialog.loadContacts();
    }

    private void openHealthCardSelector() {
        if (!StringUtils.isEmpty(patientId)) {
        }
    }

    private void openDiseaseSelector() {

    }

    /**
     * 照片数量变更监听，根据数量切换显示
     */
    @Override
    public void onImageChanged(ArrayList<String> strings) {
        if (strings != null && strings.size() > 0) {
            showPhotoContainer();
        } else {
            showUploadButton();
        }
    }

    /**
     * 显示上传按钮
     */
    public void showUploadButton() {
        uploadImageButton.setVisibility(View.VISIBLE);
        pictureContainer.setVisibility(View.GONE);
    }

    /**
     * 显示已选择图片
     */
    public void showPhotoContainer() {
        uploadImageButton.setVisibility(View.GONE);
        pictureContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContactSelected(ContactEntity contactEntity, boolean setDefault, String contactCardJson) {
        // A null selection is still stored, but it does not change the displayed patient or the
        // health card row.
        selectedContact = contactEntity;
        if (contactEntity != null) {
            bindContact(contactEntity);
            loadPatientHealthBrief();
        }
    }

    /**
     * True when there is any description text or at least one photo path. It is null-tolerant
     * before setupPage has created the photo fragment; for example, no text with ["p.jpg"] returns
     * true.
     */
    public boolean hasContent() {
        String content = diseaseDescription.getText().toString();
        String photos = joinWithComma(photoSelectFragment != null ? photoSelectFragment.getImages() : null);
        if ((content != null && content.length() > 0)
                || (photos != null && photos.length() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * 按就诊人ID加载就诊人现有的健康卡ID
     */
    void loadPatientHealthBrief() {
        // Uses the current patientId, so it must run after showPatientInfo has stored the new
        // patient.
        new GetPatientHealthBerifTask(this, getActivity(), patientId).execute();
    }


    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The stub is used by findDefaultContact, by both tasks and by the contact dialog.
        // setupPage casts application to TalriroApplication.
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
        application = bind(Application.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        diseaseDescription = bindView(R.id.submit_diease_description);
        uploadImageButton = bindView(R.id.upload_img_btn);
        pictureContainer = bindView(R.id.framePictureContainer);
        patientLayout = bindView(R.id.expert_consult_submit_patient_layout);
        patientNameView = bindView(R.id.expert_consult_submit_patient_name);
        patientSexView = bindView(R.id.expert_consult_submit_patient_sex);
        patientAgeView = bindView(R.id.expert_consult_submit_patient_age);
        healthCardLayout = bindView(R.id.expert_consult_submit_healthcard_layout);
        diseaseLayout = bindView(R.id.expert_consult_submit_disease_layout);
        diseaseNameView = bindView(R.id.expert_consult_submit_disease);
    }

    /**
     * Fetches the health card summary of one patient. It shows the health card row when the
     * summary is null, reports no existing record, or the request fails, and hides the row
     * otherwise.
     */
    class GetPatientHealthBerifTask extends ProgressRoboAsyncTask<PatientHealthCardsBerifEntity> {
        final SubmitExpertConsultFragment fragment;
        private String patientId;
        protected GetPatientHealthBerifTask(SubmitExpertConsultFragment fragment, Activity context, String patientId) {
            // The patient id is captured at construction, so a later change of patient does not
            // affect a request already running.
            super(context, true, false);
            this.fragment = fragment;
            this.patientId = patientId;
        }

        @Override
        public PatientHealthCardsBerifEntity call() throws OperationFailedException, IOException, JSONException {
            return loadHealthBrief();
        }

        public PatientHealthCardsBerifEntity loadHealthBrief() throws OperationFailedException, IOException, JSONException {
            return fragment.serverStub.getPatientHealthCard(patientId);
        }

        @Override
        protected void onSuccess(PatientHealthCardsBerifEntity patientHealthCardsBerifEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
            handleHealthBrief(patientHealthCardsBerifEntity);
        }

        protected void handleHealthBrief(PatientHealthCardsBerifEntity patientHealthCardsBerifEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(patientHealthCardsBerifEntity);
            // A zero existing-record count is treated like a missing summary, and the row is shown
            // so the user can add a card.
            if (patientHealthCardsBerifEntity == null
                    || patientHealthCardsBerifEntity.getExistRecord() == 0) {
                fragment.healthCardLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.healthCardLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            fragment.healthCardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the default contact in the background and binds it as the patient, together with a
     * health card check.
     */
    class GetDefaultContactTask extends ProgressRoboAsyncTask<ContactEntity> {
        final SubmitExpertConsultFragment fragment;
        protected GetDefaultContactTask(SubmitExpertConsultFragment fragment, Activity context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public ContactEntity call() throws OperationFailedException, IOException, JSONException {
            return loadContact();
        }

        public ContactEntity loadContact() throws OperationFailedException, IOException, JSONException {
            return fragment.findDefaultContact();
        }

        @Override
        protected void onSuccess(ContactEntity contactEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
            handleContact(contactEntity);
        }

        protected void handleContact(ContactEntity contactEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(contactEntity);
            // A default contact with incomplete info is not bound, so the user must still pick a
            // patient by hand.
            if (contactEntity != null && contactEntity.isInfoComplete()) {
                selectedContact = contactEntity;
                if (contactEntity != null) {
                    bindContact(contactEntity);
                    loadPatientHealthBrief();
                }
            }
        }
    }

}
