/*
 * Adapts the list of related medicines for a list view, showing each entry's name in a row
 * inflated from relative_medicine_item. Rows are recycled: a new row gets a view holder stored as
 * its tag, and a reused row takes its holder back from the tag. As a result, the name view is
 * looked up once per row rather than once per bind.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class RelativeMedicineAdapter extends BaseItemListAdapter<RelativeMedicineEntity>
{
  private LayoutInflater inflater;

  public RelativeMedicineAdapter(Activity activity, List<RelativeMedicineEntity> list)
  {
    super(activity, list);
    this.inflater = LayoutInflater.from(activity);
  }

  @Override
  public int getCount()
  {
    // Counts the shared items list directly, so the list view reflects the loader's additions once
    // the adapter is notified.
    return this.items.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RelativeMedicineAdapter$ViewHolder holder;
    if (convertView == null)
    {
      holder = new RelativeMedicineAdapter$ViewHolder(this);
      convertView = this.inflater.inflate(R.layout.relative_medicine_item, null);
      holder.nameView = ((TextView)convertView.findViewById(R.id.relative_medicine_item_name));
      convertView.setTag(holder);
    }
    else
    {
      holder = (RelativeMedicineAdapter$ViewHolder)convertView.getTag();
    }
    RelativeMedicineEntity entity = this.items.get(position);
    holder.nameView.setText(entity.getName());
    return convertView;
  }
}
