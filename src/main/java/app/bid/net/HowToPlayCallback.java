/*
 * Handles the Retrofit reply to a how-to-play request for the howtoplay screen. A 2xx reply is
 * re-parsed as org.json. On a "true" status, each entry of content supplies HTML that is rendered
 * in the screen's WebView and a video link that is stored on the activity, and the link button's
 * label is set. Other statuses show msg in a Snackbar, while non-2xx replies and transport
 * failures show a toast. Each of these branches dismisses the progress dialog itself.
 */
package app.bid.net;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.e.rrstarlinegames.howtoplay;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class HowToPlayCallback implements Callback<JsonObject> {
    public final howtoplay activity;

    public HowToPlayCallback(howtoplay activity) {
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
                // Converting to org.json text means a missing key or a wrong type surfaces as
                // JSONException and reaches the catch below.
                JSONObject jobj = new JSONObject(json);
                if (jobj.getString("status").equals("true")) {
                    // Dismissed only once status has parsed as "true"; the else branch does its
                    // own dismiss.
                    activity.getProgressDialog().dismiss();
                    JSONArray andJsonArray = jobj.getJSONArray("content");
                    int i = 0;
                    // Each entry replaces the previous HTML and link, so only the last entry stays
                    // shown and stored; an empty array leaves the WebView unchanged.
                    for (int len = andJsonArray.length(); i < len; i++) {
                        JSONObject jsonInnerObject = andJsonArray.getJSONObject(i);
                        String content = jsonInnerObject.getString("how_to_play_content");
                        // Kept on the activity for use by the link button; this callback only sets
                        // that button's label.
                        activity.link = jsonInnerObject.getString("video_link");
                        WebView webView = activity.contentWebView;
                        // A null base URL loads the page as about:blank, so relative links in the
                        // content have no base to resolve against.
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        Button button = activity.tvlink;
                        button.setText("Watch it on Youtube");
                    }
                } else {
                    activity.getProgressDialog().dismiss();
                    RelativeLayout relativeLayout = activity.mainRelay;
                    Snackbar.make(relativeLayout, jobj.getString("msg"), Snackbar.LENGTH_SHORT).show();
                }
            } else {
                activity.getProgressDialog().dismiss();
                // A 500 gets its own message; any other non-2xx, for example 401, gets the generic
                // one.
                if (response.code() == 500) {
                    Toast.makeText(activity, "Internal server error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast throws the same JSONException object the catch received.
        throw (T) thrown;
    }
}
