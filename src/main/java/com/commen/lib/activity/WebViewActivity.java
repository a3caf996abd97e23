/*
 * Puts a WebView into the content frame, retitles the screen from the intent and loads the given
 * page.
 */
package com.commen.lib.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the web page of extra "url" under the title of extra "title". */
public class WebViewActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This overrides the label set by super.onCreate, so it has to follow that call.
        titleView.setText(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // links open in this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        contentView.addView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
