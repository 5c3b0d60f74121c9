/*
 * Handles the reply to a status request from a phonepe screen. A response passing
 * ApiHelper.isSuccessful is parsed, the progress dialog is dismissed, and the server's msg is
 * handed to ApiHelper.showMessage for the main layout. Rejected responses and transport failures
 * also dismiss the dialog and then show a Toast.
 */
package app.bid.net;

import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.helper.ApiHelper;

import com.e.rrstarlinegames.phonepe;

import com.google.gson.JsonObject;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhonepeStatusCallback implements Callback<JsonObject> {
    public final phonepe phonepe;

    public PhonepeStatusCallback(phonepe phonepe) {
        this.phonepe = phonepe;
    }

    @Override
    public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> apiResponse) {
        try {
            if (ApiHelper.isSuccessful(apiCall, "call", apiResponse, "response")) {
                Object apiParams = apiResponse.body();
                // A null body throws NullPointerException before parsing.
                Objects.requireNonNull(apiParams);
                JSONObject responseJson = new JSONObject(apiParams.toString());
                this.phonepe.getProgressDialog().dismiss();
                // The status value does not choose a branch here: msg is shown either way, though
                // a missing status key still throws JSONException.
                responseJson.getString("status").equals("true");
                ApiHelper.showMessage(responseJson, "msg", this.phonepe.getMainLayout(), Snackbar.LENGTH_SHORT);
                return;
            }
            this.phonepe.getProgressDialog().dismiss();
            // HTTP 500 gets the short Toast; any other rejected code gets the long one.
            if (apiResponse.code() == 500) {
                phonepe phonepe = this.phonepe;
                Toast.makeText(phonepe, "Internal server error", Toast.LENGTH_SHORT).show();
                return;
            }
            phonepe phonepe = this.phonepe;
            Toast.makeText(phonepe, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // JSONException leaves unchecked through rethrow.
            throw rethrow(e);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> apiCall, Throwable t) {
        this.phonepe.getProgressDialog().dismiss();
        Toast.makeText(this.phonepe, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
