/*
 * onCreate loads the saved details with getUpiDetails behind a progress dialog, and save() sends
 * the typed number with saveUpiDetails. Which callback handles each reply comes from
 * detailsCallback and saveCallback, and the upi_type sent comes from paymentType. A subclass
 * changes the wallet kind by overriding those two methods and setting paymentType before onCreate,
 * as phonepe does.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import app.bid.net.BaseActivity
import app.bid.net.PaytmDetailsCallback
import app.bid.net.PaytmStatusCallback
import app.bid.net.api.Api
import app.bid.net.util.DialogHelper
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import retrofit2.Callback

/**
 * The user's Paytm payout number: loaded from getUpiDetails on open and saved with saveUpiDetails,
 * upi_type = paymentType ("1"), as gpay does for Google Pay ("2").
 */
open class paytm : BaseActivity() {
    lateinit var progressDialog: ProgressDialog
    lateinit var mainLayout: RelativeLayout
    lateinit var paytmNumberView: EditText
    @JvmField
    var paytmNumber = ""
    /**
     * Read only when save() builds its request, so a value set in a subclass initializer is what
     * gets sent.
     */
    @JvmField
    var paymentType = "1"
    var userId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paytm)
        mainLayout = findViewById(R.id.mainrelay)
        paytmNumberView = findViewById(R.id.mobileet)
        findViewById<View>(R.id.btnsave).setOnClickListener { save() }
        userId = getSharedPreferences("MyPrf", Context.MODE_PRIVATE).getString("user_id", null)
        progressDialog = DialogHelper.createProgressDialog(this)
        // The dialog starts hidden and is shown only right before a request goes out.
        progressDialog.dismiss()
        if (Api.isConnected(this)) {
            progressDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("user_id", userId)
            // The request carries only app_key and user_id; user_id is null when MyPrf holds none.
            Api.service.getUpiDetails(params).enqueue(detailsCallback())
        } else {
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Overridable so a subclass keeps the request code and swaps only the reply handling.
     */
    open fun detailsCallback(): Callback<JsonObject> = PaytmDetailsCallback(this)

    open fun saveCallback(): Callback<JsonObject> = PaytmStatusCallback(this)

    /** Like gpay: at least 10 characters, sent under all three number keys. */
    fun save() {
        val number = paytmNumberView.text.toString().trim()
        // Only length is checked: "98765" is refused, and any 10 or more characters pass.
        if (number.length < 10) {
            Snackbar.make(mainLayout, "Enter Valid Number", Snackbar.LENGTH_SHORT).show()
        } else if (Api.isConnected(this)) {
            progressDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("user_id", userId)
            params.addProperty("upi_type", paymentType)
            params.addProperty("paytm_no", number)
            params.addProperty("google_pay_no", number)
            params.addProperty("phon_pay_no", number)
            Api.service.saveUpiDetails(params).enqueue(saveCallback())
        } else {
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
}
