/*
 * Paged list of followed doctors built on PagedItemListFragment. createLoader supplies the page
 * loader, which fills attentionEntity through serverStub, and createAdapter wraps the list in
 * AttentionDoctorAdapter. Before that, createAdapter adds a new-message header when the stored
 * push consult count is positive. hasHeader records whether that header row exists, and the click
 * handlers shift list positions by one when it does. A long press opens a confirmation dialog
 * whose OK runs RemoveFavDoctorTask, and a successful task calls refresh. serverStub is bound in
 * injectMembers and must be set before any page loads.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.search.MobileSearchActivity;

import java.lang.reflect.Field;
import java.util.List;

public class AttentionDoctorFragment extends PagedItemListFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Package-private so the loader and task classes in this package can call it directly.
     */
    ITalriroServerStub serverStub;
    /**
     * The loader writes this for each page; it stays null until a load succeeds.
     */
    AttentionEntity attentionEntity;
    private TextView newMsgText;
    private LinearLayout newMsgLayout;
    private boolean hasHeader;
    private LinearLayout loadingLayout;
    private RelativeLayout item1Layout;
    private TextView noDoctorText;
    private LinearLayout emptyLayout;
    private RelativeLayout item2Layout;
    private RelativeLayout item3Layout;
    private final int pageSize = 10;

    @Override
    public void onLoadFinished(Loader loader, Object resultList) {
        // Forwards the untyped callback to the List overload below, which also hides progressBar.
        onLoadFinished(loader, (List) resultList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention_doctor2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loading view is looked up in the activity's hierarchy, not in this fragment's view.
        loadingLayout = (LinearLayout)getActivity().findViewById(R.id.paged_loading_ll);
        emptyLayout = (LinearLayout)view.findViewById(R.id.empty_ll);
        item1Layout = (RelativeLayout)view.findViewById(R.id.rl1);
        item1Layout.setOnClickListener(this);
        item2Layout = (RelativeLayout)view.findViewById(R.id.rl2);
        item2Layout.setOnClickListener(this);
        item3Layout = (RelativeLayout)view.findViewById(R.id.rl3);
        item3Layout.setOnClickListener(this);
        noDoctorText = (TextView)view.findViewById(R.id.attention_no_doctor_iv);
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        super.configureList(activity, listView);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected Exception getLoaderException(Loader loader) {
        // Hides the loading view before the base class handles the loader error.
        loadingLayout.setVisibility(View.GONE);
        return super.getLoaderException(loader);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // With a header, position 0 is the header itself, and position 3 maps to item 2.
        if (!hasHeader || position > 0) {
            final int dataPosition = hasHeader ? position - 1 : position;
            AttentionDoctor value = (AttentionDoctor) getItemAdapter().getItem(dataPosition);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 100 with RESULT_OK triggers a reload; other codes and results are
            // ignored.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    refresh();
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int dataPosition = position;
        if (hasHeader) {
            dataPosition--;
        }
        // The bounds check rejects the header (index -1) and any row past the items. Returning
        // false then lets the long press go to other handlers.
        if (dataPosition >= 0 && dataPosition < items.size()) {
            AttentionDoctor value = (AttentionDoctor) items.get(dataPosition);
            showRemoveFavDialog(value.getDoctorId(), value.getDoctorName());
            return true;
        }
        return false;
    }

    private void showRemoveFavDialog(final String doctorId, String doctorName) {
        // An empty doctor id shows no dialog, so no removal can start.
        if (StringUtils.isEmpty(doctorId)) {
            return;
        }
        // The doctor name is wrapped in a coloured font tag and inserted into the message
        // resource, then rendered by Html.fromHtml; markup inside the name is rendered too.
        final String message = getString(R.string.my_doctor_remove_fav_message, "<font color=#307FE2>" + doctorName + "</font>");
        new AlertDialog.Builder(getActivity())
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new AttentionDoctorFragment$RemoveFavDoctorTask(AttentionDoctorFragment.this,
                                        getActivity(), doctorId).execute();
                            }
                        })
                .setNegativeButton("取消", null)
                .setCancelable(false).create().show();
    }

    @Override
    public ThrowableLoader<List<AttentionDoctor>> createLoader(int id, Bundle args) {
        return new AttentionDoctorFragment$2(this, getActivity(), items);
    }

    @Override
    public void onLoadFinished(Loader loader, List data) {
        super.onLoadFinished(loader, data);
        // progressBar is hidden once loading ends, whether or not items came back.
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // After detach, the support Fragment's private child fragment manager is cleared by
            // reflection. If that field does not exist, detach throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected String getEmptyText() {
        String text;
        // There are three cases. An entity with no doctors shows the empty views and returns the
        // unfollowed text. A null entity toasts and returns the load-failed text. An entity with
        // doctors returns the unfollowed text without touching the views.
        if(attentionEntity != null && attentionEntity.getDoctorList().size() <= 0) {
            noDoctorText.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (attentionEntity == null) {
                text = getString(R.string.loading_data_failed);
                ToastUtils.showToast(getActivity(), text);
                return text;
            }
        }

        text = getString(R.string.attention_doctor_unattention);

        return text;
    }

    @Override
    protected BaseItemListAdapter createAdapter(List list) {
        // The long stored count is narrowed to int by a cast, so values above Integer.MAX_VALUE
        // wrap.
        final int count = getNewMsgCount();
        if (count > 0) {
            addNewMsgHeader();
            // For example, a count of 3 shows "3条新消息".
            newMsgText.setText(count + "条新消息");
        }
        return new AttentionDoctorAdapter(getActivity(), list);
    }

    private int getNewMsgCount() {
        return (int) queryNewMsgCount();
    }

    private long queryNewMsgCount() {
        return StorageManager.getInstance(getActivity()).getPushConsultCount();
    }

    private void addNewMsgHeader() {
        // This is set before the header is added, so later position math accounts for the extra
        // row.
        hasHeader = true;
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.my_doctlist_head, getPagedListView(), false);
        newMsgText = (TextView) header.findViewById(R.id.doct_list_top);
        newMsgLayout = (LinearLayout) header.findViewById(R.id.new_msg_ll);
        newMsgLayout.setOnClickListener(new AttentionDoctorFragment$3(this));
        getPagedListView().addHeaderView(header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl1:
                onItem1Clicked();
                break;

            case R.id.rl2:
                break;

            case R.id.rl3:
                openSearch();
                break;
        }
    }

    private void onItem1Clicked() {

    }

    /**
     * Opens MobileSearchActivity without extras or a request code, so no result comes back to this
     * fragment.
     */
    private void openSearch() {
        Intent intent = new Intent(getActivity(), MobileSearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }
}
