/*
 * Handles the reply to a bank-details request for an AddFunds screen, copying account and payment
 * ids from the response into that screen's public fields. The screen shows a progress dialog while
 * the request runs, and every branch of onResponse and onFailure dismisses it. A response passing
 * ApiHelper.isSuccessful is reparsed as org.json text. A true status then fills the fields, and
 * any other status shows msg in a Snackbar.
 */
package app.bid.net;

import android.util.Log;
import android.widget.Toast;

import app.common.ui.helper.ApiHelper;

import com.e.rrstarlinegames.AddFunds;
import com.google.android.material.snackbar.Snackbar;

import com.google.gson.JsonObject;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddFundsBankCallback implements Callback<JsonObject> {
    public final AddFunds funds;

    public AddFundsBankCallback(AddFunds addFunds) {
        this.funds = addFunds;
    }

    @Override
    public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> apiResponse) {
        try {
            // Only this branch reads the body. The path below runs on a rejected response and
            // picks its Toast by HTTP code: 500 gives the short message, and any other code gives
            // the long one.
            if (ApiHelper.isSuccessful(apiCall, "call", apiResponse, "response")) {
                Object apiParams = apiResponse.body();
                // A null body throws NullPointerException here, before parsing; the Gson tree is
                // turned to text so org.json can read it.
                Objects.requireNonNull(apiParams);
                JSONObject responseJson = new JSONObject(apiParams.toString());
                if (responseJson.getString("status").equals("true")) {
                    this.funds.getProgressDialog().dismiss();
                    JSONArray bankDetails = responseJson.getJSONArray("bank_details");
                    int length = bankDetails.length();
                    // Each entry overwrites the same six fields, so with several entries the last
                    // one wins, and an empty array leaves earlier values in place. getString
                    // throws JSONException when a key is missing.
                    for (int i = 0; i < length; i++) {
                        JSONObject detail = bankDetails.getJSONObject(i);
                        this.funds.accountHolderName = detail.getString("ac_holder_name");
                        this.funds.accountNumber = detail.getString("account_number");
                        this.funds.ifscCode = detail.getString("ifsc_code");
                        this.funds.upiId = detail.getString("upi_payment_id");
                        this.funds.gpayVpa = detail.getString("google_upi_payment_id");
                        this.funds.phonePeVpa = detail.getString("phonepay_upi_payment_id");
                        Log.e("TAGG", ApiHelper.builderOf("UPI id ").append(this.funds.upiId).append("  + Google Upi id ").append(this.funds.gpayVpa).append("  + phonepe upi id ").append(this.funds.phonePeVpa).toString());
                    }
                    return;
                }
                this.funds.getProgressDialog().dismiss();
                Snackbar.make(this.funds.getMainLayout(), responseJson.getString("msg"), Snackbar.LENGTH_SHORT).show();
                return;
            }
            this.funds.getProgressDialog().dismiss();
            if (apiResponse.code() == 500) {
                AddFunds addFunds = this.funds;
                Toast.makeText(addFunds, "Internal server error", Toast.LENGTH_SHORT).show();
                return;
            }
            AddFunds addFunds = this.funds;
            Toast.makeText(addFunds, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // JSONException leaves onResponse unchecked through rethrow, since the Callback method
            // cannot declare it.
            throw rethrow(e);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> apiCall, Throwable t) {
        this.funds.getProgressDialog().dismiss();
        Toast.makeText(this.funds, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so the checked exception propagates as is, and
        // the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
