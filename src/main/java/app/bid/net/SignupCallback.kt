/*
 * Handles the signup reply for the Signup screen. On any 2xx reply it first saves the mobile
 * number in MyPrf. If status is "true", it reads otp and opens Otpscreen with the otp, password
 * and PIN as extras, and writes name, email and mobile to preferences. A "false" status shows msg
 * in a snackbar, and non-2xx codes or failures dismiss the dialog and show a toast.
 */
package app.bid.net

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.e.rrstarlinegames.Otpscreen
import com.e.rrstarlinegames.R
import com.e.rrstarlinegames.Signup
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import org.json.JSONObject

class SignupCallback(
    private val signupActivity: Signup,
    private val mobile: String,
    private val password: String
) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // any 2xx status of the raw response counts as success
        if (response.code() in 200..299) {
            // The mobile number is stored before the status check, so it stays saved even when the
            // server rejects the signup.
            val sp =
                signupActivity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val edit = sp.edit()
            edit.putString("mobile", mobile)
            edit.apply()

            var res = JSONObject(response.body()!!.toString())
            if (res.getString("status") == "true") {
                signupActivity.progressDialog.dismiss()
                val intent = Intent(signupActivity, Otpscreen::class.java)
                // getString throws JSONException if otp is missing, and that stops the flow before
                // Otpscreen starts.
                var otp = res.getString("otp")

                val sp = signupActivity.getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
                val editor = sp.edit()
                intent.putExtra("otp", otp)
                // The password and security PIN go to Otpscreen with the intent, not into the prefs file
                intent.putExtra("password", password)
                // The PIN is read straight from pinField at reply time, so edits made while the
                // request was pending are included.
                intent.putExtra("security", signupActivity.pinField.text.toString().trim())
                // The trimmed email is written twice below, under both "email" and "mail", so
                // readers of either key get the same value.
                editor.putString("name", signupActivity.nameField.text.toString().trim())
                editor.putString("email", signupActivity.emailField.text.toString().trim())
                editor.putString("mobile", mobile)
                // Removing these keys clears any values left by an earlier write to the same
                // preferences file.
                editor.remove("password").remove("security")
                editor.putString("mail", signupActivity.emailField.text.toString().trim())
                editor.apply()
                editor.commit()

                signupActivity.startActivity(intent)
                // Otpscreen opens with the fadein and fadeout animations instead of the default
                // transition.
                signupActivity.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            } else {
                signupActivity.progressDialog.dismiss()
                Snackbar.make(signupActivity.mainRelayout, res.getString("msg"), Snackbar.LENGTH_SHORT).show()

            }
        } else {
            signupActivity.progressDialog.dismiss()
            var msg: String? = "Server has encountered a problem and needs to close. We are sorry for the inconvenience."
            // Only a 500 changes the message; every other non-2xx code keeps the generic text.
            if (response.code() == 500) {
                msg = "Internal server error"

            }
            Toast.makeText(signupActivity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        signupActivity.progressDialog.dismiss()
        Toast.makeText(signupActivity, t.message, Toast.LENGTH_SHORT).show()

    }
}
