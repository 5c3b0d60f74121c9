/*
 * Runs OTP verification for sign-up. onCreate reads name, email and mobile from preferences and
 * password and security pin from the launching intent, seeds the accepted codes from the otp
 * extra, and starts a 30-second countdown that keeps Resend disabled. When the pin view reports
 * entered data, the code is checked locally against validOtps. A match sends a verify request with
 * the sign-up details to OtpVerifyCallback; a mismatch vibrates, shakes the view and shows a
 * toast. OtpScreenClickListener handles back and resend, reading mobileNumber and progressDialog
 * from this activity.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import app.bid.net.BaseActivity
import app.bid.net.OtpVerifyCallback
import app.bid.net.api.Api
import com.goodiebag.pinview.Pinview
import com.google.gson.JsonObject
import java.util.Objects

class Otpscreen : BaseActivity(){
    lateinit var backButton:Button;
    lateinit var resendView:TextView
    lateinit var mainrelay:ScrollView
    /**
     * Styled and dismissed in onCreate, then shown for verify and resend requests.
     */
    lateinit var progressDialog: ProgressDialog;
    @JvmField var validOtps:MutableSet<String> = HashSet()
    var mobileNumber:String = ""
    var password:String = ""
    var userName:String? = ""
    var email:String = ""
    var securityPin:String = ""
    /**
     * Kept so onDestroy can cancel the countdown and stop it updating resendView after the screen
     * is gone.
     */
    var resendTimer:CountDownTimer? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otpscreen)
        mainrelay = findViewById<View>(R.id.mainrelay) as ScrollView

        backButton = findViewById<View>(R.id.lognbckbtn) as Button;
        backButton.setOnClickListener(OtpScreenClickListener(0,this));
        val otpVerificationText: TextView? = this.findViewById<View>(R.id.textviewverification) as TextView?
        resendView = this.findViewById<View>(R.id.resendcode) as TextView
        var ProgressDialog = ProgressDialog(this)

        try {
            ProgressDialog.show();
            ProgressDialog.setCancelable(false);

            Objects.requireNonNull<Window>(ProgressDialog.getWindow()).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            ProgressDialog.setContentView(R.layout.layout_progress);
        } catch (e: java.lang.Exception) {
        }
        this.progressDialog = ProgressDialog
        ProgressDialog.dismiss();
        val sharedPreferences:SharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        userName = sharedPreferences.getString("name",null)
        // email, mobile, password and security are required, because a missing value makes !!
        // throw and onCreate fails. Only name may be null.
        email = sharedPreferences.getString("email",null)!!
        mobileNumber = sharedPreferences.getString("mobile",null)!!
        password = intent.getStringExtra("password")!!
        securityPin = intent.getStringExtra("security")!!
        val extras = intent.getStringExtra("otp")
      if (extras!=null)
          validOtps.add(extras)
        // The countdown runs 30000 ms with a tick every 1000 ms. With 29500 ms left, the label
        // reads 29 seconds, and onFinish re-enables the view.
        resendTimer = object: CountDownTimer(30000,1000){
            override fun onFinish() {
                resendView.isEnabled=true
                resendView.text = "Resend"
            }

            override fun onTick(millisUntilFinished: Long) {
                resendView.isEnabled=false
                resendView.text = "Resend OTP in ${millisUntilFinished/1000} seconds"
            }

        }.start()


        val pinview = findViewById<View>(R.id.pinview) as Pinview;
        pinview.setTextColor(resources.getColor(R.color.white))
        pinview.setPinViewEventListener(object: Pinview.PinViewEventListener {
            override fun onDataEntered(pinview: Pinview, fromUser: Boolean) {
                // A null pin value makes !! throw a NullPointerException. The entered code is
                // compared only with validOtps and is not part of the verify request.
                if (pinview.value?.let { validOtps.contains(it) }!!){
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                    if (Api.NetworkChecker.isOnline(this@Otpscreen)) {
                        progressDialog.show();

                        //
                        // CALLING RETROFIT INSTANCE
                        //
                        val internalObject: JsonObject = JsonObject();
                        internalObject.addProperty("app_key", "YOUR_APP_KEY");
                        internalObject.addProperty("mobile",mobileNumber);
                        internalObject.addProperty("password",password);
                        internalObject.addProperty("name",userName);
                        internalObject.addProperty("email",email);
                        internalObject.addProperty("security_pin",securityPin);

                        val call = Api.service.verifyOtp(internalObject)


                        call.enqueue(OtpVerifyCallback(this@Otpscreen))
                    }
                    else {  progressDialog.dismiss();
                        Toast.makeText(this@Otpscreen,"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    val vibrator  = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator;
                    // API 26 and later take a VibrationEffect, while older versions use the
                    // long-duration overload; both vibrate for 500 ms.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                        vibrator.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE) );
                    else vibrator.vibrate(500);
                    pinview.startAnimation(AnimationUtils.loadAnimation(this@Otpscreen,R.anim.shake));
                    Toast.makeText(this@Otpscreen,"Invalid OTP", Toast.LENGTH_SHORT).show()
                }
            }

        })
        resendView.setOnClickListener(OtpScreenClickListener(1,this))


    }

    /**
     * Left empty so the back key does nothing; leaving goes through the back button, which opens
     * Login.
     */
    override fun onBackPressed() {

    }

    override fun onDestroy() {
        resendTimer?.cancel()
        super.onDestroy()
    }
}
