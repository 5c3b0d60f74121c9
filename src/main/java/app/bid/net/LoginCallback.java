/*
 * Retrofit callback for the login request, bound to the Login screen and the entered mobile
 * number. Transport failures and non-successful responses dismiss the screen's progress dialog and
 * show a toast. A successful body with status "true" saves the returned user fields to the "MyPrf"
 * preferences. It then opens SecurityPin and finishes the login screen. Any other status reports
 * invalid login details.
 */
package app.bid.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.e.rrstarlinegames.Login;
import com.e.rrstarlinegames.SecurityPin;

import app.common.ui.helper.ApiHelper;

import org.json.JSONObject;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<JsonObject> {
    public final Login activity;
    public final String password;
    public final String mobileNumber;

    public LoginCallback(Login login, String password, String mobileNumber) {
        this.activity = login;
        this.password = password;
        this.mobileNumber = mobileNumber;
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
            // ApiHelper decides whether the HTTP result counts as successful; only then is the
            // body parsed.
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject body = response.body();
                // The Gson body is converted to text and reparsed with org.json. A missing key
                // makes getString throw JSONException, which sneakyThrow rethrows.
                JSONObject json = new JSONObject(body.toString());
                // The status is compared as the string "true", so any other value, including
                // "false", takes the invalid-login branch.
                if (json.getString("status").equals("true")) {
                    this.activity.getProgressDialog().dismiss();
                    // Every value except notification_status and mobileno comes from the response,
                    // and a missing one aborts the whole save before apply runs.
                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                    edit.putString("user_id", json.getString("user_id"));
                    edit.putString("user_name", json.getString("user_name"));
                    edit.putString("email", json.getString("email"));
                    edit.putString("notification_status", this.activity.notificationStatus);
                    // The password is not kept on the device; a copy stored by an earlier version is removed.
                    edit.remove("password");
                    edit.putString("mobileno", this.mobileNumber);
                    edit.putString("whatappnumber", json.getString("mobile_no"));
                    edit.putString("mobile", json.getString("mobile"));
                    edit.putString("security_pin", json.getString("security_pin"));
                    edit.apply();
                    // apply queues the write asynchronously; commit then writes the same edits
                    // synchronously, so they are on disk before SecurityPin starts.
                    edit.commit();
                    Login login = this.activity;
                    Intent intent = new Intent(login, SecurityPin.class);
                    intent.putExtra("paymentmethod", "");
                    intent.putExtra("point", "");
                    intent.putExtra("note", "");
                    // SecurityPin is opened with empty payment, point and note extras and screen
                    // "1".
                    intent.putExtra("screen", "1");
                    this.activity.startActivity(intent);
                    {
                        // Finishing removes the login screen from the back stack and returns at
                        // once, so the shared toast.show() below is skipped.
                        this.activity.finish();
                        return;
                    }
                } else {
                    this.activity.getProgressDialog().dismiss();
                    toast = Toast.makeText(this.activity, "Invalid login details", Toast.LENGTH_SHORT);
                }
            } else {
                this.activity.getProgressDialog().dismiss();
                // HTTP 500 gets its own message; every other unsuccessful code shows the generic
                // server-problem text.
                if (response.code() == 500) {
                    toast = Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                }
            }
            toast.show();
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves onResponse unchanged; the throw keyword only
            // satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSON parsing errors) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
