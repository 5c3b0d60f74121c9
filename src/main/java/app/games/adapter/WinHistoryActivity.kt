/*
 * Shows the user's win history between two dates picked on screen. onCreate binds the views and
 * sets both date fields to today in yyyy-MM-dd form. It reads user_id from preferences, wires the
 * back button, date fields and submit button to WinHistoryClickListener by action code, sets up
 * pull-to-refresh, then makes the first load. loadHistory sends the user id and date range through
 * the overridable historyCall and turns the returned win_data array into rows for a new
 * WinHistoryAdapter. Every field it touches is bound in onCreate, so loadHistory must not run
 * before onCreate has finished.
 */
package app.games.adapter

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.games.model.WinHistoryItem
import app.bid.net.api.Api
import com.e.rrstarlinegames.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONObject

/**
 * Declared open so that a subclass can override historyCall and get the same screen, parsing and
 * list for a different request.
 */
open class WinHistoryActivity : AppCompatActivity() {

    internal lateinit var backButton: ImageView
    /**
     * Both date texts hold yyyy-MM-dd strings. They are sent as date_from and date_to, and
     * WinHistoryClickListener splits them on '-' to preset its pickers, so any text written here
     * must keep that shape.
     */
    internal lateinit var fromDateText: TextView
    internal lateinit var toDateText: TextView
    internal lateinit var submitButton: AppCompatButton

    internal lateinit var historyRecycler: RecyclerView
    internal lateinit var emptyImage: ImageView
    lateinit var progressDialog: ProgressDialog
    /**
     * Stays null when preferences hold no user_id, and is then sent to the server as it is.
     */
    var userId: String? = ""
    /**
     * The same list instance is handed to every adapter that loadHistory builds. Clearing it at
     * the start of each load keeps rows from piling up across reloads.
     */
    val winList: ArrayList<WinHistoryItem> = ArrayList()
    lateinit var mainLayout: RelativeLayout
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * These dialog, picker and button fields are assigned by WinHistoryClickListener each time a
     * date field is tapped, so reading them before the first tap throws.
     */
    lateinit var fromDateDialog: Dialog
    lateinit var fromDatePicker: DatePicker
    lateinit var fromDateButton: Button

    lateinit var toDateDialog: Dialog
    lateinit var toDatePicker: DatePicker
    lateinit var toDateButton: Button

