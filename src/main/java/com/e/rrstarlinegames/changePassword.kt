/*
 * Activity that sets a new password for a mobile number. onCreate prepares a reusable progress
 * dialog, binds the two password fields and the Go button, and takes the mobile number from the
 * launching intent, falling back to stored preferences. The Go listener hides the keyboard and
 * checks the fields in order, stopping at the first failure with a Toast. If all checks pass and
 * the device is online, it shows the dialog and enqueues the change-password request, whose reply
 * goes to ChangePasswordCallback. Back presses are swallowed by an empty override.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import app.bid.net.BaseActivity
import app.bid.net.ChangePasswordCallback
import app.bid.net.api.Api
import com.google.gson.JsonObject
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText

class changePassword : BaseActivity() {
    lateinit var progressDialog: ProgressDialog
     lateinit var passwordField: ShowHidePasswordEditText
    lateinit var confirmPasswordField: ShowHidePasswordEditText
    lateinit var submitButton: Button
    var mobile: String? = ""

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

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




        confirmPasswordField = findViewById(R.id.edtconfirmpassword)
        passwordField = findViewById(R.id.edtpassword)
        submitButton = findViewById(R.id.gobtn)


        val pref = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        pref.getString("user_id", null)
        // An intent extra wins; the stored mobile is used only when the extra is absent, and both
        // may be null.
        mobile = intent.getStringExtra("mobile") ?: pref.getString("mobile", null)


        //Set focus on Password Field
        passwordField.requestFocus()
        //Show keypad for the password field
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT)

        //Validate and submit the new password on Go button click
        submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //Hide keypad
                val imm: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // ZERO_VALUE passes no hide flags.
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, ZERO_VALUE)

                // The checks run in order and the first failure wins. Length is measured on the
                // untrimmed text: "abcd" (4 characters) is rejected, while "abcd " (5 characters)
                // passes even though the value sent is trimmed to four characters.
                if (passwordField.text.isEmpty()) {

                    //New password not entered
                    Toast.makeText(this@changePassword, "Please enter your new password ", Toast.LENGTH_SHORT).show()

                } else if (passwordField.length() < 5) {

                    //If the user preferred password is of length less than 5 designated characters
                    Toast.makeText(
                        this@changePassword,
                        "New password must be of atleast 5 characters length",
                        Toast.LENGTH_SHORT
                    ).show()

                } else if (confirmPasswordField.text.isEmpty()) {

                    //Confirm password not entered
                    Toast.makeText(this@changePassword, "Please enter your confirm password", Toast.LENGTH_SHORT).show()

                } else if (passwordField.text.toString() != confirmPasswordField.text.toString()) {
                    // Reached when the two texts differ at all; "Pass1" and "pass1" count as
                    // different.
                    Toast.makeText(this@changePassword, "Password Not matching", Toast.LENGTH_SHORT).show()

                } else {

                    // The !! requires a mobile number from the intent or from preferences; if both
                    // are null, this throws NullPointerException before any request is built.
                    val mobileNumber = mobile!!
                    val newPassword = passwordField.text.toString().trim()
                    if (Api.isOnline(this@changePassword)) {
                        progressDialog.show()
                        val jsonParams = JsonObject()
                        jsonParams.addProperty("app_key", "YOUR_APP_KEY")
                        jsonParams.addProperty("mobile", mobileNumber)
                        jsonParams.addProperty("new_pass", newPassword)
                        val service = Api.apiService
                        val call = service.changePassword(jsonParams)
                        call.enqueue(ChangePasswordCallback(this@changePassword))
                    } else {
                        progressDialog.dismiss()
                        Toast.makeText(this@changePassword, "No Internet Connection", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * The body is empty and super is not called, so this override takes no action on a back press.
     */
    override fun onBackPressed() {


    }


}
