/*
 * Collects a phone number and saves it to the server as the user's UPI payment number for three
 * providers. onCreate reads user_id and upi_type1 from the MyPrf preferences and puts the keyboard
 * on phoneEdit. When Api.isOnline reports a connection, it fetches the current details through
 * getUpiDetails and UpiDetailsCallback. The nested ButtonClickListener either goes back or, for
 * type 1, hides the keyboard, checks the number and posts it with saveUpiDetails. Both requests
 * share pDialog, and the offline cases show a Snackbar on mainRelay, so onCreate must bind these
 * before either path runs.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import app.bid.net.BaseActivity
import app.bid.net.UpiDetailsCallback
import app.bid.net.UpiSaveCallback
import app.bid.net.api.Api
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

class gpay : BaseActivity() {
    lateinit var pDialog: ProgressDialog
    lateinit var mainRelay: RelativeLayout
    lateinit var backImage: ImageView
    lateinit var phoneEdit: EditText
    lateinit var nextButton: AppCompatButton
    /**
     * This is null when MyPrf has no user_id. Gson's addProperty then stores a JSON null for
     * user_id in both requests.
     */
    var userId: String? = ""
    /**
     * This value is read from upi_type1 and logged, but the save request sends a fixed upi_type
     * rather than this value.
     */
    var upiType: String? = ""
    var paymentNumber: String = ""

    companion object {
        const val DEFAULT_MODE = 0
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gpay)

        mainRelay = findViewById<View>(R.id.mainrelayform) as RelativeLayout
        phoneEdit = findViewById<View>(R.id.mobileet) as EditText
        nextButton= findViewById<View>(R.id.btnnextt) as AppCompatButton


        backImage = findViewById<View>(R.id.imgback) as ImageView
        backImage.setOnClickListener(ButtonClickListener(0,this))

        // The file is private to the app. getString returns null for a missing key.
        val pref =  getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        userId = pref.getString("user_id", null)

        pDialog = ProgressDialog(this)
        try {
            pDialog.show()
            pDialog.setCancelable(false)
            pDialog.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            pDialog.setContentView(R.layout.layout_progress)
        } catch (e: Exception) {
        }
        // The dialog is styled once and hidden straight away, and it is shown again before each
        // request.
        pDialog.dismiss()
        upiType = pref.getString("upi_type1", null)
        Log.e("intOllbj", upiType.toString())
        // Focus comes first so the keyboard attaches to phoneEdit. SHOW_IMPLICIT is only a hint,
        // and the system may not show the keyboard.
        phoneEdit.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT)

        nextButton.setOnClickListener(ButtonClickListener(1,this))

        // The details request runs on every creation of the activity, including recreation after a
        // configuration change.
        val b = Api.isOnline(this)
        if (b) {
            pDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("user_id", userId)
            val call = Api.service.getUpiDetails(params)
            // The callback runs asynchronously and receives the activity, so onCreate returns
            // before any response arrives.
            call.enqueue(UpiDetailsCallback(this))
        } else {
            pDialog.dismiss()
            val snackbar = Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }

    // type 0: go back, type 1: save the entered number
    class ButtonClickListener(private val type:Int,private val act:Any):View.OnClickListener{
        override fun onClick(p0: View?) {
            when(type){
                0->{
                    (act as gpay).onBackPressed()

                }



                1->{

                    val mode = DEFAULT_MODE
                    // act must be a gpay or the cast throws ClassCastException.
                    val imm = (act as gpay).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val view: View? = act.currentFocus
                    // With no focused view there is no keyboard to hide, and the checks still run.
                    imm.hideSoftInputFromWindow(view?.windowToken, 0)
                    // Any length under 10 fails, which includes 0, and the count is taken before
                    // trimming. For example, 9 digits show "Enter Valid Number", and 10 or more go
                    // on.
                    if (act .phoneEdit.text.length == 0|| act.phoneEdit.text.length < 10) {
                        val snackbar = Snackbar.make(act .mainRelay, "Enter Valid Number", Snackbar.LENGTH_SHORT)
                        snackbar.show()
                    } else {
                        val number = act .phoneEdit.text.toString().trim()
                        val cm = Api.isOnline(act)
                        if (cm) {
                            act .pDialog.show()
                            val params = JsonObject()
                            params.addProperty("app_key", "YOUR_APP_KEY")
                            params.addProperty("user_id", act .userId)
                            // upi_type is fixed at 2, and one trimmed number fills all three
                            // provider fields. For example, entering 10 digits sends those same
                            // digits as paytm_no, google_pay_no and phon_pay_no.
                            params.addProperty("upi_type", "2")
                            params.addProperty("paytm_no", number)
                            params.addProperty("google_pay_no", number)
                            params.addProperty("phon_pay_no", number)
                            val call = Api.service.saveUpiDetails(params)
                            // The save result is handled asynchronously by UpiSaveCallback, which
                            // receives the activity.
                            call.enqueue(UpiSaveCallback(act ))
                        } else {
                            act .pDialog.dismiss()
                            val snackbar = Snackbar.make(act .mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
                            snackbar.show()
                        }
                    }

                }
            }
        }

    }

}
