/*
 * Bidhistory runs the screen; this subclass supplies only the starline history call and the
 * starline listeners for the from and to date pickers. After the parent's onCreate it copies
 * edtDob into edtdob and retitles the screen.
 */
package com.e.rrstarlinegames

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.bid.net.StarlineBidHistoryFromDateListener
import app.bid.net.StarlineBidHistoryToDateListener
import app.bid.net.api.Api
import com.google.gson.JsonObject
import retrofit2.Call

/** The user's starline bids: Bidhistory with the starline call and the starline date listeners. */
class starlinebidhistory : Bidhistory() {
    lateinit var edtdob: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edtdob = edtDob
        findViewById<TextView>(R.id.tvtitle).text = "Starline Bid History"
    }

    override fun historyCall(params: JsonObject): Call<JsonObject> = Api.service.getStarlineBidHistory(params)

    override fun fromDateDone(): View.OnClickListener = StarlineBidHistoryFromDateListener(this)

    override fun toDateDone(): View.OnClickListener = StarlineBidHistoryToDateListener(this)
}
