/*
 * Handles clicks on the OTP screen, chosen by type: 0 opens Login and finishes the otpforgot
 * activity, and 1 asks the server to send a new OTP to its mobile number. obj is cast to otpforgot
 * in both branches, so any other object throws ClassCastException.
 */
package com.e.rrstarlinegames

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.bid.net.OtpForgotCallback
import app.bid.net.api.Api
import com.google.gson.JsonObject

// type: 0 back to login, 1 resend OTP
class OtpClickListener(val type:Int,val obj:Any):View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0->{
                (obj as otpforgot).startActivity(Intent((obj as otpforgot),Login::class.java))
                (obj as otpforgot).finish()
            }
            1->{
                val mobileNumber=(obj as otpforgot).mobile
                if(Api.NetworkChecker.isConnected((obj as otpforgot))){
                    (obj as otpforgot).progressDialog.show()
                    val map=JsonObject().apply {
                        addProperty("app_key","YOUR_APP_KEY")
                        addProperty("mobile",mobileNumber)
                    }
                    // The activity is handed to OtpForgotCallback, which receives the reply. The
                    // dialog is shown before the call is queued so it covers the wait.
                    Api.service.sendForgotOtp(map)
                        .enqueue(OtpForgotCallback((obj as otpforgot)))
                }
                else{
                    (obj as otpforgot).progressDialog.dismiss()
                    Toast.makeText((obj as otpforgot),"No Internet Connection",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
