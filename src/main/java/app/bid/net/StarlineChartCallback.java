/*
 * Retrofit callback that loads Starline games for the starline screen. It saves the chart URL on
 * the activity and under "starlinechart" in "MyPrf". It turns each entry of "result" into a
 * StarlineGameItem appended to the activity's games list. Afterwards it attaches a new
 * StarlineGamesAdapter over that whole list to the recycler view. Unlike the other callbacks here,
 * it checks no "status" field; failures and unsuccessful responses dismiss the progress dialog and
 * show a toast.
 */
package app.bid.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.e.rrstarlinegames.starline;

import app.games.adapter.StarlineGamesAdapter;
import app.bid.net.model.StarlineGameItem;
import app.common.ui.helper.ApiHelper;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StarlineChartCallback implements Callback<JsonObject> {
    public final starline activity;

    public StarlineChartCallback(starline starline1) {
        this.activity = starline1;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        this.activity.getProgressDialog().dismiss();
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            Toast toast;
            // Only a result ApiHelper accepts as successful is parsed; the body is turned back
            // into text for org.json.
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject body = response.body();
                JSONObject json = new JSONObject(body.toString());
                // The whole response, the result array and each item are logged at error level
                // under the tags seen here.
                Log.e("jsobstarline", String.valueOf(json));
                this.activity.getProgressDialog().dismiss();
                starline screen = this.activity;
                // A missing "web_starline_chart_url" key throws here, before anything is stored or
                // listed.
                String chartUrl = json.getString("web_starline_chart_url");
                Objects.requireNonNull(screen);
                screen.chartUrl = chartUrl;
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                // The stored value is read back from the activity field just assigned, so the
                // preference and the field hold the same URL.
                edit.putString("starlinechart", this.activity.chartUrl);
                edit.apply();
                JSONArray results = json.getJSONArray("result");
                Log.e("mainjsonstarline", String.valueOf(results));
                int length = results.length();
                // Items are appended to the activity's existing games list, and the list is not
                // cleared here. Any key missing from an item, or a non-integer "msg_status",
                // throws mid-loop. The items before it stay in the list.
                for (int idx = 0; idx < length; idx++) {
                    JSONObject item = results.getJSONObject(idx);
                    Log.e("objetstarline", String.valueOf(item));
                    starline gameScreen = this.activity;
                    ArrayList<StarlineGameItem> games = gameScreen.games;
                    String closeResult = item.getString("close_result");
                    String closeTime = item.getString("close_time");
                    String gameId = item.getString("game_id");
                    String gameName = item.getString("game_name");
                    String gameNameHindi = item.getString("game_name_hindi");
                    String msg = item.getString("msg");
                    int msgStatus = item.getInt("msg_status");
                    String openResult = item.getString("open_result");
                    String openTime = item.getString("open_time");
                    String openTimeSort = item.getString("open_time_sort");
                    // Argument order follows the constructor: close result, close time, id, name,
                    // Hindi name, msg, msg status, open result, open time, open sort key.
                    games.add(new StarlineGameItem(closeResult, closeTime, gameId, gameName, gameNameHindi, msg, msgStatus, openResult, openTime, openTimeSort));
                }
                starline adapterScreen = this.activity;
                ArrayList<StarlineGameItem> allGames = adapterScreen.games;
                // The adapter is built once, after the loop, over the full list.
                RecyclerView.Adapter starlineGamesAdapter = new StarlineGamesAdapter(adapterScreen, allGames);
                RecyclerView recyclerView = this.activity.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setAdapter(starlineGamesAdapter);
                } else {
                    // A null recyclerView raises Kotlin's UninitializedPropertyAccessException
                    // named "recyclerView"; the throw null is unreachable.
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
            } else {
                this.activity.getProgressDialog().dismiss();
                // HTTP 500 shows "Internal server error"; other unsuccessful codes show the
                // generic message.
                if (response.code() == 500) {
                    toast = Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Throwable thrown) {
            // Any throwable from parsing or view setup propagates unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSON parsing errors) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
