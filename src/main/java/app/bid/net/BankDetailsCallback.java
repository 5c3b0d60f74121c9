/*
 * Handles the Retrofit reply to a bank-details request for the bankdetails screen. A transport
 * failure or any non-2xx reply dismisses the progress dialog and shows a toast. A 2xx reply is
 * re-parsed as org.json, and its status field decides the outcome. On a "true" status, each entry
 * of payment_details is copied into the activity's fields, into its text inputs and, for the
 * account number, into the MyPrf shared preferences; any other status shows the server's msg in a
 * Snackbar. JSON errors leave onResponse unchanged through rethrowUnchecked.
 */
package app.bid.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.e.rrstarlinegames.bankdetails;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class BankDetailsCallback implements Callback<JsonObject> {
    /**
     * Every UI write and field update in this class goes through this reference.
     */
    public final bankdetails activity;

    public BankDetailsCallback(bankdetails activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // No HTTP reply arrived, so the dialog is closed first and the exception's message is
        // shown as is.
        activity.getProgressDialog().dismiss();
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            // Any 2xx status counts as success
            if (response.code() >= 200 && response.code() < 300) {
                JsonObject apiParams = response.body();
                // Round-trips the Gson tree through its JSON text so the org.json accessors can be
                // used; they throw JSONException on a missing key or a wrong type.
                String json = apiParams.toString();
                JSONObject jobj = new JSONObject(json);
                // Dismissed before the status check, so both the success branch and the msg branch
                // leave the dialog closed.
                activity.getProgressDialog().dismiss();
                if (jobj.getString("status").equals("true")) {
                    JSONArray andJsonArray = jobj.getJSONArray("payment_details");
                    int i = 0;
                    // Each entry overwrites the same fields and inputs, so with two entries the
                    // screen ends up showing the second one; an empty array leaves everything as
                    // it was.
                    for (int len = andJsonArray.length(); i < len; i++) {
                        JSONObject jsonInnerObject = andJsonArray.getJSONObject(i);
                        jsonInnerObject.getString("bank_detail_id");
                        activity.bankName = jsonInnerObject.getString("bank_name");
                        activity.branchAddress = jsonInnerObject.getString("branch_address");
                        activity.accountHolderName = jsonInnerObject.getString("ac_holder_name");
                        activity.accountNumber = jsonInnerObject.getString("ac_number");
                        // Written once per entry under key accountnumber in the private MyPrf
                        // file, so the last entry's number is the one stored.
                        SharedPreferences prefs = activity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prfeditor = prefs.edit();
                        prfeditor.putString("accountnumber", jsonInnerObject.getString("ac_number"));
                        prfeditor.apply();
                        prfeditor.commit();
                        activity.ifscCode = jsonInnerObject.getString("ifsc_code");
                        jsonInnerObject.getString("paytm_number");
                        jsonInnerObject.getString("google_pay_number");
                        jsonInnerObject.getString("phone_pay_number");
                        // The confirm field gets the same account number as the account field, so
                        // the two start out matching.
                        activity.getConfirmNumberField().setText(activity.accountNumber);
                        activity.bankNameField.setText(activity.bankName);
                        activity.addressField.setText(activity.branchAddress);
                        activity.accountHolderField.setText(activity.accountHolderName);
                        activity.getAccountNumberField().setText(activity.accountNumber);
                        activity.getIfscField().setText(activity.ifscCode);
                    }
                } else {
                    Snackbar.make(activity.getMainLayout(), jobj.getString("msg"), Snackbar.LENGTH_SHORT).show();
                }
            } else {
                // Non-2xx path: a 500 gets the internal-error toast, while e.g. a 404 falls
                // through to the generic message.
                activity.getProgressDialog().dismiss();
                if (response.code() == 500) {
                    Toast.makeText(activity, "Internal server error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // rethrowUnchecked always throws, so this throw is never reached; it only tells the
            // compiler that the branch ends here.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the checked JSONException needs
        // no throws clause; the cast is erased and performs no check.
        throw (T) thrown;
    }
}
