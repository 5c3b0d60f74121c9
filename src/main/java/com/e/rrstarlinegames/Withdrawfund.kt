/*
 * Fetches the wallet figures once in onCreate and keeps min_withdrawal in minWithdrawal, the only
 * state withdraw() later checks against. withdraw() itself makes no request: it checks the typed
 * points and hands them, with the checked method's label, to SecurityPin as extras. The rules link
 * opens withdraw-info in webviewwithdrawfunds.
 */
package com.e.rrstarlinegames

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.bid.net.BaseActivity
import app.bid.net.api.Api
import app.bid.net.api.ApiClient
import app.common.ui.helper.ApiHelper
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Withdraw request: shows the balance, minimum and withdraw window, takes points and a payout
 * method, and hands them to SecurityPin (screen "2"), which sends the request once the PIN is right.
 */
class Withdrawfund : BaseActivity() {
    lateinit var mainLayout: RelativeLayout
    lateinit var balanceText: TextView
    lateinit var minText: TextView
    lateinit var timeText: TextView
    lateinit var pointsInput: EditText
    lateinit var methodGroup: RadioGroup
    /**
     * Stays 0 until walletBalance answers, so before then any typed amount of 0 or more gets past
     * withdraw().
     */
    var minWithdrawal = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawfund)
        mainLayout = findViewById(R.id.mainrelay)
        balanceText = findViewById(R.id.tvbalance)
        minText = findViewById(R.id.tvminwithdrawal)
        timeText = findViewById(R.id.tvwithdrawtime)
        pointsInput = findViewById(R.id.edtpoints)
        methodGroup = findViewById(R.id.rgmethod)
        findViewById<View>(R.id.tvrules).setOnClickListener {
            startActivity(Intent(this, webviewwithdrawfunds::class.java).putExtra("charturl", ApiClient.BASE_URL + "withdraw-info"))
        }
        findViewById<View>(R.id.btnwithdraw).setOnClickListener { withdraw() }
        if (Api.isConnected(this)) {
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("user_id", getSharedPreferences("MyPrf", Context.MODE_PRIVATE).getString("user_id", null))
            Api.service.walletBalance(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Non-2xx replies go to ApiHelper.showServerError with the status code, and
                    // the labels stay as laid out.
                    if (!response.isSuccessful) {
                        ApiHelper.showServerError(this@Withdrawfund, response.code())
                        return
                    }
                    // The Gson body is re-read with org.json; status is compared as the string
                    // "true", and min_withdrawal arrives as a string that is parsed to Int.
                    val res = JSONObject(response.body()!!.toString())
                    if (res.getString("status") == "true") {
                        minWithdrawal = res.getString("min_withdrawal").toInt()
                        balanceText.text = res.getString("wallet_amt")
                        minText.text = "Minimum withdrawal points are - $minWithdrawal"
                        timeText.text = "Withdraw Open Time " + res.getString("withdraw_open_time") + "  - Withdraw Close Time " + res.getString("withdraw_close_time")
                    } else {
                        // A refusal shows the reply's "msg" field in a Snackbar.
                        ApiHelper.showMessage(res, "msg", mainLayout, Snackbar.LENGTH_SHORT)
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // A network failure shows only the Throwable's message as a Toast.
                    Toast.makeText(this@Withdrawfund, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }

    fun withdraw() {
        val points = pointsInput.text.toString().trim()
        // isEmpty is checked first, so toInt never sees an empty string; with a minimum of 500,
        // "499" shows the minimum and "500" goes on.
        if (points.isEmpty() || points.toInt() < minWithdrawal) {
            Snackbar.make(mainLayout, "Minimum withdrawal points are - $minWithdrawal", Snackbar.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, SecurityPin::class.java)
        // "2" tells SecurityPin this is a withdrawal; points stays the trimmed string and the
        // method is the checked radio button's label.
        intent.putExtra("screen", "2")
        intent.putExtra("point", points)
        intent.putExtra("paymentmethod", findViewById<RadioButton>(methodGroup.checkedRadioButtonId).text.toString())
        intent.putExtra("note", "")
        startActivity(intent)
    }
}
