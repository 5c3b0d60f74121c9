/*
 * Handles the OTP screen's back and resend clicks, chosen by the case number given at
 * construction. Both cases cast the stored object to Otpscreen, and any other case throws
 * NullPointerException.
 */
package com.e.rrstarlinegames

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.bid.net.OtpResendCallback
import app.bid.net.api.Api
import com.google.gson.JsonObject

class OtpScreenClickListener (private val clickCase:Int, private val clickObject:Any): View.OnClickListener {
        override fun onClick(v: View?) {
            when (clickCase) {
                0 -> {
                    // Back opens Login and finishes this screen, which is the way out because
                    // Otpscreen ignores the hardware back key.
                    var intent:Intent = Intent(clickObject as Otpscreen, Login::class.java)
                    (clickObject as Otpscreen).startActivity(intent)
                    (clickObject as Otpscreen).finish()
                }
                1-> {
                        val clickObject = clickObject as Otpscreen;
                        // Resend uses the mobile number that Otpscreen read from preferences. The
                        // request body holds only app_key and mobile, and OtpResendCallback
                        // receives the activity.
                        val mobile = clickObject.mobileNumber

                        //
                        // NETWORK CHECK
                        //
                        if (Api.NetworkChecker.isOnline(clickObject)) {
                            clickObject.progressDialog.show();

                            //
                            // CALLING RETROFIT INTERFACE
                            //
                            val internalObject: JsonObject = JsonObject();
                            internalObject.addProperty("app_key", "YOUR_APP_KEY");
                            internalObject.addProperty("mobile",mobile);
                            val call = Api.service.resendOtp(internalObject);
                            call.enqueue(OtpResendCallback(clickObject))
                        } else {
                            clickObject.progressDialog.dismiss();
                            Toast.makeText(clickObject,"No Internet Connection",Toast.LENGTH_SHORT).show();
                        }
                    }
                else -> throw NullPointerException();
            }
        }

}
