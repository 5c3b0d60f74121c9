/*
 * Lets a user ask for a password reset by mobile number. onCreate wires two buttons to one nested
 * ButtonClickListener class, and its integer type picks the action. Type 0 returns to Login and
 * closes this screen. Type 1 checks the et_forgot field; when Api.isOnline reports a connection,
 * it shows pDialog and enqueues Api.service.forgotPassword, passing the activity and number to
 * ForgotPasswordCallback. The listener reaches pDialog and the views through act, so onCreate must
 * create pDialog before any click.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.bid.net.BaseActivity
import app.bid.net.ForgotPasswordCallback
import app.bid.net.api.Api
import com.google.gson.JsonObject

class forgotpassword : BaseActivity() {
    lateinit var pDialog: ProgressDialog
    lateinit var goButton: Button
    lateinit var backButton: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgotpassword)
        // The dialog is shown, styled with the transparent progress layout and then dismissed at
        // once; the submit path shows the same dialog again.
        pDialog = ProgressDialog(this)
        try {
            pDialog.show()
            pDialog.setCancelable(false)
            // The !! throws if the dialog has no window, and the empty catch swallows that and any
            // other failure, so pDialog still exists but may be unstyled.
            pDialog.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            pDialog.setContentView(R.layout.layout_progress)
        } catch (e: Exception) {
        }

        pDialog.dismiss()

      backButton=findViewById<View>(R.id.backlognbtn) as Button
      backButton.setOnClickListener(ButtonClickListener(0,this))

        goButton= findViewById<View>(R.id.gobtn) as Button
        goButton.setOnClickListener(ButtonClickListener(1,this))
    }

    // type 0: back to login, type 1: submit the mobile number
    class ButtonClickListener(private val type:Int,val act:Any):View.OnClickListener{
        override fun onClick(view: View?) {
when(type){
    0->{
        // act must be a forgotpassword or the cast throws ClassCastException. Calling finish()
        // takes this screen off the back stack.
        val moveToReg = Intent(act as forgotpassword, Login::class.java)
        act .startActivity(moveToReg)
        act .finish()

    }
    1->{
        // Both length checks count the untrimmed text, while the number sent is trimmed. For
        // example, 9 characters show the invalid-number toast, and 10 or more go on.
        if ((act as forgotpassword).findViewById<EditText>(R.id.et_forgot).length() == 0) Toast.makeText(
            act,
            "Please Enter Mobile Number",
            Toast.LENGTH_SHORT
        ).show()
        else if (act .findViewById<EditText>(R.id.et_forgot).length() < 10) {
            Toast.makeText(
                act,
                "Please enter a valid phone number",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val mobile=act .findViewById<EditText>(R.id.et_forgot)
                .text.toString().trim()
            val b = Api.isOnline(act)
            if (b) {
                act.pDialog.show()
                val params = JsonObject()
                params.addProperty("app_key", "YOUR_APP_KEY")
                params.addProperty("mobile", mobile)
                val call = Api.service.forgotPassword(params)
                // The call runs asynchronously. ForgotPasswordCallback receives the activity and
                // the trimmed number, and onClick returns before any response.
                call.enqueue(ForgotPasswordCallback(act,mobile))
            } else {
                act.pDialog.dismiss()
                Toast.makeText(
                    act,
                    "No Internet Connection",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }
}
        }

    }
}
