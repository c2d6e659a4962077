/*
 * Handles the sort radio group in the hospital fragment's sort panel. Picking a sort option stores
 * its sort key in the fragment, reloads the list from page 0 and updates the sort button's label.
 */
package com.talvetor.talriro.search;

import android.widget.RadioGroup;

import com.talvetor.talriro.R;

class RelativeHospitalFragment$2
  implements RadioGroup.OnCheckedChangeListener
{
  final RelativeHospitalFragment fragment;

  RelativeHospitalFragment$2(RelativeHospitalFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (checkedId == R.id.filter_sort_synthesize)
    {
      // Re-checking the option already in effect triggers no reload; the empty string is the
      // default key the fragment starts with.
      if (!"".equals(this.fragment.sortOrder))
      {
        this.fragment.sortOrder = "";
        this.fragment.reloadList();
        RelativeHospitalFragment.updateSortLabel(this.fragment, "综合排序");
      }
    }
    else if (checkedId == R.id.filter_sort_patient)
    {
      if (!"order".equals(this.fragment.sortOrder))
      {
        this.fragment.sortOrder = "order";
        this.fragment.reloadList();
        RelativeHospitalFragment.updateSortLabel(this.fragment, "预约量");
      }
    }
    else if (checkedId == R.id.filter_sort_appraise)
    {
    }
  }
}
