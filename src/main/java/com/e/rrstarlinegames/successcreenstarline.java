/*
 * Shows the receipt for a completed starline bid and closes on OK. It reads its own preference
 * keys, datee, Totalbits, starlinegamename and tx_id_line, which differ from the keys the regular
 * receipt uses.
 */
package com.e.rrstarlinegames;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.bid.net.BaseActivity;

public final class successcreenstarline extends BaseActivity {
    public String date = "";
    public String totalBits = "";
    public String gamename = "";
    public String transaction = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successcreenstarline);
        TextView tvdate = (TextView) findViewById(R.id.tvdate);
        TextView tvamount = (TextView) findViewById(R.id.tvamountremains);
        TextView gamenamee = (TextView) findViewById(R.id.tvtransaction);
        TextView id = (TextView) findViewById(R.id.tvtransactiondid);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // A missing key becomes the text null through String.valueOf. The transaction id is the
        // exception, since tx_id_line has its own fallback value.
        date = String.valueOf(sharedPreferences.getString("datee", null));
        totalBits = String.valueOf(sharedPreferences.getString("Totalbits", null));
        gamename = String.valueOf(sharedPreferences.getString("starlinegamename", null));
        transaction = String.valueOf(sharedPreferences.getString("tx_id_line", "1578526"));
        tvdate.setText(date);
        tvamount.setText(totalBits);
        gamenamee.setText(gamename);
        id.setText(transaction);
        Button btnok = (Button) findViewById(R.id.btnok);
        btnok.setOnClickListener(view -> finish());
    }
}
