/*
 * Reads a title and a URL from the launching intent's extras and shows the title. It loads the URL
 * in an embedded WebView with JavaScript on, and closes when the return area is tapped.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.beldarex.tuiwo.R;

/**
 * In-app web page (the user agreement of the login and registration screens): Bundle String
 * "photo_name" is the title, "photo_item" the URL.
 */
public class Activity_web_01162 extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_01162);
        // Both keys are read from this one bundle, so the caller must put its extras there.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.title)).setText(bundle.getString("photo_name"));
        findViewById(R.id.return_linear).setOnClickListener(this);
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // links open in this page, not in a browser
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(bundle.getString("photo_item"));
    }

    @Override
    public void onClick(View v) {
        // Only return_linear has this listener, so any click here means going back.
        finish();
    }
}
