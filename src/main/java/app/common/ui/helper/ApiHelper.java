package app.common.ui.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

/** Small steps the response callbacks and screens share around a backend call. */
public final class ApiHelper {
    private ApiHelper() {
    }

    /** Checks the callback's arguments, then tells whether the HTTP answer was a 2xx. */
    public static boolean isSuccessful(Call<JsonObject> call, String callName, Response<JsonObject> response, String responseName) {
        Intrinsics.checkNotNullParameter(call, callName);
        Intrinsics.checkNotNullParameter(response, responseName);
        return response.isSuccessful();
    }

    /** Shows the answer's text under key in a Snackbar on view. */
    public static void showMessage(JSONObject json, String key, View view, int duration) throws JSONException {
        Snackbar.make(view, json.getString(key), duration).show();
    }

    /** Shows the progress dialog and gives a new request body. */
    public static JsonObject showDialogAndCreateParams(ProgressDialog dialog) {
        dialog.show();
        return new JsonObject();
    }

    /** The message the screens show for an HTTP answer that is not a 2xx. */
    public static void showServerError(Context context, int code) {
        String msg = code == 500 ? "Internal server error"
                : "Server has encountered a problem and needs to close. We are sorry for the inconvenience.";
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static void appendAndShow(StringBuilder builder, String text, TextView view) {
        view.setText(builder.append(text).toString());
    }

    public static void appendTwoAndShow(StringBuilder builder, String first, String second, TextView view) {
        view.setText(builder.append(first).append(second).toString());
    }
}
