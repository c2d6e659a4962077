/*
 * Shows the search input screen. The launching intent carries a prefilled keyword and a source
 * tag. onCreate hides the action bar, reads both extras and places a new SearchEditFragment built
 * from them into the search_edit_layout container. The two static factories differ only in the
 * source tag they write.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class SearchEditActivity extends BaseFragmentActivity {
    public static final String KEY_SEARCHSTR = "com.talvetor.talriro.SearchEditActivity.KEY_SEARCHSTR";
    public static final String KEY_FROM = "com.talvetor.talriro.SearchEditActivity.KEY_FROM";

    private String searchKeyword;
    private String sourceFrom;

    /**
     * The city argument never goes into the intent. Only the filter is carried, and the source tag
     * is fixed to NORMAL.
     */
    public static Intent newIntentForCity(Activity act, CityEntity city,
            String filter) {
        Intent intent = new Intent(act, SearchEditActivity.class);
        intent.putExtra(KEY_SEARCHSTR, filter);
        intent.putExtra(KEY_FROM, "NORMAL");
        return intent;
    }

    /**
     * fromIndicate becomes the source tag. When it is CONSULT_EXPERT, SearchEditFragment returns
     * the query as a result instead of opening SearchActivity.
     */
    public static Intent newIntent(Activity act, String fromIndicate, String filter) {
        Intent intent = new Intent(act, SearchEditActivity.class);
        intent.putExtra(KEY_SEARCHSTR, filter);
        intent.putExtra(KEY_FROM, fromIndicate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        loadSearchFragment();
    }

    private void initActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    /**
     * replace removes whatever fragment is already in the container before adding the new one. The
     * extras are read again on every onCreate.
     */
    private void loadSearchFragment() {
        searchKeyword = getIntent().getStringExtra(KEY_SEARCHSTR);
        sourceFrom = getIntent().getStringExtra(KEY_FROM);
        Fragment editFragment = SearchEditFragment.newInstance(searchKeyword, sourceFrom);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_edit_layout, editFragment).commit();
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_search_edit_layout);
    }
}
