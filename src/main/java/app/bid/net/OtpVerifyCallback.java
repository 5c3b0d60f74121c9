/*
 * Handles the reply to OTP verification on Otpscreen. On status "true" it stores the user's id,
 * name, mobile, email and security pin in the "MyPrf" preferences. It then opens MainActivity with
 * a fade transition and finishes the OTP screen. A false status shows the reply's msg as a
 * snackbar, while rejected responses and network failures show a toast; every path dismisses the
 * progress dialog first.
 */
package app.bid.net;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.e.rrstarlinegames.MainActivity;
import com.e.rrstarlinegames.Otpscreen;
import com.e.rrstarlinegames.R;

import app.common.ui.helper.ApiHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class OtpVerifyCallback implements Callback<JsonObject> {
    public final Otpscreen activity;

    public OtpVerifyCallback(Otpscreen otpscreen) {
        this.activity = otpscreen;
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
                JsonObject gson = response.body();
                JSONObject job = new JSONObject(gson.toString());
                if (job.getString("status").equals("true")) {
                    this.activity.getProgressDialog().dismiss();
                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                    // Each key is read from the reply before the edit is applied, so a missing key
                    // throws JSONException and nothing is saved; for example, a reply without
                    // "email" leaves user_id, user_name and mobile only in the unsaved editor.
                    edit.putString("user_id", job.getString("user_id"));
                    edit.putString("user_name", job.getString("user_name"));
                    edit.putString("mobile", job.getString("mobile"));
                    edit.putString("email", job.getString("email"));
                    edit.putString("security_pin", job.getString("security_pin"));
                    edit.apply();
                    edit.commit();
                    // MainActivity is started only after apply and commit have run, so it finds
                    // the stored user details.
                    Intent intent = new Intent(this.activity, MainActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    // finish() runs after MainActivity is started, which removes the OTP screen
                    // from the back stack.
                    this.activity.finish();
                    return;
                }
                this.activity.getProgressDialog().dismiss();
                // A false status shows the reply's msg as a snackbar on the activity's main
                // layout.
                ApiHelper.showMessage(job, "msg", this.activity.getMainrelay(), Snackbar.LENGTH_SHORT);
            } else {
                this.activity.getProgressDialog().dismiss();
                // For a rejected response, code 500 gets the server-error toast and every other
                // code gets the generic apology.
                if (response.code() == 500) {
                    Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                }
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
