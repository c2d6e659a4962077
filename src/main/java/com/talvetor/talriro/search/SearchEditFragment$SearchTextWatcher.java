/*
 * Reacts to every edit of the search box. Non-blank text starts a new hint task for that text and
 * shows the clear button. Blank text returns the list to search history, shows the hot section
 * again if it has keywords, and hides the clear button.
 */
package com.talvetor.talriro.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchEditFragment$SearchTextWatcher
        implements TextWatcher
{

    public void beforeTextChanged(CharSequence text, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence text, int i, int j, int k)
    {
    }

    public void afterTextChanged(Editable editable)
    {
        // Trimming makes input of only spaces count as empty.
        String s = editable.toString().trim();
        if (s.length() > 0)
        {
            // Only the latest input's hint request is kept running
            if (fragment.hintTask != null)
                fragment.hintTask.cancel(false);
            // The task is stored on the fragment so the next edit can cancel it.
            fragment.hintTask = new SearchEditFragment$DeseaseHintTask(fragment, fragment.getActivity(), s);
            fragment.hintTask.execute();
            fragment.clearButton.setVisibility(0);
        } else
        {
            fragment.showHistory();
            if (fragment.hasHotSearch)
                fragment.hotLayout.setVisibility(0);
            fragment.clearButton.setVisibility(8);
        }
    }

    SearchEditFragment$SearchTextWatcher(SearchEditFragment fragment)
    {
        this.fragment = fragment;
    }

    final SearchEditFragment fragment;
}
