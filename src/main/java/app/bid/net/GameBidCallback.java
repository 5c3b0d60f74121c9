/*
 * Applies the bid setup reply to the gamebidstarline activity. It stores the wallet balance, the
 * minimum and maximum bid and the display date, and keeps new_date both on the activity and in the
 * "MyPrf" preferences under "datee". Once these are stored it shows the wallet amount in the
 * wallet view and disables the date field. Network failures and rejected responses only show a
 * toast, and no progress dialog is touched here.
 */
package app.bid.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import com.e.rrstarlinegames.gamebidstarline;

import app.common.ui.helper.ApiHelper;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class GameBidCallback implements Callback<JsonObject> {
    public final gamebidstarline activity;

    public GameBidCallback(gamebidstarline gamebidstarline) {
        this.activity = gamebidstarline;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject gson = response.body();
                JSONObject jsonObject = new JSONObject(gson.toString());
                gamebidstarline gamebidstarline = this.activity;
                String string = jsonObject.getString("wallet_amt");
                gamebidstarline.walletAmount = string;
                gamebidstarline gamebidstarline2 = this.activity;
                String string2 = jsonObject.getString("min_bid_amount");
                // Bid limits go through Integer.parseInt, so a value such as "10.5" throws
                // NumberFormatException, which the JSONException catch below does not handle.
                gamebidstarline2.minBidAmount = Integer.parseInt(string2);
                gamebidstarline gamebidstarline3 = this.activity;
                String string3 = jsonObject.getString("max_bid_amount");
                gamebidstarline3.maxBidAmount = Integer.parseInt(string3);
                TextView editText = this.activity.edtDate;
                // The wallet and bid fields above are written before this check, so if edtDate is
                // unset they stay updated, but Kotlin's UninitializedPropertyAccessException
                // naming "edtdate" is thrown.
                if (editText != null) {
                    editText.setText(jsonObject.getString("date"));
                    gamebidstarline gamebidstarline4 = this.activity;
                    String string4 = jsonObject.getString("new_date");
                    gamebidstarline4.newDate = string4;
                    // new_date is saved under "datee" in the "MyPrf" file so it outlives this
                    // activity; apply and commit both write the same edit.
                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                    edit.putString("datee", jsonObject.getString("new_date"));
                    edit.apply();
                    edit.commit();
                    // The wallet view is filled from the field stored earlier in this same reply.
                    this.activity.getWalletView().setText(this.activity.walletAmount);
                    TextView editText2 = this.activity.edtDate;
                    if (editText2 != null) {
                        // The date field is disabled only after it holds the server's date.
                        editText2.setEnabled(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("edtdate");
                        // Not reached, because the call above always throws.
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("edtdate");
                    throw null;
                }
            } else if (response.code() == 500) {
                Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing key or an invalid reply body surfaces here as an unwrapped JSONException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
