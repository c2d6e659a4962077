/*
 * A BaseFragment subclass that declares no members, so it acts exactly as BaseFragment.
 */
package com.talvetor.talriro.intelligent;

import com.talvetor.talriro.common.base.BaseFragment;

public class SelfDiagnoseDoubleListFragment extends BaseFragment {

}
