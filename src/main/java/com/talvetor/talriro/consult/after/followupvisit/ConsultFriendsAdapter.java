/*
 * List adapter for consult friends that shows name, age, sex and photo on each row. On first use,
 * getView creates the row and its view holder through bindViews; later calls reuse them from the
 * view tag. Each row is filled from the entity at that position, and the photo loads through the
 * ImageLoader2 instance.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;

import java.util.List;

public class ConsultFriendsAdapter extends BaseItemListAdapter<ConsultFriendEntity> {
    private ImageLoader2 imageLoader;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultFriendEntity friendEntity = items.get(position);
        ConsultFriendsAdapter$ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ConsultFriendsAdapter$ViewHolder();

            convertView = inflater.inflate(R.layout.consult_friend_list_item, null);
            bindViews(convertView, viewHolder);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ConsultFriendsAdapter$ViewHolder)convertView.getTag();
        }
        // For a null entry, the row is returned with whatever text and image it already held.
        if (friendEntity!=null)
        {
            viewHolder.nameView.setText(friendEntity.getName());
            // The age is formatted into the consult_age string resource as its single argument.
            viewHolder.ageView.setText(activity.getString(R.string.consult_age, new Object[] { Integer.valueOf(friendEntity.getAge()) }));

            // Only Gender.FEMALE shows 女; any other gender, including null, shows 男.
            String sex = friendEntity.getGender() == Gender.FEMALE? "女" : "男";
            viewHolder.sexView.setText(sex);
            imageLoader.displayImage(friendEntity.getPhotoUrl(), viewHolder.photoView);
        }
        return convertView;
    }

    private void bindViews(View paramView, ConsultFriendsAdapter$ViewHolder paramViewHolder)
    {
        paramViewHolder.nameView = ((TextView)paramView.findViewById(R.id.friend_name));
        paramViewHolder.sexView = ((TextView)paramView.findViewById(R.id.friend_sex));

        paramViewHolder.ageView = ((TextView)paramView.findViewById(R.id.friend_age));
        paramViewHolder.photoView = ((ImageView)paramView.findViewById(R.id.friend_photo));

    }

    protected ConsultFriendsAdapter(Activity activity, List<ConsultFriendEntity> friends) {
        super(activity, friends);
        // The loader comes from ImageLoader2.getInstance instead of being constructed here.
        imageLoader = ImageLoader2.getInstance(activity);
    }
}
