/*
 * Verifies the OTP sent for a forgotten password. A code typed into the Pinview is accepted if it
 * is in otpSet, which starts with the OTP passed in the launching intent, and then changePassword
 * opens with the mobile number. A 30-second countdown keeps the resend link disabled.
 * OtpClickListener handles resend and the back-to-login button, reading mobile and progressDialog
 * from this activity.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.bid.net.BaseActivity
import com.goodiebag.pinview.Pinview

class otpforgot : BaseActivity() {
    /**
     * Holds every OTP accepted as valid. Because it is a set, adding the same code twice keeps one
     * entry.
     */
    @JvmField var otpSet: MutableSet<String> = HashSet()
    var mobile:String=""
    lateinit var resendView: TextView
    lateinit var progressDialog:ProgressDialog
    var resendTimer:CountDownTimer? = null

    /**
     * Back is ignored, and the back-to-login button is the way out.
     */
    override fun onBackPressed() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otpforgot)
        progressDialog= ProgressDialog(this@otpforgot)
        try{
            progressDialog.show()
            progressDialog.setCancelable(false)
            progressDialog.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            progressDialog.setContentView(R.layout.layout_progress)

        }
        catch (e:Exception){}
        progressDialog.dismiss()
        // Both extras are required; a missing one throws NullPointerException here.
        mobile=intent.getStringExtra("mobile")!!
        otpSet.add(intent.getStringExtra("otp")!!)

        findViewById<Button>(R.id.backlognbtn).setOnClickListener(OtpClickListener(0,this@otpforgot))
        resendView=findViewById(R.id.resendcode)

        // The timer ticks each second for 30 s. With 15400 ms left, for example, the text reads 15
        // seconds, and onFinish re-enables the link.
        resendTimer = object: CountDownTimer(30000,1000){
            override fun onFinish() {
                resendView.isEnabled=true
                resendView.text = "Resend"

            }

            override fun onTick(time: Long) {
                resendView.isEnabled=false
                resendView.text = StringBuilder("Resend OTP in ").append(time / 1000).append(" seconds").toString()
            }
        }.start()
        var pinview:Pinview=findViewById(R.id.pinview)
        pinview.setTextColor(resources.getColor(R.color.white))
        pinview.setPinViewEventListener(object : Pinview.PinViewEventListener
        {
            override fun onDataEntered(pinview: Pinview, fromUser: Boolean)
            {
                val value=pinview.value
                Log.d("Tagg",value.toString())
                // On a match, changePassword starts but this activity is not finished. Wrong codes
                // vibrate for 500 ms, shake the Pinview and show a Toast.
                if (otpSet.contains(value)){
                        startActivity(Intent(this@otpforgot,changePassword::class.java).apply {
                            putExtra("app_key","YOUR_APP_KEY")
                            putExtra("mobile",mobile)
                        })
                        overridePendingTransition(R.anim.fadein,R.anim.fadeout)
                    }
                else{
                    val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                    // VibrationEffect exists only from API 26 (O); older devices use the
                    // deprecated millisecond overload.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        vibrator.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                    else{
                        vibrator.vibrate(500)
                    }
                    pinview.startAnimation(AnimationUtils.loadAnimation(this@otpforgot, R.anim.shake))
                    Toast.makeText(this@otpforgot,"Invalid OTP",Toast.LENGTH_SHORT).show()
                }
            }
        })

        resendView.setOnClickListener(OtpClickListener(1,this@otpforgot))
    }

    override fun onDestroy() {
        // Cancels the countdown so its ticks stop touching resendView after destroy.
        resendTimer?.cancel()
        super.onDestroy()
    }
}
