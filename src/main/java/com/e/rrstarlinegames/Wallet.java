/*
 * Shows a user's wallet: the point balance, the minimum withdrawal and a list of past
 * transactions, each loaded by its own Retrofit request keyed by the user_id stored in the "MyPrf"
 * preferences. onCreate binds the views, wires the navigation buttons, then calls
 * fetchWalletBalance and fetchTransactionHistory, and a swipe-to-refresh gesture calls both again.
 * Both fetch methods follow one pattern: check connectivity, enqueue, stop the refresh spinner on
 * every outcome, parse the body with org.json and show the server's msg in a Snackbar when status
 * is not "true". The balance answer also decides what the transfer button does.
 */
package com.e.rrstarlinegames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.bid.net.BaseActivity;
import app.bid.net.adapter.TransactionAdapter;
import app.bid.net.api.Api;
import app.bid.net.model.TransactionItem;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public view fields are assigned in onCreate and are null before it runs, so neither fetch
 * method may be called earlier.
 */
public final class Wallet extends BaseActivity {

    public ImageView backIcon;
    /**
     * Read from the "user_id" preference in onCreate; it is null when none is stored, and is sent
     * as user_id in both requests.
     */
    public String userId = "";
    public RecyclerView rvTransaction;
    public TextView tvBalance;
    public RelativeLayout mainRelay;
    public TextView tvMinWithdrawal;
    /**
     * Filled from a successful balance answer, kept as the strings the server sent; only
     * transferStatus is tested, against "0".
     */
    public String transferStatus = "";
    public String walletAmount = "";
    public String minWithdrawal = "";
    public String transactionId = "";
    public AppCompatButton withdrawButton;
    public AppCompatButton transferButton;
    public ImageView addIcon;
    public String transactionType = "";
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by both loads: each history answer clears it before adding rows, and a refresh clears
     * it too, and a new TransactionAdapter is built over it after each successful load.
     */
    public final ArrayList<TransactionItem> transactions = new ArrayList<>();


