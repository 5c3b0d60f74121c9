/*
 * Shows a receipt for a completed bid. It reads the date, game name, total and transaction id from
 * the MyPrf preferences and closes itself when OK is pressed.
 */
package com.e.rrstarlinegames;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.bid.net.BaseActivity;

public final class successcreen extends BaseActivity {
    public String date = "";
    public String amount = "";
    public String gamename = "";
    public String transaction = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successcreen);
        TextView tvdate = (TextView) findViewById(R.id.tvdate);
        TextView tvamount = (TextView) findViewById(R.id.tvamountremains);
        TextView tvsession = (TextView) findViewById(R.id.tvsession);
        TextView gamenamee = (TextView) findViewById(R.id.tvtransaction);
        TextView id = (TextView) findViewById(R.id.tvtransactiondid);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // String.valueOf turns a missing key into the text null. An absent date, game name or
        // total therefore shows as null on screen rather than blank.
        date = String.valueOf(sharedPreferences.getString("new_date", null));
        sharedPreferences.getString("balance", null);
        gamename = String.valueOf(sharedPreferences.getString("Titlename", null));
        amount = String.valueOf(sharedPreferences.getString("totalbit", null));
        sharedPreferences.getString("session", null);
        // tx_id has a fixed fallback, so the transaction line never shows null.
        transaction = String.valueOf(sharedPreferences.getString("tx_id", "6852459"));
        tvdate.setText(date);
        gamenamee.setText(gamename);
        tvamount.setText(amount);
        id.setText(transaction);
        Button btnok = (Button) findViewById(R.id.btnok);
        // finish closes only this receipt and returns to the activity that launched it.
        btnok.setOnClickListener(view -> finish());
    }
}
