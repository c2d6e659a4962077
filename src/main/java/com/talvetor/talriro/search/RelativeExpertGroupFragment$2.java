/*
 * Listener the fragment attaches to its area popup; any item change there just closes the popup
 * through the fragment's hidePopup.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.consult.home.expert.ConsultExpertListPopupAreaView$IItemChangeListener;

class RelativeExpertGroupFragment$2
  implements ConsultExpertListPopupAreaView$IItemChangeListener
{
  final RelativeExpertGroupFragment fragment;

  RelativeExpertGroupFragment$2(RelativeExpertGroupFragment paramRelativeExpertGroupFragment)
  {
    fragment = paramRelativeExpertGroupFragment;
  }

  @Override
  public void onItemChanged()
  {
    fragment.hidePopup();
  }
}
