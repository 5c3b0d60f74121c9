/*
 * Shows one web page in a WebView, taking its address from the "charturl" intent extra. The nested
 * client loads every followed link in the same view and shows a toast for load errors. The back
 * image simply calls onBackPressed.
 */
package com.e.rrstarlinegames;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class webview extends AppCompatActivity {
    public ImageView imgback;
    public String chartUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // If the extra is missing, String.valueOf turns it into the text "null", and that string
        // is what loadUrl receives.
        chartUrl = String.valueOf(getIntent().getStringExtra("charturl"));
        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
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
            // Returning true tells WebView that the app handled the navigation, and loading the
            // URL here keeps it in this view. A null request yields the URL "null".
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
            // The error object is concatenated directly, so the toast text comes from its
            // toString.
            Toast.makeText(activity, "Got Error! " + error, Toast.LENGTH_SHORT).show();
        }
    }
}
