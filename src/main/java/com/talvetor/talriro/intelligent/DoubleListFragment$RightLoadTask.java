/*
 * Loads the right-hand items for one left row of a DoubleListFragment as a DialogSafeTask. call()
 * passes the stored left item to the fragment's loadRightItems, and onSuccess hands the list to
 * handleResult. handleResult caches a non-empty list under the row index and shows it if that row
 * is still selected.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.util.ArrayList;

class DoubleListFragment$RightLoadTask extends DialogSafeTask
{
    final DoubleListFragment fragment;
    /**
     * Left item whose right-hand items are loaded. It is passed unchanged to loadRightItems.
     */
    private Object item;
    /**
     * Index of that left row. It is used as the cache key and compared with the adapter's selected
     * position.
     */
    private int position;

    public Object call()
    {
        return loadData();
    }

    protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        handleResult((ArrayList) obj);
    }

    public DoubleListFragment$RightLoadTask(DoubleListFragment fragment, Object obj, int i, Activity activity, boolean showLoadDialog, boolean showErrorDialog)
    {
        super(activity, showLoadDialog, showErrorDialog);
        this.fragment = fragment;
        item = obj;
        position = i;
    }

    public ArrayList loadData()
    {
        return fragment.loadRightItems(item);
    }

    protected void handleResult(ArrayList items) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(items);
        // A null or empty list is neither cached nor shown, so the next tap on that row loads
        // again.
        if(items == null || items.size() <= 0)
        {
            return;
        } else
        {
            // Caching happens before the items are shown, so a later click at this position can
            // reuse them. They are shown only while their left item is still the selected one.
            fragment.cache.put(Integer.valueOf(position), items);
            // Suppose row 2 is tapped, then row 5 before row 2's load ends. selectedPosition is
            // then 5, so row 2's items are cached but not shown.
            if (position == fragment.leftAdapter.selectedPosition) {
                fragment.showRightItems(items);
            }
            return;
        }
    }
}
