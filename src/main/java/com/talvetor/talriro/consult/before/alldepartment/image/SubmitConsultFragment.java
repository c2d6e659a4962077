/*
 * Fragment holding the consult form: a description field, a child photo picker and the chosen
 * patient. When it is given a consult id, it loads that consult's images, description, source and
 * patient; otherwise, or when loading fails, it fetches the default contact as the patient.
 * Patient state is written only through setPatientInfo, which the default-contact task, the
 * contact dialog callback and the loaded consult all share. The hosting activity reads the form
 * through buildParams and hasContent and forwards activity results to it.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.common.widget.PhotoSelectFragment.IImageChangeListener;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;
import com.talvetor.talriro.consult.before.expert.image.ConsultImagesEntity;
import com.talvetor.talriro.consult.before.expert.image.GetConsultImagesTask;
import com.talvetor.talriro.consult.before.expert.image.GetConsultImagesTask$GetConsultImagesListener;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog.OnContactSeletedListener;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SubmitConsultFragment extends BaseFragment 
        implements View.OnClickListener, IImageChangeListener, OnContactSeletedListener {

    ITalriroServerStub serverStub;
    private Application application;
    
    // 1 and 2 show a sex icon, any other value shows none
    private int patientSex = 3;
    private int patientAge;
    private String patientId;
    private String patientName;

    private ContactSelectedDialog contactDialog;
    /**
     * Set by SubmitConsultFragment$GetDefaultContactTask and by onContactSelected before
     * fillContact copies it into the patient fields.
     */
    public ContactEntity selectedContact;

    EditText descriptionEdit;

    private View uploadButton;
    private View pictureContainer;
    
    PhotoSelectFragment photoSelectFragment;

    /**
     * Package-visible so that the health card task can toggle its visibility.
     */
    View healthCardLayout; 

    private View patientLayout;
    private TextView patientNameView;
    private ImageView patientSexView;
    private TextView patientAgeView;
    
    /**
     * Null unless a loaded consult supplies it; buildParams copies it unchanged.
     */
    String consultSource;

    private static final String KEY_CONSULTID = "SubmitConsultFragment.KEY_CONSULTID";
    private String consultId;
    
    /**
     * The id travels in the arguments so it survives re-creation; a null id is allowed and makes
     * onViewCreated treat the form as a new consult.
     */
    public static SubmitConsultFragment newInstance(String consultId) {
        SubmitConsultFragment f = new SubmitConsultFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CONSULTID, consultId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.submit_consult_fragment, null, false);
    }
    
    /**
     * The image list is saved only when a picker exists, and onViewCreated uses the presence of
     * that key to choose the restore path. The patient fields are not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (photoSelectFragment != null) {
            outState.putSerializable("photo-select-imgs", photoSelectFragment.getSelectedImages());
        }
        outState.putString("content", descriptionEdit.getText().toString());
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (getArguments() != null) {
            consultId = getArguments().getString(KEY_CONSULTID);
        }
        
        // Restored state takes priority over the consult id, so a re-created fragment does not
        // reload the consult from the server. Because the patient was not saved, the default
        // contact is fetched again.
        if (savedInstanceState != null && savedInstanceState.containsKey("photo-select-imgs")) {
            // onSaveInstanceState stored this value from getSelectedImages, which is why the cast
            // holds.
            ArrayList<String> urls = (ArrayList<String>) savedInstanceState.getSerializable("photo-select-imgs");
            photoSelectFragment = new PhotoSelectFragment(urls, false);
            descriptionEdit.setText(savedInstanceState.getString("content"));
            setupPhotoAndContact(true);
        } else if (!TextUtils.isEmpty(consultId)) {
            loadConsultImages();
        } else {
            setupPhotoAndContact(true);
        }
    }

    /**
     * Each branch ends in setupPhotoAndContact, so the picker and the click listeners are set up
     * whether loading succeeds, returns null or fails.
     */
    private void loadConsultImages() {
        GetConsultImagesTask task = new GetConsultImagesTask(getActivity(), consultId, new GetConsultImagesTask$GetConsultImagesListener() {
            @Override
            public void onImagesLoaded(ConsultImagesEntity result) {
                if (result != null) {
                    photoSelectFragment = new PhotoSelectFragment(result.images, false);
                    if (!TextUtils.isEmpty(result.description)) {
                        descriptionEdit.setText(result.description);
                        // Places the cursor after the loaded text.
                        descriptionEdit.setSelection(result.description.length());
                    }
                    consultSource = result.consultSource;
                    
                    // Any id of 0 or more counts as an existing patient and skips the
                    // default-contact lookup; a negative id falls back to the default contact.
                    if (result.patientId >= 0) {
                        setPatientInfo("" + result.patientId, result.patientName, result.patientAge, result.patientSex);
                        onPatientLoaded();
                        setupPhotoAndContact(false);
                    } else {
                        setupPhotoAndContact(true);
                    }
                } else {
                    setupPhotoAndContact(true);
                }
            }

            @Override
            public void onImagesLoadFailed(Exception e) {
                setupPhotoAndContact(true);
            }
        });
        task.execute();
    }

    /**
     * Creates an empty picker only when neither a restore nor a loaded consult supplied one. The
     * listener is registered before the initial onImageChanged call so that the upload button or
     * the picture container matches the current images. Click listeners are attached only here, so
     * taps on the upload, patient and health card rows do nothing while consult images are still
     * loading.
     */
    private void setupPhotoAndContact(boolean selectDefaultContact) {
        if (null == photoSelectFragment) {
            this.photoSelectFragment = new PhotoSelectFragment();
        }
        this.photoSelectFragment.setImageChangeListener(this);

        FragmentTransaction ftt = getChildFragmentManager().beginTransaction();
        ftt.replace(R.id.framePictureContainer, photoSelectFragment);
        ftt.commit();
        
        onImageChanged(photoSelectFragment.getSelectedImages());

        uploadButton.setOnClickListener(this);
        patientLayout.setOnClickListener(this);
        healthCardLayout.setOnClickListener(this);

        descriptionEdit.requestFocus();
        
        if (selectDefaultContact) {
            new SubmitConsultFragment$GetDefaultContactTask(this, getActivity()).execute();
        }
    }
    
    /**
     * Checks only for a patient; all description checks are left to the hosting activity. With no
     * patient it shows a toast and returns null, and the caller then stops.
     */
    public ConsultParams buildParams() {
        if (TextUtils.isEmpty(patientId)) {
            ToastUtils.show(getActivity(), R.string.appointment_choose_patient);
            return null;
        }

        String imgUrls = joinImagePaths(photoSelectFragment.getSelectedImages());

        ConsultParams params = new ConsultParams();
        params.consultSource = consultSource;
        params.setAge(patientAge);
        params.setSex(patientSex);
        params.setImages(imgUrls);
        params.setDescription(descriptionEdit.getText().toString());
        params.setPatientId(patientId);
        params.setPatientName(patientName);
        return params;
    }

    /**
     * Code 100 reaches the contact dialog only on RESULT_OK and only after a dialog has been
     * opened; a successful code 14 hides the health card row; any code not listed goes to the
     * photo picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 13:
                break;

            case 100:
                if (resultCode == Activity.RESULT_OK && contactDialog != null) {
                    contactDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;

            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    healthCardLayout.setVisibility(View.GONE);
                }
                break;

            default:
                photoSelectFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Joins the paths with commas. For example, ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg", and a null
     * or empty list gives "".
     */
    private String joinImagePaths(List<String> sourceUrls) {
        if (sourceUrls == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sourceUrls.size(); i++) {
            sb.append(sourceUrls.get(i));
            if (i != sourceUrls.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * An age or gender lookup that throws leaves 0, which setPatientInfo shows as a blank age and
     * no sex icon.
     */
    void fillContact(ContactEntity e) {
        int age = 0;
        try {
            age = e.getAge();
        } catch (Exception exception) {
        }

        int sex = 0;
        try {
            sex = e.getGender().getValue();
        } catch (Exception exception) {
        }

        setPatientInfo(e.getId(), e.getName(), age, sex);
    }

    /**
     * Age is shown with the 岁 suffix only when it is above 0; for example, 35 becomes "35岁" and 0
     * clears the text.
     */
    final void setPatientInfo(String id, String name, int age, int sex) {
        patientId = id;
        patientName = name;
        patientAge = age;
        patientSex = sex;
        
        patientNameView.setText(patientName);

        if (patientSex == 1) {
            patientSexView.setImageResource(R.drawable.icon_sex_male);
        } else if (patientSex == 2) {
            patientSexView.setImageResource(R.drawable.icon_sex_female);
        } else {
            patientSexView.setImageDrawable(null);
        }

        if (patientAge > 0) {
            patientAgeView.setText(patientAge + "岁");
        } else {
            patientAgeView.setText("");
        }
    }

    /**
     * The first contact marked default wins, and the loop stops there. An empty list or one with
     * no default returns null. Server exceptions propagate to the calling task.
     */
    final ContactEntity findDefaultContact() throws OperationFailedException, IOException, JSONException {
        ContactEntity defaultContact = null;
        List<ContactEntity> contacts = serverStub.getContacts();

        for (ContactEntity e : contacts) {
            if (e.isDefault()) {
                defaultContact = e;
                break;
            }
        }
        return defaultContact;
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.upload_img_btn) {
            if (null != photoSelectFragment) {
                // The stat click is recorded before the selector opens, and only when a picker
                // exists.
                DotManager.getInstance().recordStatClick(this, getActivity(), PopupPhotoActivity.class, "yhqkzx_sctp", "1", "204");
                photoSelectFragment.openPopupPhotoSelector();
            }

        } else if (id == R.id.expert_consult_submit_patient_layout) {
            showPatientDialog();
        } else if (id == R.id.expert_consult_submit_healthcard_layout) {
            onHealthCardClick();
        } else if (id == R.id.expert_consult_submit_disease_layout) {
            onDiseaseClick();
        }
    }
    
    /**
     * A new dialog is built on each tap and kept in contactDialog so that onActivityResult can
     * forward code 100 to it. The chosen contact comes back through onContactSelected.
     */
    private void showPatientDialog() {
        contactDialog = new ContactSelectedDialog(getActivity(), serverStub, true,
                SubmitConsultFragment.this);
        contactDialog.loadContacts();
    }

    private void onHealthCardClick() {
        if (!StringUtils.isEmpty(patientId)) {
        }
    }

    private void onDiseaseClick() {
    }

    @Override
    public void onImageChanged(ArrayList<String> files) {
        // A non-empty list hides the upload button and shows the pictures; a null or empty list
        // does the reverse.
        if (null != files && files.size() > 0) {
            showPhotoContainer();
        } else {
            showPhotoPlaceholder();
        }
    }
    
    public void showPhotoPlaceholder() {
        uploadButton.setVisibility(View.VISIBLE);
        pictureContainer.setVisibility(View.GONE);
    }
    
    public void showPhotoContainer() {
        uploadButton.setVisibility(View.GONE);
        pictureContainer.setVisibility(View.VISIBLE);
    }
    
    void onPatientLoaded() {
        
    }
    
    @Override
    public void onContactSelected(ContactEntity curItem, boolean isDefault, String name) {
        selectedContact = curItem;
        // A null selection leaves the previous patient in place.
        if (null != selectedContact) {
            fillContact(selectedContact);
            onPatientLoaded();
        }
    }
    
    /**
     * True when the description has any characters (whitespace counts) or at least one image is
     * selected; a null picker counts as no images.
     */
    public boolean hasContent() {
        String content = descriptionEdit.getText().toString();
        String images = joinImagePaths(photoSelectFragment != null ? photoSelectFragment.getSelectedImages() : null);
        return content != null && content.length() > 0 || images != null && images.length() > 0;
    }
    
    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Used by findDefaultContact, by the contact dialog and by the health card task.
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
        application = bind(Application.class);
    }
    
    @Override
    protected void injectViews() {
        // The views bound here are used in onViewCreated, setupPhotoAndContact and setPatientInfo,
        // so they must be bound before those run.
        super.injectViews();
        descriptionEdit = (EditText) bindView(R.id.submit_diease_description);
        uploadButton = bindView(R.id.upload_img_btn);
        pictureContainer = bindView(R.id.framePictureContainer);
        
        patientLayout = bindView(R.id.expert_consult_submit_patient_layout);
        patientNameView = (TextView) bindView(R.id.expert_consult_submit_patient_name);
        patientSexView = (ImageView) bindView(R.id.expert_consult_submit_patient_sex);
        patientAgeView = (TextView) bindView(R.id.expert_consult_submit_patient_age);

        healthCardLayout = bindView(R.id.expert_consult_submit_healthcard_layout);
    }
}
