/*
 * Handles the Retrofit reply to a change-password request for the changePassword screen. A 2xx
 * reply is re-parsed as org.json. A "true" status opens the Login screen and closes this one. For
 * either status value, the server's msg is then shown as a toast. Non-2xx replies and transport
 * failures dismiss the progress dialog and show a fixed message or the exception's message; JSON
 * errors leave onResponse unchanged through rethrowUnchecked.
 */
package app.bid.net;

import android.content.Intent;
import android.widget.Toast;

import com.e.rrstarlinegames.Login;
import com.e.rrstarlinegames.R;
import com.e.rrstarlinegames.changePassword;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class ChangePasswordCallback implements Callback<JsonObject> {
    public final changePassword activity;

    public ChangePasswordCallback(changePassword activity) {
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
            Toast toast;
            // Any 2xx status counts as success
            if (response.code() >= 200 && response.code() < 300) {
                JsonObject apiParams = response.body();
                String json = apiParams.toString();
                // org.json is used so that getString throws JSONException when status or msg is
                // absent.
                JSONObject jobj = new JSONObject(json);
                activity.getProgressDialog().dismiss();
                if (jobj.getString("status").equals("true")) {
                    // Login is started and this screen is finished, so going back does not return
                    // to the password form; the fade pair replaces the default transition.
                    Intent intent = new Intent(activity, Login.class);
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    activity.getProgressDialog().dismiss();
                }
                // Reached for both status values, so msg must be present even on success, or
                // getString throws; the toast uses this activity as its context even after
                // finish().
                toast = Toast.makeText(activity, jobj.getString("msg"), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // A 500 gets its own text; any other non-2xx, such as 401, gets the generic one.
                if (response.code() == 500) {
                    activity.getProgressDialog().dismiss();
                    toast = Toast.makeText(activity, "Internal server error", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    activity.getProgressDialog().dismiss();
                    toast = Toast.makeText(activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } catch (JSONException e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast lets the original JSONException leave a method whose signature declares
        // only T.
        throw (T) thrown;
    }
}
