/*
 * Handles the reply to an OTP resend made on Otpscreen. On status "true" it dismisses the progress
 * dialog and adds the new otp to the activity's validOtps. It then starts a 30-second countdown
 * that keeps the resend view disabled and shows the seconds left, and when the countdown ends it
 * re-enables the view with the text "Resend". A false status shows the reply's msg as a snackbar,
 * while rejected responses and network failures show a toast; every path dismisses the progress
 * dialog.
 */
package app.bid.net;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.e.rrstarlinegames.Otpscreen;

import app.common.ui.helper.ApiHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;

public final class OtpResendCallback implements Callback<JsonObject> {
    public final Otpscreen activity;

    public OtpResendCallback(Otpscreen otpscreen) {
        this.activity = otpscreen;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        this.activity.getProgressDialog().dismiss();
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject gson = response.body();
                JSONObject job = new JSONObject(gson.toString());
                if (job.getString("status").equals("true")) {
                    this.activity.getProgressDialog().dismiss();
                    String otp = job.getString("otp");
                    // Each successful resend adds its otp to validOtps rather than replacing what
                    // is already there.
                    this.activity.validOtps.add(otp);
                    // The timer runs for 30000 ms and ticks every 1000 ms; start() returns the
                    // same timer, which is handed to setResendTimer.
                    this.activity.setResendTimer(new CountDownTimer(30000L, 1000L) {
                        @Override
                        public void onFinish() {
                            // When the countdown finishes, the view is enabled again and its label
                            // is restored.
                            OtpResendCallback.this.activity.getResendView().setEnabled(true);
                            OtpResendCallback.this.activity.getResendView().setText("Resend");
                        }

                        @Override
                        public void onTick(long j) {
                            // The view is disabled again on every tick, so it stays off for the
                            // whole countdown even if something else enables it meanwhile.
                            OtpResendCallback.this.activity.getResendView().setEnabled(false);
                            StringBuilder sb = new StringBuilder();
                            sb.append("Resend OTP in ");
                            StringBuilder sb2 = new StringBuilder();
                            // Integer division of the remaining milliseconds: 29000 and 29999 both
                            // display "Resend OTP in 29 seconds".
                            sb2.append(j / 1000);
                            sb2.append(" seconds");
                            sb.append(sb2.toString());
                            OtpResendCallback.this.activity.getResendView().setText(sb.toString());
                        }
                    }.start());
                    return;
                }
                this.activity.getProgressDialog().dismiss();
                // A false status shows the reply's msg as a snackbar on the activity's main
                // layout.
                ApiHelper.showMessage(job, "msg", this.activity.getMainrelay(), Snackbar.LENGTH_SHORT);
            } else {
                this.activity.getProgressDialog().dismiss();
                if (response.code() == 500) {
                    Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A missing "status", "otp" or "msg" key surfaces here as an unwrapped JSONException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
