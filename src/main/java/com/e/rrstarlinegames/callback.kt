/*
 * Activity for requesting a callback. It shows the stored mobile number in a disabled field,
 * prepares a reusable progress dialog and hands both buttons to CallbackClickListener. That
 * listener reads reasonField, userId, mainLayout and progressDialog from here. Unlike the
 * bank-details screen, it extends AppCompatActivity directly and fetches nothing on start.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.app.AppCompatActivity

class callback : AppCompatActivity() {
    lateinit var mobileNumberView: TextView
    lateinit var reasonField: EditText
    lateinit var submitButton: AppCompatButton
    lateinit var mainLayout: RelativeLayout
     lateinit var progressDialog: ProgressDialog
    lateinit var backButton: ImageView
    var mobile:String?=""
    var userId:String?=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_callback)

        val pref = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        // Both values fall back to null when not stored, so the listener may send a null user id.
        userId = pref.getString("user_id", null)
        mobile = pref.getString("mobile", null)
        Log.e("numbercheck", mobile.toString());
        mobileNumberView = findViewById(R.id.numberr)
        reasonField = findViewById(R.id.reason)
        submitButton = findViewById(R.id.submitbtn)
        mainLayout=findViewById(R.id.mainrelay)
        backButton = findViewById(R.id.imgback)

        backButton.setOnClickListener(
            CallbackClickListener(0,this)
        )



        // A null mobile leaves the field empty, and disabling the field makes the number
        // display-only.
        mobileNumberView.text = mobile
        mobileNumberView.isEnabled=false

        // The dialog is shown once to apply the transparent background and custom layout, then
        // dismissed; exceptions during that setup are ignored.
        var dialog1 = ProgressDialog(this)
        try {
            dialog1.show()
            dialog1.setCancelable(false)
            dialog1.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            dialog1.setContentView(R.layout.layout_progress)
        } catch (e: Exception) {
        }


        progressDialog=dialog1
        progressDialog.dismiss()

        submitButton.setOnClickListener(CallbackClickListener(1,this))

    }

}
