/*
 * Fills the transferpoints screen with wallet and withdrawal details from a server reply. On
 * status "true" it stores the balance, the minimum withdrawal and the withdrawal open and close
 * times on the activity. It then writes them into four text views in order: balance, minimum, open
 * time, close time. A false status shows the reply's msg as a snackbar, while rejected responses
 * and network failures only show a toast; no progress dialog is involved.
 */
package app.bid.net;

import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.e.rrstarlinegames.transferpoints;

import app.common.ui.helper.ApiHelper;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class TransferWalletCallback implements Callback<JsonObject> {
    public final transferpoints activity;

    public TransferWalletCallback(transferpoints transferpoints) {
        this.activity = transferpoints;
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
                JSONObject job = new JSONObject(gson.toString());
                if (job.getString("status").equals("true")) {
                    // All four fields are stored before any view is checked, so an unset view
                    // still leaves them set on the activity.
                    this.activity.walletBalance = job.getString("wallet_amt");
                    this.activity.minWithdrawal = job.getString("min_withdrawal");
                    this.activity.withdrawOpenTime = job.getString("withdraw_open_time");
                    this.activity.withdrawCloseTime = job.getString("withdraw_close_time");
                    // The views are checked one after another, and an unset one stops the chain
                    // with UninitializedPropertyAccessException named after it. Views before it
                    // are already filled: with a null openTimeText, balance and minimum are shown
                    // but neither time is written.
                    TextView textView = this.activity.balanceText;
                    if (textView != null) {
                        textView.setText(this.activity.walletBalance);
                        TextView textView2 = this.activity.minAmountText;
                        if (textView2 != null) {
                            // The label prefix and the stored value are passed to ApiHelper, which
                            // sets the view's text.
                            ApiHelper.appendAndShow(ApiHelper.builderOf("Minimum withdrawal points are - "), this.activity.minWithdrawal, textView2);
                            TextView textView3 = this.activity.openTimeText;
                            if (textView3 != null) {
                                // The open time gets an extra "  -" piece after its value, while
                                // the close-time label starts with a space.
                                ApiHelper.appendTwoAndShow(ApiHelper.builderOf("Withdraw Open Time "), this.activity.withdrawOpenTime, "  -", textView3);
                                TextView textView4 = this.activity.closeTimeText;
                                if (textView4 != null) {
                                    ApiHelper.appendAndShow(ApiHelper.builderOf(" Withdraw Close Time "), this.activity.withdrawCloseTime, textView4);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("closetime");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("opentime");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("textmin");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvbalance");
                        throw null;
                    }
                } else {
                    transferpoints transferpoints5 = this.activity;
                    // A false status shows the reply's msg as a snackbar on the layout returned by
                    // getMainLayout.
                    ApiHelper.showMessage(job, "msg", transferpoints5.getMainLayout(), Snackbar.LENGTH_SHORT);
                }
            } else if (response.code() == 500) {
                Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing "status", wallet, withdrawal or "msg" key surfaces here as an unwrapped
            // JSONException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
