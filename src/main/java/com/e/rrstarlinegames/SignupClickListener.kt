/*
 * Handles the sign-up screen's clicks by case number. Case 0 returns to Login and finishes the
 * sign-up screen. Case 1 validates the form and, when the device is online, starts the sign-up
 * request. Both cases cast the stored object to Signup, and any other case throws
 * NullPointerException.
 */
package com.e.rrstarlinegames

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.snackbar.Snackbar
import app.bid.net.SignupCallback
import app.bid.net.api.Api
import com.google.gson.JsonObject

class SignupClickListener (private val clickCase:Int,private val clickObject:Any): View.OnClickListener {
        override fun onClick(v: View?) {
            when (clickCase) {
                0 -> {
                    var intent:Intent = Intent(clickObject as Signup, Login::class.java)
                    (clickObject as Signup).startActivity(intent)
                    (clickObject as Signup).finish()
                }

                1-> {
                    val clickObject = clickObject as Signup;
                    // Checks run top to bottom and only the first failure shows a Snackbar: name,
                    // then number, then password, then pin. For example, name "Al" stops at the
                    // 3-character rule before the number is looked at, and a 3-digit pin stops at
                    // the 4-character rule. The email field is not checked, and lengths use the
                    // raw text before trimming.
                    when {
                        clickObject.nameField.text.isEmpty() -> {
                            Snackbar.make(clickObject.mainRelayout,"Please enter your name", Snackbar.LENGTH_SHORT).show();
                        }
                        clickObject.nameField.text.length < 3 -> {
                            Snackbar.make(clickObject.mainRelayout,"Name must be of atleast 3 characters long", Snackbar.LENGTH_SHORT).show();
                        }
                        clickObject.numberField.text.isEmpty() -> {
                            Snackbar.make(clickObject.mainRelayout,"Please enter mobile number", Snackbar.LENGTH_SHORT).show();
                        }
                        clickObject.numberField.text.length<10 -> {
                            Snackbar.make(clickObject.mainRelayout,"Please enter a valid phone number", Snackbar.LENGTH_SHORT).show();
                        }
                        clickObject.passwordField.text.isEmpty() -> {
                            Snackbar.make(clickObject.mainRelayout,"Please enter password", Snackbar.LENGTH_SHORT).show();
                        }
                        clickObject.pinField.text.isEmpty()->{
                            Snackbar.make(clickObject.mainRelayout,"Please Enter Security Pin", Snackbar.LENGTH_SHORT).show();
                        }
                        clickObject.pinField.text.length < 4->{
                            Snackbar.make(clickObject.mainRelayout, "Please Enter a valid Security pin", Snackbar.LENGTH_SHORT).show();
                        }
                        else -> {
                            // Only mobile and password are read; name, email and pin stay on the
                            // form.
                            val mobile = (clickObject.numberField as EditText).text.toString().trim();
                            val password = (clickObject.passwordField as EditText).text.toString().trim();

                            //
                            // NETWORK CHECK
                            //
                            if (Api.NetworkChecker.isOnline(clickObject)) {
                                clickObject.progressDialog.show();

                                //
                                // CALLING RETROFIT INSTANCE
                                //
                                val internalObject: JsonObject = JsonObject();
                                // The request body holds only app_key and the trimmed mobile. The
                                // password is not sent here but handed to SignupCallback with the
                                // mobile and the activity.
                                internalObject.addProperty("app_key", "YOUR_APP_KEY");
                                internalObject.addProperty("mobile",mobile);


                                val call = Api.service.signup(internalObject)
                                call.enqueue(SignupCallback(clickObject,mobile,password))
                            } else {
                                // When offline, the dialog is dismissed and a Snackbar reports no
                                // connection, with no request made.
                                clickObject.progressDialog.dismiss();
                                Snackbar.make(clickObject.mainRelayout,"No Internet Connection", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                else -> throw NullPointerException();
            }
        }
    }
