/*
 * Five-tab consult history screen: each tab is a TextView, and clicking one swaps the matching
 * list fragment into a single container. onCreate binds the tabs and opens tab 0. showTab keeps
 * the selected state and the fragment in step through currentTab. setTabCount is public so other
 * code can add a count to a tab's label.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderListFragment;

/**
 * 我的咨询：全部、图文、电话、视频、问卷五个标签，每个标签显示其咨询数
 */
public class MyConsultHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * TAB_IDS and TAB_NAMES are parallel arrays; an index is also the tab number that showTab
     * switches on, so reordering either array changes which fragment a tab opens.
     */
    private static final int[] TAB_IDS = {R.id.my_consult_tab_all, R.id.my_consult_tab_image,
            R.id.my_consult_tab_phone, R.id.my_consult_tab_video, R.id.my_consult_tab_survey};
    private static final int[] TAB_NAMES = {R.string.my_consult_tab_all, R.string.my_consult_tab_image,
            R.string.my_consult_tab_phone, R.string.my_consult_tab_video, R.string.my_consult_tab_survey};

    private TextView[] tabs = new TextView[TAB_IDS.length];
    /**
     * Starts at -1 so the showTab(0) call from onCreate is not skipped by the same-tab check.
     */
    private int currentTab = -1;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyConsultHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consult_history);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
            // Uses the resource-id overload of setText, so the label comes from string resources.
            tabs[i].setText(TAB_NAMES[i]);
        }
        showTab(0);
    }

    /**
     * 标签上显示该类咨询的总数
     */
    public void setTabCount(int tab, int count) {
        // An out-of-range tab is ignored. For example, setTabCount(2, 5) sets the phone tab to its
        // name followed by "(5)", and setTabCount(7, 5) does nothing.
        if (tab >= 0 && tab < tabs.length && tabs[tab] != null) {
            tabs[tab].setText(getString(TAB_NAMES[tab]) + "(" + count + ")");
        }
    }

    private void showTab(int tab) {
        // Clicking the tab that is already open builds no new fragment and reloads nothing.
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        Fragment fragment;
        switch (tab) {
            case 1:
                fragment = MyImageConsultListFragment.newInstance(0);
                break;
            case 2:
                fragment = PhoneConsultOrderListFragment.newInstance();
                break;
            case 3:
                fragment = MyVideoConsultListFragment.newInstance();
                break;
            case 4:
                fragment = new MySurveyConsultListFragment();
                break;
            default:
                fragment = MyAllConsultListFragment.newInstance();
                break;
        }
        // replace removes the previous tab's fragment from the container, so only one list is live
        // at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.my_consult_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id back to its tab index. Each id occurs once in TAB_IDS, so at
        // most one tab opens.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }
}
