/*
 * Related-consultation tab of the search results: a paged list of answers with a header of hot-tag
 * chips that filter it. The header is built in createAdapter and filled with chips after a load
 * that brings hot tags; it is hidden and removed when none arrive. A chip click sets the tag
 * field, which the loader appends to the query. The arrow switches the chip area between two lines
 * and unlimited lines. Package-visible fields are shared with the loader, listener and click
 * classes.
 */
package com.talvetor.talriro.search;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.MaxLinesFlowLayout;

/**
 * 搜索结果列表，相关问诊tab页
 * 
 */
public class RelativeConsultFragment extends PagedItemListFragment<RelativeConsultEntity> implements
        View.OnClickListener {

    /**
     * Set in injectMembers and used by the loader to fetch each page.
     */
    ITalriroServerStub server;

    String query;

    private String areaId;

    private View hotTipsView;

    private View operateView;

    MaxLinesFlowLayout tipsLayout;

    ImageView arrowView;

    private View backView;

    /**
     * Total count from the response that supplied the hot tags, shown on the synthetic "全部" chip.
     */
    int hotCount = 0;

    /**
     * Starts empty; the loader replaces it with the server's list, and onLoadFinished prepends the
     * "全部" entry to it.
     */
    List<HotConsult> hotConsults = new ArrayList<HotConsult>();

    /**
     * True while the chip area shows all lines; flipped on each arrow tap.
     */
    private boolean expanded = false;

    /**
     * Current hot-tag filter; null or empty means the query is sent without a tag.
     */
    String tag;

    /**
     * The query and area id are passed as fragment arguments and read again in onCreateView each
     * time the view is created.
     */
    public static RelativeConsultFragment newInstance(String query, String areaId) {
        RelativeConsultFragment fragment = new RelativeConsultFragment();

        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUERY", query);
        bundle.putString("KEY_AREAID", areaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        query = getArguments().getString("KEY_QUERY");
        areaId = getArguments().getString("KEY_AREAID");
        return inflater.inflate(R.layout.relative_consult_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operateView = view.findViewById(R.id.relative_consult_oprate);
        backView = view.findViewById(R.id.relative_consult_back);
        backView.setOnClickListener(this);
        operateView.setOnClickListener(this);
    }

    @Override
    public ThrowableLoader<List<RelativeConsultEntity>> createLoader(int i, Bundle bundle) {
        // The loader reads query, tag and server from this fragment and writes the hot tags and
        // their count back into it.
        return new RelativeConsultFragment$1(this, getActivity(), items);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader loader, List list) {
        super.onLoadFinished(loader, list);
        // Chips are added only while the layout has no children, so "全部" is inserted at index 0
        // only once; on later loads the existing header is just shown again.
        if (hotConsults != null && hotConsults.size() > 0) {
            if (tipsLayout.getChildCount() == 0) {
                HotConsult all = new HotConsult();
                all.setName("全部");
                all.setCount(hotCount + "");
                hotConsults.add(0, all);
                addHotConsultViews();
            } else {
                hotTipsView.setVisibility(View.VISIBLE);
            }
        } else {
            // With no hot tags the header is hidden and detached; onListItemClick checks its
            // visibility before shifting positions.
            hotTipsView.setVisibility(View.GONE);
            getPagedListView().removeHeaderView(hotTipsView);
            getPagedListView().requestLayout();
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无相关问诊";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List list) {

        // Creates hotTipsView, tipsLayout and arrowView, which onLoadFinished and the click
        // handlers rely on.
        addHotTipsHeader();

        RelativeConsultAdapter dam =
                new RelativeConsultAdapter(getActivity(), list);

        return dam;
    }

    private void addHotTipsHeader() {
        hotTipsView = LayoutInflater.from(getActivity()).inflate(R.layout.relative_consult_hot_tips, null);
        tipsLayout = (MaxLinesFlowLayout) hotTipsView
                .findViewById(R.id.relative_consult_hot_tips);
        arrowView = (ImageView) hotTipsView.findViewById(R.id.relative_consult_tips_arrow);
        arrowView.setOnClickListener(this);
        // Starts collapsed at two lines with the arrow hidden; the has-more listener makes the
        // arrow visible.
        tipsLayout.setMaxLines(2);
        arrowView.setVisibility(View.GONE);
        tipsLayout.setHasMoreListener(new RelativeConsultFragment$2(this));
        getPagedListView().addHeaderView(hotTipsView);
    }

    private void addHotConsultViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        hotTipsView.setVisibility(View.VISIBLE);
        for (int i = 0; i < hotConsults.size(); i++) {
            HotConsult consult = hotConsults.get(i);
            TextView view = (TextView) inflater
                    .inflate(R.layout.expert_item, null);
            view.setTag(false);
            // The first chip, which is "全部" after the prepend, starts selected to match the
            // unfiltered load.
            if (i == 0) {

                view.setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.shape_expert_item_green_bg);
                view.setTag(true);
            }
            // The label combines name and count; e.g. name "child" with count "12" shows
            // "child(12)".
            view.setText(consult.getName() + "(" + consult.getCount() + ")");
            tipsLayout.addView(view);
            view.setOnClickListener(new RelativeConsultFragment$HotConsultClick(this, consult));
        }

    }

    /**
     * Gives every chip the gray unselected style and a false tag; the chip click handler calls it
     * before selecting a new chip.
     */
    final void resetHotTagSelection() {
        for (int i = 0; i < tipsLayout.getChildCount(); ++i) {
            TextView convertView = (TextView) tipsLayout.getChildAt(i);
            convertView.setTextColor(getResources().getColor(R.color.text_color_gray));
            convertView.setBackgroundResource(R.drawable.shape_expert_item_gray_bg);
            convertView.setTag(false);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // While the header is visible it occupies list position 0, so taps on it are ignored and
        // later positions shift down by one; e.g. position 3 maps to items index 2.
        if (position == 0 &&
                hotTipsView.getVisibility() == View.VISIBLE)
            return;
        if (hotTipsView.getVisibility() == View.VISIBLE) {
            position -= 1;
        }
        // Taps beyond the loaded items are ignored.
        if (items != null && items.size() > position) {
            String orderKey = items.get(position).getOrderKey();
            String doctorId = items.get(position).getDoctorId();
            String doctorUserId = items.get(position).getDoctorUserId();
            // Type 0 opens the before-consult detail by order key alone; other types open the
            // expert detail, which also takes the doctor ids.
            if (items.get(position).getConsultType() == 0) {
                startActivity(BeforeConsultDetailActivity.createIntent(getActivity(), orderKey));
            } else {
                startActivity(ExpertConsultDetailActivity.createIntent(getActivity(), orderKey,
                        doctorId, doctorUserId));
            }
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        server = bind(ITalriroServerStub.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_consult_oprate:
                startActivity(RelativeDoctorActivity.createIntentWithFrom(getActivity(), query,
                        areaId, 1));
                break;
            case R.id.relative_consult_back:
                getActivity().finish();
                break;
            case R.id.relative_consult_tips_arrow:
                // Collapsed allows two lines and expanded removes the limit; the limit is chosen
                // from the state before it is flipped.
                int maxLine = expanded ? 2 : Integer.MAX_VALUE;
                tipsLayout.post(new RelativeConsultFragment$3(this, maxLine));
                expanded = !expanded;
                if (expanded)
                    arrowView.setImageBitmap(BitmapFactory.decodeResource(
                            getActivity().getResources(), R.drawable.back));
                else
                    arrowView.setImageBitmap(BitmapFactory.decodeResource(
                            getActivity().getResources(), R.drawable.back));
                break;
            default:
                break;
        }
    }
}
