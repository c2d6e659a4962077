/*
 * Home fragment that hosts a pull-to-refresh bridge WebView showing the local HTML5 index page,
 * with a search bar and scanner icon overlaid. onCreate triggers a one-time GPS lookup.
 * onViewCreated wires the WebView, registers the broadcast receiver that the download task fires,
 * and loads index.html. Pull progress drives setAlpha, which restyles the search bar. Helper
 * classes in this package share the fragment's package-private fields (mWebView, progressBar,
 * mCityEntity, mApp, webUrlInterface). Tracking events from clicks and from the page leave through
 * sendBroadcast.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ViewUtils;
import com.talvetor.talriro.common.web.WebUrlInterface;
import com.talvetor.talriro.common.web.localhtml5.LocalHtml5Manager;
import com.talvetor.talriro.common.web.localhtml5.LocalPathManager;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeWebView;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.PullToRefreshJSWebView;
import com.talvetor.talriro.search.SearchEditActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WeiyiFragment extends StatisticsableFragment implements View.OnClickListener,
        PullToRefreshJSWebView.IAlphable {

    /**
     * Holds the last native handler built by WeiyiPageListener for an intercepted URL.
     */
    WebUrlInterface webUrlInterface;
    Application mApp;
    CityEntity mCityEntity;
    private static final String ACTION_NAME = "com.talvetor.talriro.WeiyiFragment.mReceiver";
    private static final String TAG = "WeiyiFragment";

    BridgeWebView mWebView;
    ProgressBar progressBar;
    /**
     * When true, WeiyiPageListener clears the WebView history once the next page finishes loading,
     * then resets the flag.
     */
    boolean mPendingClearHistory = false;
    private EditText mEditSearch;
    private ImageView mCodeScanner;

    /**
     * Mirrors the last onHiddenChanged value.
     */
    boolean hasHidden = false;
    private PullToRefreshJSWebView pullToRefresh;// 下拉刷新
    private SharePerfenceManager spManager;

    /**
     * Receives the "…WeiyiFragment.mReceiver" broadcast that LocalModuleDownloadTask sends after a
     * successful unzip.
     */
    public BroadcastReceiver mReceiver = new WeiyiBroadcastReceiver(this);

    private View searchView;
    private ITalriroServerStub mStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // spManager must be set before initGPSLocation, which reads the "is_need_gps" flag through
        // it.
        spManager = SharePerfenceManager.getInstance(getActivity());
        initGPSLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_weiyi_main, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pullToRefresh = (PullToRefreshJSWebView) view
                .findViewById(R.id.myPullRefreshView);
        // setAlpha(0.5f) touches searchView, mEditSearch and mCodeScanner, so injectViews must
        // already have bound them at this point.
        pullToRefresh.setAlphable(this);
        setAlpha(0.5f);
        mWebView = pullToRefresh.getRefreshableView();
        progressBar = (ProgressBar) view.findViewById(R.id.paged_loading);
        progressBar.setVisibility(View.GONE);

        // The receiver is registered here and unregistered in onDestroy.
        initBroadcastReceiver();
        initWebViewInfo();
        initOnClickListener();

        // The URL for "index.html" comes from LocalHtml5Manager, so it points into whichever
        // unpacked version that manager selects.
        mWebView.loadUrl(LocalHtml5Manager.getInstance(getActivity()).getLoadUrlById("index.html"));

        registerHandlers();
    }

    private LocationManager.ILocation cityListener = new WeiyiCityListener(this);

    private void initGPSLocation() {
        // The flag defaults to true and is then stored as false, so location runs only on the
        // first creation ever, not on every launch.
        if (spManager.getTalriroSettings().getBoolean(
                "is_need_gps", true)) {
            LocationManager locationManager = new LocationManager();
            // mStub is bound in injectMembers, so this depends on injection having run before
            // onCreate's call.
            locationManager.locate(getActivity(), cityListener, mStub, true);
            spManager.getTalriroSettings().edit()
                    .putBoolean("is_need_gps", false).commit();
        }
    }

    public void initOnClickListener() {
        mEditSearch.setOnClickListener(this);
        mCodeScanner.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hasHidden = hidden;
        // Becoming visible again gives the fragment a chance to pick up a newly downloaded
        // package.
        if (!hidden) {
            undatePage();
        }
    }

    private void initBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NAME);
        getActivity().registerReceiver(mReceiver, filter);
    }

    public void undatePage() {
        // isCanUnpate is set true by LocalModuleDownloadTask after a successful unzip and cleared
        // below, so each download causes at most one reload.
        if (LocalPathManager.getInstance(getActivity()).isCanUnpate()) {
            mWebView.loadUrl(LocalHtml5Manager.getInstance(getActivity()).getLoadUrlById("index.html"));
            LocalPathManager.getInstance(getActivity()).setCanUnpate(false);
        }
    }

    private void initWebViewInfo() {
        mWebView.setOnLongClickListener(new WeiyiLongClickListener(this));
        mWebView.addLoadPageListener(new WeiyiPageListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editSearch:
                onSearch();
                break;
            case R.id.iv_codeScanner:
                // The scanner icon does not open a screen directly; it only emits the "home_scan"
                // tracking broadcast.
                sendBroadcast("home_scan");
                break;
        }
    }

    private void onSearch() {
        startActivity(SearchEditActivity.newIntentForCity(getActivity(),
                TalriroApplication.getInstance().getSavedCity(), ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        }
    }

    private void searchDoctor(String doctorId) {
        // The task decides on its own between a toast and opening a web page.
        new WeiyiDoctorDetailTask(this, getActivity(), doctorId).execute();
    }

    /**
     * 设置view的透明度
     */
    @Override
    public void setAlpha(float alpha) {
        // Exact 0.5 is the resting value set in onViewCreated and gives the transparent bar with
        // white icons. Values below 0.5 hide the bar, and values above it show a white bar with
        // gray icons.
        if (alpha == 0.5f) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setBackgroundColor(Color.TRANSPARENT);
            mEditSearch.setHintTextColor(getResources().getColor(R.color.white));
            Drawable searchDrawable = getResources().getDrawable(
                    R.drawable.icon_search_white);
            searchDrawable.setBounds(0, 0,
                    searchDrawable.getMinimumWidth(),
                    searchDrawable.getMinimumHeight());
            mEditSearch.setCompoundDrawables(searchDrawable, null, null, null);
            mCodeScanner.setImageResource(R.drawable.icon_scanner_white);
        } else if (alpha < 0.5f) {

            searchView.setVisibility(View.GONE);
        } else if (alpha > 0.5f) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setBackgroundColor(getResources().getColor(R.color.white));

            mEditSearch.setHintTextColor(getResources().getColor(
                    R.color.text_color_gray));
            Drawable searchDrawable = getResources().getDrawable(
                    R.drawable.icon_search);
            searchDrawable.setBounds(0, 0,
                    searchDrawable.getMinimumWidth(),
                    searchDrawable.getMinimumHeight());
            mEditSearch.setCompoundDrawables(searchDrawable, null, null, null);
            mCodeScanner.setImageResource(R.drawable.icon_scanner_gray);

        }
    }

    /**
     * hide, fadeIn and show each return this so WeiyiPageListener can chain them on the progress
     * bar.
     */
    final WeiyiFragment hide(View view) {

        ViewUtils.setHidden(view, true);

        return this;
    }

    final WeiyiFragment fadeIn(View view, boolean forceAnim) {

        if (view != null) {
            // forceAnim starts the fade-in animation; false cancels any running animation on the
            // view.
            if (forceAnim) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.weiyifragment_fade_in);
                view.startAnimation(anim);
            } else {
                view.clearAnimation();
            }
        }

        return this;
    }

    final WeiyiFragment show(View view) {

        ViewUtils.setHidden(view, false);

        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every exception is swallowed, so a failing unregister also skips removing and destroying
        // the WebView.
        try {
            getActivity().unregisterReceiver(mReceiver);
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            // The WebView is detached from its parent before destroy is called.
            mWebView.destroy();
        } catch (Exception e) {
        }

    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Both bindings are read later: mStub by initGPSLocation and mApp by WeiyiCityListener.
        mStub = bind(ITalriroServerStub.class);
        mApp = bind(Application.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        mEditSearch = (EditText) bindView(R.id.editSearch);
        searchView = bindView(R.id.main_top_layout);
        mCodeScanner = (ImageView) bindView(R.id.iv_codeScanner);
    }

    public void registerHandlers() {
        // The names "actionTrack" and "actionTracker" are the names the page's bridge calls must
        // use.
        mWebView.registerHandler("actionTrack", new WeiyiActionTrackHandler(this));
        mWebView.registerHandler("actionTracker", new WeiyiActionTrackerHandler(this));
    }

    public void sendBroadcast(String clickCode) {
        sendBroadcast(clickCode, "");
    }

    public void sendBroadcast(String clickCode, String msg) {
        // The action is ECHAT_ACTION_TRACK with the package name appended, so only receivers
        // listening for this app's variant get the event.
        Intent intent = new Intent(EchatConstants.ECHAT_ACTION_TRACK + getActivity().getPackageName());
        intent.putExtra("clickCode", clickCode);
        // The message travels under the key "private_Msg", not "msg".
        intent.putExtra("private_Msg", msg);
        getActivity().sendBroadcast(intent);
    }
}
