/*
 * Shows one expert-group search card: the name with a fixed suffix, skill tags in a flow layout,
 * the description, the group icon, up to two member photos and an optional more button. Which row
 * of photo views is used depends on the length of the displayed name. The more button opens
 * RelativeExpertGroupActivity with an area taken from the group or from the selected city. Tapping
 * the card opens the group's homeUrl in WebShareActivity, or shows a toast when there is none.
 */
package com.talvetor.talriro.search;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.search.SearchResultEntity.ExpertGroup;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class PatchExpertGroupFragment extends BaseFragment implements View.OnClickListener {

	TalriroApplication app;
    private TextView nameView;

    private ImageView memberFirstView;
    private ImageView memberSecondView;
    private ImageView memberThirdView;
    
    private View nextLineContainer;
    private ImageView memberFirstNextLineView;
    private ImageView memberSecondNextLineView;
    private ImageView memberThirdNextLineView;
    
    private FlowLayout skillLayout;
    
    private TextView descriptionView;
    private TextView moreButton;
    
    private View containerView;

    private ExpertGroup group;
    private boolean showMore;
    private boolean isFirst = false;
    private String query;
    private String areaId;
    private String areaName;
    private Application application;

    public static PatchExpertGroupFragment newInstance(ExpertGroup group, boolean showMore, boolean isFrist, String query) {
        PatchExpertGroupFragment fragment = new PatchExpertGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_EXPERT_GROUP", group);
        // showMore is written with putSerializable and read back with getBoolean in onCreateView.
        bundle.putSerializable("KEY_MORE", showMore);
        bundle.putBoolean("KEY_ISFIRST", isFrist);
        bundle.putString("KEY_QUERY", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cards that are not first get a padding_medium top margin; the cast requires a
        // LinearLayout parent.
        if (!isFirst) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_medium);
        }
        bindData();
        // app is set after bindData. It is used only in onClick, which runs on a later tap after
        // this method has finished.
        app = (TalriroApplication) application;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        group = (ExpertGroup) getArguments().getSerializable("KEY_EXPERT_GROUP");
        showMore = getArguments().getBoolean("KEY_MORE");
        isFirst = getArguments().getBoolean("KEY_ISFIRST");
        query = getArguments().getString("KEY_QUERY");
        return inflater.inflate(R.layout.patch_expert_group_fragment, null);
    }

    private void bindData() {
        nameView.setText(group.name + "专家团队");
        if (showMore) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(this);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        containerView.setOnClickListener(this);
        descriptionView.setText(group.description);
        List<DiseaseSkill> skills = group.skills;
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Each skill gets its own inflated TextView appended to skillLayout; a null or empty list
        // adds no tags.
        if(skills != null && skills.size() > 0) {
        	for(DiseaseSkill skill : skills) {
        		TextView tv = (TextView) inflater.inflate(R.layout.search_doctor_group_skill, null);
        		tv.setText(skill.getName());
        		skillLayout.addView(tv);
        	}
        }
        
        // long names push the member photos onto a second line
        boolean hasNextLine = nameView.getText().toString().length() >= 10;
        // The length test counts the four-character suffix, so a group name of six characters
        // gives ten and selects the next-line views.
        final ImageView first = hasNextLine ? memberFirstNextLineView : memberFirstView;
        final ImageView second = hasNextLine ? memberSecondNextLineView : memberSecondView;
        final ImageView third = hasNextLine ? memberThirdNextLineView : memberThirdView;
        
        // Only the first slot of each row is toggled here. The second and third slots keep their
        // layout visibility until a member photo makes them visible below.
        if(hasNextLine) {
        	nextLineContainer.setVisibility(View.VISIBLE);
        	memberFirstNextLineView.setVisibility(View.VISIBLE);
        	memberFirstView.setVisibility(View.GONE);
        } else {
        	nextLineContainer.setVisibility(View.GONE);
        	memberFirstNextLineView.setVisibility(View.GONE);
        	memberFirstView.setVisibility(View.VISIBLE);
        }
        final ImageLoader2 imageLoader = ImageLoader2.getInstance(getActivity());
		// The group's own icon always goes into the first slot of the chosen row.
		imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(group.iconUrl), first,
				ImageDecoratorUtils.getDecorator(getActivity()));

		if (group.memberPhotoUrls != null && group.memberPhotoUrls.size() > 0) {
			// At most two member photos are used, filling the second and third slots; a list of
			// five URLs gives size 2 and the rest are ignored.
			final int size = Math.min(2, group.memberPhotoUrls.size());
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					second.setVisibility(View.VISIBLE);
					// A null or empty URL still makes the slot visible, but no image is loaded
					// into it.
					if (group.memberPhotoUrls.get(0) != null) {
						if (group.memberPhotoUrls.get(0).length() > 0)
							imageLoader
									.displayImage(ThumbnailUtils.getThumbnailUrl(group.memberPhotoUrls
											.get(0)), second,
											ImageDecoratorUtils.getDecorator(getActivity()));
					}
				} else if (i == 1) {
					third.setVisibility(View.VISIBLE);
					if (group.memberPhotoUrls.get(1) != null) {
						if (group.memberPhotoUrls.get(1).length() > 0) {
							imageLoader
									.displayImage(ThumbnailUtils.getThumbnailUrl(group.memberPhotoUrls
											.get(1)), third,
											ImageDecoratorUtils.getDecorator(getActivity()));
						}
					}
				} 
			}
		}
	}

    @Override
    public void onClick(View v) {
    	final int id = v.getId();
    	if(id == R.id.patch_expert_group_more) {
    		sendBroadcast("search_team_more");
    		// Concatenating with "" turns areaId into text; a null areaId becomes "null", which is
    		// not "0", so it takes the selected-city branch.
    		if ("0".equalsIgnoreCase("" + group.areaId)) {
                areaId = "0";
                areaName = "全国";
            } else {
                areaId = app.getSelectedCity().getAreaId();
                areaName = app.getSelectedCity().getAreaName();
            }
            startActivity(RelativeExpertGroupActivity.createIntent(getActivity(), query, areaId, areaName));
    	} else if(id == R.id.patch_expert_group_contaner ) {
    		sendBroadcast("search_team");
            // Only a non-null, non-empty homeUrl opens the web page; otherwise the user sees a
            // fixed toast message.
            if(group.homeUrl != null && group.homeUrl.length() > 0) {
                startActivity(WebShareActivity.createIntent(getActivity(), group.homeUrl, true, 0));
            } else {
                ToastUtils.show(getActivity(), "未找到该专家团队的主页");
            }
    	}
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Supplies the Application that onViewCreated casts to TalriroApplication for the
        // selected-city lookup in onClick.
        application = bind(Application.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        nameView = (TextView) bindView(R.id.patch_expert_group_name);

        memberFirstView = (ImageView) bindView(R.id.patch_expert_group_member_first);
        memberSecondView = (ImageView) bindView(R.id.patch_expert_group_member_second);
        memberThirdView = (ImageView) bindView(R.id.patch_expert_group_member_third);
        
        nextLineContainer = bindView(R.id.pathc_expert_group_member_nextline);
        memberFirstNextLineView = (ImageView) bindView(R.id.patch_expert_group_member_first_nextline);
        memberSecondNextLineView = (ImageView) bindView(R.id.patch_expert_group_member_second_nextline);
        memberThirdNextLineView = (ImageView) bindView(R.id.patch_expert_group_member_third_nextline);
        
        skillLayout = (FlowLayout) bindView(R.id.patch_expert_group_skilled);
        descriptionView = (TextView) bindView(R.id.patch_expert_group_description);
        moreButton = (TextView) bindView(R.id.patch_expert_group_more);
        containerView = bindView(R.id.patch_expert_group_contaner);
    }
}
