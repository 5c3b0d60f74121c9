/*
 * Retrofit callback that loads payment details for the phonepe screen and fills its number field.
 * On a successful status "true" it walks the "payment_details" array. It copies the Paytm, Google
 * Pay and PhonePe numbers onto the activity and saves the PhonePe number under "phonepenumber" in
 * "MyPrf". It then shows the number that matches the activity's paymentType. Failures and
 * unsuccessful responses dismiss the progress dialog and show a toast. Any other status shows the
 * server's "msg" in a snackbar.
 */
package app.bid.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.e.rrstarlinegames.phonepe;

import app.common.ui.helper.ApiHelper;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.JsonObject;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhonePeCallback implements Callback<JsonObject> {
    public final phonepe activity;

    public PhonePeCallback(phonepe phonepe) {
        this.activity = phonepe;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        this.activity.getProgressDialog().dismiss();
        Toast toast = Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            Toast toast;
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject body = response.body();
                JSONObject json = new JSONObject(body.toString());
                // The parsed response is logged at error level under tag "res".
                Log.e("res", "            " + json);
                // The dialog is dismissed before the status check, so both the "true" and the
                // message branch leave it closed.
                this.activity.getProgressDialog().dismiss();
                if (json.getString("status").equals("true")) {
                    JSONArray details = json.getJSONArray("payment_details");
                    int length = details.length();
                    // Each entry overwrites the same three activity fields and preference, so the
                    // last entry wins. With two entries, the second entry's numbers end up shown
                    // and stored. An empty array changes nothing and still returns.
                    for (int idx = 0; idx < length; idx++) {
                        JSONObject detail = details.getJSONObject(idx);
                        phonepe bankIdTarget = this.activity;
                        // Each bank field is read only through getString, which throws
                        // JSONException when the key is absent, so an entry missing any of these
                        // keys aborts the handler before the numbers are set.
                        detail.getString("bank_detail_id");
                        Objects.requireNonNull(bankIdTarget);
                        phonepe bankNameTarget = this.activity;
                        detail.getString("bank_name");
                        Objects.requireNonNull(bankNameTarget);
                        phonepe branchTarget = this.activity;
                        detail.getString("branch_address");
                        Objects.requireNonNull(branchTarget);
                        phonepe holderTarget = this.activity;
                        detail.getString("ac_holder_name");
                        Objects.requireNonNull(holderTarget);
                        phonepe accountTarget = this.activity;
                        detail.getString("ac_number");
                        Objects.requireNonNull(accountTarget);
                        phonepe ifscTarget = this.activity;
                        detail.getString("ifsc_code");
                        Objects.requireNonNull(ifscTarget);
                        this.activity.paytmNumber = detail.getString("paytm_number");
                        this.activity.googlePayNumber = detail.getString("google_pay_number");
                        this.activity.phonePeNumber = detail.getString("phone_pay_number");
                        SharedPreferences.Editor edit = activity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                        edit.putString("phonepenumber", detail.getString("phone_pay_number"));
                        // apply then commit writes the same single edit asynchronously and then
                        // synchronously, once per array entry.
                        edit.apply();
                        edit.commit();
                        // StringsKt.equals with ignoreCase false is an exact, null-tolerant
                        // comparison. paymentType "1" selects the Paytm number and "2" the Google
                        // Pay number. Anything else, including null, selects the PhonePe number.
                        if (StringsKt.equals(activity.paymentType, "1", false)) {
                            activity.getNumberInput().setText(activity.paytmNumber);
                        } else if (StringsKt.equals(activity.paymentType, "2", false)) {
                            activity.getNumberInput().setText(activity.googlePayNumber);
                        } else {
                            activity.getNumberInput().setText(activity.phonePeNumber);
                        }
                    }
                    // Returning here skips the snackbar below, which is reached only when the
                    // status is not "true".
                    return;
                }
                // ApiHelper shows the response's "msg" value on the screen's root layout as a
                // short snackbar.
                ApiHelper.showMessage(json, "msg", this.activity.getRootLayout(), Snackbar.LENGTH_SHORT);
            } else {
                this.activity.getProgressDialog().dismiss();
                // Status 500 gets a specific toast; all other unsuccessful codes share the generic
                // message.
                if (response.code() == 500) {
                    toast = Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throwable, including a JSONException, propagates
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSON parsing errors) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
