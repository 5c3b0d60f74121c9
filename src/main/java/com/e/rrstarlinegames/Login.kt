/*
 * Sets up the login screen: it binds the mobile and password fields and the three buttons,
 * prepares a reusable progress dialog, and puts focus and the soft keyboard on the mobile field.
 * Each button gets a LoginClickListener with a case number (0 sign-up, 1 forgot password, 2
 * login). That listener reads usernameField, passwordField and progressDialog back from this
 * activity, so these fields must be assigned in onCreate before any click can arrive.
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
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.bid.net.BaseActivity
import java.util.Objects

class Login  : BaseActivity() {
    /**
     * Shared with LoginClickListener, which shows it while a login request is sent and dismisses
     * it when the device is offline.
     */
    lateinit var progressDialog: ProgressDialog
    lateinit var usernameField:EditText
    lateinit var passwordField:EditText
    @JvmField var notificationStatus:String = ""

    companion object {
        val INITIAL_STATE = 0
    }

    lateinit var loginButton: Button
    lateinit var signupButton: Button
    lateinit var forgotPasswordView: TextView
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_login)
        this.usernameField = this.findViewById<View>(R.id.et_username) as EditText
        this.passwordField= this.findViewById<View>(R.id.et_password) as EditText
        this.loginButton = this.findViewById<View>(R.id.loginbtn) as Button
        // The dialog is shown once so its window exists, given a transparent background and the
        // progress layout, then dismissed and kept for later show() calls. Any exception while
        // styling is swallowed, and the dialog is still stored and dismissed.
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
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        val userName = sharedPreferences.getString("user_id", null)
        val mobile = sharedPreferences.getString("mobile_no", null)
        this.signupButton = this.findViewById<View>(R.id.signupbtn) as Button
        signupButton.setOnClickListener(LoginClickListener(0,this));
        this.forgotPasswordView = this.findViewById<View>(R.id.forgotpassword) as TextView
        forgotPasswordView.setOnClickListener(LoginClickListener(1,this));
        usernameField.requestFocus();

        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(usernameField,1);
        loginButton.setOnClickListener(LoginClickListener(2,this));
    }
}
