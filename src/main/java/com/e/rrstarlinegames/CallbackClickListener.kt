/*
 * Handles the back and submit buttons of the callback-request screen, picking the action from the
 * kind number. Kind 0 goes to the back dispatcher. Kind 1 checks that a reason was typed and, when
 * online, enqueues the callback request, whose reply goes to CallbackRequestCallback. An empty
 * reason is reported with a Toast, and being offline with a Snackbar.
 */
package com.e.rrstarlinegames

import android.view.View
import android.widget.Toast
import app.bid.net.CallbackRequestCallback
import app.bid.net.api.Api
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

// kind 0: back button, kind 1: submit button
class CallbackClickListener(
    private val kind:Int,
    private val activity: callback) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(kind){
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                if (activity.reasonField.text.isEmpty()){
                    Toast.makeText(activity, "Please Enter a reason", Toast.LENGTH_SHORT).show()
                }
                else {
                    if (Api.isOnline(activity)) {

                        val jsonParams = JsonObject()
                        jsonParams.addProperty("app_key", "YOUR_APP_KEY")
                        jsonParams.addProperty("user_id", activity.userId)
                        // The emptiness check above uses the untrimmed text, so a reason of only
                        // spaces passes it and is sent here as an empty string.
                        jsonParams.addProperty("reason", activity.reasonField.text.toString().trim())
                        val service = Api.apiService
                        val call = service.callbackRequest(jsonParams)
                        call.enqueue(CallbackRequestCallback(activity))
                    } else {
                        activity.progressDialog.dismiss()
                        Snackbar.make(activity.mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
