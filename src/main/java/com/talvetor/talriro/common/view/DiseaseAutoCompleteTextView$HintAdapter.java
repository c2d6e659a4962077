/*
 * Supplies up to ten disease names as autocomplete hints for DiseaseAutoCompleteTextView. Its
 * filter asks the server stub for names matching the typed text on the filter's worker thread.
 * publishResults then replaces the adapter's own hint list on the main thread, and getCount and
 * getItem read that list rather than ArrayAdapter's storage.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Disease names matching the typed text, asked from the server as the user types.
 */
class DiseaseAutoCompleteTextView$HintAdapter extends ArrayAdapter<String> {

    static final int HINT_SIZE = 10;

    final DiseaseAutoCompleteTextView view;
    private final List<String> hints = new ArrayList<String>();

    DiseaseAutoCompleteTextView$HintAdapter(DiseaseAutoCompleteTextView view, Context context, int resource) {
        super(context, resource);
        this.view = view;
    }

    @Override
    public int getCount() {
        return hints.size();
    }

    @Override
    public String getItem(int position) {
        return hints.get(position);
    }

    @Override
    public Filter getFilter() {
        // Returns a new Filter on each call, but every filter writes into the same hints list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<String> names = new ArrayList<String>();
                // Empty text gives no hints and makes no server call.
                if (constraint != null && constraint.length() > 0) {
                    // The stub is fetched once through InjectHelper and kept on the view for later
                    // filtering.
                    if (view.serverStub == null) {
                        view.serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
                    }
                    try {
                        for (DiseaseEntity disease : view.serverStub.getDiseases(constraint.toString(), HINT_SIZE, "")) {
                            names.add(disease.name);
                        }
                    } catch (Exception e) {
                        // A failed call is printed and gives an empty result instead of an error.
                        e.printStackTrace();
                    }
                }
                results.values = names;
                results.count = names.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                hints.clear();
                if (results.values != null) {
                    hints.addAll((List<String>) results.values);
                }
                // An empty result invalidates the data set instead of reporting a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
