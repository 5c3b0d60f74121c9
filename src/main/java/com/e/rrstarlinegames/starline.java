/*
 * Runs the starline screen. It binds its views and prepares one shared progress dialog. When the
 * network is available, it queues two asynchronous requests, one for rates and one for the chart,
 * and hands this activity to both callbacks. Every button and image click goes through
 * StarlineClickListener with an option code from 0 to 3. The recycler view only gets its divider
 * and vertical layout here.
 */
package com.e.rrstarlinegames;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.bid.net.BaseActivity;
import app.bid.net.StarlineChartCallback;
import app.bid.net.StarlineRatesCallback;
import app.bid.net.api.Api;
import app.bid.net.model.StarlineGameItem;
import app.common.ui.helper.ApiHelper;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.DividerItemDecoration;


import java.util.ArrayList;

public final class starline extends BaseActivity {
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ImageView chartimg;
    public RelativeLayout mainrelay;
    public ProgressDialog pDialog;
    public TextView tvsingle;
    public TextView tvsinglepana;
    public Button winbtn;
    public Button bidbutton;
    public ImageView imgback;
    public TextView tvdoublepana;
    public TextView tvtriplepanna;
    public RecyclerView recyclerView;
    public final ArrayList<StarlineGameItem> games = new ArrayList<>();
    public String row_index = "";
    public String chartUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline);
        winbtn = (Button) findViewById(R.id.winhistorybutton);
        bidbutton = (Button) findViewById(R.id.bidhistorybutton);
        imgback = (ImageView) findViewById(R.id.imgback);
        mainrelay = (RelativeLayout) findViewById(R.id.mainrelaystarline);
        tvsingle = (TextView) findViewById(R.id.tvsinglevalue);
        tvsinglepana = (TextView) findViewById(R.id.tvsinglepana);
        tvdoublepana = (TextView) findViewById(R.id.tvdoublepana);
        tvtriplepanna = (TextView) findViewById(R.id.tvtriplepana);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.appprimary);
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView = (RecyclerView) findViewById(R.id.rcvtransaction);
        chartimg = (ImageView) findViewById(R.id.chartimg);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        sharedPreferences.getString("user_id", null);
        // The dialog is shown and styled with a transparent background and the custom progress
        // layout. Any failure in these steps is swallowed, and the dialog is still kept.
        ProgressDialog dialog = new ProgressDialog(this);
        try {
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {
            // a dialog that cannot be shown is skipped
        }
        // Dismissed straight after setup, so the screen starts with no dialog visible. The same
        // instance is reused by both requests below and exposed through getProgressDialog.
        pDialog = dialog;
        pDialog.dismiss();
        // Each request has its own network check. When offline, each branch queues its own No
        // Internet Connection snackbar on mainrelay.
        if (Api.networkChecker.isNetworkAvailable(this)) {
            JsonObject params = ApiHelper.showDialogAndCreateParams(pDialog);
            params.addProperty("app_key", "YOUR_APP_KEY");
            // enqueue returns at once. The rates result arrives later in StarlineRatesCallback,
            // which holds this activity.
            Api.service.getStarlineRates(params).enqueue(new StarlineRatesCallback(this));
        } else {
            pDialog.dismiss();
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }
        // Option numbers must match the cases in StarlineClickListener: 0 opens webviewstarline, 1
        // MainActivity, 2 starlinebidhistory and 3 WinHistoryActivity.
        chartimg.setOnClickListener(new StarlineClickListener(0, this));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Pulling to refresh only hides the spinner again. No request is made from here.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (Api.networkChecker.isNetworkAvailable(this)) {
            JsonObject params = ApiHelper.showDialogAndCreateParams(pDialog);
            params.addProperty("app_key", "YOUR_APP_KEY");
            // The chart result arrives asynchronously in StarlineChartCallback, independent of the
            // rates request, so the two may complete in either order.
            Api.service.getStarlineChart(params).enqueue(new StarlineChartCallback(this));
        } else {
            pDialog.dismiss();
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }

        imgback.setOnClickListener(new StarlineClickListener(1, this));
        bidbutton.setOnClickListener(new StarlineClickListener(2, this));
        winbtn.setOnClickListener(new StarlineClickListener(3, this));

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Exposes the shared dialog to other classes. It is null until onCreate assigns it.
     */
    public final ProgressDialog getProgressDialog() {
        return pDialog;
    }
}
