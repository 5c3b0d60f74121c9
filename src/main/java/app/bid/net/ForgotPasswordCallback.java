/*
 * Handles the server's reply to a forgot-password request made from the forgotpassword activity.
 * Every path first dismisses the activity's progress dialog. A reply with status "true" opens
 * otpforgot and passes it the server's otp and the mobile number given at construction. A false
 * status, a rejected response or a network failure shows a toast instead. JSON parsing errors
 * leave onResponse unchanged through sneakyThrow.
 */
package app.bid.net;

import android.content.Intent;
import android.widget.Toast;

import com.e.rrstarlinegames.R;
import com.e.rrstarlinegames.forgotpassword;
import com.e.rrstarlinegames.otpforgot;

import app.common.ui.helper.ApiHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class ForgotPasswordCallback implements Callback<JsonObject> {
    public final forgotpassword activity;
    /**
     * The mobile number the request was made for, forwarded to otpforgot as the "mobile" extra.
     */
    public final String mobile;

    public ForgotPasswordCallback(forgotpassword forgotpassword, String str) {
        this.activity = forgotpassword;
        this.mobile = str;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        this.activity.getPDialog().dismiss();
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            Toast toast = null;
            // Each non-success branch picks exactly one toast, and that toast is shown once at the
            // end; the success branch returns before reaching it.
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject gson = response.body();
                JSONObject jsonObject = new JSONObject(gson.toString());
                // status is compared as the string "true", and getString converts a JSON boolean
                // true to "true", so both forms match; any other value, such as "1", takes the
                // message branch.
                if (jsonObject.getString("status").equals("true")) {
                    this.activity.getPDialog().dismiss();
                    Intent intent = new Intent(this.activity, otpforgot.class);
                    intent.putExtra("otp", jsonObject.getString("otp"));
                    intent.putExtra("mobile", String.valueOf(this.mobile));
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    return;
                }
                this.activity.getPDialog().dismiss();
                toast = Toast.makeText(this.activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
            } else {
                this.activity.getPDialog().dismiss();
                // For a rejected response, code 500 gets the server-error text and every other
                // code gets the generic apology.
                if (response.code() == 500) {
                    toast = Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                }
            }
            toast.show();
        } catch (JSONException e) {
            // A missing key such as "status", "otp" or "msg" raises JSONException, which
            // propagates as it is, without wrapping.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
