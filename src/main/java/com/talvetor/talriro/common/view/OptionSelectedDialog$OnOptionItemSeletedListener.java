/*
 * Callback for a chosen option, passing its text, selectedIndex, a Serializable tag and position.
 */
package com.talvetor.talriro.common.view;

import java.io.Serializable;

public interface OptionSelectedDialog$OnOptionItemSeletedListener {
    void onOptionItemSelected(String option, int selectedIndex, Serializable tag, int position);
}
