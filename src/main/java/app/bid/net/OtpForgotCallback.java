/*
 * Handles the reply to an OTP request for an otpforgot screen. A true status stores the returned
 * otp in the screen's otpSet and starts a 30 second timer that keeps the resend view disabled
 * until it runs out. A false status toasts the server's msg. Every branch, including onFailure,
 * dismisses the screen's progress dialog, and responses rejected by ApiHelper.isSuccessful get a
 * Toast chosen by HTTP code.
 */
package app.bid.net;

import android.os.CountDownTimer;
import android.widget.Toast;

import app.common.ui.helper.ApiHelper;

import com.e.rrstarlinegames.otpforgot;

import com.google.gson.JsonObject;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpForgotCallback implements Callback<JsonObject> {
    public final otpforgot otpForgot;

    public OtpForgotCallback(otpforgot otpforgot) {
        this.otpForgot = otpforgot;
    }

    @Override
    public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> apiResponse) {
        try {
            if (ApiHelper.isSuccessful(apiCall, "call", apiResponse, "response")) {
                Object apiParams = apiResponse.body();
                Objects.requireNonNull(apiParams);
                JSONObject responseJson = new JSONObject(apiParams.toString());
                if (responseJson.getString("status").equals("true")) {
                    this.otpForgot.getProgressDialog().dismiss();
                    // Each successful reply adds its otp to otpSet, and earlier ones are not
                    // removed here.
                    this.otpForgot.otpSet.add(responseJson.getString("otp"));
                    // start() returns the timer itself, so setResendTimer receives the already
                    // running instance: 30000 ms in total, with 1000 ms ticks.
                    this.otpForgot.setResendTimer(new CountDownTimer(30000, 1000) {
                        @Override
                        public void onFinish() {
                            // When the countdown ends, the resend view is enabled again with its
                            // plain label.
                            OtpForgotCallback.this.otpForgot.getResendView().setEnabled(true);
                            OtpForgotCallback.this.otpForgot.getResendView().setText("Resend");
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            OtpForgotCallback.this.otpForgot.getResendView().setEnabled(false);
                            // Integer division floors the seconds, so a tick with 29400 ms left
                            // shows "Resend OTP in 29 seconds".
                            OtpForgotCallback.this.otpForgot.getResendView().setText(ApiHelper.builderOf("Resend OTP in ").append(millisUntilFinished / 1000).append(" seconds").toString());
                        }
                    }.start());
                    return;
                }
                this.otpForgot.getProgressDialog().dismiss();
                Toast.makeText(this.otpForgot, responseJson.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            this.otpForgot.getProgressDialog().dismiss();
            if (apiResponse.code() == 500) {
                otpforgot otpforgot = this.otpForgot;
                Toast.makeText(otpforgot, "Internal server error", Toast.LENGTH_SHORT).show();
                return;
            }
            otpforgot otpforgot = this.otpForgot;
            Toast.makeText(otpforgot, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // JSONException from a missing status, otp or msg key leaves through rethrow
            // unchecked.
            throw rethrow(e);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> apiCall, Throwable t) {
        this.otpForgot.getProgressDialog().dismiss();
        Toast.makeText(this.otpForgot, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
