/*
 * Binds expert-group entities into list rows that show a name, up to three round avatars, a
 * summary and a flow of disease-skill chips. getView reuses rows through a view holder and picks
 * one of two avatar sets: one beside the name, or one on its own line when the name has ten or
 * more characters. The first avatar's image comes from the group name passed through
 * ThumbnailUtils. The second and third come from the first two tags, and each is hidden when its
 * source is missing or empty.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageDecorator;
import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 专家团队列表适配器
 */
public class RelativeExpertGroupAdapter extends BaseItemListAdapter<ExpertGroupEntity> {

    private int selectedMode = 0;
    private boolean expanded = false;
    private Resources resources;
    private ImageLoader2 imageLoader;

    public RelativeExpertGroupAdapter(Activity activity, List<ExpertGroupEntity> list) {
        super(activity, list);
        resources = activity.getResources();
        imageLoader = ImageLoader2.getInstance(activity);
    }

    /**
     * Inflates and wires a new row only when convertView is null; a recycled row gets its holder
     * back from the view tag, and every view below is rebound in both cases.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertGroupEntity item = items.get(position);
        RelativeExpertGroupAdapter$ViewHolder holder;
        if(convertView==null){
            holder = new RelativeExpertGroupAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.relative_expert_group_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.relative_expert_group_name);
            holder.memberFirst = (ImageView) convertView.findViewById(R.id.relative_expert_group_member_first);
            holder.memberSecond = (ImageView) convertView.findViewById(R.id.relative_expert_group_member_second);
            holder.memberThird = (ImageView) convertView.findViewById(R.id.relative_expert_group_member_third);
            holder.skills = (FlowLayout) convertView.findViewById(R.id.relative_expert_group_skilled);
            holder.description = (TextView) convertView.findViewById(R.id.relative_expert_group_description);
            holder.memberNextLine =  convertView.findViewById(R.id.expert_group_member_nextline);
            holder.memberFirstNextLine = (ImageView) convertView.findViewById(R.id.expert_group_member_first_nextline);
            holder.memberSecondNextLine = (ImageView) convertView.findViewById(R.id.expert_group_member_second_nextline);
            holder.memberThirdNextLine = (ImageView) convertView.findViewById(R.id.expert_group_member_third_nextline);
            convertView.setTag(holder);
        }else{
            holder = (RelativeExpertGroupAdapter$ViewHolder) convertView.getTag();
        }
        //设置各个view
        holder.name.setText(item.getName());
        // These three variables point at whichever avatar set this row uses, so the loading code
        // below serves both layouts.
        ImageView firstmemberView;
        ImageView secondmemberView;
        ImageView thirdmemberView;
        boolean isOver10char;
        // A name of 10 or more characters moves the avatars to the next-line set.
        if(holder.name.getText().length()>=10){
            isOver10char = true;
            firstmemberView = holder.memberFirstNextLine;
            secondmemberView = holder.memberSecondNextLine;
            thirdmemberView = holder.memberThirdNextLine;
        }else{
            isOver10char = false;
            firstmemberView = holder.memberFirst;
            secondmemberView = holder.memberSecond;
            thirdmemberView = holder.memberThird;
        }
        // The long-name layout shows the next-line row with only its first avatar visible and
        // hides the whole inline set; the short layout does the reverse. The second and third
        // avatars start hidden in both layouts and are shown again below when tags exist. For
        // example, a 12-character name with tags ["a", ""] ends with the next-line first and
        // second avatars shown and the third hidden.
        if(isOver10char){
            holder.memberNextLine.setVisibility(View.VISIBLE);
            holder.memberFirstNextLine.setVisibility(View.VISIBLE);
            holder.memberSecondNextLine.setVisibility(View.GONE);
            holder.memberThirdNextLine.setVisibility(View.GONE);
            holder.memberFirst.setVisibility(View.GONE);
            holder.memberSecond.setVisibility(View.GONE);
            holder.memberThird.setVisibility(View.GONE);

        }else{  
            holder.memberNextLine.setVisibility(View.GONE);
            holder.memberFirstNextLine.setVisibility(View.GONE);
            holder.memberSecondNextLine.setVisibility(View.GONE);
            holder.memberThirdNextLine.setVisibility(View.GONE);
            holder.memberFirst.setVisibility(View.VISIBLE);
            holder.memberSecond.setVisibility(View.GONE);
            holder.memberThird.setVisibility(View.GONE);
        }

        holder.description.setText(item.getSummary());
		   
        // One decorator is built per row and shared by all three avatar loads.
        ImageDecorator decorator = ImageDecoratorUtils.getDecorator(activity);
        // Each avatar is reset to the default head before loading, so a recycled row shows the
        // placeholder instead of another group's picture; when there is no source, no load starts
        // and the placeholder stays.
        firstmemberView.setImageResource(R.drawable.doctor_head_default_round);
        // Only a non-null, non-empty name starts a load; a null name also shows as empty text
        // above, which selects the inline layout.
        if(item.getName()!=null && item.getName().length()>0) {
            imageLoader.display(ThumbnailUtils.getThumbnailUrl(item.getName())
                    , firstmemberView
                    , decorator);
        }
        secondmemberView.setImageResource(R.drawable.doctor_head_default_round);
        // The second avatar needs at least one tag whose first entry is non-null and non-empty;
        // otherwise it is hidden.
        if(item.getTags()!=null && item.getTags().size()>0 && item.getTags().get(0)!=null && item.getTags().get(0).length()>0) {
        	imageLoader.display(ThumbnailUtils.getThumbnailUrl(item.getTags().get(0))
        			, secondmemberView
        			, decorator);

        	secondmemberView.setVisibility(View.VISIBLE);
        }else{
        	secondmemberView.setVisibility(View.GONE);
        }
        thirdmemberView.setImageResource(R.drawable.doctor_head_default_round);
        // The third avatar uses the second tag under the same rules, so a group with a single tag
        // shows at most two avatars.
        if(item.getTags()!=null && item.getTags().size()>1 && item.getTags().get(1)!=null && item.getTags().get(1).length()>0) {
        	imageLoader.display(ThumbnailUtils.getThumbnailUrl(item.getTags().get(1))
        			, thirdmemberView
        			, decorator);
        	thirdmemberView.setVisibility(View.VISIBLE);
        }else{
        	thirdmemberView.setVisibility(View.GONE);
        }

        bindSkills(item.getDiseaseSkills(), holder.skills);

        return convertView;
    }

    /**
     * Fills the flow layout with one inflated chip per skill, in list order.
     */
    private void bindSkills(List<DiseaseSkill> skills, FlowLayout layout) {
        // The layout must be cleared first because it belongs to a recycled row; otherwise chips
        // from earlier binds would pile up. A null or empty list leaves the layout empty.
        layout.removeAllViews();
        if (skills != null && skills.size() > 0) {
            for (DiseaseSkill skill : skills) {
                TextView tv = (TextView) inflater.inflate(R.layout.search_doctor_group_skill, null);
                tv.setText(skill.getName());
                layout.addView(tv);
            }
        }
    }



}
