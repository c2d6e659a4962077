/*
 * Adapter for the hot search grid. Each cell shows one keyword string from the list the adapter
 * was built with. A holder cached in the view tag saves recycled cells from looking up their text
 * view again.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.List;

class SearchEditFragment$SearchHotAdapter extends BaseAdapter
{

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        // Item ids are just the positions.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        SearchEditFragment$SearchHotAdapter$ViewHolder viewholder;
        if (view == null)
        {
            viewholder = new SearchEditFragment$SearchHotAdapter$ViewHolder(this);
            // Inflating with a null parent means layout attributes on the item's root view are not
            // applied from any parent.
            view = inflater.inflate(R.layout.search_hot_item, null);
            viewholder.hotTextView = (TextView)view.findViewById(R.id.search_hot_tv);
            view.setTag(viewholder);
        } else
        {
            viewholder = (SearchEditFragment$SearchHotAdapter$ViewHolder)view.getTag();
        }
        String s = items.get(i);
        viewholder.hotTextView.setText(s);
        return view;
    }

    private List<String> items;
    private LayoutInflater inflater;
    final SearchEditFragment fragment;

    /**
     * The raw List is stored as List<String>, so its elements must be strings or getView fails on
     * the cast.
     */
    public SearchEditFragment$SearchHotAdapter(SearchEditFragment fragment, List list, Context context)
    {
        super();
        this.fragment = fragment;
        items = list;
        inflater = LayoutInflater.from(context);
    }

}
