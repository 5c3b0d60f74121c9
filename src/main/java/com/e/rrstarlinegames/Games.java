/*
 * Shows the bid types for one market, whose title and id arrive as intent extras, and turns a tap
 * on a type into a status request before it opens the bid screen. onCreate binds ten type images
 * to GamesClickListener instances. Each instance carries an index that the listener maps to a type
 * code, and passes that code to placeBid together with gameId and gameTitle. placeBid posts the
 * market id through Api.service, then either starts Game_Bid with the market id, title, type code
 * and returned game_status, or shows a snackbar or toast. The one progress dialog in pDialog is
 * shared by onCreate and the request paths, and the response, error-status and failure paths
 * dismiss it.
 */
package com.e.rrstarlinegames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import app.bid.net.BaseActivity;
import app.bid.net.api.Api;

import java.util.Objects;


import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class Games extends BaseActivity {
    /**
     * Market title from the "title" extra, shown in titleView and forwarded to Game_Bid as
     * "title"; null when the extra is absent.
     */
    public String gameTitle = "";

    /**
     * Market id from the "id" extra; placeBid sends it as game_id and forwards it to Game_Bid as
     * "gameid".
     */
    public String gameId = "";
    /**
     * Created and styled in onCreate, then shown again by placeBid for each request.
     */
    public ProgressDialog pDialog;
    public TextView titleView;
    public ImageView singleImage;
    public ImageView jodiDigitImage;
    public ImageView singlePanaImage;
    public ImageView doublePanaImage;
    public ImageView triplePanaImage;
    public ImageView halfSangamImage;
    public ImageView fullSangamImage;
    public ImageView spMotorImage;
    public ImageView dpMotorImage;
    public ImageView tpMotorImage;
    public RelativeLayout mainRelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_games);
        // Listener index 2 is the back action: it opens MainActivity and finishes this screen.
        ImageView imageView = this.findViewById(R.id.imgback);
        imageView.setOnClickListener(new GamesClickListener(2, this));
        ProgressDialog progressDialog = new ProgressDialog(this);

        // The dialog is shown before its window is restyled; an exception while styling leaves a
        // plain dialog that still serves as pDialog.
        try {
            progressDialog.show();
            progressDialog.setCancelable(false);
            Window window = progressDialog.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {
            // Styling the loading dialog is optional
        }

        this.pDialog = progressDialog;

        // Hidden at once so the screen opens without a spinner; placeBid shows this same instance
        // again while a request runs.
        this.pDialog.dismiss();
        View singleView = this.findViewById(R.id.tvsingle);
        this.singleImage = (ImageView) singleView;
        View jodiDigitView = this.findViewById(R.id.tvjodidigit);
        this.jodiDigitImage = (ImageView) jodiDigitView;
        View singlePanaView = this.findViewById(R.id.tvsinglepana);
        this.singlePanaImage = (ImageView) singlePanaView;
        View doublePanaView = this.findViewById(R.id.tvdoublepana);
        this.doublePanaImage = (ImageView) doublePanaView;
        View triplePanaView = this.findViewById(R.id.tvtriplepana);
        this.triplePanaImage = (ImageView) triplePanaView;
        View halfSangamView = this.findViewById(R.id.halfsangam);
        this.halfSangamImage = (ImageView) halfSangamView;
        View fullSangamView = this.findViewById(R.id.tvfullsangam);
        this.fullSangamImage = (ImageView) fullSangamView;
        View spMotorView = this.findViewById(R.id.spmotor);
        this.spMotorImage = (ImageView) spMotorView;
        View dpMotorView = this.findViewById(R.id.dpmotor);
        this.dpMotorImage = (ImageView) dpMotorView;
        View tpMotorView = this.findViewById(R.id.tvtpmotor);
        this.tpMotorImage = (ImageView) tpMotorView;
        View mainRelayView = this.findViewById(R.id.mainrelaygames);
        this.mainRelay = (RelativeLayout) mainRelayView;
        View titleTextView = this.findViewById(R.id.tvtite);
        this.titleView = (TextView) titleTextView;
        this.gameTitle = this.getIntent().getStringExtra("title");
        this.gameId = this.getIntent().getStringExtra("id");
        this.titleView.setText(this.gameTitle);
        // Index to type code as mapped in GamesClickListener: 3 to 10 give codes "1" to "8", 0
        // gives "9" and 1 gives "10". For example the single image (index 3) calls placeBid with
        // code "1".
        this.singleImage.setOnClickListener(new GamesClickListener(3, this));
        this.jodiDigitImage.setOnClickListener(new GamesClickListener(4, this));
        this.singlePanaImage.setOnClickListener(new GamesClickListener(5, this));
        this.doublePanaImage.setOnClickListener(new GamesClickListener(6, this));
        this.triplePanaImage.setOnClickListener(new GamesClickListener(7, this));
        this.halfSangamImage.setOnClickListener(new GamesClickListener(8, this));
        this.fullSangamImage.setOnClickListener(new GamesClickListener(9, this));
        this.spMotorImage.setOnClickListener(new GamesClickListener(10, this));
        this.dpMotorImage.setOnClickListener(new GamesClickListener(0, this));
        this.tpMotorImage.setOnClickListener(new GamesClickListener(1, this));
    }

    /**
     * iconid is the market id sent as game_id, title the market title and id the bid type code of
     * the tapped image. Offline it sends nothing and shows a snackbar; online the result arrives
     * asynchronously in the callback below.
     */
    public final void placeBid(final String iconid, final String title, final String id) {
        if (Api.connectionDetector.isConnected(this)) {

            final ProgressDialog dialog = this.pDialog;
            dialog.show();
            // Request body: the app key plus the market id, submitted through the shared
            // Api.service.
            JsonObject internalObject = new JsonObject();

            internalObject.addProperty("app_key", "YOUR_APP_KEY");
            internalObject.addProperty("game_id", iconid);
            Log.e("internalObject", "game_id: " + iconid);

            Api.service.submit(internalObject).enqueue(
                    new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // A 2xx body is converted to org.json so game_status can be read
                                // with getString, which throws JSONException when the key is
                                // absent.
                                if (response.isSuccessful()) {
                                    String responseString = response.body().toString();
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    Log.e("mymy", String.valueOf(jsonObject));
                                    getProgressDialog().dismiss();

                                    // Jodi Digit, Half Sangam and Full Sangam need the open session
                                    if ("6".equals(id) || "7".equals(id)
                                            || "2".equals(id)) {
                                        // Codes "2", "6" and "7" are gated: a game_status other
                                        // than "1" shows a type-specific snackbar instead of
                                        // opening Game_Bid. For example code "6" with status "0"
                                        // shows the Half Sangam message.
                                        String game_status = jsonObject.getString("game_status");
                                        if ("1".equals(game_status)) {
                                            getProgressDialog().dismiss();
                                            // Extras for Game_Bid: "id" is the type code, "gameid"
                                            // the market id, plus the title and the status string.
                                            Intent intent = new Intent(Games.this, Game_Bid.class);
                                            intent.putExtra("id", id);
                                            intent.putExtra("title", title);
                                            intent.putExtra("gameid", iconid);
                                            intent.putExtra("game_status", jsonObject.getString("game_status"));
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                        } else {
                                            if ("2".equals(id)) {
                                                Snackbar.make(getMainRelay(), "Open session is completed. You can't place bid on Jodi Digit", Snackbar.LENGTH_SHORT).show();
                                            } else if ("6".equals(id)) {
                                                Snackbar.make(getMainRelay(), "Open session is completed. You can't place bid on Half Sangam", Snackbar.LENGTH_SHORT).show();
                                            } else {
                                                Snackbar.make(getMainRelay(), "Open session is completed. You can't place bid on Full Sangam", Snackbar.LENGTH_SHORT).show();
                                            }
                                            getProgressDialog().dismiss();

                                        }
                                    } else {
                                        // Every other code opens Game_Bid whatever game_status
                                        // holds, but getString still requires the key to be in the
                                        // body.
                                        getProgressDialog().dismiss();
                                        Intent intent = new Intent(Games.this, Game_Bid.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("title", title);
                                        intent.putExtra("gameid", iconid);
                                        intent.putExtra("game_status", jsonObject.getString("game_status"));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                    }
                                } else {

                                    getProgressDialog().dismiss();
                                    // Any non-2xx response: status 500 gets its own toast, every
                                    // other code the generic one.
                                    if (response.raw().code() == 500) {
                                        Toast.makeText(Games.this, "Internal server error", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(Games.this, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } catch (Throwable e) {
                                // Any Throwable from the block, such as a JSONException for a
                                // missing game_status or a NullPointerException for a null body,
                                // leaves the callback.
                                throw rethrow(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Network or conversion failure: the dialog is dismissed and the
                            // throwable's message is shown as a toast.
                            getProgressDialog().dismiss();
                            Toast.makeText(Games.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Rethrows the original exception unwrapped, as onResponse cannot declare checked exceptions
                        @SuppressWarnings("unchecked")
                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            // The cast to T is unchecked and erased, so the original throwable is
                            // thrown as is; the RuntimeException return type only lets the caller
                            // write throw rethrow(e).
                            throw (T) thrown;
                        }
                    }
            );
        } else {
            ProgressDialog progressDialog = this.pDialog;
            progressDialog.dismiss();
            // The offline message is anchored to mainRelay, the root layout found in onCreate.
            Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Accessors the anonymous callback uses to reach the layout and dialog of the enclosing
     * activity.
     */
    public final RelativeLayout getMainRelay() {
        return this.mainRelay;
    }

    public final ProgressDialog getProgressDialog() {
        return this.pDialog;
    }
}
