/*
 * Loads the user's contacts in the background and offers them in a popup list; a chosen contact is
 * passed to OnContactSeletedListener. loadContacts starts ContactGetTask, which refreshes the
 * global contact limit and fetches the contacts. It then appends a "new contact" row when under
 * the limit, keeps only rows with a name and an id, and builds the popup with this object as its
 * click handler. onItemClick maps the clicked position back into the same contacts list.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.Constants;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.contact.entity.request.GetLimitInfoRequest;
import com.talvetor.talriro.contact.entity.response.GetLimitInfoResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ContactSelectedDialog implements PreferenceManager.OnActivityResultListener,
        AdapterView.OnItemClickListener {
    private Activity activity;
    private PopWindowDialog popWindow;
    ITalriroServerStub serverStub;
    /**
     * Filled only by the task and kept in the same order as the popup's name rows, so a list
     * position indexes straight into it.
     */
    List<ContactEntity> contacts = new ArrayList<ContactEntity>();
    private boolean allowCreate;
    private OnContactSeletedListener listener;

    public ContactSelectedDialog(Activity activity, ITalriroServerStub serverStub, boolean allowCreate,
                                 OnContactSeletedListener listener) {
        this.activity = activity;
        this.serverStub = serverStub;
        this.allowCreate = allowCreate;
        this.listener = listener;
    }

    public void loadContacts() {
        new ContactGetTask(this, activity).execute();
    }

    class ContactGetTask extends ProgressRoboAsyncTask {

        final ContactSelectedDialog dialog;

        protected ContactGetTask(ContactSelectedDialog dialog, Activity activity) {
            super(activity);
            this.dialog = dialog;
        }

        public List<ContactEntity> fetchContacts() throws OperationFailedException, IOException, JSONException {
            try {
                // The limit request is best-effort: any failure is printed and swallowed,
                // Constants.maxContactCount keeps its previous value, and the contact list is
                // still requested.
                GetLimitInfoResponse response = (GetLimitInfoResponse) new GetLimitInfoRequest().execute();
                Constants.maxContactCount = response.getLimitInfo().getMaxContactCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog.serverStub.getContacts();
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchContacts();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException {
            populateContacts((List<ContactEntity>) obj);
        }

        protected void populateContacts(List<ContactEntity> contacts)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(contacts);

            // 就诊人个数小于上限时，添加“新建就诊人”菜单项
            if (contacts.size() < Constants.maxContactCount) {
                ContactEntity contact = new ContactEntity();
                contact.setId("create-new-contact");
                contact.setName(context.getString(R.string.popmenu_item_new_contact));
                contact.setManuallyCompleted(true);
                contacts.add(contact);
            }

            // Cleared before refilling so a reload does not duplicate rows; names and contacts are
            // built together, which keeps them parallel.
            dialog.contacts.clear();
            // 只保留有姓名和ID的就诊人
            List<String> names = new ArrayList<String>();
            for (ContactEntity contact : contacts) {
                if (contact.getName() != null && contact.getName().length() > 0
                        && contact.getId() != null && contact.getId().length() > 0) {
                    dialog.contacts.add(contact);
                    names.add(contact.getName());
                }
            }
            // the popup that onItemClick answers and closes
            dialog.popWindow = new PopWindowDialog(activity,
                    new ArrayAdapter<String>(activity, R.layout.popwindows_listitem, R.id.textView, names));
            dialog.popWindow.getListView().setOnItemClickListener(dialog);
        }
    }

    // 点击选项菜单时进行触发
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position past the filtered list only closes the popup.
        if (position >= contacts.size()) {
            popWindow.dismiss();
            return;
        }
        ContactEntity contact = contacts.get(position);
        // Sentinel ids are tested before completeness, so the create row never reaches the
        // incomplete-info notice.
        if (contact.getId().equals("create-new-contact")) {
            handleCreateNew();
        } else if (contact.getId().equals("cancel-contact")) {
            popWindow.dismiss();

        } else if (contact.isInfoComplete()) {
            notifySelected(contact);

        } else {
            // Incomplete contacts are not reported to the listener; the user is shown a notice
            // instead.
            DialogUtils.showModifiedDialog(activity, null, "请先完善该联系人的必要信息", null, null, "我知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }

                    });
        }

        // Reached by every branch except the early return, so the popup closes after any choice.
        popWindow.dismiss();
    }

    private void notifySelected(ContactEntity contact) {
        if (this.listener != null) {
            // Hands over the contact together with this dialog's allowCreate flag and the
            // contact's mobile number.
            this.listener.onContactSelected(contact, allowCreate, contact.getMobile());
        }
    }

    private void handleCreateNew() {
        if (contacts != null && contacts.size() == 1) {
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface OnContactSeletedListener {
        void onContactSelected(ContactEntity contact, boolean allowCreate, String mobile);
    }

}
