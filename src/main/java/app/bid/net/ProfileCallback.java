/*
 * Handles the Retrofit reply to a profile request for the myprofile screen. A 2xx reply is
 * re-parsed as org.json and logged. On a "true" status, each entry of profile fills the activity's
 * name, email and mobile fields, its three inputs, the name label and the wallet balance label.
 * Other statuses show msg in a Snackbar, while non-2xx replies and transport failures show a
 * toast, and each of these branches dismisses the progress dialog. JSON errors leave onResponse
 * unchanged through rethrowUnchecked.
 */
package app.bid.net;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.e.rrstarlinegames.myprofile;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class ProfileCallback implements Callback<JsonObject> {
    public final myprofile activity;

    public ProfileCallback(myprofile activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.getProgressDialog().dismiss();
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            // Any 2xx status counts as success
            if (response.code() >= 200 && response.code() < 300) {
                JsonObject apiParams = response.body();
                String json = apiParams.toString();
                JSONObject jobj = new JSONObject(json);
                // Logs the whole parsed object, including email, mobile and wallet balance, at
                // error level under the tag profilejsob.
                Log.e("profilejsob", String.valueOf(jobj));
                if (jobj.getString("status").equals("true")) {
                    activity.getProgressDialog().dismiss();
                    JSONArray andJsonArray = jobj.getJSONArray("profile");
                    int i = 0;
                    // Entries overwrite each other, so with several profiles the last one is
                    // shown; an empty array changes nothing on screen, though the dialog is
                    // already closed.
                    for (int len = andJsonArray.length(); i < len; i++) {
                        JSONObject jsonInnerObject = andJsonArray.getJSONObject(i);
                        activity.userName = jsonInnerObject.getString("user_name");
                        activity.userEmail = jsonInnerObject.getString("email");
                        activity.userMobile = jsonInnerObject.getString("mobile");
                        // Kept as the server's text with no numeric parsing, so a value such as
                        // "150.00" is shown exactly as sent.
                        String walletBalance = jsonInnerObject.getString("wallet_balance");
                        // The name goes into both the editable input and the nameText label, so
                        // the two match after loading.
                        activity.getNameInput().setText(activity.userName);
                        activity.getEmailInput().setText(activity.userEmail);
                        activity.getPhoneInput().setText(activity.userMobile);
                        TextView textView = activity.nameText;
                        textView.setText(activity.userName);
                        TextView textView2 = activity.walletText;
                        textView2.setText(walletBalance);
                    }
                } else {
                    activity.getProgressDialog().dismiss();
                    // Only the msg text is shown; the fields and inputs keep whatever they held
                    // before.
                    Snackbar.make(activity.getMainLayout(), jobj.getString("msg"), Snackbar.LENGTH_SHORT).show();
                }
            } else {
                activity.getProgressDialog().dismiss();
                // Status 500 gets its own message.
                if (response.code() == 500) {
                    Toast.makeText(activity, "Internal server error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // Reached when, for example, profile is not an array or an entry lacks wallet_balance;
            // the exception is rethrown unchanged.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast throws the original JSONException though the signature declares only T.
        throw (T) thrown;
    }
}
