/*
 * Handles the answer to a recipient lookup on the transferpoints screen and records the result on
 * that screen. A "true" status stores the returned user_name in recipientName, sets
 * recipientStatus to 1 and shows trueIcon. Any other status sets recipientStatus to 2 and hides
 * the icon. A rejected HTTP response or a network failure only dismisses the progress dialog and
 * shows a Toast.
 */
package app.bid.net;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.e.rrstarlinegames.transferpoints;

import app.common.ui.helper.ApiHelper;

import org.json.JSONObject;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MobileValidateCallback implements Callback<JsonObject> {
    public final transferpoints activity;

    public MobileValidateCallback(transferpoints transferpoints1) {
        this.activity = transferpoints1;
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
            // The result of ApiHelper.isSuccessful alone decides between reading the body and the
            // error toasts.
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject body = response.body();
                // Re-parsed into org.json so getString can be used. A missing "status" or
                // "user_name" key throws JSONException, which the catch below rethrows.
                JSONObject json = new JSONObject(body.toString());
                this.activity.getProgressDialog().dismiss();
                if (json.getString("status").equals("true")) {
                    this.activity.recipientName = json.getString("user_name");
                    // 1 marks a found recipient, and the other branch stores 2 for a refused
                    // lookup.
                    this.activity.recipientStatus = 1;
                    ImageView imageView = this.activity.trueIcon;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("trueicon");
                        throw null;
                    }
                } else {
                    this.activity.recipientStatus = 2;
                    ImageView icon = this.activity.trueIcon;
                    if (icon != null) {
                        // INVISIBLE rather than GONE keeps the icon's space, so the row does not
                        // shift between lookups.
                        icon.setVisibility(View.INVISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("trueicon");
                        throw null;
                    }
                }
            } else {
                this.activity.getProgressDialog().dismiss();
                Toast toast;
                // Only code 500 gets its own text. Every other rejected code shares the longer
                // message.
                if (response.code() == 500) {
                    toast = Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Throwable thrown) {
            // The catch covers any Throwable, including parse errors and the
            // uninitialized-property errors above. Each one leaves onResponse as it was thrown,
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSON parsing errors) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast has no run-time effect
        // and the exception keeps its type and stack trace.
        throw (T) thrown;
    }
}
