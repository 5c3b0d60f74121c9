/*
 * Everything but the title, upi_type and the two reply callbacks comes from paytm; numberInput and
 * rootLayout expose its number field and layout under other names.
 */
package com.e.rrstarlinegames

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.bid.net.PhonePeCallback
import app.bid.net.PhonepeStatusCallback
import com.google.gson.JsonObject
import retrofit2.Callback

/** The user's PhonePe payout number: the Paytm screen with upi_type "3" and the PhonePe callbacks. */
class phonepe : paytm() {
    @JvmField
    var googlePayNumber = ""
    @JvmField
    var phonePeNumber = ""
    val numberInput: TextView get() = paytmNumberView
    val rootLayout: View get() = mainLayout

    init {
        // An initializer runs before onCreate, so paytm's save() sends "3".
        paymentType = "3"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvtitle).text = "PhonePe Number"
    }

    override fun detailsCallback(): Callback<JsonObject> = PhonePeCallback(this)

    override fun saveCallback(): Callback<JsonObject> = PhonepeStatusCallback(this)
}
