/*
 * Lets the user pick a starline bet type, then asks the server whether the game accepts bids
 * before opening the bid screen. onCreate reads the title and id from the launching intent and
 * wires the back button and four tiles to StarlinegamesClickListener. placeBid queues a game
 * status request. Its callback either starts gamebidstarline with the type, title, game id and
 * status, or shows a message. The progress dialog built in onCreate is shared by every request and
 * dismissed on each outcome.
 */
package com.e.rrstarlinegames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import app.bid.net.BaseActivity;
import app.bid.net.api.Api;
import app.common.ui.helper.ApiHelper;
import com.google.gson.JsonObject;


import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public final class starlinegames extends BaseActivity {
    public ProgressDialog pDialog;
    /**
     * title and gameid are filled from the intent extras title and id. getStringExtra returns null
     * when an extra is missing, which replaces these empty defaults.
     */
    public String title = "";
    public String gameid = "";
    public RelativeLayout tvsingle;
    public RelativeLayout tvsinglepana;
    public RelativeLayout tvdoublepana;
    public RelativeLayout tvtriplepana;
    public RelativeLayout mainrelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starlinegames);
        ((ImageView) findViewById(R.id.imgback)).setOnClickListener(new StarlinegamesClickListener(0, this));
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
        pDialog = dialog;
        pDialog.dismiss();
        // The field names do not match the layout ids. tvsinglepana holds jodidigitcv and
        // tvdoublepana holds tripledigitcv.
        tvsingle = (RelativeLayout) findViewById(R.id.singledigitcv);
        tvsinglepana = (RelativeLayout) findViewById(R.id.jodidigitcv);
        tvdoublepana = (RelativeLayout) findViewById(R.id.tripledigitcv);
        tvtriplepana = (RelativeLayout) findViewById(R.id.triplepannacv);
        mainrelay = (RelativeLayout) findViewById(R.id.mainrelaystarlinegames);
        title = getIntent().getStringExtra("title");
        gameid = getIntent().getStringExtra("id");
        // In this order, the four tiles pass type codes 1, 3, 4 and 5 through the listener. Each
        // code reaches gamebidstarline as the id extra.
        tvsingle.setOnClickListener(new StarlinegamesClickListener(1, this));
        tvsinglepana.setOnClickListener(new StarlinegamesClickListener(2, this));
        tvdoublepana.setOnClickListener(new StarlinegamesClickListener(3, this));
        tvtriplepana.setOnClickListener(new StarlinegamesClickListener(4, this));
    }

    /**
     * iconid is the game id, sent to the server as game_id. title is passed through unchanged. id
     * is the bet type code, which decides the branch taken on the response.
     */
    public final void placeBid(String iconid, String title, String id) {
        if (Api.networkChecker.isNetworkAvailable(this)) {
            JsonObject internalObject = ApiHelper.showDialogAndCreateParams(pDialog);
            internalObject.addProperty("app_key", "YOUR_APP_KEY");
            internalObject.addProperty("game_id", iconid);
            Log.e("internalObject", "game_id: " + iconid);
            Api.service.getGameStatus(internalObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                        try {
                            // The Gson body is serialized to text and parsed again as an org.json
                            // object so getString can be used. A missing game_status key throws
                            // JSONException, which is rethrown unchecked.
                            JSONObject internal = new JSONObject(response.body().toString());
                            getProgressDialog().dismiss();
                            // Only type codes 2 and 7 depend on the status. They open the bid
                            // screen when game_status is 1 and otherwise show a session-closed
                            // snackbar: code 2 names Jodi Digit and code 7 names Half Sangam. For
                            // example, id 3 with game_status 0 still opens the bid screen.
                            if ("2".equals(id) || "7".equals(id)) {
                                if ("1".equals(internal.getString("game_status"))) {
                                    getProgressDialog().dismiss();
                                    Intent g = new Intent(starlinegames.this, gamebidstarline.class);
                                    g.putExtra("id", id);
                                    g.putExtra("title", title);
                                    g.putExtra("gameid", iconid);
                                    g.putExtra("game_status", internal.getString("game_status"));
                                    startActivity(g);
                                    // Called right after startActivity so the fade animations
                                    // apply to this transition.
                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                } else {
                                    if ("2".equals(id)) {
                                        Snackbar.make(
                                                mainrelay,
                                                "Open session is completed. You can't place bid on Jodi Digit",
                                                Snackbar.LENGTH_SHORT
                                        ).show();
                                    } else {
                                        Snackbar.make(
                                                mainrelay,
                                                "Open session is completed. You can't place bid on Half Sangam",
                                                Snackbar.LENGTH_SHORT
                                        ).show();
                                    }
                                    getProgressDialog().dismiss();
                                }
                            } else {
                                getProgressDialog().dismiss();
                                Intent g = new Intent(starlinegames.this, gamebidstarline.class);
                                g.putExtra("id", id);
                                g.putExtra("title", title);
                                g.putExtra("gameid", iconid);
                                g.putExtra("game_status", internal.getString("game_status"));
                                startActivity(g);
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            }
                        } catch (JSONException ex) {
                            throw new RuntimeException(ex);
                        }
                    } else {
                        // When ApiHelper.isSuccessful reports false, a 500 code gets its own
                        // message and every other code gets the generic one.
                        getProgressDialog().dismiss();
                        Toast.makeText(
                                starlinegames.this,
                                response.code() == 500
                                        ? "Internal server error"
                                        : "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    getProgressDialog().dismiss();
                    Toast.makeText(starlinegames.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, no request is made, so the dialog is dismissed here in case it was showing.
            pDialog.dismiss();
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the anonymous callback in placeBid reach the shared dialog.
     */
    public final ProgressDialog getProgressDialog() {
        return pDialog;
    }
}
