/*
 * Drives the search input screen: a text box, a list below it showing either stored history or
 * server hints for the current text, and a grid of hot keywords. onViewCreated restores the query
 * and source tag, wires the input listeners, shows history and starts the hot keyword task. Later
 * edits go through SearchTextWatcher and the hint task into handleHintResult. Submitting by
 * keyboard, list row or hot cell trims the text, saves it to a '#'-joined history in shared
 * preferences, and then either returns it as an activity result or opens SearchActivity before
 * finishing.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollGridView;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchEditFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String KEY_SEARCH = "key_search";
    private static final String KEY_FROM = "key_from";

    /**
     * Holds only the starting query. Typing never updates it, so saved state keeps the launch
     * query, or an empty string after the clear button.
     */
    private String searchQuery = "";
    private EditText inputEditText;
    private TextView cancelView;
    private ListView quickListView;
    private SearchResultAdapter resultAdapter;
    /**
     * The hint and hot keyword tasks read this field directly through their fragment reference.
     */
    ITalriroServerStub serverStub;

    View hotLayout;
    ImageView clearButton;

    NoScrollGridView hotSearchGrid;

    /**
     * Both submitSearch and the hot click handler call equals on this value. Because
     * Bundle.getString returns null for a missing key, arguments without KEY_FROM would leave it
     * null.
     */
    String fromSource = "";
    /**
     * Set by the hot keyword task. It decides whether blank input or an empty hint list may show
     * the hot layout again.
     */
    boolean hasHotSearch = false;
    /**
     * The most recent hint task, replaced by the text watcher on each non-blank edit.
     */
    SearchEditFragment$DeseaseHintTask hintTask;

    public static Fragment newInstance(String query, String fromSource) {
        Fragment fragment = new SearchEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH, query);
        bundle.putString(KEY_FROM, fromSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gh_search_edit_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A saved bundle wins over the original arguments, so recreation restores the values that
        // onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            searchQuery = getArguments().getString(KEY_SEARCH);
            fromSource = getArguments().getString(KEY_FROM);
        } else {
            searchQuery = savedInstanceState.getString(KEY_SEARCH);
            fromSource = savedInstanceState.getString(KEY_FROM);
        }

        setupInputViews();
        showHistory();
        // Hot keywords are fetched again each time the view is created, including after
        // recreation.
        new SearchEditFragment$HotSearcherTask(this, getActivity()).execute();
        cancelView.setOnClickListener(this);
        quickListView.setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SEARCH, searchQuery);
        outState.putString(KEY_FROM, fromSource);
    }

    /**
     * The views bound in injectViews must already be set. The clear button follows the starting
     * query here because the text watcher is added only at the end, so the setText below does not
     * trigger it and no hint task starts for the prefilled text.
     */
    private void setupInputViews() {
        if (searchQuery != null && searchQuery.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        clearButton.setOnClickListener(this);

        if (searchQuery != null && !searchQuery.equals("")) {
            inputEditText.setText(searchQuery);
            // Puts the cursor after the prefilled query.
            inputEditText.setSelection(searchQuery.length());
        }
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i,
                                          KeyEvent keyEvent) {
                // IME_NULL or a null event covers a soft keyboard action, and ACTION_DOWN covers a
                // key event. An up event returns false, so one press submits once rather than
                // twice.
                if (i == EditorInfo.IME_NULL
                        || keyEvent == null
                        || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    submitSearch();
                    return true;
                }

                return false;
            }
        });

        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both down and up so default handling never sees it, but
                // only the down event submits.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        submitSearch();
                    }
                    return true;
                }
                return false;
            }
        });

        inputEditText.addTextChangedListener(new SearchEditFragment$SearchTextWatcher(this));
    }

    /**
     * Called by the hint task. entities must be non-null because its size is read directly. With
     * hints, the hot grid hides. With none, the list falls back to history and the grid comes back
     * if it has keywords.
     */
    void handleHintResult(List<DiseaseEntity> entities) {
        if (entities.size() > 0) {
            showHintList(entities);
            hotLayout.setVisibility(View.GONE);
        } else {
            showHistory();
            if (hasHotSearch) {
                hotLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showHintList(List<DiseaseEntity> entities) {
        String input = inputEditText.getEditableText().toString().trim();
        boolean inHistory = false;
        List<String> hintList = new ArrayList<String>();
        for (DiseaseEntity entity : entities) {
            hintList.add(entity.name);
            if (input.equals(entity.name)) {
                inHistory = true;
            }
        }
        // The typed text itself goes first when no hint matches it exactly
        if (!inHistory && input.length() != 0) {
            hintList.add(0, input);
        }
        // Hint lists pass showClear false and no clear listener, so they never get a clear-history
        // row. The untrimmed text is used as the keyword to highlight.
        resultAdapter = new SearchResultAdapter(getActivity(),
                hintList, false, inputEditText.getEditableText()
                .toString(), null);
        quickListView.setAdapter(resultAdapter);
    }

    /**
     * Reads the same preferences file and key that saveSearchHistory writes.
     */
    final void showHistory() {
        SharedPreferences sp = getActivity().getSharedPreferences(
                "com.talvetor.talriro.SearchActivity.SHARE_NAME", 0);
        String history = sp.getString(
                "com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
        // An empty history still splits into one empty element, and the loop below skips it.
        // Trailing empty pieces are dropped by split.
        List<String> strings = Arrays.asList(history.split("#"));

        String input = inputEditText.getEditableText().toString().trim();
        boolean inHistory = false;
        List<String> hintList = new ArrayList<String>();
        for (String str : strings) {
            if (!str.equals("")) {
                hintList.add(str);
                if (input.equals(str)) {
                    inHistory = true;
                }
            }
        }
        if (!inHistory && input.length() != 0) {
            hintList.add(0, input);
        }

        // Last row offers clearing the stored history
        if (history.length() > 0) {
            hintList.add("\u6e05\u9664\u641c\u7d22\u5386\u53f2");
        }

        // showClear true lets SearchResultAdapter draw the last row as the clear entry, which it
        // recognises by that exact text.
        resultAdapter = new SearchResultAdapter(getActivity(), hintList, true,
                inputEditText.getEditableText().toString(),
                new SearchEditFragment$HistoryClear(this));
        quickListView.setAdapter(resultAdapter);
    }

    /**
     * The trimmed text is what gets submitted and saved. Blank or whitespace-only input shows a
     * toast and leaves the screen open.
     */
    final void submitSearch() {
        String filter = inputEditText.getEditableText().toString().trim();
        if (filter != null && filter.length() > 0) {
            if (fromSource.equals("CONSULT_EXPERT")) {
                Intent result = new Intent();
                result.putExtra("query", filter);
                // The query is saved to history before the result goes back to the caller as the
                // query extra.
                saveSearchHistory(filter);
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            } else {
                // The search click track is sent before the results screen starts.
                AppTrackManager.sendClickTrack(getActivity(), "search");

                Intent intent = SearchActivity.createIntent(getActivity(),
                        filter);
                getActivity().startActivity(intent);
                saveSearchHistory(filter);
                getActivity().finish();
            }
        } else {
            Toast.makeText(getActivity(), "请输入查询内容", Toast.LENGTH_SHORT).show();
        }
    }

    // History is one '#'-joined string, newest first, holding at most ten entries
    void saveSearchHistory(String filter) {
        SharedPreferences sp = getActivity().getSharedPreferences(
                "com.talvetor.talriro.SearchActivity.SHARE_NAME", 0);
        String history = sp.getString(
                "com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
        List<String> strings = Arrays.asList(history.split("#"));

        // insert collects the other entries, each with a leading '#'. For example, history "a#b#c"
        // with filter "b" gives "#a#c" and then "b#a#c". The first save on an empty history gives
        // "x#", and split later drops the trailing empty piece.
        String insert = "";
        if (strings.contains(filter)) {
            for (int i = 0; i < strings.size(); i++) {
                String str = strings.get(i);
                if (!str.equals(filter)) {
                    insert = insert + "#" + str;
                }
            }
        } else {
            // Only a new filter cuts the old list to its first nine, so ten entries remain after
            // adding it. A repeated filter just moves to the front and nothing is dropped.
            int limit = strings.size() >= 10 ? 9 : strings.size();
            for (int i = 0; i < limit; i++) {
                String str = strings.get(i);
                if (!str.equals(filter)) {
                    insert = insert + "#" + str;
                }
            }
        }
        // The filter becomes the newest, first entry.
        insert = filter + insert;

        SharedPreferences.Editor edi = sp.edit();
        edi.putString("com.talvetor.talriro.SearchActivity.SHARE_KEY", insert);
        // commit writes synchronously, so the history is stored before the activity finishes.
        edi.commit();
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // Cancel sends a track and leaves without saving anything. Clear empties the box, and
        // through the text watcher that shows history and hides the clear button.
        if (resId == R.id.search_edit_cancle_tv) {
            AppTrackManager.sendClickTrack(getActivity(), "search_cancel");
            getActivity().finish();
        } else if (resId == R.id.search_edit_clear) {
            inputEditText.setText("");
            searchQuery = "";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int id,
            long longId) {
        // The tapped row's text replaces the input and is submitted as if typed. The broadcast
        // with the query and its row position is sent after submitSearch has already asked the
        // activity to finish.
        String query = resultAdapter.getItem(id);
        inputEditText.setText(query);
        inputEditText.setSelection(query.length());
        submitSearch();

        sendBroadcast("search_query", Util.buildJsonWithRank("search_q", query, id).toString());
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        inputEditText = (EditText) bindView(R.id.search_edit_input_et);
        cancelView = (TextView) bindView(R.id.search_edit_cancle_tv);
        quickListView = (ListView) bindView(R.id.search_edit_quick_lv);
        clearButton = (ImageView) bindView(R.id.search_edit_clear);
        hotLayout = bindView(R.id.search_hot_layout);
        hotSearchGrid = (NoScrollGridView) bindView(R.id.hot_searcher_gv);
    }

}
