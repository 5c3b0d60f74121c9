/*
 * Shows a maintenance message stored in the MyPrf preferences, with a single button that closes
 * the app.
 */
package com.e.rrstarlinegames;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

public final class maintenancescreen extends AppCompatActivity {

    public TextView msg;
    public AppCompatButton btncloseapp;
    public String message = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenancescreen);
        msg = (TextView) findViewById(R.id.msg);
        RelativeLayout msgrelay = (RelativeLayout) findViewById(R.id.msgrelay);
        btncloseapp = (AppCompatButton) findViewById(R.id.btncloseapp);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // With no maintenancemsg key the value is null, so the log prints the text null and
        // setText is handed null.
        message = sharedPreferences.getString("maintenancemsg", null);
        Log.e("Massaaggee", String.valueOf(message));
        msg.setText(message);
        // finishAffinity closes this activity and the activities below it in the same task, not
        // only this screen.
        btncloseapp.setOnClickListener(view -> finishAffinity());
    }
}
