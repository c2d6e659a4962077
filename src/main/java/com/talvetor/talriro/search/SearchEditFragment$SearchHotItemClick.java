/*
 * Handles taps on hot search cells and treats the tapped keyword like a submitted query. For the
 * CONSULT_EXPERT source it saves the keyword to history, returns it as the query extra with a
 * result code of -1 and finishes. For any other source it sends a hot_search click track with the
 * keyword and its rank, opens SearchActivity, saves history and finishes.
 */
package com.talvetor.talriro.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.apptrack.Util;

import java.util.List;

class SearchEditFragment$SearchHotItemClick
    implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The position indexes the same list that the grid adapter displays.
        String s = items.get(i);
        if (s != null && s.length() > 0)
        {
            // fromSource must be non-null here because equals is called on it.
            if (fragment.fromSource.equals("CONSULT_EXPERT"))
            {
                Intent intent = new Intent();
                intent.putExtra("query", s);
                fragment.saveSearchHistory(s);
                // -1 is the value of Activity.RESULT_OK.
                fragment.getActivity().setResult(-1, intent);
                fragment.getActivity().finish();
            } else
            {
                AppTrackManager.sendClickTrackWithMsg(fragment.getActivity(), "hot_search", Util.buildJsonWithRank("search_query", s, i));
                Intent intent1 = SearchActivity.createIntent(fragment.getActivity(), s);
                fragment.getActivity().startActivity(intent1);
                fragment.saveSearchHistory(s);
                fragment.getActivity().finish();
            }
        } else
        {
            // An empty keyword shows the same short toast (0 is Toast.LENGTH_SHORT) as an empty
            // typed search, and the screen stays open.
            Toast.makeText(fragment.getActivity(), "\u8BF7\u8F93\u5165\u67E5\u8BE2\u5185\u5BB9", 0).show();
        }
    }

    private List<String> items;
    final SearchEditFragment fragment;

    public SearchEditFragment$SearchHotItemClick(SearchEditFragment fragment, List list)
    {
        this.fragment = fragment;
        items = list;
    }
}
