/*
 * Shows one web page whose address comes from the "starlinechart" key in the private "MyPrf"
 * preferences, not from the intent. Links followed inside the page reload in the same WebView, and
 * load errors appear as a short toast. The back image calls onBackPressed.
 */
package com.e.rrstarlinegames;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class webviewstarline extends AppCompatActivity {
    public ImageView imgback;
    public String chartUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewstarline);
        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        SharedPreferences prefs = getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // When the key is absent, the null default becomes the string "null" through
        // String.valueOf, and that string is passed to loadUrl.
        chartUrl = String.valueOf(prefs.getString("starlinechart", null));
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.loadUrl(chartUrl);
    }

    // Keeps every navigation inside this WebView and reports load errors.
    public static final class ActivityWebViewClient extends WebViewClient {
        public final Activity activity;

        public ActivityWebViewClient(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // A null request gives the URL "null". Returning true marks the navigation as handled,
            // so only the loadUrl call above moves the page.
            String url = String.valueOf(request != null ? request.getUrl() : null);
            if (webView != null) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The toast concatenates the error object itself, so its text is whatever the error's
            // toString returns.
            Toast.makeText(activity, "Got Error! " + error, Toast.LENGTH_SHORT).show();
        }
    }
}
