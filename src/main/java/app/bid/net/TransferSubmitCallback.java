/*
 * Handles the reply to a points transfer on transferpoints and, on success, chains a
 * wallet-balance request. A "true" status shows a success Snackbar and posts walletBalance with
 * the app key and the screen's userId; TransferWalletCallback handles that answer. Any other
 * status shows the server's "msg". HTTP errors and network failures dismiss the progress dialog
 * and show a Toast.
 */
package app.bid.net;

import android.util.Log;
import android.widget.Toast;

import com.e.rrstarlinegames.transferpoints;
import com.google.android.material.snackbar.Snackbar;

import app.bid.net.api.Api;
import app.common.ui.helper.ApiHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class TransferSubmitCallback implements Callback<JsonObject> {
    public final transferpoints activity;

    public TransferSubmitCallback(transferpoints transferpoints) {
        this.activity = transferpoints;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        this.activity.getProgressDialog().dismiss();
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                Log.e("ress", String.valueOf(response));
                JsonObject gson = response.body();
                JSONObject job = new JSONObject(gson.toString());
                Log.e("object", String.valueOf(job));
                this.activity.getProgressDialog().dismiss();
                // The dialog is dismissed before this check, so both status branches leave it
                // closed.
                if (job.getString("status").equals("true")) {
                    Log.e("bla", String.valueOf(job));
                    Snackbar.make(this.activity.getMainLayout(), "Amount Transferred Succesfully", Snackbar.LENGTH_SHORT).show();
                    // A new request body is built for each follow-up call. The return statements
                    // keep the error branch below from running after a parsed reply.
                    JsonObject params = new JsonObject();
                    params.addProperty("app_key", "YOUR_APP_KEY");
                    params.addProperty("user_id", this.activity.userId);
                    Api.service.walletBalance(params).enqueue(new TransferWalletCallback(this.activity));
                    return;
                }
                Snackbar.make(this.activity.getMainLayout(), job.getString("msg"), Snackbar.LENGTH_SHORT).show();
                return;
            }
            this.activity.getProgressDialog().dismiss();
            // Only code 500 has its own text. Every other code ApiHelper.isSuccessful rejects
            // shares the longer message.
            if (response.code() == 500) {
                Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
