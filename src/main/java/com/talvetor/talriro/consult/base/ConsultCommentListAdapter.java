/*
 * Adapts a list of Comment objects for a list view, building one row per comment. Each row shows
 * the user's name, the formatted date, the comment text and a star rating. Rows are recycled
 * through a ViewHolder stored as the row's tag, so the four child views are looked up only once
 * per row.
 */
package com.talvetor.talriro.consult.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.utils.FormatUtils;

import java.util.List;

public class ConsultCommentListAdapter extends BaseItemListAdapter<Comment> {

    public ConsultCommentListAdapter(Activity context, List<Comment> prescriptionList) {
        super(context, prescriptionList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // items and inflater are inherited from BaseItemListAdapter.
        Comment comment = items.get(position);
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in. Otherwise the holder
        // cached in the view's tag supplies the widgets.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.consult_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.userNameText = (TextView) convertView.findViewById(R.id.consult_comment_item_user_name);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.consult_comment_item_content);
            viewHolder.dateText= (TextView) convertView.findViewById(R.id.consult_comment_item_date);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.consult_rt_attitude);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.userNameText.setText(comment.user.userName);
        viewHolder.dateText.setText(FormatUtils.formatDate(comment.user.date)); 
        viewHolder.contentText.setText(comment.user.content);
        
        // The rating starts at 0. If converting comment.start throws, the empty catch leaves it at
        // 0, so a bad value shows an empty bar instead of failing the row.
        int num = 0;
		try {
			num = new Integer(comment.start);
        } catch (Exception e) {

        }
		viewHolder.ratingBar.setRating(num);
        return convertView;
    }

    /**
     * Caches the four widgets of one row so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView userNameText;
        TextView dateText;
        TextView contentText;
        RatingBar ratingBar;
    }

}
