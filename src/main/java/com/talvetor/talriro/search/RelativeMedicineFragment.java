/*
 * Shows a paged list of medicines related to a query. newInstance stores the query in the
 * arguments, and onCreateView reads it back. The loader from createLoader fetches pages through
 * the server stub bound in injectMembers. Rows are drawn by RelativeMedicineAdapter over the
 * shared items list, and a click on a row that has a non-empty URL opens it in WebShareActivity.
 */
package com.talvetor.talriro.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.web.WebShareActivity;

import java.util.List;

public class RelativeMedicineFragment extends PagedItemListFragment<RelativeMedicineEntity>
{
  private static final String KEY_QUERY = "com.talvetor.talriro.search.RelativeMedicineFragment.KEY_QUERY";
  ITalriroServerStub serverStub;
  String query;

  public static RelativeMedicineFragment newInstance(String query)
  {
    RelativeMedicineFragment fragment = new RelativeMedicineFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_QUERY, query);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.query = getArguments().getString(KEY_QUERY);
    return inflater.inflate(R.layout.relative_medicine_fragment, null);
  }

  @Override
  protected String getEmptyText()
  {
    return "暂未找到相关药品";
  }

  @Override
  protected BaseItemListAdapter<RelativeMedicineEntity> createAdapter(List<RelativeMedicineEntity> list)
  {
    return new RelativeMedicineAdapter(getActivity(), list);
  }

  @Override
  public ThrowableLoader<List<RelativeMedicineEntity>> createLoader(int id, Bundle args)
  {
    // The loader gets the fragment's items list and reads query and serverStub from the fragment
    // when it runs.
    return new RelativeMedicineFragment$1(this, getActivity(), this.items);
  }

  @Override
  public void onListItemClick(ListView listView, View view, int position, long id)
  {
    super.onListItemClick(listView, view, position, id);
    RelativeMedicineEntity entity = this.items.get(position);
    // Rows whose URL is null or empty get only the base click handling.
    if ((entity.getUrl() != null) && (entity.getUrl().length() > 0))
      startActivity(WebShareActivity.createIntent(getActivity(), entity.getUrl(), true, 0));
  }

  @Override
  protected void injectMembers()
  {
    super.injectMembers();
    this.serverStub = bind(ITalriroServerStub.class);
  }
}
