/*
 * Handles the reply to a payment-details request for a paytm screen, keeping the paytm_number from
 * the response. Once a body passing ApiHelper.isSuccessful is parsed, the progress dialog is
 * dismissed before the status is checked. A true status walks payment_details, storing each
 * entry's paytm_number in the screen's field, in the SharedPreferences file MyPrf under
 * paytmnumber, and in the screen's paytm number view. A false status passes msg to
 * ApiHelper.showMessage, while rejected responses and transport failures end in a Toast.
 */
package app.bid.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.helper.ApiHelper;

import com.e.rrstarlinegames.paytm;

import com.google.gson.JsonObject;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaytmDetailsCallback implements Callback<JsonObject> {
    public final paytm paytm;

    public PaytmDetailsCallback(paytm paytm) {
        this.paytm = paytm;
    }

    @Override
    public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> apiResponse) {
        try {
            if (ApiHelper.isSuccessful(apiCall, "call", apiResponse, "response")) {
                Object apiParams = apiResponse.body();
                Objects.requireNonNull(apiParams);
                JSONObject responseJson = new JSONObject(apiParams.toString());
                Log.e("res", "            " + responseJson);
                // Dismissed here, ahead of the status check, so both the true and false branches
                // below run with the dialog already closed.
                this.paytm.getProgressDialog().dismiss();
                if (responseJson.getString("status").equals("true")) {
                    JSONArray paymentDetails = responseJson.getJSONArray("payment_details");
                    int length = paymentDetails.length();
                    // Entries are processed in order and each one overwrites the stored number, so
                    // the last entry's paytm_number is what remains in the field, the preferences
                    // and the view; an empty array changes none of them.
                    for (int i = 0; i < length; i++) {
                        JSONObject detail = paymentDetails.getJSONObject(i);
                        paytm bankDetailTarget = this.paytm;
                        // These reads require each key to exist, because getString throws
                        // JSONException when a key is missing.
                        detail.getString("bank_detail_id");
                        Objects.requireNonNull(bankDetailTarget);
                        paytm bankNameTarget = this.paytm;
                        detail.getString("bank_name");
                        Objects.requireNonNull(bankNameTarget);
                        paytm branchAddressTarget = this.paytm;
                        detail.getString("branch_address");
                        Objects.requireNonNull(branchAddressTarget);
                        paytm holderNameTarget = this.paytm;
                        detail.getString("ac_holder_name");
                        Objects.requireNonNull(holderNameTarget);
                        paytm accountNumberTarget = this.paytm;
                        detail.getString("ac_number");
                        Objects.requireNonNull(accountNumberTarget);
                        paytm ifscCodeTarget = this.paytm;
                        detail.getString("ifsc_code");
                        Objects.requireNonNull(ifscCodeTarget);
                        this.paytm.paytmNumber = detail.getString("paytm_number");
                        // MyPrf is opened in MODE_PRIVATE, so only this app can read the stored
                        // number.
                        SharedPreferences.Editor edit = this.paytm.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                        edit.putString("paytmnumber", detail.getString("paytm_number"));
                        edit.apply();
                        edit.commit();
                        paytm googlePayTarget = this.paytm;
                        detail.getString("google_pay_number");
                        Objects.requireNonNull(googlePayTarget);
                        paytm phonePeTarget = this.paytm;
                        detail.getString("phone_pay_number");
                        Objects.requireNonNull(phonePeTarget);
                        // The view is set from the field just written, so it shows the current
                        // entry's number.
                        this.paytm.getPaytmNumberView().setText(this.paytm.paytmNumber);
                    }
                    return;
                }
                ApiHelper.showMessage(responseJson, "msg", this.paytm.getMainLayout(), Snackbar.LENGTH_SHORT);
            } else {
                this.paytm.getProgressDialog().dismiss();
                // A rejected response with HTTP 500 gets the short Toast; every other code gets
                // the long one.
                if (apiResponse.code() == 500) {
                    paytm paytm = this.paytm;
                    Toast.makeText(paytm, "Internal server error", Toast.LENGTH_SHORT).show();
                    return;
                }
                paytm paytm = this.paytm;
                Toast.makeText(paytm, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // JSONException is passed out unchecked through rethrow.
            throw rethrow(e);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> apiCall, Throwable t) {
        this.paytm.getProgressDialog().dismiss();
        Toast.makeText(this.paytm, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
