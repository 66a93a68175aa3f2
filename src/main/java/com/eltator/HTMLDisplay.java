/*
 * Shows the page whose address arrives under the URI extra in a full-screen WebView, with
 * JavaScript and password and form-data saving turned off and zoom allowed.
 */
package com.eltator;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Displays HTML content.
 *
 */
public class HTMLDisplay extends AbstractActivity {

    /**
     * HTMLDisplay intent bundle key for the URI to load
     */
    public static final String URI = "URI";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView mWebView = new WebView(this);

        setContentView(mWebView);

        String url = getIntent().getExtras().getString(URI);

        // A null or empty address leaves the WebView blank; the settings are applied only when a
        // page will actually load.
        if ((url != null) && (url.equals("") == false)) {
            final WebSettings webSettings = mWebView.getSettings();
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(false);
            webSettings.setSupportZoom(true);

            WebChromeClient webChromeClient = new WebChromeClient();

            mWebView.setWebChromeClient(webChromeClient);
            mWebView.loadUrl(url);
        }
    }
}
