/*
 * Turns SearchResultEntity$Consult entries into rows that show the doctor's photo, name, hospital
 * level, pros and a highlighted answer. getView reuses a row's cached views through its ViewHolder
 * tag and switches the layout by consult type. Type 0 gets a fixed image with the level and pros
 * hidden, and other types load the doctor's thumbnail through ImageLoader2.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageDecorator;
import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

public class PatchConsultListAdapter extends BaseAdapter{
    private List<SearchResultEntity$Consult> consults;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader2 imageLoader;
    
    public PatchConsultListAdapter(Context context, List<SearchResultEntity$Consult> consults){
        this.context = context;
        this.consults = consults;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader2.getInstance(context);
    }
    
    @Override
    public int getCount() {
        return consults.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0 for every position; the data is
     * read only inside getView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchConsultListAdapter$ViewHolder holder = null;
        // A fresh row is inflated, with its views cached in a ViewHolder tag, only when no
        // recycled view is given.
        if(convertView==null){
            holder = new PatchConsultListAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.patch_consult_items, null);
            holder.photoView = (ImageView)convertView.findViewById(R.id.patch_consult_doctor_photo);
            holder.nameView = (TextView)convertView.findViewById(R.id.patch_consult_doctor_name);
            holder.levelView = (TextView)convertView.findViewById(R.id.patch_consult_hospital_level);
            holder.prosView = (TextView)convertView.findViewById(R.id.patch_consult_doctor_pros);
            holder.answerView = (TextView)convertView.findViewById(R.id.patch_consult_doctor_answer);
            convertView.setTag(holder);
        }else{
            holder = (PatchConsultListAdapter$ViewHolder)convertView.getTag();
        }
        
        SearchResultEntity$Consult consult = consults.get(position);
        String imgUrl = consult.imageUrl;
        holder.nameView.setText(consult.doctorName);
        holder.levelView.setText(consult.hospitalLevel);
        holder.prosView.setText(consult.doctorPros);
        // Search hits come wrapped in <em>; show them in the highlight colour.
        String title = consult.answer.replace("<em>", "<font color=#f29300>").replace("</em>", "</font>");
        // Html.fromHtml turns the tags into styled text, e.g. 'a <em>cold</em>' shows 'a' plain
        // and 'cold' in the highlight colour.
        holder.answerView.setText(Html.fromHtml(title));
        // The default head is set first, so a recycled row does not keep the previous photo while
        // the thumbnail loads.
        holder.photoView.setImageResource(R.drawable.doctor_head_default_round);
        if(consult.consultType==0){
            holder.photoView.setImageResource(R.drawable.back);
            holder.prosView.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the hidden views' space, so the row's height and layout match those
            // of the other type.
            holder.levelView.setVisibility(View.INVISIBLE);
        }else{
            ImageDecorator decorator = ImageDecoratorUtils.createDecorator(context);
            // ThumbnailUtils builds the thumbnail address from doctorPhoto, and the loader
            // receives it together with the decorator from ImageDecoratorUtils.
            imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(consult.doctorPhoto), holder.photoView, decorator);
            holder.prosView.setVisibility(View.VISIBLE);
            holder.levelView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
