/*
 * Shows the user's bids for a date range. onCreate sets both date fields to today and loads at
 * once, and the submit button reloads with whatever text the fields hold. Each load posts app_key,
 * the stored user_id and both field texts through historyCall, then replaces the list with a new
 * BidHistoryAdapter. historyCall, fromDateDone and toDateDone are open, so a subclass can reuse
 * this screen with another endpoint and other date listeners. The progress dialog is built once,
 * hidden, and shown only while a request runs.
 */
package com.e.rrstarlinegames

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.BaseActivity
import app.bid.net.BidHistoryToDateListener
import app.bid.net.BidHistoryFromDateListener
import app.bid.net.api.Api
import app.bid.net.util.DialogHelper
import app.common.ui.helper.ApiHelper
import app.games.adapter.BidHistoryAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user's bids between two dates. Each date field opens a date dialog whose button is one of the
 * existing date listeners; they write the picked date as y-M-d and close the dialog.
 */
open class Bidhistory : BaseActivity() {
    /**
     * edtDob is the from field and edtdob1 is the to field; their texts become date_from and
     * date_to.
     */
    lateinit var edtDob: TextView
    lateinit var edtdob1: TextView
    /**
     * These dialogs and pickers are public because the date listeners reach them through the
     * activity. They are assigned only when a field is tapped, and each tap creates a fresh dialog
     * and picker.
     */
    lateinit var listDialog: Dialog
    lateinit var listDialog1: Dialog
    lateinit var datePicker: DatePicker
    lateinit var datePicker1: DatePicker
    lateinit var mainLayout: RelativeLayout
    lateinit var bidsList: RecyclerView
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bidhistory)
        mainLayout = findViewById(R.id.mainrelay)
        edtDob = findViewById(R.id.edtdob)
        edtdob1 = findViewById(R.id.edtdob1)
        bidsList = findViewById(R.id.rvbids)
        bidsList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The yyyy-M-d pattern has no zero padding, so month 3 and day 5 give "-3-5". Locale.US
        // keeps the digits ASCII whatever the device locale is.
        val today = SimpleDateFormat("yyyy-M-d", Locale.US).format(Date())
        edtDob.text = today
        edtdob1.text = today
        edtDob.setOnClickListener {
            listDialog = Dialog(this)
            datePicker = showDateDialog(listDialog, fromDateDone())
        }
        edtdob1.setOnClickListener {
            listDialog1 = Dialog(this)
            datePicker1 = showDateDialog(listDialog1, toDateDone())
        }
        findViewById<View>(R.id.btnsubmit).setOnClickListener { loadBids() }
        // createProgressDialog returns the dialog already showing, so it is dismissed at once and
        // shown again for each request.
        progressDialog = DialogHelper.createProgressDialog(this)
        progressDialog.dismiss()
        loadBids()
    }

    open fun historyCall(params: JsonObject): Call<JsonObject> = Api.service.getBidHistory(params)

    open fun fromDateDone(): View.OnClickListener = BidHistoryFromDateListener(this)

    open fun toDateDone(): View.OnClickListener = BidHistoryToDateListener(this)

    /** Shows the date dialog on dialog, with done on its button, and gives its picker (no date after today). */
    fun showDateDialog(dialog: Dialog, done: View.OnClickListener): DatePicker {
        val view = layoutInflater.inflate(R.layout.datepickerdailog, null, false)
        view.setBackgroundResource(R.drawable.roundalert)
        view.findViewById<View>(R.id.btndatepicker).setOnClickListener(done)
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(view)
        dialog.show()
        val picker = view.findViewById<DatePicker>(R.id.datePicker1)
        // Limiting the picker to the current time keeps future dates out of either field.
        picker.maxDate = System.currentTimeMillis()
        return picker
    }

    fun loadBids() {
        // With no connection nothing is sent and the list keeps its previous contents.
        if (!Api.isConnected(this)) {
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
            return
        }
        progressDialog.show()
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        // If no user_id is stored, getString returns null and Gson adds the property as JSON null.
        params.addProperty("user_id", getSharedPreferences("MyPrf", Context.MODE_PRIVATE).getString("user_id", null))
        // The field texts are sent exactly as displayed, so the format the date listeners write is
        // the format the server receives.
        params.addProperty("date_from", edtDob.text.toString())
        params.addProperty("date_to", edtdob1.text.toString())
        historyCall(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                progressDialog.dismiss()
                // A non-2xx answer shows a toast and leaves the old list in place.
                if (!response.isSuccessful) {
                    ApiHelper.showServerError(this@Bidhistory, response.code())
                    return
                }
                // The Gson body is re-parsed with org.json so the string getters below can be
                // used. A missing status or bid_data key throws JSONException.
                val res = JSONObject(response.body()!!.toString())
                val bids = ArrayList<JSONObject>()
                // status is compared as the text "true", not as a boolean.
                if (res.getString("status") == "true") {
                    val data = res.getJSONArray("bid_data")
                    for (i in 0 until data.length()) bids.add(data.getJSONObject(i))
                } else {
                    ApiHelper.showMessage(res, "msg", mainLayout, Snackbar.LENGTH_SHORT)
                }
                // The adapter is set on both branches, so a non-"true" status clears the list with
                // an empty adapter after showing msg.
                bidsList.adapter = BidHistoryAdapter(bids)
            }

            // Transport failures arrive here and show the throwable's message.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                progressDialog.dismiss()
                Toast.makeText(this@Bidhistory, t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
