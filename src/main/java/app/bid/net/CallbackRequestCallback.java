/*
 * Handles the Retrofit reply to a callback request for the callback screen. A 2xx reply logs the
 * response and confirms with a Snackbar on the screen's main layout without reading the body. Any
 * other status, or a transport failure, dismisses the progress dialog and shows a toast.
 */
package app.bid.net;

import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.e.rrstarlinegames.callback;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;

public final class CallbackRequestCallback implements Callback<JsonObject> {
    public final callback activity;

    public CallbackRequestCallback(callback activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.getProgressDialog().dismiss();
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Any 2xx status counts as success
        if (response.code() >= 200 && response.code() < 300) {
            // Logs the Response object's string form, not its body, at error level under the tag
            // responsecallabck.
            Log.e("responsecallabck", String.valueOf(response));
            activity.getProgressDialog().dismiss();
            RelativeLayout relativeLayout = activity.mainLayout;
            // The confirmation depends only on the status code, so a 204 or a 200 with any body
            // both show it.
            Snackbar.make(relativeLayout, "Request Submitted Succesfully", Snackbar.LENGTH_SHORT).show();
        } else {
            activity.getProgressDialog().dismiss();
            // A 500 gets the internal-error toast; any other non-2xx, such as 403, gets the
            // generic one.
            if (response.code() == 500) {
                Toast.makeText(activity, "Internal server error", Toast.LENGTH_SHORT).show();
            } else {
                activity.getProgressDialog().dismiss();
                Toast.makeText(activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
