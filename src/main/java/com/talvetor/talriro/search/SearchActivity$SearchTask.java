/*
 * Runs the main search for SearchActivity's keyword and city area id, then rebuilds the results
 * screen from the response. showResult empties the container and removes the earlier module
 * fragments. It then adds one fragment per visible module, in response order, inside a single
 * transaction, with each fragment tagged by its module name. The empty view is shown when the
 * response has no modules, when no module is visible, or when the request fails.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class SearchActivity$SearchTask extends ProgressRoboAsyncTask<SearchResultEntity>
{
  final SearchActivity activity;

  protected SearchActivity$SearchTask(SearchActivity activity, Activity context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public SearchResultEntity call()
    throws OperationFailedException, IOException, JSONException
  {
    return fetchResult();
  }

  @Override
  protected void onSuccess(SearchResultEntity result) throws PackageManager.NameNotFoundException, OperationFailedException
  {
    showResult(result);
  }

  /**
   * Reads keyword and cityEntity from the activity when it runs, so both must be set before
   * execute is called.
   */
  public SearchResultEntity fetchResult() throws OperationFailedException, IOException, JSONException
  {
    return this.activity.serverStub.search(this.activity.keyword, this.activity.cityEntity.getAreaId());
  }

  protected void showResult(SearchResultEntity result) throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(result);
    this.activity.container.removeAllViews();
    // Old module fragments are removed in their own committed transaction before the new ones are
    // added, so tagged fragments from the last search do not stay.
    this.activity.removeModuleFragments();
    FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
    if (!transaction.isEmpty())
      this.activity.getSupportFragmentManager().popBackStackImmediate();
    List<SearchResultEntity$ModuleShow> modules = result.getModuleShows();
    boolean hasModule;
    if ((modules != null) && (modules.size() > 0)) {
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.activity.emptyView.setVisibility(8);
        hasModule = false;
        // Only the first module that actually yields a fragment is told it is first; a module
        // whose name matches no known type leaves the flag unchanged.
        boolean isFirstFragment = true;
        for (SearchResultEntity$ModuleShow moduleShow : modules) {
            if (moduleShow.visible) {
                Fragment fragment = this.activity.createModuleFragment(moduleShow, result, isFirstFragment);
                if (fragment != null) {
                    // The module name becomes the tag, which is how removeModuleFragments finds
                    // these fragments on the next search.
                    transaction.add(R.id.search_container, fragment, moduleShow.moduleName);
                    transaction.show(fragment);
                    hasModule = true;
                    isFirstFragment = false;
                } else {
                    hasModule = true;
                }
            }
        }
        transaction.commit();
    } else {
        this.activity.emptyView.setVisibility(0);
        hasModule = false;
    }
    if (!hasModule)
      this.activity.emptyView.setVisibility(0);
  }

  @Override
  protected void onException(Exception e)
  {
    super.onException(e);
    this.activity.emptyView.setVisibility(0);
  }
}
