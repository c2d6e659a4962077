/*
 * Loads the hot search keywords in the background through the fragment's server stub, using the
 * progress task base built with two false flags. A non-empty list fills the fragment's hot grid
 * with an adapter and a click handler over that same list, shows the section and sets
 * hasHotSearch. Otherwise the section is hidden and the flag is cleared.
 */
package com.talvetor.talriro.search;

import android.app.Activity;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class SearchEditFragment$HotSearcherTask extends ProgressRoboAsyncTask
{

    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return fetchHotSearches();
    }

    protected void onSuccess(Object obj)
        throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException
    {
        onHotSearchesLoaded((List)obj);
    }

    protected SearchEditFragment$HotSearcherTask(SearchEditFragment fragment, Activity activity)
    {
        super(activity, false, false);
        this.fragment = fragment;
    }

    public List<String> fetchHotSearches()
        throws OperationFailedException, IOException, JSONException
    {
        return fragment.serverStub.getHotKeywords();
    }

    protected void onHotSearchesLoaded(List<String> list)
        throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(list);
        // A null list is handled like an empty one: the section is hidden and no adapter is built.
        if (list != null && list.size() > 0)
        {
            // 0 is View.VISIBLE and 8 is View.GONE.
            fragment.hotLayout.setVisibility(0);
            fragment.hotSearchGrid.setAdapter(new SearchEditFragment$SearchHotAdapter(fragment, list, fragment.getActivity()));
            fragment.hotSearchGrid.setOnItemClickListener(new SearchEditFragment$SearchHotItemClick(fragment, list));
            // The text watcher and handleHintResult read this flag, so blank input or an empty
            // hint list brings the grid back only when it has keywords.
            fragment.hasHotSearch = true;
        } else
        {
            fragment.hotLayout.setVisibility(8);
            fragment.hasHotSearch = false;
        }
    }

    final SearchEditFragment fragment;
}
