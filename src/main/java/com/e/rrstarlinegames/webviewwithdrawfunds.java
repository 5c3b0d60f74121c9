/*
 * Opens the withdraw-funds page in a WebView, reading its URL from the "charturl" intent extra.
 * The nested client keeps every link the page follows in this same view and reports load failures
 * with a toast. The back image triggers onBackPressed.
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

public final class webviewwithdrawfunds extends AppCompatActivity {
    public ImageView imgback;
    public String chartUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewwithdrawfunds);
        // A missing extra is turned into the literal text "null" by String.valueOf, not left as a
        // null reference.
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
            // A null request turns into the URL "null". Returning true stops WebView's default
            // handling, so the explicit loadUrl is what navigates.
            String url = String.valueOf(request != null ? request.getUrl() : null);
            if (webView != null) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // This overload calls loadUrl without checking webView for null.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The message appends the error object directly, relying on its toString for the text
            // shown.
            Toast.makeText(activity, "Got Error! " + error, Toast.LENGTH_SHORT).show();
        }
    }
}
