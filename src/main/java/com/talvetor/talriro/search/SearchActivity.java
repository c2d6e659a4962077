/*
 * Search results screen. It reads the keyword from saved state or the launching intent, resolves
 * the saved city, and starts a SearchActivity$SearchTask that fills the container with module
 * fragments. The search runs again when a new intent brings a keyword, or on resume when the saved
 * city's area id differs from the one last used. createModuleFragment builds fragments by module
 * name and removeModuleFragments removes them by the same names, so the two lists must stay in
 * step. Tapping the search box opens the edit screen with the current keyword.
 */
package com.talvetor.talriro.search;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.lang.ref.WeakReference;

public class SearchActivity extends BaseFragmentActivity
  implements View.OnClickListener
{
  /**
   * Bound in injectMembers and used by SearchActivity$SearchTask for the search request.
   */
  ITalriroServerStub serverStub;
  public static String DOCTOR = "doctor";
  public static String HOSPITAL = "hospital";
  public static String DISEASE = "disease";
  public static String DEPARTMENT = "department";
  public static String UNIDENTIFICATION = "unidentification";
  /**
   * Stored under "q" both in intents and in the saved state.
   */
  String keyword;
  View emptyView;
  /**
   * Holds the module fragments; it is cleared before each new search.
   */
  LinearLayout container;
  WeakReference<SearchActivity$SearchHandler> handlerRef = new WeakReference<>(new SearchActivity$SearchHandler());
  private Fragment currentFragment;
  /**
   * The city whose area id the last search used, compared in onResume to detect a change.
   */
  CityEntity cityEntity;

  private CitySaveUtil citySaveUtil;
  private EditText searchEdit;
  private ImageView backButton;

  public static Intent createIntent(Context context, String query)
  {
    Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra("q", query);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ActionBarUtils.hideActionBar(getActionBar());
    // The keyword must be read before initViews, which puts it into the search box, and before the
    // task, which sends it.
    readKeyword(savedInstanceState);
    initViews();
    // Resolved before the task starts, because the task reads its area id.
    this.cityEntity = new CitySaveUtil(this).resolveCity(TalriroApplication.getInstance().getSavedCity());
    new SearchActivity$SearchTask(this, this).execute();
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    citySaveUtil = new CitySaveUtil(this);
      CityEntity entity = citySaveUtil.resolveCity(TalriroApplication.getInstance().getSavedCity());
      // onCreate has set cityEntity for the first search, so on the first resume the following
      // comparison finds no change.
      if(cityEntity == null)
      {
          cityEntity = entity;
      }
      // TextUtils.equals treats two null ids as equal, so only ids that differ start a new search.
      if (!TextUtils.equals(this.cityEntity.getAreaId(), entity.getAreaId()))
      {
          this.cityEntity = entity;
          this.container.removeAllViews();
          new SearchActivity$SearchTask(this, this).execute();
      }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Saved so that readKeyword can restore it after recreation.
    outState.putString("q", this.keyword);
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // A new intent replaces the keyword and reruns the search, while the city stays the same.
    this.keyword = intent.getStringExtra("q");
    this.searchEdit.setText(this.keyword);
    this.container.removeAllViews();
    this.emptyView.setVisibility(8);
    new SearchActivity$SearchTask(this, this).execute();
  }

  /**
   * Removes the module fragments by tag in one transaction and commits it.
   */
  final void removeModuleFragments()
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // These tags match the module names handled in createModuleFragment; removeFragmentByTag skips
    // any tag that has no fragment.
    removeFragmentByTag(transaction, "diseaseInfo");
    removeFragmentByTag(transaction, "commonDiseaseList");
    removeFragmentByTag(transaction, "expertGroup");
    removeFragmentByTag(transaction, "expertList");
    removeFragmentByTag(transaction, "hospitalList");
    removeFragmentByTag(transaction, "consultList");
    removeFragmentByTag(transaction, "expertGroupAdv");
    removeFragmentByTag(transaction, "medicineList");
    transaction.commit();
  }

  private void removeFragmentByTag(FragmentTransaction transaction, String tag)
  {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
    if (fragment != null)
      transaction.remove(fragment);
  }

  /**
   * Every module type receives isFirst, plus the slice of the response that matches its name.
   */
  final Fragment createModuleFragment(SearchResultEntity$ModuleShow moduleShow, SearchResultEntity result, boolean isFirst)
  {
      // Starts as null, so a module name that matches no branch returns null and the task adds no
      // fragment for it.
      BaseFragment fragment = null;
      if ("diseaseInfo".equals(moduleShow.moduleName))
          fragment = PatchDiseaseInfoFragment.newInstance(result.getDiseaseInfo(), isFirst);
      else if ("commonDiseaseList".equals(moduleShow.moduleName))
          fragment = PatchCommonDiseaseFragment.newInstance(this.keyword, result.getCommonDiseaseList(), moduleShow.showCount, isFirst);
      else if ("expertGroup".equals(moduleShow.moduleName))
          fragment = PatchExpertGroupFragment.newInstance(result.getExpertGroups(), moduleShow.showCount, isFirst, this.keyword);
      else if ("expertList".equals(moduleShow.moduleName))
          fragment = PatchDoctorFragment.newInstance(result.getExpertList(), moduleShow.showCount, isFirst, this.keyword, moduleShow.moduleTitle);
      else if ("hospitalList".equals(moduleShow.moduleName))
          fragment = PatchHospitalFragment.newInstance((ArrayList<SearchHospEntity>) result.getHospitalList(), moduleShow.showCount, isFirst, this.keyword, moduleShow.moduleTitle);
      else if ("consultList".equals(moduleShow.moduleName))
          fragment = PatchConsultFragment.newInstance(result.getConsultList(), moduleShow.showCount, isFirst, this.keyword, moduleShow.moduleTitle);
      else if ("expertGroupAdv".equals(moduleShow.moduleName))
          fragment = PatchExpertGroupAdvFragment.newInstance(result.getExpertGroupAdvs(), isFirst, this.keyword);
      else if ("medicineList".equals(moduleShow.moduleName))
          fragment = PatchMedicineFragment.newInstance((ArrayList<RelativeMedicineEntity>) result.getMedicineList(), moduleShow.showCount, isFirst, this.keyword, moduleShow.moduleTitle);
    return fragment;
  }

  private void readKeyword(Bundle savedInstanceState)
  {
    // Saved state comes first because getIntent still returns the launching intent, not one
    // delivered to onNewIntent, while the saved keyword is the latest.
    if (savedInstanceState != null)
    {
      this.keyword = savedInstanceState.getString("q");
      return;
    }
    this.keyword = getIntent().getStringExtra("q");
  }

  private void initViews()
  {
    this.searchEdit = ((EditText)findViewById(R.id.search_edit));
    this.backButton = ((ImageView)findViewById(R.id.search_back_btn));
    this.emptyView = findViewById(R.id.search_result_empty);
    this.container = ((LinearLayout)findViewById(R.id.search_container));
    // Cleared at setup so the container starts empty before the first search fills it.
    this.container.removeAllViews();
    this.searchEdit.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.searchEdit.setText(this.keyword);
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.search_edit)
      openSearchEdit();
    else if (view.getId() == R.id.search_back_btn)
      finish();
  }

  private void openSearchEdit()
  {
    // The edit screen gets the city saved in the application rather than cityEntity, along with
    // the current keyword.
    startActivity(SearchEditActivity.newIntentForCity(this, TalriroApplication.getInstance().getSavedCity(), this.keyword));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (this.currentFragment != null)
      this.currentFragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void injectMembers()
  {
    super.injectMembers();
    this.serverStub = bind(ITalriroServerStub.class);
  }
}
