package com.talvetor.talriro.message;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageDecorator;
import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.dao.HomeMessage;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the top-level message list; holds the caller's list by reference, so removals made
 * by the fragment show up after notifyDataSetChanged.
 */
public class MessageListAdapter extends BaseAdapter {
    private List<HomeMessage> messages;
    private LayoutInflater inflater;
    private Resources resources;
    private AssetManager assets;
    private ImageLoader2        imageLoader;
    private ImageDecorator      imageDecorator;

    public MessageListAdapter(Context ctx, List<HomeMessage> messages) {
        this.messages = messages;
        this.resources = ctx.getResources();
        assets = ctx.getAssets();
        this.inflater = LayoutInflater.from(ctx);
        this.imageLoader = ImageLoader2.getInstance(ctx);
        this.imageDecorator = ImageDecoratorUtils.getDecorator(ctx);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to item listeners carries no meaning; callers
        // must use the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new MessageListAdapter$ViewHolder();
            // A freshly inflated row gets a ViewHolder tag; recycled rows reuse it, so every field
            // below must be set on each call or stale values from another message remain.
            convertView = inflater.inflate(R.layout.item_message_list, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.message_list_icon);
            holder.caption = (TextView) convertView.findViewById(R.id.message_list_caption);
            holder.content = (TextView) convertView.findViewById(R.id.message_list_context);
            holder.time = (TextView) convertView.findViewById(R.id.message_list_time);
            holder.num = (TextView) convertView.findViewById(R.id.message_list_num);

            convertView.setTag(holder);

        } else
            holder = (MessageListAdapter$ViewHolder) convertView.getTag();

        HomeMessage msg = messages.get(position);
        holder.caption.setText(msg.getTitle());
        holder.content.setText(msg.getContent());
        holder.time.setText(DateUtils.formatTime(msg.getDate()));
        if (msg.getCount() > 0) {
            holder.num.setVisibility(View.VISIBLE);
            holder.num.setVisibility(View.VISIBLE);
            // Counts above 99 are capped to "99+" to fit the badge; e.g. 150 shows "99+", 42 shows
            // "42".
            if (msg.getCount() > 99)
                holder.num.setText("99+");
            else
                holder.num.setText("" + msg.getCount());
        } else
            holder.num.setVisibility(View.GONE);

        //先尝试读取本地icon
        String iconPath = "message_icon/" + msg.getIcon() + ".png";
        Bitmap iconBmp;
        try {
            // The asset icon is looked up by name; if no asset matches, the IOException path falls
            // back to a bundled drawable so the row never keeps a recycled icon.
            iconBmp = BitmapFactory.decodeStream(assets.open(iconPath));
            holder.icon.setImageBitmap(iconBmp);

        } catch (IOException e1) {
            e1.printStackTrace();
            holder.icon.setImageResource(R.drawable.back);
        }

        // For AfterVisit rows the local icon is replaced by the doctor's photo, read from the
        // Base64-encoded JSON business payload.
        if (msg.getHomeType().startsWith("AfterVisit")) {
            try {
                byte[] decode = Base64.decode(msg.getBusiness(), Base64.DEFAULT);
                String business = new String(decode);
                JSONObject doctorObj = new JSONObject(business);
                // optString returns an empty string rather than null when the key is absent, so
                // the else branch is not reached through a missing key.
                String url = doctorObj.optString("doctorPhoto");
                if (url != null) {
                    imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(url),
                                  holder.icon, imageDecorator);
                } else {
                    // Non-photo rows set the icon tag to an empty string, as the other branch
                    // does, so no value left on the view by a previous binding carries over.
                    holder.icon.setTag("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.icon.setTag("");
        }

        return convertView;
    }

}
