package com.talvetor.talriro.discovery.operate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

/**
 * Lists discovery menu entries with icon, title, optional description and a red dot for unread
 * items. menuList must be non-null before the list asks for its count.
 */
public class HomeDiscoveryMenuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DiscoveryMenuEntity> menuList;

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();

            convertView = inflater.inflate(R.layout.home_discovery_menu_adapter_item_talriro, null);

            vh.icon = (ImageView) convertView.findViewById(R.id.item_icon_iv);
            vh.title = (TextView) convertView.findViewById(R.id.item_title_tv);
            vh.desc = (TextView) convertView.findViewById(R.id.item_desc_tv);
            vh.redDot = context.getResources().getDrawable(R.drawable.new_red_dot);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        DiscoveryMenuEntity entity = menuList.get(position);

        vh.icon.setVisibility(View.VISIBLE);
        // The icon is cleared before loading so a recycled row never shows the previous entry's
        // image while loading or when the URL is empty.
        vh.icon.setImageDrawable(null);
        if (!StringUtils.isEmpty(entity.getImageUrl())) {
            ImageLoader2.getInstance(context).displayImage(entity.getImageUrl(), vh.icon);
        }

        vh.title.setText(entity.getTitle());
        // An empty description collapses the line rather than leaving blank space.
        if (!StringUtils.isEmpty(entity.getDesc())) {
            vh.desc.setVisibility(View.VISIBLE);
            vh.desc.setText(entity.getDesc());
        } else {
            vh.desc.setVisibility(View.GONE);
        }
        if (entity.isRead()) {
            // setCompoundDrawables uses the drawable's own bounds, so redDot needs bounds set or
            // it draws at zero size.
            vh.title.setCompoundDrawables(null, null, null, null);
        } else {
            // Unread entries show the red dot to the right of the title. Read entries clear it
            // explicitly so a recycled row does not keep it.
            vh.title.setCompoundDrawables(null, null, vh.redDot, null);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        Drawable redDot;
    }
}
