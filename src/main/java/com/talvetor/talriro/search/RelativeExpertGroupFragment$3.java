/*
 * Sort popup listener for the fragment: cancel closes the popup, and a selection stores the sort
 * key, relabels the sort tab and reloads the list.
 */
package com.talvetor.talriro.search;

class RelativeExpertGroupFragment$3
  implements ExpertGroupPopupSortView$IItemChangeListener
{
  final RelativeExpertGroupFragment fragment;

  RelativeExpertGroupFragment$3(RelativeExpertGroupFragment paramRelativeExpertGroupFragment)
  {
    fragment = paramRelativeExpertGroupFragment;
  }

  @Override
  public void onCancel()
  {
    fragment.hidePopup();
  }

  @Override
  public void onSortSelected(String paramString1, String paramString2)
  {
    // getSortPopup marks the stored key as current the next time the popup opens.
    fragment.sortKey = paramString1;
    fragment.updateBottomLabel(fragment.bottomSortText, paramString2);
    fragment.reloadList();
  }
}
