/*
 * Dialog that shows license.html from the app's assets in a WebView, with a fixed title and an OK
 * button whose click is handled by LicenseOkListener.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvetor.talriro.R;

public class LicenseDialog extends Dialog {
    WebView webView;
    Button okButton;

    protected LicenseDialog() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_dialog_license);
        setTitle("开放源代码许可");
        // Views are looked up after setContentView, since until then the dialog has no layout to
        // search.
        webView = (WebView) findViewById(R.id.about_web_view);
        okButton = (Button)findViewById(R.id.about_ok);
        // SINGLE_COLUMN fits the page content to the WebView width.
        webView.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl("file:///android_asset/license.html");
        okButton.setOnClickListener(new LicenseOkListener(LicenseDialog.this));
    }
}
