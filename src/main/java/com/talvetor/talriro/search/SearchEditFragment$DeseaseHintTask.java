/*
 * Asks the fragment's server stub in the background for diseases matching a typed keyword and
 * hands the list back to that fragment. call runs the fetch. onSuccess casts the untyped result
 * and passes it to onHintsLoaded, which runs the base success handling and then the fragment's
 * handleHintResult.
 */
package com.talvetor.talriro.search;

import android.content.Context;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class SearchEditFragment$DeseaseHintTask extends RoboAsyncTask
{

    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return fetchHints();
    }

    protected void onSuccess(Object obj)
        throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException
    {
        onHintsLoaded((List)obj);
    }

    protected SearchEditFragment$DeseaseHintTask(SearchEditFragment fragment, Context context, String s)
    {
        super(context);
        this.fragment = fragment;
        // The keyword is fixed when the task is built, so every new text needs a new task, which
        // is how the text watcher uses it.
        keyword = s;
    }

    public List<DiseaseEntity> fetchHints()
        throws OperationFailedException, IOException, JSONException
    {
        return fragment.serverStub.getDiseases(keyword, 6, "");
    }

    protected void onHintsLoaded(List<DiseaseEntity> list)
        throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException
    {
        // The base class handling runs first, and only then does the fragment swap its list to the
        // hints.
        super.onSuccess(list);
        fragment.handleHintResult(list);
    }

    final SearchEditFragment fragment;
    private String keyword;
}