    /**
     * The listener writes these when it parses a date text. Month is 1-based as in the text, and
     * the listener subtracts one before passing it to a DatePicker.
     */
    internal var pickedYear = 0
    internal var pickedMonth = 0
    internal var pickedDay = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starlinewinhistory)
        backButton = findViewById<View>(R.id.imgback) as ImageView
        // Action code 0 makes the listener go back.
        backButton.setOnClickListener(WinHistoryClickListener(0, this))

        emptyImage = findViewById<View>(R.id.tvdata) as ImageView

        mainLayout = findViewById(R.id.mainrelay)

        historyRecycler = findViewById<View>(R.id.rvfundhistory) as RecyclerView

        fromDateText = findViewById(R.id.edtdob)
        toDateText = findViewById(R.id.edtdob1)
        submitButton = findViewById(R.id.btnnext)

        historyRecycler!!.setHasFixedSize(true)
        val mLayoutManager1 = LinearLayoutManager(this@WinHistoryActivity, LinearLayoutManager.VERTICAL, false)
        historyRecycler!!.layoutManager = mLayoutManager1

        val calendar: Calendar = Calendar.getInstance()
        val date: Date = calendar.time
        // The pattern gives a four-digit year and a two-digit month and day joined by hyphens, so
        // the first load asks for today's wins only.
        val date1: String = SimpleDateFormat("yyyy-MM-dd").format(date)
        fromDateText.text = date1
        toDateText.text = date1

        fromDateText.setOnClickListener(WinHistoryClickListener(1, this))
        toDateText.setOnClickListener(WinHistoryClickListener(2, this))

        val pref: SharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        // The key is read from the private "MyPrf" file.
        userId = pref.getString("user_id", null)

        // Created here because loadHistory shows and dismisses it on every load.
        progressDialog = ProgressDialog(this@WinHistoryActivity)

        try {
            progressDialog.show()
            progressDialog.setCancelable(false)
            progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog.setContentView(R.layout.layout_progress)
        } catch (e: Exception) {
        }

        progressDialog.dismiss()

        // Action code 3 reloads with whatever the two date fields hold at the time of the tap.
        submitButton.setOnClickListener(WinHistoryClickListener(3, this))

        refreshLayout = findViewById<View>(R.id.swipeToRefresh) as SwipeRefreshLayout
        refreshLayout.setColorSchemeResources(R.color.appprimary)
        refreshLayout.isRefreshing = false
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared by loadHistory's answer, failure or lack of a network.
                refreshLayout.isRefreshing = true
                loadHistory()
            }
        })

        // The first load runs with today's date as both ends of the range.
        loadHistory()

    }

    /** The request for the wins shown here: starline wins (Winninghistory asks for main-market wins). */
    open fun historyCall(params: JsonObject): Call<JsonObject> = Api.apiService.starlineWinHistory(params)

    /**
     * Clears the current rows, then, when a network is reported, posts the request and fills
     * winList from the answer. With no network it only resets the progress indicators and shows a
     * snackbar.
     */
    fun loadHistory() {
        winList.clear()
        // On the first call no adapter is set yet, and the ?. skips the notify.
        historyRecycler.adapter?.notifyDataSetChanged()
        if (Api.NetworkChecker.isNetworkAvailable(this@WinHistoryActivity)) {
            progressDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("user_id", userId)
            params.addProperty("date_from", fromDateText.text.toString())
            params.addProperty("date_to", toDateText.text.toString())
            // The app key is left out of the log
            Log.e("jsob", "    1    " + params.deepCopy().also { it.remove("app_key") })
            // The call is queued asynchronously. Retrofit on Android delivers onResponse and
            // onFailure on the main thread, so they can touch the views directly.
            historyCall(params)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        // The refresh spinner is stopped before the body is read, so it clears on
                        // success and on an HTTP error alike.
                        refreshLayout.isRefreshing = false
                        if (response.isSuccessful) {

                            // The Gson body is reparsed as org.json through its string form. A
                            // null body throws at the !!.
                            val jsonObj = JSONObject(response.body()!!.toString())
                            Log.e("jsob", "    " + jsonObj)

                            progressDialog.dismiss()
                            // Only the exact string "true" counts as success. Any other status
                            // shows the empty image and the server's msg.
                            if (jsonObj.getString("status") == "true") {
                                emptyImage.visibility = View.GONE
                                // Each entry must have all eleven keys. org.json's getString
                                // throws on a missing key, which aborts the loop part-way.
                                val winArray = jsonObj.getJSONArray("win_data")
                                for (i in 0 until winArray.length()) {
                                    val jobject = winArray.getJSONObject(i)
                                    winList.add(
                                        WinHistoryItem(
                                            jobject.getString("amount"),
                                            jobject.getString("transaction_type"),
                                            jobject.getString("transaction_note"),
                                            jobject.getString("amount_status"),
                                            jobject.getString("tx_request_number"),
                                            jobject.getString("wining_date"),
                                            jobject.getString("game_name"),
                                            jobject.getString("pana"),
                                            jobject.getString("session"),
                                            jobject.getString("digits"),
                                            jobject.getString("closedigits")
                                        )
                                    )
                                }
                                // A fresh adapter is built over the refilled winList on every
                                // successful load, replacing the previous one.
                                val adapter = WinHistoryAdapter(this@WinHistoryActivity, winList)
                                historyRecycler!!.adapter = adapter

                                // The row click handler is attached to the new adapter right after
                                // it is installed.
                                adapter.setRowClickListener(WinRowClickLogger())
                            } else {
                                emptyImage.visibility = View.VISIBLE
                                Snackbar.make(mainLayout, jsonObj.getString("msg"), Snackbar.LENGTH_SHORT).show()
                            }
                        } else {
                            progressDialog.dismiss()
                            // A 500 gets its own message, and every other non-success code gets
                            // the generic one.
                            if (response.code() == 500) {
                                Toast.makeText(
                                    this@WinHistoryActivity,
                                    "Internal server error",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    this@WinHistoryActivity,
                                    "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    // Runs when no HTTP response was received or its conversion failed. The toast
                    // shows the throwable's message, which may be null.
                    override fun onFailure(call: Call<JsonObject>, throwable: Throwable) {
                        refreshLayout.isRefreshing = false
                        progressDialog.dismiss()
                        Toast.makeText(
                            this@WinHistoryActivity,
                            throwable.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }
        else
        {
            // Without a network nothing is sent, and both indicators are reset so a
            // pull-to-refresh does not keep spinning.
            progressDialog.dismiss()
            refreshLayout.isRefreshing = false
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }

    }
}