    /**
     * Returns at once; the result arrives later in the callback, on the main thread where
     * Retrofit's Android callbacks run, so the views can be touched there.
     */
    public final void fetchWalletBalance() {
        if (Api.NetworkChecker.isConnected(this)) {
            JsonObject params = new JsonObject();
            params.addProperty("app_key", "YOUR_APP_KEY");
            params.addProperty("user_id", userId);
            Api.service.getWalletBalance(params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // Any answer ends the refresh spinner, as a failure or no connection does.
                        swipeRefreshLayout.setRefreshing(false);
                        // Successful responses carry a 2xx status code
                        if (response.code() >= 200 && response.code() < 300) {
                            // response.body() is a Gson JsonObject; its toString gives JSON text
                            // that org.json parses again, and a missing key makes getString throw
                            // JSONException.
                            JSONObject jsob = new JSONObject(response.body().toString());
                            if (jsob.getString("status").equals("true")) {
                                walletAmount = jsob.getString("wallet_amt");
                                transferStatus = jsob.getString("transfer_point_status");
                                minWithdrawal = jsob.getString("min_withdrawal");
                                tvBalance.setText(walletAmount);
                                // For a min_withdrawal of "500" the label reads "Minimum
                                // withdrawal points are - 500".
                                StringBuilder sb = new StringBuilder("Minimum withdrawal points are - ");
                                sb.append(minWithdrawal);
                                tvMinWithdrawal.setText(sb.toString());
                                // Stored under "transfer_point_status" in "MyPrf", where the help
                                // menu (chatActivity) reads it, so the latest value outlives this screen.
                                SharedPreferences.Editor preferences = getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                                preferences.putString("transfer_point_status", transferStatus);
                                preferences.apply();
                                // Only the exact string "0" blocks transfers; any other value,
                                // such as "1", gets a listener that opens transferpoints.
                                if (transferStatus.equals("0")) {
                                    // R.id.transferr is the same view as transferButton, so either
                                    // listener here replaces the one set in onCreate.
                                    Button transfer = (Button) findViewById(R.id.transferr);
                                    transfer.setOnClickListener(view ->
                                        Toast.makeText(Wallet.this, "You are not allowed to transfer points", Toast.LENGTH_SHORT).show());
                                } else {
                                    Button transfer = (Button) findViewById(R.id.transferr);
                                    transfer.setOnClickListener(view -> {
                                        Intent intent = new Intent(Wallet.this, transferpoints.class);
                                        startActivity(intent);
                                    });
                                }
                            } else {
                                Snackbar.make(mainRelay, jsob.getString("msg"), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            // Non-2xx codes change nothing on screen: 500 shows "Internal server
                            // error", any other, such as 404, shows the longer message.
                            Toast.makeText(Wallet.this, response.code() == 500 ? "Internal server error" : "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // rethrow throws the JSONException itself and never returns; the throw
                        // keyword only tells the compiler that this path ends.
                        throw Wallet.<RuntimeException>rethrow(e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport errors such as timeouts end here, and the exception's message is
                    // shown as it is.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(Wallet.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            // Offline, no request is made, so the spinner is turned off here instead of in a
            // callback.
            swipeRefreshLayout.setRefreshing(false);
            Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Empties the list when the answer arrives, so rows from an earlier load, or from a request that
     * was still out when this one started, never mix with the new ones.
     */
    public final void fetchTransactionHistory() {
        if (Api.NetworkChecker.isConnected(this)) { // Started Api request
            JsonObject params = new JsonObject();
            params.addProperty("app_key", "YOUR_APP_KEY");
            params.addProperty("user_id", userId);
            Api.service.getTransactionHistory(params).enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        // Cleared before the status check, so a failed or non-true answer also
                        // leaves the list empty, though no new adapter is set then.
                        transactions.clear();
                        // Successful responses carry a 2xx status code
                        if (response.code() >= 200 && response.code() < 300) {
                            JSONObject jsob = new JSONObject(response.body().toString());
                            if (jsob.getString("status").equals("true")) {
                                // Each element must carry all eight keys; one missing key throws
                                // partway, leaving the rows added so far and no new adapter.
                                JSONArray jarray = jsob.getJSONArray("transaction_history");
                                int size = jarray.length();

                                int i = 0;
                                // Rows keep the server's order; an empty array still sets an
                                // adapter, over an empty list.
                                while (i < size) {
                                    JSONObject jb = jarray.getJSONObject(i);
                                    transactions.add(
                                        new TransactionItem(
                                            jb.getString("transaction_id"),
                                            jb.getString("amount"),
                                            jb.getString("transaction_type"),
                                            jb.getString("transaction_note"),
                                            jb.getString("transfer_note"),
                                            jb.getString("amount_status"),
                                            jb.getString("insert_date"),
                                            jb.getString("tx_request_number")
                                        ));


                                    i++;
                                }
                                // A new adapter is set on each successful load instead of
                                // notifying the previous one.
                                rvTransaction.setAdapter(new TransactionAdapter(Wallet.this, transactions));
                            } else {
                                Snackbar.make(mainRelay, jsob.getString("msg"), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Wallet.this, response.code() == 500 ? "Internal server error" : "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        throw Wallet.<RuntimeException>rethrow(e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(Wallet.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Views are bound before the two fetches at the end, because their callbacks use
     * swipeRefreshLayout, tvBalance, tvMinWithdrawal and mainRelay.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.appprimary);
        // The first loads at the end of onCreate run with the spinner off; only a pull turns it
        // on.
        swipeRefreshLayout.setRefreshing(false);
        rvTransaction = findViewById(R.id.rvtransaction);
        rvTransaction.setHasFixedSize(false);
        rvTransaction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        backIcon = (ImageView) findViewById(R.id.imgback);
            backIcon.setOnClickListener(view -> onBackPressed());
        tvBalance = findViewById(R.id.tvbalance);
        mainRelay = findViewById(R.id.mainrelaywallet);
        tvMinWithdrawal = findViewById(R.id.textminpoints);
        withdrawButton = findViewById(R.id.withdraw);
        transferButton = findViewById(R.id.transferr);
        addIcon = findViewById(R.id.addicon);
        SharedPreferences preferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // Defaults to null when the user has no stored id.
        userId = preferences.getString("user_id", null);
        Log.e("transactionid1", "          " + transactionType + "       " + transactionId);
        withdrawButton.setOnClickListener(view -> {
            Intent intent = new Intent(Wallet.this, Withdrawfund.class);
            startActivity(intent);
        });
        addIcon.setOnClickListener(view -> {
            Intent intent = new Intent(Wallet.this, AddFunds.class);
            startActivity(intent);
        });
        // Holds only until a successful balance answer sets a new listener on the same view.
        transferButton.setOnClickListener(view -> {
            Intent intent = new Intent(Wallet.this, transferpoints.class);
            startActivity(intent);
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner turns on before both requests are started. Their answer, failure or
            // no connection turns it off again.
            swipeRefreshLayout.setRefreshing(true);
            // The two requests run in parallel and may answer in either order; each answer turns
            // the spinner off, so it stops at the first of the two.
            fetchWalletBalance();
            fetchTransactionHistory();
            // Both requests have already been started at this point; each answer empties the list
            // again before adding its rows.
            transactions.clear();
        });
        fetchWalletBalance();
        fetchTransactionHistory();
    }

    /**
     * Returns the refresh layout, null before onCreate has run.
     */
    public final SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    // Lets a checked exception propagate unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it checks nothing and the original exception
        // leaves unwrapped, without a throws clause at the caller.
        throw (T) thrown;
    }
}
