/*
 * Shows the splash layout for three seconds, then sends the user to login, PIN entry or the main
 * screen, chosen from the "MyPrf" preferences. When no "player_id" is stored, it stores the push
 * subscription user id from OneSignal under that key; "countdown" is reset to "0" on every launch.
 * A Timer task then picks the next activity from "user_id" and "pinenter", starts it with a fade
 * and finishes the splash.
 */
package com.e.rrstarlinegames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OSSubscriptionState;
import com.onesignal.OneSignal;

import app.bid.net.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.text.StringsKt;

public final class Splash extends BaseActivity {
    public SharedPreferences prefs;
    public String userId = "";
    public String pinEnter = "";
    public String playerId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPrf", MODE_PRIVATE);
        this.prefs = sharedPreferences;
        SharedPreferences prefs = this.prefs;

        String playerid = prefs.getString("player_id", null);
        this.playerId = playerid;
        prefs = this.prefs;

        // Runs only when no player_id is stored; whatever getUserId returns, null included, is
        // committed synchronously.
        if (prefs.getString("player_id", null) == null) {
            OSPermissionSubscriptionState state = OneSignal.getPermissionSubscriptionState();
            OSSubscriptionState status = state.getSubscriptionStatus();
            playerid = status.getUserId();
            this.playerId = playerid;
            Log.e("player_id", "                 " + this.playerId);


            SharedPreferences.Editor editor = this.getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
            editor.putString("player_id", this.playerId);
            editor.commit();

        } else {
            Log.e("player_id", "      1           " + this.playerId);
        }

        SharedPreferences.Editor editor1 = this.getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
        editor1.putString("countdown", "0");
        editor1.apply();
        editor1.commit();



        SharedPreferences sessionPrefs = this.getSharedPreferences("MyPrf", MODE_PRIVATE);
        String storedUserId = sessionPrefs.getString("user_id", null);
        this.userId = storedUserId;
        this.pinEnter = sessionPrefs.getString("pinenter", null);


        // The task runs on the Timer's background thread after 3000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent;
                // No user_id goes to Login. With a user id, a pinenter value containing "1", as
                // SecurityPin writes for screen "1", leads back to the PIN screen; otherwise
                // MainActivity opens.
                if (Splash.this.userId != null) {
                    if (Splash.this.pinEnter != null && StringsKt.contains(Splash.this.pinEnter, "1", false)) {
                        // screen "1" must be set because SecurityPin calls equals on it; the
                        // payment extras stay empty on this route.
                        intent = new Intent(Splash.this, SecurityPin.class);
                        intent.putExtra("paymentmethod", "");
                        intent.putExtra("point", "");
                        intent.putExtra("note", "");
                        intent.putExtra("screen", "1");
                    } else {
                        intent = new Intent(Splash.this, MainActivity.class);
                    }
                } else {
                    intent = new Intent(Splash.this, Login.class);
                }

                Splash.this.startActivity(intent);
                Splash.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                Splash.this.finish();
                // Ends the timer's thread once its only task has run
                timer.cancel();
            }
        }, 3000L);
    }

    // Back is disabled on the splash screen
    @Override
    public void onBackPressed() {
    }
}
