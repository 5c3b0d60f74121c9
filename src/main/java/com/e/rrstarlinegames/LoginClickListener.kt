/*
 * Handles clicks from the login screen, picking the action from the case number given at
 * construction and casting the stored object to Login. Cases 0 and 1 open the sign-up and
 * forgot-password screens. Case 2 hides the keyboard and validates the mobile and password fields
 * in order. If every check passes and the device is online, it shows the activity's progress
 * dialog and enqueues a login request whose result goes to LoginCallback.
 */
package com.e.rrstarlinegames

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.bid.net.LoginCallback
import app.bid.net.api.Api
import com.google.gson.JsonObject

/**
 * clickObject must be a Login for every valid case, since each branch casts it. Any case other
 * than 0, 1 or 2 throws NullPointerException on click.
 */
class LoginClickListener  // Constructor
    (private val clickCase: Int, private val clickObject: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickCase) {
            0 -> {
                val intent: Intent = Intent(clickObject as Login, Signup::class.java);
                (clickObject as Login).startActivity(intent);
            }
            1 -> {
                    val intent: Intent = Intent(clickObject as Login, forgotpassword::class.java);
                (clickObject as Login).startActivity(intent);
            }
            2 -> {
                val clickObject = clickObject as Login
                (clickObject.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(clickObject.currentFocus?.windowToken, 0)

                // Only the first failing check shows a toast. For example, a 7-digit mobile passes
                // the empty check and stops at the length check. A 10-digit mobile with password
                // "abc" reaches the 5-character check. Lengths are measured on the raw text,
                // before trimming.
                when {
                    clickObject.usernameField.text.isEmpty() -> {
                        Toast.makeText(clickObject, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show()
                    }
                    clickObject.usernameField.text.length < 10 -> {
                        Toast.makeText(clickObject, "Please enter a valid phone number", Toast.LENGTH_SHORT).show()
                    }
                    clickObject.passwordField.text.isEmpty() -> {
                        Toast.makeText(clickObject, "Please enter a valid password", Toast.LENGTH_SHORT).show()
                    }
                    clickObject.passwordField.length() < 5 -> {
                        Toast.makeText(clickObject, "New password must be of atleast 5 characters length", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        val username = clickObject.usernameField.text.toString().trim();
                        val password = clickObject.passwordField.text.toString().trim();
                        if (Api.NetworkChecker.isOnline(clickObject)) {
                            clickObject.progressDialog.show();

                            //
                            // CALLING RETROFIT INSTANCE
                            //
                            val internalObject: JsonObject = JsonObject();
                            internalObject.addProperty("app_key","YOUR_APP_KEY");
                            internalObject.addProperty("mobile",username);
                            internalObject.addProperty("password",password);
                            // The trimmed mobile and password go into the JSON body with app_key,
                            // and LoginCallback also receives the activity and both values.
                            val call = Api.service.login(internalObject)
                            call.enqueue(LoginCallback(clickObject,password,username))
                        } else {
                            clickObject.progressDialog.dismiss();
                            Toast.makeText(clickObject, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
