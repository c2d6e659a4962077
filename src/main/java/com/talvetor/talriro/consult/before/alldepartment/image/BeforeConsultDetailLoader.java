/*
 * Loads one page of consult history for the fragment's order key. It reads the request inputs from
 * the fragment's fields and writes the paging state back into them. Once every page has been
 * fetched, it returns an empty list without calling the server.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.Context;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultDetailEntity;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class BeforeConsultDetailLoader extends ThrowableLoader<List<OtherConsultHistory>> {
    final BeforeConsultDetailFragment fragment;

    BeforeConsultDetailLoader(final BeforeConsultDetailFragment fragment, Context context, List<OtherConsultHistory> data) {
        super(context, data);
        this.fragment = fragment;
    }

    @Override
    public List<OtherConsultHistory> loadData() throws OperationFailedException, IOException, JSONException {
        return loadHistoryPage();
    }

    public List<OtherConsultHistory> loadHistoryPage() throws OperationFailedException, IOException,
            JSONException {
        List<OtherConsultHistory> result = null;
        // All pages already loaded: return nothing more
        if (fragment.pageIndex == fragment.totalPages + 1 && fragment.totalPages != 0)
            result = new ArrayList<OtherConsultHistory>();
        else {
            OtherConsultDetailEntity detailResult = fragment.server.getOtherConsultDetail(
                    fragment.orderKey, -1, fragment.pageIndex, fragment.pageSize);
            // The index is advanced only after the call returns, so a thrown exception leaves it
            // unchanged and the same page is requested again.
            fragment.pageIndex++;
            fragment.totalPages = detailResult.getPageCount();
            // The paged list view needs the page count to know when it has reached the end.
            fragment.getPagedListView().setTotalPageNumber(detailResult.getPageCount());
            result = detailResult.getHistories();
        }
        return result;
    }
}
