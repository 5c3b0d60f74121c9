/*
 * Binds the how-to-play screen, a WebView, a link button and a progress dialog, then, when online,
 * enqueues getHowToPlay with a HowToPlayCallback built with this activity; offline it shows a
 * Snackbar instead. The link button opens whatever the public link field holds at tap time.
 */
package com.e.rrstarlinegames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.snackbar.Snackbar;

import app.bid.net.BaseActivity;
import app.bid.net.HowToPlayCallback;
import app.bid.net.api.Api;
import com.google.gson.JsonObject;

public final class howtoplay extends BaseActivity {
    public ImageView backIcon;
    public ProgressDialog pDialog;
    public RelativeLayout mainRelay;
    public WebView contentWebView;
    public Button tvlink;
    /**
     * Starts empty and is read only when the link button is tapped.
     */
    public String link = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtoplay);
        contentWebView = findViewById(R.id.tvjobcontent1);
        tvlink = findViewById(R.id.tvlink);
        mainRelay = findViewById(R.id.mainrelay);
        ProgressDialog dialog = new ProgressDialog(this);
        // Shown only so that it can be styled, then dismissed after the try block; a null window
        // lands in the catch.
        try {
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {
            // The dialog is cosmetic; failures to style it are ignored
        }
        pDialog = dialog;
        pDialog.dismiss();
        backIcon = (ImageView) findViewById(R.id.imgback);
        backIcon.setOnClickListener(view -> onBackPressed());
        tvlink.setOnClickListener(view -> {
            // link is read at tap time, not when the listener is set, so any value assigned to the
            // field before the tap is the one opened.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        });
        if (Api.NetworkChecker.isConnected(this)) { // Started Api request
            // The dialog stays up after enqueue; this class does not dismiss it on this path, and
            // getProgressDialog hands it out.
            pDialog.show();
            JsonObject params = new JsonObject();
            params.addProperty("app_key", "YOUR_APP_KEY");
            Api.service.getHowToPlay(params).enqueue(new HowToPlayCallback(this));
        } else {
            pDialog.dismiss();
            Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
                .show();
        }
    }

    public final ProgressDialog getProgressDialog() {
        return pDialog;
    }
}
