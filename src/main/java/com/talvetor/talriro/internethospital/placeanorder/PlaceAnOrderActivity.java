/*
 * Screen where a user orders a video consult with an expert: choose a patient contact, describe
 * the illness, optionally attach pictures, then submit and pay. onCreate reads the doctor,
 * schedule and fee extras and wires the page, which also starts loading the default contact. The
 * pay button validates patient and description, uploads any pictures first, and then calls
 * submitOrder. PlaceAnOrderActivity$2 routes the SubmitTask result to a dialog, a toast, the
 * consulting screen or PayChannelSelectActivity. patientId is set only through fillPatient, and
 * submitResult must be stored by that listener before a payment result arrives.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.common.widget.PhotoSelectFragment.IImageChangeListener;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog.OnContactSeletedListener;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PlaceAnOrderActivity extends BaseFragmentActivity implements View.OnClickListener, PhotoSelectFragment.IImageChangeListener, ContactSelectedDialog.OnContactSeletedListener {

    /**
     * Request code for the payment channel screen. A RESULT_OK reply opens the consult that was
     * just submitted.
     */
    private static final int REQUEST_PAY = 1001;
    /**
     * Request code handled in onActivityResult. A RESULT_OK reply with data resets the disease
     * text and its color.
     */
    private static final int REQUEST_CODE_FOR_DISEASE = 99;

    private ITalriroServerStub server;
    private LinearLayout patientLayout;
    private LinearLayout diseaseLayout;
    private TextView patientNameView;
    private TextView diseaseView;
    private EditText descriptionEdit;
    private LinearLayout uploadButtonLayout;
    private FrameLayout pictureContainer;
    private PhotoSelectFragment photoFragment;
    private ContactSelectedDialog contactDialog;
    /**
     * Assigned by the contact dialog callback, and directly by the default-contact task, which
     * reaches into this field.
     */
    public ContactEntity selectedContact;

    private String expertId;
    private String scheduleId;

    private String doctorName;
    private String doctorPhoto;
    private ArrayList<String> imagePaths;
    private String patientName;
    private String patientId;
    /**
     * Text written into the disease view when a disease result comes back.
     */
    private String emptyText = "";
    private Button payButton;
    String patientPhone;
    /**
     * Last submission result. The submit listener writes it, and the REQUEST_PAY branch of
     * onActivityResult reads its consult id.
     */
    SubmitConsultResultEntity submitResult;
    /**
     * Price taken from the "free" extra. Zero shows a plain submit button; any other value shows a
     * pay label.
     */
    private int fee;

    /**
     * Stores the order inputs under the extra keys that readIntentExtras reads back. The int goes
     * under "free" and later becomes the fee.
     */
    public static Intent createIntent(Context sender, String expertId, String mScheduleId,
                                      String docName, String docPhoto, int free) {
        Intent intent = new Intent(sender, PlaceAnOrderActivity.class);
        intent.putExtra("mExpertId", expertId);
        intent.putExtra("docName", docName);
        intent.putExtra("docPhoto", docPhoto);
        intent.putExtra("scheduleId", mScheduleId);
        intent.putExtra("free", free);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, restores the chosen pictures into a new fragment and restores the typed
        // description. setupPage then reuses that fragment instead of creating an empty one.
        if (savedInstanceState != null) {
            ArrayList<String> selectedImages = (ArrayList<String>) savedInstanceState.getSerializable("photo-select-imgs");
            photoFragment = new PhotoSelectFragment(selectedImages, false);
            descriptionEdit.setText(savedInstanceState.getString("content"));
        }
        ActionBarUtils.initActionBar(this, getActionBar(), null, getResources().getDrawable(R.drawable.icon_back_gray), "视频问诊");
        readIntentExtras();
        // true makes the page also start the default-contact lookup.
        setupPage(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        expertId = intent.getStringExtra("mExpertId");
        doctorName = intent.getStringExtra("docName");
        scheduleId = intent.getStringExtra("scheduleId");
        doctorPhoto = intent.getStringExtra("docPhoto");
        // A missing extra gives 0, which shows the plain submit button.
        fee = intent.getIntExtra("free",0);
    }

    private void setupPage(boolean loadContact) {
        if (photoFragment == null) {
            photoFragment = new PhotoSelectFragment();
        }
        photoFragment.setImageChangeListener(this);
        // replace removes any fragment already in the picture container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.framePictureContainer, photoFragment).commit();
        // Syncs the upload button and picture area with images the fragment already holds, such as
        // ones restored after recreation.
        this.onImageChanged(photoFragment.getSelectedImages());
        if (fee != 0){
            // A non-zero fee shows the formatted price on an orange button; a zero fee shows a
            // blue submit button.
            payButton.setText("去支付" + FormatUtils.formatPrice(fee) +"元");
            payButton.setBackgroundResource(R.drawable.common_orange_corner_selector);
        }else {
            payButton.setText("提交");
            payButton.setBackgroundResource(R.drawable.home_talriro_blue_selector);
        }

        patientLayout.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);
        uploadButtonLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);

        if (loadContact) {
            new PlaceAnOrderActivity$GetDefaultContactTask(this, this).execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys that onCreate reads back on recreation.
        outState.putSerializable("photo-select-imgs", photoFragment.getSelectedImages());
        outState.putString("content", descriptionEdit.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_home_btn) {
            finish();
        } else if (id == R.id.expert_consult_submit_patient_layout) {
            showContactDialog();
        } else if (id == R.id.expert_consult_submit_disease_layout) {
            onDiseaseClick();
        } else if(id == R.id.upload_img_btn) {
            if (photoFragment != null) {
                photoFragment.openPopupPhotoSelector();
            }
        } else if (id == R.id.pay_money){
            // Submission needs a patient chosen through fillPatient. Each check below stops at the
            // first failure and shows a toast.
            if (patientId == null || "".equals(patientId)) {
                ToastUtils.show(this, R.string.submit_consult_patient_empty);
                return;
            }

            String description = descriptionEdit.getText().toString();
            if(StringUtils.isEmpty(description)) {
                //描述为空
                ToastUtils.show(this, R.string.submit_consult_description_little);
                return;
            }
            // A trimmed length below 10 fails: "  headache  " trims to 8 characters and is
            // rejected. All description checks show the same message.
            if(description.trim().length() < 10) {
                ToastUtils.show(this, R.string.submit_consult_description_little);
                return;
            }
            if(!RegexUtil.isValidText(description.trim())){
                ToastUtils.show(this, R.string.submit_consult_description_little);
                return;
            }
            // With pictures, submission waits for the upload task, whose callback calls
            // submitOrder. Without pictures, the order is submitted at once.
            if(photoFragment.getSelectedImages() != null && photoFragment.getSelectedImages().size() > 0) {
                imagePaths = photoFragment.getSelectedImages();
                uploadImages();
            }else{
                submitOrder();
            }
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        patientLayout = (LinearLayout)bindView(R.id.expert_consult_submit_patient_layout);
        diseaseLayout = (LinearLayout)bindView(R.id.expert_consult_submit_disease_layout);
        patientNameView = (TextView)bindView(R.id.expert_consult_submit_patient_name);
        diseaseView = (TextView)bindView(R.id.expert_consult_submit_disease);
        descriptionEdit = (EditText)bindView(R.id.submit_diease_description);
        uploadButtonLayout = (LinearLayout)bindView(R.id.upload_img_btn);
        pictureContainer = (FrameLayout)bindView(R.id.framePictureContainer);
        payButton = (Button)bindView(R.id.pay_money);
    }

    /**
     * Called from GetDefaultContactTask's call path. Returns the first contact in the server list
     * marked default, or null when none is.
     */
    final ContactEntity findDefaultContact() throws OperationFailedException, IOException, JSONException {
        List<ContactEntity> contacts = server.getContacts();
        for (ContactEntity contact : contacts) {
            if (contact.isDefault()) {
                return contact;
            }
        }
        return null;
    }

    /**
     * consultId must parse as a long, or Long.valueOf throws NumberFormatException (for example on
     * an empty id). This screen finishes after starting the consult screen.
     */
    void openConsulting(String consultId) {
        startActivity(OnlineConsultingActivity.createIntent(this, Long.valueOf(consultId).longValue()));
        finish();
    }

    /**
     * Hands the consult id to a consult-type cashier, and waits for the REQUEST_PAY reply in
     * onActivityResult.
     */
    public void onSubmitResult(SubmitConsultResultEntity result) {
        TreatOnlineCashier cashier = new TreatOnlineCashier();
        cashier.setOrderId(result.consultId);
        startActivityForResult(PayChannelSelectActivity.createIntent(this, cashier), REQUEST_PAY);
    }

    /*
     * 上传图片
     */
    public void uploadImages() {
        // Does nothing for an empty or null list, so the order is then never submitted from here.
        if (imagePaths != null && imagePaths.size() > 0) {
            // The anonymous subclass ignores the joined URLs. It goes on to submitOrder only after
            // every picture uploaded.
            UpLoadFileCommonTask uploadtask = new UpLoadFileCommonTask(this, imagePaths, "/kanoupload/diagnosisimage.json") {
                @Override
                public void onImagesUploaded(String urlStr) {
                    submitOrder();
                }
            };
            uploadtask.execute();
        }
    }
    /*
     * 视频问诊提交
     */
    final void submitOrder() {
        // Requires a saved city on the application; its area name is sent with the order. The
        // description is trimmed again here.
        String cityName = ((TalriroApplication) getApplication()).getSavedCity().getAreaName();
        SubmitTask task = new SubmitTask(this, patientId, scheduleId, expertId,
                descriptionEdit.getText().toString().trim(), patientPhone, cityName, diseaseView.getText().toString().trim(),
                new PlaceAnOrderActivity$2(this));
        task.execute();
    }

    @Override
    public void onImageChanged(ArrayList<String> images) {
        // A null or empty list shows the upload button; one or more pictures show the picture area
        // instead.
        if (images != null && images.size() > 0) {
            showPictures();
        } else {
            showUploadButton();
        }
    }

    final void showSubmitDialog(SubmitConsultResultEntity result) {
        // The message comes from the server result. Only the positive button acts, through
        // PlaceAnOrderActivity$3; the negative button just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(result.message)
                .setPositiveButton("确定",
                        new PlaceAnOrderActivity$3(this, result)).setNegativeButton("取消", null).create().show();
    }

    public void showUploadButton() {
        uploadButtonLayout.setVisibility(View.VISIBLE);
        pictureContainer.setVisibility(View.GONE);
    }

    public void showPictures() {
        uploadButtonLayout.setVisibility(View.GONE);
        pictureContainer.setVisibility(View.VISIBLE);
    }

    private void onDiseaseClick() {
    }

    public void showContactDialog() {
        // A new dialog is built on each tap, and it reports back through onContactSelected.
        contactDialog = new ContactSelectedDialog(this, server, true, this);
        contactDialog.loadContacts();
    }

    @Override
    public void onContactSelected(ContactEntity contact, boolean isNewContact, String newContactName) {
        // The selection is stored even when null. Only a non-null contact updates patientId and
        // the name view, so a null pick keeps the previous patient id.
        this.selectedContact = contact;
        if (contact != null) {
            fillPatient(contact);
        }
    }

    void fillPatient(ContactEntity contact) {
        if (contact != null) {
            patientId = contact.getId();
            patientName = contact.getName();
            patientNameView.setText(patientName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (REQUEST_CODE_FOR_DISEASE):
                if (resultCode == RESULT_OK && data != null) {
                    // Only checks that data is present; the text is reset to empty without reading
                    // anything from data.
                    diseaseView.setText(emptyText);
                    diseaseView.setTextColor(getResources().getColor(R.color.common_text_color_1_talriro));
                }
                break;
            case REQUEST_PAY:
                if (resultCode == RESULT_OK) {
                    // Depends on submitResult having been set by the submit listener before
                    // payment started.
                    openConsulting(submitResult.consultId);
                    finish();
                }
                break;
            default:
                // Every other request code is forwarded to the photo fragment.
                photoFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.place_an_order_activity);
    }
}
