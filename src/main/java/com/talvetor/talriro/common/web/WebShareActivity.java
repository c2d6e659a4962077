/*
 * Hosts a JavaScript-bridged web view. It loads a page chosen from the launch intent, answers
 * calls from the page's scripts, and reads each loaded page's head to decide whether the share
 * button appears. onCreate registers the bridge handlers and a trace broadcast receiver, and
 * starts a silent version check. The web host is fetched from the server, cached in shared
 * preferences and handed to a callback. That callback rewrites the static URL fields before init()
 * picks the target URL and loads it. The isStop flag, set in onStop, keeps init() from reloading
 * after a return unless the intent carries the sirui extras. File-chooser requests from the page
 * are parked in callback fields and answered in onActivityResult.
 */
package com.talvetor.talriro.common.web;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talvetor.echat.client.EChatSDK;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.apptrack.EChatInfoTrackProxy;
import com.talvetor.talriro.common.apptrack.TraceReceiver;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.entity.WebHostEntity;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.third.ShowImageEntity;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.view.utils.ViewUtils;
import com.talvetor.talriro.common.web.handler.OperateEChatHandler;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeHandler;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeWebView;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.IWVCallBack;
import com.talvetor.talriro.common.web.localhtml5.task.CheckLocalH5PackageTask;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.common.web.share.SharePopActivity;
import com.talvetor.talriro.common.utils.NetWorkUtils;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.setting.update.VersionInfo;
import com.talvetor.talriro.updateVersion.DownloadAPKFragment;
import com.talvetor.talriro.updateVersion.NewVersionDownloadService;
import com.talriro.imageclient.ImageActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebShareActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "WebShareActivity";
    /**
     * WEB_URL and SIRUI_URL start from UrlManager.webHost and are overwritten by resetUrl once the
     * host task answers, so they are static state shared by every instance.
     */
    private static String WEB_URL = UrlManager.webHost;
    private static String SIRUI_URL = UrlManager.webHost+ UrlManager.siruiPath;
    /**
     * Only this URI's scheme is used, compared in init(). Intent data with the same scheme is
     * treated as coming from chat, and its target sits in the "oriurl" query parameter.
     */
    private static final Uri CHAT_PRIVATE_URL = Uri
            .parse("com.talriro.android.weiyi://chat_private_url");
    private static final String ASSET_PAGE_URL = "file:///android_asset/pages/";

    /**
     * Loaded by loadPage when no network is available; it is loaded directly, without the posted
     * runnable.
     */
    private static final String PAGE_NETWORK_ERROR = ASSET_PAGE_URL + "pageforNetError.html";

    /**
     * Loaded when checkUrl rejects mUrl; onReceivedError loads the same asset page by its literal
     * path.
     */
    private static final String PAGE_REQUEST_FAIL = ASSET_PAGE_URL + "pageforUrlError.html";

    public static final String EXTRA_URL = "web_url";
    public static final int FROM_NORMAL = 0;// 正常跳转
    public static final int FROM_hj = 2;

    /**
     * Set by init() from chat data, sirui extras, EXTRA_URL or WEB_URL. It is null after a
     * rejected chat URL, and checkUrl then sends loadPage to the request-fail page.
     */
    String mUrl;
    /**
     * Reset to false on each head parse and set true only by a "no-share-btn" meta of 0;
     * isCanShare also counts a share URL.
     */
    private boolean canShare = false;
    private boolean showBorder = true;

    /**
     * True from onStop on; init() only runs its body when this is false or the intent carries the
     * sirui extras.
     */
    private boolean isStop;

    ProgressBar progressBar;
    BridgeWebView mWebView;

    /**
     * Pending upload callbacks from the web chrome client; each is held until onActivityResult
     * answers it, then cleared.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that tell onActivityResult which of the two pending callbacks a chooser result
     * belongs to.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    ITalriroServerStub mStub;
    private IServerClient client;

    /**
     * Last known page title, written by onPageFinished and onReceivedTitle and reused in
     * shouldOverrideUrlLoading.
     */
    String titleStr = "";
    private CallBackFunction callBack;
    private TraceReceiver mTraceReceiver;
    /**
     * With this true, the web host is fetched in onStart on every start instead of once in
     * onCreate, and sirui extras can drive init().
     */
    private boolean openSirui = true;
    private boolean mHideTitle = false;
    /**
     * Replaced with a fresh entity on each head parse and handed to the share screen when the
     * share button is tapped.
     */
    private ShareEntity mShareEntity = new ShareEntity();
    private static final int REQUEST_CODE_FROM_WEBVIEW = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after super.onCreate, which must have set the content view for
        // these lookups to succeed.
        super.onCreate(savedInstanceState);
        progressBar = (ProgressBar) findViewById(R.id.paged_loading);
        mWebView = (BridgeWebView) findViewById(R.id.webView);
        AppTrackManager.getInstance(this).loadVisitState();
        isStop = false;
        // Handlers go on mWebView, so this must follow the findViewById call above.
        registerHandlers();
        registerTraceReceiver();

        // Passing true keeps an up-to-date result silent at launch; only a forced or suggested
        // update shows a dialog.
        new CheckUpdateTask(this, true).execute();
        // Skipped while openSirui is true, because onStart does the fetch instead.
        if (!openSirui) {
            getWebServerHost();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (openSirui) {
            getWebServerHost();
        }
    }

    /**
     * The task reports through mGetWebServerHostCallBack, which resets the URLs and calls init()
     * on the UI thread.
     */
    private void getWebServerHost() {
        new GetWebServerHostTask(this, getApplicationContext()).execute();
    }


    /**
     * This dialog cannot be cancelled. "Update now" fetches the version info again and shows a
     * download fragment that cannot be cancelled, and a failed fetch finishes the activity.
     * "Close" also finishes it.
     */
    private void showMustUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.lowest_version_message);
        builder.setCancelable(false);

        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new ProgressRoboAsyncTask<VersionInfo>(WebShareActivity.this) {
                    @Override
                    public VersionInfo call() throws OperationFailedException, IOException,
                            JSONException {
                        return mStub.getVersionInfo();
                    }

                    @Override
                    protected void onSuccess(VersionInfo info) throws PackageManager.NameNotFoundException,
                            OperationFailedException {
                        super.onSuccess(info);
                        DialogFragment newFragment = DownloadAPKFragment.newInstance(info.getDownloadUrl());
                        newFragment.setCancelable(false);
                        newFragment.show(getSupportFragmentManager(), null);
                    }

                    @Override
                    protected void onException(Exception e) {
                        super.onException(e);
                        WebShareActivity.this.finish();
                    }
                }.execute();
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭 退出当前界面
                dialog.dismiss();
                WebShareActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Takes the server's lowest supported version; a true result makes CheckUpdateTask show the
     * forced-update dialog.
     */
    final boolean isMustUpdate(double lowestVersion) {
        // compared part by part, so 1.10 is above 1.9; a missing lowest version (NaN) asks for none
        return !Double.isNaN(lowestVersion) && CheckLocalH5PackageTask.compareFileVersion(
                getAPKVersion(), String.valueOf(lowestVersion)) < 0;
    }

    /**
     * Falls back to "0.0" when the package lookup fails. Otherwise versionName is reduced by
     * formatVersion, so "2.3.1-beta" becomes "2.3.1".
     */
    public String getAPKVersion() {
        String versionName = "0.0";
        try {
            versionName = formatVersion(this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Keeps only digits and dots, in their order, and drops every other character.
     */
    private String formatVersion(String versionName) {
        String formatVersionName = "";
        for (char temp : versionName.toCharArray()) {
            if (temp == '.') {
                formatVersionName += temp;
            } else if (temp >= '0' && temp <= '9') {
                formatVersionName += temp;
            }
        }
        return formatVersionName;
    }

    /**
     * Only webUrl goes into the intent, under EXTRA_URL. init() reads it when neither chat data
     * nor sirui extras are present.
     */
    public static Intent createIntent(Context context, String webUrl, boolean hideTitle, int jumpTo) {
        Intent intent = new Intent(context, WebShareActivity.class);
        intent.putExtra(EXTRA_URL, webUrl);
        return intent;
    }

    /**
     * Picks the URL in a fixed order: chat-scheme data first, then the sirui extras, then
     * EXTRA_URL, then WEB_URL. It then sets up the controllers and loads.
     */
    final void init() {
        Intent intent = getIntent();
        if (!isStop || isFromSirui(intent)) {
            Uri intentUri = intent.getData();
            if (intentUri != null && CHAT_PRIVATE_URL.getScheme().equals(intentUri.getScheme())) {
                mUrl = intentUri.getQueryParameter("oriurl");
                if (mUrl.indexOf("www") == 0) {
                    mUrl = "http://" + mUrl;
                }
                // Anything that is not http or https after that step is dropped, and loadPage then
                // shows the request-fail page.
                if (!isHttpUrl(mUrl)) {
                    mUrl = null;
                }
                LogUtil.debug(TAG + ":from_chat:", "webUrl=" + mUrl);
            } else if (isFromSirui(intent)) {
                String siruiQuery = parseSirui(intent);
                mUrl = SIRUI_URL + siruiQuery;
                LogUtil.debug(TAG + ":from_sirui", "webUrl=" + mUrl);
            } else {
                mUrl = intent.hasExtra(EXTRA_URL) ? intent.getStringExtra(EXTRA_URL) : WEB_URL;
                LogUtil.debug(TAG, "webUrl=" + mUrl);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mWebView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            }
            initController();
            loadPage();
            // The intent is swapped for an empty one, so a later init() after a host refresh does
            // not reuse the same chat or sirui data; isFromSirui returns false on it.
            setIntent(new Intent());
            isStop = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that the next init(), run after onStart's host refresh, sees the new extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * Pushes the string to the page's "logsInTaken" bridge handler and expects no reply.
     */
    public void turnDataToH5(String info) {
        LogUtil.info("TraceInfo", info);
        mWebView.callHandler("logsInTaken", info, null);
    }

    private void registerTraceReceiver() {
        // Forwards each non-empty trace string from the broadcast to the page.
        mTraceReceiver = new TraceReceiver(new TraceReceiver.ITraceCallBackListener() {
            @Override
            public void traceCallBack(String info) {
                if (!StringUtils.isEmpty(info)) {
                    turnDataToH5(info);
                }
            }
        });
        // Receives broadcasts with this action until onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter("com.talvetor.talriro.trace_action");
        registerReceiver(mTraceReceiver, filter);
    }

    /**
     * 检查更新
     */
    private class CheckUpdateTask extends RoboAsyncTask<VersionInfo> {

        /**
         * True for the launch check from onCreate, where an up-to-date result stays silent. The
         * page's CheckVersion request passes false, so the user sees the "already latest" dialog.
         */
        private boolean first;

        protected CheckUpdateTask(Context context, boolean first) {
            super(context);
            this.first = first;
        }

        @Override
        public VersionInfo call() throws OperationFailedException, IOException, JSONException {
            // mStub is bound in injectMembers and runs off the UI thread inside the task.
            return mStub.getVersionInfo();
        }

        @Override
        protected void onSuccess(final VersionInfo info) throws PackageManager.NameNotFoundException, OperationFailedException {
            // The server answer is checked in order. A forced update wins, then a suggested update
            // when the server versionCode is higher (for example 42 against an installed 40), then
            // the tips. isChecking is cleared first so the page can ask again.
            super.onSuccess(info);
            //强制更新
            isChecking = false;
            if (isMustUpdate(info.getLowestVersion())) {
                showMustUpdateDialog(info);
            } else if (info.getVersionCode() > getVersionCode()) {
                showSuggestDialog(info);
            } else {
                showTips(first);
            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // Cleared on failure as well, so a failed check does not block later CheckVersion
            // requests.
            isChecking = false;
        }

        private void showSuggestDialog(final VersionInfo info) {
            // Both buttons clear isChecking. "Update now" starts NewVersionDownloadService with
            // the download URL instead of showing a fragment.
            DialogUtils.createDoubleButtonDialog(context, "发现新版本", "版本号：" + info.getVersionName() +
                    "\n更新内容：" + info.getUpdateContent(), "取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isChecking = false;
                }
            }, "立即更新", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isChecking = false;
                    startService(NewVersionDownloadService.createIntent(
                            WebShareActivity.this, info.getDownloadUrl()));
                }
            });
        }

        /**
         * Shows the "already latest" dialog only when flag is false, that is, for checks the page
         * asked for.
         */
        private void showTips(boolean flag) {
            if (!flag) {
                DialogUtils.showSingleButtonDialog(context, "温馨提醒", "当前已最新版本,无需更新", "确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isChecking = false;
                    }
                });
            }

        }

        /**
         * "Close" finishes the activity. "Update now" shows a download fragment that cannot be
         * cancelled, built from the server's download URL.
         */
        private void showMustUpdateDialog(final VersionInfo info) {
            DialogUtils.showReplacingDialog(context, "发现新版本",
                    "版本号：" + info.getVersionName() + "\n更新内容：" + info.getUpdateContent(), "关闭", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebShareActivity.this.finish();
                        }
                    }, "立即更新", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogFragment newFragment = DownloadAPKFragment.newInstance(info
                                    .getDownloadUrl());
                            newFragment.setCancelable(false);
                            newFragment.show(getSupportFragmentManager(),
                                    null);
                        }
                    });
        }

        //得到当前app版本号
        private int getVersionCode() throws PackageManager.NameNotFoundException {
            // A missing package throws NameNotFoundException, which onSuccess declares and lets
            // through.
            PackageInfo info = WebShareActivity.this.getPackageManager().getPackageInfo(WebShareActivity.this.getPackageName(), 0);
            return info.versionCode;
        }

    }

    /**
     * Static, so it spans every instance of this activity. The CheckVersion handler sets it, and
     * it is cleared when the task ends or one of its dialogs is answered.
     */
    static boolean isChecking = false;

    /**
     * Each string name is what the page's JavaScript calls through the bridge. The chat handler is
     * registered as an object rather than under a name here.
     */
    public void registerHandlers() {
        mWebView.registerHandler(new OperateEChatHandler(this, client));
        mWebView.registerHandler("CheckVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Check-and-set happens under the activity lock, so two quick requests start only
                // one task. A request that arrives while a check runs is dropped without calling
                // function.
                synchronized (WebShareActivity.this) {
                    if (isChecking) {
                        return;
                    }
                    isChecking = true;
                }
                new CheckUpdateTask(WebShareActivity.this,false).execute();
            }
        });
        /**
         * chat状态
         */
        mWebView.registerHandler("getEChatStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.debug(TAG,"echat status--->"+TalriroApplication.schemaVersion+"");
                // Answers with the schema version as text; a value of 3 is sent as "3".
                function.onCallBack("" + TalriroApplication.schemaVersion);
            }
        });
        mWebView.registerHandler("closeWindow", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Closes the activity without answering the page's callback.
                finish();
            }
        });


        mWebView.registerHandler("showImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.debug(TAG, "WebShareActivity:registerHandler:showImage:" + data);
                // Nothing opens when parsing yields null; otherwise the image viewer gets the
                // image list, start index and mode.
                ShowImageEntity entify = ShowImageEntity.parse(data);
                if (entify != null) {
                    Intent intent = ImageActivity.createIntent(WebShareActivity.this, entify.images, entify.index, entify.mode);
                    startActivity(intent);
                }
            }
        });

        mWebView.registerHandler("getEchatInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String info = EChatSDK.getInfo();
                LogUtil.debug(TAG, "WebShareActivity:registerHandler:getEchatInfo:" + info);
                // Sends the chat SDK's info string back to the page as the bridge reply.
                function.onCallBack(info);
            }
        });
        mWebView.registerHandler("getEchatLogInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The track info is sent through the "logsInTaken" push rather than as a reply to
                // function.
                turnDataToH5(EChatInfoTrackProxy.getInstance().buildTrackInfo());
            }
        });

    }

    private static final String SHARE_STATUS_RECEIVER = "com.talvetor.talriro.ShareStatusReceiver";
    private final static String STATUS_CODE = "status_code";

    /**
     * Broadcasts the share status under this action with the code in the "status_code" extra. It
     * is static so other screens can report without an instance.
     */
    public static void sendBroadCast(Activity activity, String status_code) {
        Intent intent = new Intent(SHARE_STATUS_RECEIVER);
        intent.putExtra(STATUS_CODE, status_code);
        activity.sendBroadcast(intent);
    }

    /**
     * The progress bar is hidden first. When offline, the network-error page loads at once.
     * Otherwise the check and load are posted to the current thread's queue, so they run after
     * init() returns.
     */
    private void loadPage() {
        progressBar.setVisibility(View.GONE);
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mWebView.loadUrl(PAGE_NETWORK_ERROR);
            return;
        }
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (!checkUrl(mUrl)) {
                    mWebView.loadUrl(PAGE_REQUEST_FAIL);
                } else {
                    loadUrl(mUrl);
                }
            }
        });
    }

    /**
     * Only when logged in and the URL's host matches the web host is the URL rewritten by
     * UrlUtils.getWeiyiAppFormatUrl; every other URL loads as given. A null web view is ignored.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            if (isLogin() && isWebHostUrl(url)) {
                String targetUrl = UrlUtils.getWeiyiAppFormatUrl(WebShareActivity.this, true, url);
                Log.d(TAG, "loadUrl-->" + targetUrl);
                mWebView.loadUrl(targetUrl);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    private static boolean isHttpUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static boolean isWebHostUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(WEB_URL)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(WEB_URL).getHost());
    }

    /**
     * A plain prefix test: "http" also covers "https", and the file check admits the bundled asset
     * pages.
     */
    public boolean checkUrl(String url) {
        return !TextUtils.isEmpty(url)
                && (url.startsWith("http") || url.startsWith("https") || url
                .startsWith("file:///"));
    }

    /**
     * A null or empty token leaves the URL unchanged. Otherwise "?token=" and the UTF-8
     * form-encoded token are appended, so a token "a b" adds "?token=a+b".
     */
    public static String addToken(String token, String url) {
        if (token != null && !token.equals("")) {
            try {
                url += "?token=" + URLEncoder.encode(token, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * The web view listeners are set before the action bar, and both run before loadPage in
     * init().
     */
    private void initController() {
        initWebController();
        initActionBar();
    }

    /**
     * Hides the platform action bar when one exists; the layout's own actionbar_web_* views handle
     * back, share and close.
     */
    private void initActionBar() {
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void setTitle(String title) {
    }

    private void initWebController() {
        mWebView.addLoadPageListener(new IWVCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                Log.i(TAG, "-->shouldOverrideUrlLoading " + url);
                if (!TextUtils.isEmpty(titleStr)) {
                    setTitle(titleStr);
                }
                // Returning false lets the web view load the URL itself.
                return false;
            }

            @Override
            public void onPageStarted(String url) {
                Log.i(TAG, "-->onPageStarted " + url);
                setTitle(getString(R.string.loading));
                // The chained calls hide the bar, start a fade-in on it, then make it visible.
                hide(progressBar).fadeIn(progressBar, true).show(progressBar);
            }

            @Override
            public void onPageFinished(String url) {
                Log.i(TAG, "-->onPageFinished " + url);
                String title = mWebView.getTitle();
                if (title != null) {
                    setTitle(title);
                    titleStr = title;
                }
                // The fade animation is cleared and the bar is hidden again once the page
                // finishes.
                hide(progressBar).fadeIn(progressBar, false);
                progressBar.setVisibility(View.GONE);
                // the page's head says whether and what it shares
                mWebView.evaluateJavascript("document.head.outerHTML", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String html) {
                        try {
                            parseHtmlHead(String.valueOf(new JSONTokener(html).nextValue()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The share button shows when canShare is true or the page supplied a
                        // share-url meta.
                        findViewById(R.id.actionbar_web_share).setVisibility(isCanShare() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onReceivedError(String error) {
                // Loading is stopped and history cleared so back does not return to the failed
                // page, then the local error page loads.
                mWebView.stopLoading();
                mWebView.clearHistory();
                mWebView.loadUrl("file:///android_asset/pages/pageforUrlError.html");
            }
        });
        // FileUpdateClient routes the page's file inputs and title updates back into this
        // activity.
        mWebView.setWebChromeClient(new FileUpdateClient(this));
    }


    /**
     * Holds the single-Uri callback and opens a chooser for openable images; the result comes back
     * under FILECHOOSER_RESULTCODE.
     */
    final void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE);
    }

    /**
     * Same as above for the Uri-array callback used by onShowFileChooser; the result comes back
     * under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    final void openFileChooserImplForAndroid5(
            ValueCallback<Uri[]> uploadMessage) {
        mUploadMessageForAndroid5 = uploadMessage;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE,
                "Image Chooser");
        startActivityForResult(chooserIntent,
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Steps back in the web view's history when possible, otherwise closes the activity.
     */
    private void onBtnBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            WebShareActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its parent before destroy(); the trace receiver is
        // unregistered afterwards.
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.destroy();
        unRegisterTraceReceiver();
    }

    /**
     * hide, fadeIn and show each return this so the calls can be chained, as onPageStarted does.
     */
    final WebShareActivity hide(View view) {
        ViewUtils.setGone(view, true);
        return this;
    }

    private void unRegisterTraceReceiver() {
        if (null != mTraceReceiver) {
            unregisterReceiver(mTraceReceiver);
        }
    }

    /**
     * A null view is ignored. true starts the platform fade_in animation and false clears any
     * running one.
     */
    final WebShareActivity fadeIn(View view, boolean start) {
        if (view != null) {
            if (start) {
                view.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_in));
            } else {
                view.clearAnimation();
            }
        }
        return this;
    }

    final WebShareActivity show(View view) {
        ViewUtils.setGone(view, false);
        return this;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back buttons share the history-aware back of onBtnBack.
            case R.id.btnNoTitleBack:
            case R.id.actionbar_web_back:
                onBtnBack();
                break;
            case R.id.actionbar_web_share:
                // Opens the share screen with the entity parsed from the current page's head.
                startActivity(SharePopActivity.createInstanceWeb(this, mShareEntity));
                break;
            case R.id.actionbar_web_close:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        LogUtil.info(TAG, "onActivityResult");
        // A cancelled pick or missing data gives null to the old callback and an empty array to
        // the new one. A picked file gives a one-element array, for example {uri}. Each callback
        // is cleared after answering so the next chooser request can store its own.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            if (result != null) {
                Uri[] results = new Uri[]{result};
                mUploadMessageForAndroid5.onReceiveValue(results);
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
            }

            mUploadMessageForAndroid5 = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key-up as history-aware back and consumed, so the default
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBtnBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBtnBack();
    }

    protected void setHideTitle(boolean hideTitle) {
        this.mHideTitle = hideTitle;
    }

    public boolean isHideTitle() {
        return mHideTitle;
    }

    /**
     * Later metas override earlier ones. "isHideTitle" takes a boolean string. A "no-title" of 1
     * sets hideTitle false, and any other integer sets it true. A "no-share-btn" of 0 makes
     * canShare true. A "no-title-border" of 1 sets showBorder false.
     */
    private void parseTitleBarByHtml(Document doc) {
        Elements metas = doc.select("meta");
        canShare = false;
        for (Element element : metas) {
            String name = element.attr("name");
            String content = element.attr("content");
            if ("isHideTitle".equalsIgnoreCase(name)) {
                this.setHideTitle(Boolean.parseBoolean(content));
            }
            if ("no-title".equalsIgnoreCase(name)) {
                this.setHideTitle(Integer.parseInt(content) == 1 ? false : true);
            }
            if ("no-share-btn".equalsIgnoreCase(name)) {
                canShare = Integer.parseInt(content) == 0 ? true : false;
            }
            if ("no-title-border".equalsIgnoreCase(name)) {
                showBorder = Integer.parseInt(content) == 1 ? false : true;
            }
        }
    }

    /**
     * A fresh entity is built each time, so fields from the previous page never carry over. title2
     * takes the text of all title elements. A description of 150 characters keeps only its first
     * 100. "share-icon" and "share-url" match case-sensitively, unlike the other names.
     */
    private void parseShareByHtml(Document doc) {
        Elements metas = doc.select("meta");
        Elements title = doc.select("title");
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle2(title.text());
        for (Element element : metas) {
            String name = element.attr("name");
            String content = element.attr("content");
            if ("share-title".equalsIgnoreCase(name)) {
                shareEntity.setTitle(content);
            }
            if ("description".equalsIgnoreCase(name)) {
                if (content.length() >= 100) {
                    content = content.substring(0, 100);
                }
                shareEntity.setText(content);
            }
            if ("share-icon".equals(name)) {
                shareEntity.setShareIconUrl(content);
            }
            if ("share-url".equals(name)) {
                shareEntity.setUrl(content);
            }
        }
        this.mShareEntity = shareEntity;
    }

    /**
     * A share-url meta alone is enough to allow sharing, even when canShare is false.
     */
    public boolean isCanShare() {
        return canShare || mShareEntity.getUrl() != null;
    }

    /**
     * Both parsers read the same parsed document, title-bar settings first and then the share
     * entity.
     */
    public void parseHtmlHead(String htmlStr) {
        Document doc = Jsoup.parse(htmlStr);
        parseTitleBarByHtml(doc);
        parseShareByHtml(doc);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_activity_web_main);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // These bindings feed the version and host tasks (mStub) and the chat bridge handler
        // (client).
        mStub = bind(ITalriroServerStub.class);
        client = bind(IServerClient.class);
    }

    /**
     * Requires openSirui and all four extras: method, appkey, sign and info. Only the first
     * missing extra is logged.
     */
    private boolean isFromSirui(Intent intent) {
        boolean ok = false;
        if (openSirui) {
            if (!intent.hasExtra("method")) {
                LogUtil.info(TAG, "却少method参数");
            } else if (!intent.hasExtra("appkey")) {
                LogUtil.info(TAG, "却少appkey参数");
            } else if (!intent.hasExtra("sign")) {
                LogUtil.info(TAG, "却少sign参数");
            } else if (!intent.hasExtra("info")) {
                LogUtil.info(TAG, "却少info参数");
            } else {
                ok = true;
            }
        }
        return ok;
    }

    /**
     * Values are appended without URL-encoding, so method m, appkey k, sign s and info i give
     * "?method=m&appkey=k&sign=s&info=i". A missing extra appears as "null".
     */
    private String parseSirui(Intent intent) {
        StringBuilder sb = new StringBuilder();
        String method = intent.getStringExtra("method");
        String appkey = intent.getStringExtra("appkey");
        String sign = intent.getStringExtra("sign");
        String info = intent.getStringExtra("info");
        sb.append("?").append("method=").append(method).append("&").append("appkey=").append(appkey)
                .append("&").append("sign=").append(sign).append("&").append("info=").append(info);
        return sb.toString();
    }


    //-----------------获取webHost的方法----------------------------

    @NonNull
    final String getWebHostFromCache() {
        // Returns an empty string when no host has been cached yet.
        return SharePerfenceManager.getInstance(getApplicationContext()).getAppWebHostPrefs().getString("web_server_host", "");
    }

    public interface GetWebServerHostCallBack {
        void callBack(String webHost);
    }

    /**
     * The task may report from a worker thread, so the work is moved to the UI thread. resetUrl
     * runs before init() so init() reads the new host.
     */
    GetWebServerHostCallBack mGetWebServerHostCallBack = new GetWebServerHostCallBack() {
        @Override
        public void callBack(final String webHost) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetUrl(webHost);
                    init();
                }
            });
        }
    };

    /**
     * apply() writes to preferences in the background, so the call does not block the caller.
     */
    final void cacheWebHost(String webHost) {
        SharePerfenceManager.getInstance(getApplicationContext()).getAppWebHostPrefs().edit().putString("web_server_host", webHost).apply();
    }

    /**
     * Also rewrites the global UrlManager.webHost, so other readers of that field see the new
     * host.
     */
    final void resetUrl(String hostValue) {
        UrlManager.webHost = hostValue;
        WEB_URL = UrlManager.webHost;
        SIRUI_URL = UrlManager.webHost+ UrlManager.siruiPath;
    }

    /**
     * Static, so it holds the activity only through this explicit field, which it uses for the
     * stub, the cache and the callback.
     */
    private static class GetWebServerHostTask extends RoboAsyncTask<WebHostEntity> {
        final WebShareActivity activity;

        protected GetWebServerHostTask(WebShareActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public WebHostEntity call() throws LoginTokenErrorException, IOException, JSONException {
            return activity.mStub.getWebHost();
        }

        @Override
        protected void onSuccess(WebHostEntity entity) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(entity);
            String webHost;
            if (entity.getHostType() == 1) {
                webHost = entity.getWebHost() + "://" + entity.getImageHost();
            } else {
                webHost = UrlManager.webHost;
            }
            activity.cacheWebHost(webHost);
            activity.mGetWebServerHostCallBack.callBack(webHost);
        }


        @Override
        protected void onException(Exception e) {
            super.onException(e);
            // On failure the cached host is used, or the current UrlManager.webHost when the cache
            // is empty, so init() still runs.
            String webHost = activity.getWebHostFromCache();
            activity.mGetWebServerHostCallBack.callBack(StringUtils.isEmpty(webHost) ? UrlManager.webHost : webHost);
        }
    }

    private static class FileUpdateClient extends WebChromeClient {
        final WebShareActivity activity;

        FileUpdateClient(WebShareActivity activity) {
            this.activity = activity;
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            activity.openFileChooserImpl(uploadFile);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            activity.openFileChooserImpl(uploadFile);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                    String capture) {
            activity.openFileChooserImpl(uploadFile);
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            activity.openFileChooserImplForAndroid5(filePathCallback);
            // Returning true claims the request, so the callback must be answered, which
            // onActivityResult does.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is stored for reuse in shouldOverrideUrlLoading as well as being passed
            // on.
            activity.titleStr = title;
            activity.setTitle(title);
        }

    }

}
