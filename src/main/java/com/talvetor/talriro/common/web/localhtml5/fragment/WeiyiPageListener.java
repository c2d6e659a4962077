/*
 * WebView page callbacks for WeiyiFragment. Every navigation is intercepted and routed to a native
 * handler from WebNativeFactory, to an activity mapped by UrlTransferManager, or to
 * WebShareActivity. Page start and finish toggle the progress bar, and load errors stop the load
 * and clear history.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talvetor.talriro.common.urltoactivity.IUrlActivityTransfer;
import com.talvetor.talriro.common.urltoactivity.UrlTransferManager;
import com.talvetor.talriro.common.web.WebNativeFactory;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.IWVCallBack;

class WeiyiPageListener implements IWVCallBack {

    final WeiyiFragment fragment;

    WeiyiPageListener(WeiyiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // builder returns null when no native handler matches the URL. The result is kept on the
        // fragment either way.
        fragment.webUrlInterface = new WebNativeFactory(fragment.getActivity(), fragment.mWebView).builder(url);
        if (fragment.webUrlInterface != null) {
            fragment.webUrlInterface.doNative();
        } else {
            IUrlActivityTransfer transfer = UrlTransferManager.getTransfer();
            try {
                // Exceptions from canHandle or buildIntent are printed and fall through to the
                // WebShareActivity fallback.
                if (transfer.canHandle(url)) {
                    Intent targetIntent = transfer.buildIntent(fragment.getActivity().getApplicationContext(), url);
                    fragment.startActivity(targetIntent);
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // URLs nothing else handles open in WebShareActivity with the flag true.
            fragment.startActivity(WebShareActivity.createIntent(fragment.getActivity(), url, true, 0));
        }
        // Returning true in every branch means the hosted WebView never navigates away from the
        // local page itself.
        return true;
    }

    @Override
    public void onPageStarted(String url) {
        Log.i("WeiyiFragment", "-->onPageStarted " + url);
        // Resets the bar, starts the fade-in animation and makes it visible, in that order through
        // the chained calls.
        fragment.hide(fragment.progressBar).fadeIn(fragment.progressBar, true).show(fragment.progressBar);
    }

    @Override
    public void onPageFinished(String url) {
        Log.i("WeiyiFragment", "-->onPageFinished " + url);
        // The history is cleared here, after the load has finished.
        if (fragment.mPendingClearHistory) {
            fragment.mPendingClearHistory = false;
            fragment.mWebView.clearHistory();
        }
        fragment.hide(fragment.progressBar).fadeIn(fragment.progressBar,
                false);
        // The bar is hidden with View.GONE after the animation is cleared, taking it out of the
        // layout.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(String url) {

        // The failed load is stopped and its history dropped, so back navigation cannot return to
        // the error page.
        fragment.mWebView.stopLoading();
        fragment.mWebView.clearHistory();
    }
}
