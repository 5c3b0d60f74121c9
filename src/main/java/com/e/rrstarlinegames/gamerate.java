/*
 * Binds the game-rate screen's TextViews and requests the rates with getGameRate, handing the
 * answer to a GameRateCallback built with this activity. A non-cancelable progress dialog is
 * styled, hidden, then shown while the request runs; offline, a Snackbar appears instead and no
 * request is made.
 */
package com.e.rrstarlinegames;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import app.bid.net.BaseActivity;
import app.bid.net.GameRateCallback;
import app.bid.net.api.Api;
import com.google.gson.JsonObject;

public final class gamerate extends BaseActivity {
    public ImageView backIcon;
    /**
     * Assigned in onCreate and returned by getProgressDialog.
     */
    public ProgressDialog pDialog;
    public TextView tvSingleValue;
    public TextView tvJodiValue;
    public TextView tvSinglePana;
    public TextView tvDoubleValue;
    public RelativeLayout mainRelay;
    public TextView tvTriplePana;
    public TextView tvHalfSangam;
    public TextView tvFullSangam;
    public TextView tvSpMotor;
    public TextView tvDpMotor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamerate);
        backIcon = (ImageView) findViewById(R.id.imgback);
        backIcon.setOnClickListener(view -> onBackPressed());
        mainRelay = findViewById(R.id.mainrelay);
        tvSingleValue = findViewById(R.id.tvsinglevalue);
        tvJodiValue = findViewById(R.id.tvjodivalue);
        tvSinglePana = findViewById(R.id.tvsinglepana);
        tvDoubleValue = findViewById(R.id.tvdoublevalue);
        tvTriplePana = findViewById(R.id.tvtriplepana);
        tvHalfSangam = findViewById(R.id.tvhalfsangam);
        tvFullSangam = findViewById(R.id.tvfullsangam);
        tvSpMotor = findViewById(R.id.tvspmotor);
        tvDpMotor = findViewById(R.id.tvdpmotor);
        SharedPreferences preferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        preferences.getString("user_id", null);
        // Progress dialog
        ProgressDialog dialog = new ProgressDialog(this);
        try {
            // Shown only so that it can be styled; it is dismissed again right after the try
            // block.
            dialog.show();
            // The back key cannot close the dialog, so it stays up until code dismisses it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // If getWindow returns null, the NullPointerException is caught below and the dialog
            // keeps its default look.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {
            // The dialog is cosmetic; failures to style it are ignored
        }
        pDialog = dialog;
        pDialog.dismiss();
        if (Api.NetworkChecker.isConnected(this)) { // Started Api request
            // After enqueue this class does not dismiss the dialog itself; it stays visible until
            // code holding it from getProgressDialog, or the activity, closes it.
            pDialog.show();
            JsonObject params = new JsonObject();
            params.addProperty("app_key", "YOUR_APP_KEY");
            Api.service.getGameRate(params).enqueue(new GameRateCallback(this));
        } else {
            pDialog.dismiss();
            Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Returns the dialog, null before onCreate has run.
     */
    public final ProgressDialog getProgressDialog() {
        return pDialog;
    }
}
