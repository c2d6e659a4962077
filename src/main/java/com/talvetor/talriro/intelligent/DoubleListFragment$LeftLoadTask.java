/*
 * Loads the left-hand items of a DoubleListFragment as a DialogSafeTask. call() fetches them
 * through the fragment's loadLeftItems, and onSuccess hands the list to handleResult. handleResult
 * installs the list in a new selecting adapter and at once starts a RightLoadTask for row 0, so
 * the right list fills without a tap.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.util.ArrayList;

class DoubleListFragment$LeftLoadTask extends DialogSafeTask{
    final DoubleListFragment fragment;

    public Object call()
    {
        return loadData();
    }

    protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        handleResult((ArrayList) obj);
    }

    public DoubleListFragment$LeftLoadTask(DoubleListFragment fragment, Activity activity, boolean showLoadDialog, boolean showErrorDialog)
    {
        super(activity, showLoadDialog, showErrorDialog);
        this.fragment = fragment;
    }

    public ArrayList loadData()
    {
        return fragment.loadLeftItems();
    }

    protected void handleResult(ArrayList items) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        // The base class's success handling runs before the result is checked, so it happens even
        // for an empty list.
        super.onSuccess(items);
        // A null or empty result leaves the left list and its adapter as they were, and no
        // right-hand load starts.
        if(items == null || items.size() <= 0)
        {
            return;
        } else
        {
            // A new adapter replaces any earlier one. The follow-up load for row 0 runs with both
            // dialog flags false.
            fragment.leftAdapter = new DoubleListFragment$LeftSelectedAdapter(fragment, items);
            fragment.leftList.setAdapter(fragment.leftAdapter);
            (new DoubleListFragment$RightLoadTask(fragment, items.get(0), 0, fragment.getActivity(), false, false)).execute();
            return;
        }
    }
}
