/*
 * Builds the sign-up form: it binds the name, email, number, password and pin fields, prepares a
 * reusable progress dialog, and attaches SignupClickListener with case 0 to the login button and
 * case 1 to the sign-up button. That listener reads the fields, mainRelayout and progressDialog
 * back from this activity, so all of them must be assigned before a click can arrive.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import app.bid.net.BaseActivity
import java.util.Objects

class Signup : BaseActivity() {
    /**
     * Anchor view for every Snackbar that SignupClickListener shows.
     */
    lateinit var mainRelayout: RelativeLayout
    lateinit var nameField: EditText
    lateinit var emailField:EditText
    lateinit var numberField:EditText
    lateinit var passwordField:EditText
    lateinit var pinField:EditText
    lateinit var progressDialog: ProgressDialog;
    lateinit var loginButton: Button
    lateinit var signupButton: Button
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_signup)
        mainRelayout = this.findViewById<View>(R.id.mainrelaysignup) as RelativeLayout;
        nameField = this.findViewById<View>(R.id.et_name) as EditText;
        emailField = this.findViewById<View>(R.id.et_mail) as EditText;
        numberField = this.findViewById<View>(R.id.et_number) as EditText;
        passwordField = this.findViewById<View>(R.id.et_password) as EditText;
        pinField = this.findViewById<View>(R.id.et_pin) as EditText;
        signupButton = this.findViewById<View>(R.id.signup) as Button;
        val mobile = intent.getStringExtra("mobile");
        val passwordExtra = intent.getStringExtra("password").orEmpty();
        // Shown once so its window exists, given a transparent background and the progress layout,
        // then dismissed and kept for SignupClickListener to show. Exceptions while styling are
        // swallowed.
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
        this.loginButton =  this.findViewById<View>(R.id.login) as Button;
       loginButton.setOnClickListener(SignupClickListener(0,this))
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        val userName = sharedPreferences.getString("user_id", null)
        val mobile2 = sharedPreferences.getString("mobile_no", null)
        signupButton.setOnClickListener(SignupClickListener(1,this));

    }
}
