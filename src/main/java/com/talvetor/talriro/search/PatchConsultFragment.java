/*
 * Shows the first two consultation results from a search inside a linear container, with an
 * optional 'more' link. Arguments set in newInstance are read back in onCreateView. onViewCreated
 * adds a top margin when the block is not first and builds the rows through
 * PatchConsultListAdapter. Each row gets an ItemClick carrying its index, openConsultDetail picks
 * the detail screen by consult type, and the 'more' link opens RelativeConsultActivity with the
 * query and area id.
 */
package com.talvetor.talriro.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultDetailActivity;

import java.util.ArrayList;

public class PatchConsultFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout listContainer;
    private TextView moreView;

    private String query;
    
    private ArrayList<SearchResultEntity$Consult> consults;


    private boolean showMore = false;
    private boolean isFirst = false;
    
    private String areaId;

    public static PatchConsultFragment newInstance(
            ArrayList<SearchResultEntity$Consult> consults, boolean isMore, boolean isFirst, String query, String areaId) {
        PatchConsultFragment fragment = new PatchConsultFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_CONSULT", consults);
        // Stored as a boxed Boolean through putSerializable; getBoolean in onCreateView still
        // reads it back.
        args.putSerializable("KEY_SHOWMORE", isMore);
        args.putBoolean("KEY_ISFIRST", isFirst);
        args.putString("KEY_QUERY", query);
        args.putString("KEY_AREAID", areaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        consults = (ArrayList<SearchResultEntity$Consult>) getArguments().getSerializable(
                "KEY_CONSULT");
        showMore = getArguments().getBoolean("KEY_SHOWMORE");
        isFirst = getArguments().getBoolean("KEY_ISFIRST");
        query = getArguments().getString("KEY_QUERY");
        areaId = getArguments().getString("KEY_AREAID");
        View view = inflater.inflate(R.layout.patch_consult_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isFirst) {
            // The cast treats the view as a LinearLayout child, so the container this fragment is
            // added to must be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(
                    R.dimen.padding_medium);
        }

        addConsultItems();
    }

    // Shows at most the first two consults.
    private void addConsultItems() {
        // The adapter is used only as a row factory: getView with no recycled view inflates a
        // fresh row on each call.
        PatchConsultListAdapter adapter = new PatchConsultListAdapter(getActivity(), consults);
        
        // Each index is checked against the size, so zero or one consults add that many rows and
        // any consults past the second are left out.
        if(consults.size()>0){
            View firItem = adapter.getView(0, null, null);
            firItem.setOnClickListener(new PatchConsultFragment$ItemClick(this, 0));
            listContainer.addView(firItem);
        }
        if(consults.size()>1){
            View firItem = adapter.getView(1, null, null);
            firItem.setOnClickListener(new PatchConsultFragment$ItemClick(this, 1));
            listContainer.addView(firItem);
        }

        if (showMore) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(this);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.patch_consult_more) {
            sendBroadcast("search_rate_more");
            // Passes the stored query and area id on unchanged.
            startActivity(RelativeConsultActivity.newIntent(getActivity(), query, areaId));
        }
    }
    
    public void openConsultDetail(int pos){
        // The broadcast is sent before the bounds check, so it fires even when pos has no consult.
        sendBroadcast("search_rate");
        if(consults!=null){
            if(consults.size()>pos){
                String id = consults.get(pos).id;
                String doctorId = consults.get(pos).doctorId;
                String hospitalId = consults.get(pos).hospitalId;
                // Type 0 opens BeforeConsultDetailActivity with the consult id alone; any other
                // type opens ExpertConsultDetailActivity with the doctor and hospital ids as well.
                boolean isWz = consults.get(pos).consultType==0?true:false;
                
                if(isWz){
                    Intent detail = BeforeConsultDetailActivity.createIntent(getActivity(), id);
                    startActivity(detail);
                }else{
                    Intent newIntent = ExpertConsultDetailActivity.createIntent(getActivity(), id, doctorId, hospitalId);
                    startActivity(newIntent);
                }
            }
        }
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        listContainer = (LinearLayout) bindView(R.id.patch_consult_list);
        // listContainer and moreView are used in addConsultItems, so they must be bound before
        // onViewCreated calls it.
        moreView = (TextView) bindView(R.id.patch_consult_more);
    }
}
