/*
 * Background loader for the related-consultation list. loadData fetches the next page for the
 * fragment's query, with the selected hot tag appended. Along the way it updates the list view's
 * total page count and caches the hot tags and total count from the first response while the
 * fragment has none. It also sends a tracking event with the total count when page one arrives.
 */
package com.talvetor.talriro.search;

import android.content.Context;

import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class RelativeConsultFragment$1 extends ThrowableLoader {

    final RelativeConsultFragment fragment;

    @Override
    public Object loadData() throws OperationFailedException,
            IOException, JSONException {
        return loadConsults();
    }

    RelativeConsultFragment$1(RelativeConsultFragment fragment, Context x0, List x1) {
        super(x0, x1);
        this.fragment = fragment;
    }

    public List<RelativeConsultEntity> loadConsults() throws OperationFailedException, IOException, JSONException {
        // A non-empty tag is joined to the query with a space; e.g. query "cough" and tag "child"
        // request "cough child".
        String order = fragment.query;
        if (fragment.tag != null && fragment.tag.length() > 0)
            order = fragment.query + " " + fragment.tag;

        // The list view's current page is offset by one to get the requested page number, and 20
        // items are requested per page.
        RelativeConsultList<RelativeConsultEntity> list = fragment.server.getRelativeConsults(order,
                fragment.getPagedListView().getCurrentPage() + 1, 20, 1);
        fragment.getPagedListView().setTotalPageNumber(list.getTotalPage());
        // Hot tags are captured only while the fragment holds none, so later pages and tag filters
        // keep the first set and its total.
        if (fragment.hotConsults == null || fragment.hotConsults.size() <= 0) {
            fragment.hotCount = list.getTotalCount();
            fragment.hotConsults = list.getHotConsults();
        }
        if (list.getPageNo() == 1) {
            AppTrackManager.sendPageTrack(fragment.getActivity(),
                    Util.buildJsonInt("inquiry_num", list.getTotalCount()));
        }
        return list.getList();
    }

}
