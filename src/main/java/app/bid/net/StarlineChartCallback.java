package app.bid.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.e.rrstarlinegames.starline;

import app.games.adapter.StarlineGamesAdapter;
import app.bid.net.model.StarlineGameItem;
import app.common.api.helper.ApiHelper;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StarlineChartCallback implements l.f_2<d.e.c.r> {
    public final starline activity;

    public StarlineChartCallback(starline starline1) {
        this.activity = starline1;
    }

    @Override
    public void a(l.d_2<d.e.c.r> call, Throwable t) {
        i.o.c.g_2.e(call, "call");
        i.o.c.g_2.e(t, "t");
        this.activity.getProgressDialog().dismiss();
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(l.d_2<d.e.c.r> call, l.a0<d.e.c.r> response) {
        try {
            Toast toast;
            if (ApiHelper.checkSuccess(call, "call", response, "response")) {
                d.e.c.r body = response.b;
                i.o.c.g_2.c(body);
                JSONObject json = new JSONObject(body.toString());
                Log.e("jsobstarline", String.valueOf(json));
                this.activity.getProgressDialog().dismiss();
                starline screen = this.activity;
                String chartUrl = json.getString("web_starline_chart_url");
                i.o.c.g_2.d(chartUrl, "jsob.getString(\"web_starline_chart_url\")");
                Objects.requireNonNull(screen);
                i.o.c.g_2.e(chartUrl, "<set-?>");
                screen.pendingValue = chartUrl;
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                i.o.c.g_2.d(edit, "getSharedPreferences(\"My\u2026text.MODE_PRIVATE).edit()");
                edit.putString("starlinechart", this.activity.pendingValue);
                edit.apply();
                JSONArray results = json.getJSONArray("result");
                Log.e("mainjsonstarline", String.valueOf(results));
                int length = results.length();
                for (int idx = 0; idx < length; idx++) {
                    JSONObject item = results.getJSONObject(idx);
                    Log.e("objetstarline", String.valueOf(item));
                    starline gameScreen = this.activity;
                    ArrayList<StarlineGameItem> games = gameScreen.transactions;
                    String closeResult = item.getString("close_result");
                    i.o.c.g_2.d(closeResult, "jobject.getString(\"close_result\")");
                    String closeTime = item.getString("close_time");
                    i.o.c.g_2.d(closeTime, "jobject.getString(\"close_time\")");
                    String gameId = item.getString("game_id");
                    i.o.c.g_2.d(gameId, "jobject.getString(\"game_id\")");
                    String gameName = item.getString("game_name");
                    i.o.c.g_2.d(gameName, "jobject.getString(\"game_name\")");
                    String gameNameHindi = item.getString("game_name_hindi");
                    i.o.c.g_2.d(gameNameHindi, "jobject.getString(\"game_name_hindi\")");
                    String msg = item.getString("msg");
                    i.o.c.g_2.d(msg, "jobject.getString(\"msg\")");
                    int msgStatus = item.getInt("msg_status");
                    String openResult = item.getString("open_result");
                    i.o.c.g_2.d(openResult, "jobject.getString(\"open_result\")");
                    String openTime = item.getString("open_time");
                    i.o.c.g_2.d(openTime, "jobject.getString(\"open_time\")");
                    String openTimeSort = item.getString("open_time_sort");
                    i.o.c.g_2.d(openTimeSort, "jobject.getString(\"open_time_sort\")");
                    games.add(new StarlineGameItem(closeResult, closeTime, gameId, gameName, gameNameHindi, msg, msgStatus, openResult, openTime, openTimeSort));
                }
                starline adapterScreen = this.activity;
                ArrayList<StarlineGameItem> allGames = adapterScreen.transactions;
                RecyclerView.Adapter starlineGamesAdapter = new StarlineGamesAdapter(adapterScreen, allGames);
                RecyclerView recyclerView = this.activity.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setAdapter(starlineGamesAdapter);
                } else {
                    i.o.c.g_2.j("recyclerView");
                    throw null;
                }
            } else {
                this.activity.getProgressDialog().dismiss();
                if (response.a.e == 500) {
                    toast = Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSON parsing errors) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
