/*
 * Registers a medical card for one hospital. The user picks the patient contact, picks a card type
 * and types the card number, then the screen submits these to the server. The hospital id arrives
 * as an Intent extra built by newIntent. Three ProgressRoboAsyncTask subclasses do the server
 * work: one preselects the default contact at start, one fetches contacts when the contact row is
 * tapped, and one sends the card. The chosen contact, the card type text and the number field are
 * the shared state that submit checks and addCardTask reads. Each task's success handler calls the
 * base class's onSuccess before changing the screen.
 */
package com.talvetor.talriro.hospital.wait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ContactSelectedDialog;
import com.talvetor.talriro.contact.ContactSelectedDialog.OnContactSeletedListener;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class AddMedicalCardActivity extends BaseActivity implements OnClickListener, OnContactSeletedListener {
    TextView medicalNameText;
    TextView medicalStateText;
    EditText cardNumEdit;
    private RelativeLayout contactLayout;
    private RelativeLayout cardTypeLayout;
    private ContactSelectedDialog contactDialog;
    ITalriroServerStub serverStub;
    /**
     * Set either by the default-contact lookup or by the contact dialog's callback. It stays null
     * when the user has no default contact and has not picked one, and submit rejects that case.
     */
    ContactEntity selectedContact;
    /**
     * Read from the "hospitalId" extra written by newIntent and passed unchanged into the card
     * submission. It is null if the activity was started without that extra.
     */
    String hospitalId;

    /**
     * Builds the Intent that starts this screen, storing the hospital id under the same key that
     * onCreate reads back.
     */
    public static Intent newIntent(Context context,String id){
        Intent intent=new Intent(context,AddMedicalCardActivity.class);
        intent.putExtra("hospitalId", id);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hospitalId=getIntent().getStringExtra("hospitalId");

        ActionBarUtils.initCustomActionBar(
                this,
                getActionBar(), null,
                getResources()
                        .getDrawable(R.drawable.icon_back_gray),
                "添加就诊卡", "完成", null);

        // contactLayout and cardTypeLayout are assigned in injectViews, so these listeners need
        // that to have run before this point.
        contactLayout.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);

        // Preselects the default contact so the user doesn't have to tap the contact row when one
        // exists.
        new GetDefaultContactTask(this).execute();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are routed by view id: the confirm button submits, the home button closes, the
        // first row opens the contact picker and the second row opens the card type menu.
        if(id == R.id.actionbar_next_step) {
            submit();
        } else if(id == R.id.actionbar_home_btn) {
            finish();
        } else if(id == R.id.addMedicalCardlayout1){
              new GetContactList(this).execute();
        } else if(id == R.id.addMedicalCardlayout2){
            showCardTypeDialog();
        }

    }

    /**
     * The checks run in a fixed order, and only the first failing rule shows a toast. For example,
     * with a contact and card type chosen but a blank number, the user sees only the empty card
     * number message and no task starts. The number is trimmed before both the empty and
     * Chinese-character checks, so "  123 " passes and "123" is what gets sent.
     */
    private void submit() {
        if(selectedContact == null) {
            ToastUtils.show(this, "就诊人不能为空");

        } else if("".equals(medicalStateText.getText()) || medicalStateText.getText()==null){
            ToastUtils.show(this, "就诊卡类型不能为空");

        } else if("".equals(cardNumEdit.getText().toString().trim())){
            ToastUtils.show(this, "就诊卡号不能为空");

        } else if(RegexUtil.containsChinese(cardNumEdit.getText().toString().trim())){
            ToastUtils.show(this, "就诊卡号不能为中文");

        }else
            new addCardTask(this).execute();
    }

    /**
     * Shows a pop-up menu of self-pay card, insurance card and cancel. Cancel must stay the last
     * entry, because both the row styling and the click handler identify it by position.
     */
    private void  showCardTypeDialog(){
        final String[] items = new String[]{"自费卡","医保卡","取消"};

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = LayoutInflater.from(AddMedicalCardActivity.this).inflate(R.layout.popwindows_listitem, null);

                TextView textView = (TextView)view.findViewById(R.id.textView);
                textView.setText(items[position]);
                // The last entry is drawn in white on the cancel background; the others are light
                // gray on a white selector.
                if( position == items.length - 1) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.cancle_btn_seletor));
                } else {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_item_bg_white_selector));
                    textView.setTextColor(getResources().getColor(R.color.text_color_gray_light));
                }
                return view;
            }
        };
        final PopWindowDialog dialog = new PopWindowDialog(this, adapter);
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions 0 and 1 write their label into medicalStateText. For example, position
                // 1 puts "医保卡" there, which later makes submitCard send card type "1". Position 2
                // is cancel and leaves the current choice unchanged.
                if(items.length - 1 != position) {
                    String text = (String)items[position];
                    medicalStateText.setText(text);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Looks up the default contact and preselects it. A null result keeps selectedContact null and
     * leaves the name field as it was.
     */
    class GetDefaultContactTask extends ProgressRoboAsyncTask {

        protected GetDefaultContactTask(Activity activity) {
            super(activity);
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return loadDefaultContact();
        }

        @Override
        protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {

            applyDefaultContact((ContactEntity) result);
        }

        public ContactEntity loadDefaultContact() throws OperationFailedException, IOException, JSONException {
            return findDefaultContact();
        }

        protected void applyDefaultContact(ContactEntity contact) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(contact);
            selectedContact = contact;

            if(selectedContact != null){
                medicalNameText.setText(selectedContact.getName());
            }
        }
    }



    /**
     * Fetches the contacts when the contact row is tapped and, on success, opens the contact
     * selection dialog.
     */
    class GetContactList extends ProgressRoboAsyncTask {

        private Context context;

        protected GetContactList(Activity activity) {
            super(activity);
            this.context = activity;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return loadContacts();
        }

        @Override
        protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
            showContacts((List<ContactEntity>) result);
        }

        public List<ContactEntity> loadContacts() throws OperationFailedException, IOException, JSONException {
            return serverStub.getContacts();
        }

        protected void showContacts(List<ContactEntity> result)
                throws PackageManager.NameNotFoundException,
                OperationFailedException {
            super.onSuccess(result);
            showContactDialog(result);
        }
    }

    /**
     * Sends the selected contact's id, the trimmed card number, the card type code and the
     * hospital id to the server. On success it shows an "added" toast and closes the screen.
     */
    class addCardTask extends ProgressRoboAsyncTask{


        protected addCardTask(Activity context) {
            super(context);
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return submitCard();
        }

        @Override
        protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
            onCardAdded((String)result);
        }

        public String submitCard() throws OperationFailedException, IOException, JSONException {
            // card type code: "1" for the insurance card, "3" otherwise
            return serverStub.buildH5Url(selectedContact.getId(),cardNumEdit.getText().toString().trim(),"医保卡".equals(medicalStateText.getText().toString()) ? "1" : "3",hospitalId);
        }

        /**
         * The returned string is passed only to the base class's onSuccess before the toast and
         * finish.
         */
        protected void onCardAdded(String url) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(url);
            ToastUtils.show(AddMedicalCardActivity.this,"添加成功");
            finish();
        }
    }

    /**
     * Creates a new ContactSelectedDialog with this activity as the selection listener and lets
     * the dialog load contacts itself through serverStub. The stored reference is what
     * onActivityResult forwards results to.
     */
    final void showContactDialog(List<ContactEntity> contacts) {

       contactDialog = new ContactSelectedDialog(this,serverStub,true,this);
        contactDialog.loadContacts();
    }

    @Override
    public void onContactSelected(ContactEntity contact, boolean isNew, String name) {
          this.selectedContact=contact;

        medicalNameText.setText(contact.getName());
    }

    /**
     * Returns the first contact whose isDefault is true. It returns null when none is marked or
     * the list is empty; with two defaults, only the earlier one in server order is used. It runs
     * inside GetDefaultContactTask.call and needs getContacts to return a non-null list.
     */
    final ContactEntity findDefaultContact() throws OperationFailedException, IOException, JSONException {
        ContactEntity dfltContact = null;
        List<ContactEntity> contacts = serverStub.getContacts();
        for(ContactEntity contct : contacts) {
            if ( contct.isDefault() ) {
                dfltContact = contct;
                break;
            }
        }
        return dfltContact;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // contactDialog exists only after the contact list has been fetched once, so results
        // arriving earlier reach only the base class.
        if ( contactDialog != null ) {
            contactDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_activity_addmedicalcard);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();

        // Every task reads serverStub, so it has to be bound before any of them runs.
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();

        medicalNameText=(TextView)bindView(R.id.medicalName);
        medicalStateText=(TextView)bindView(R.id.medicalState);
        cardNumEdit=(EditText)bindView(R.id.medicalCardNumEdit);
        contactLayout = (RelativeLayout)bindView(R.id.addMedicalCardlayout1);
        cardTypeLayout = (RelativeLayout)bindView(R.id.addMedicalCardlayout2);

    }
}
