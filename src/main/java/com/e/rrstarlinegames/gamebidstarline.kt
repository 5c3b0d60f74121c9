/*
 * onCreate reads the slot and bet type from the intent, builds digitOptions (the only digit
 * strings addBid accepts) and asks getWalletDetails for the wallet and limits. Until that answer
 * arrives walletAmount, minBidAmount and maxBidAmount are "0", 0 and 0, so every entry fails the
 * range check. Each add or delete edits bidList and calls showBids, which recomputes the remaining
 * wallet and rebuilds the adapter. submitBids packs bidList into one new_result body and records
 * the total and game name in MyPrf before sending.
 */
package com.e.rrstarlinegames

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.BaseActivity
import app.bid.net.GameBidCallback
import app.bid.net.StarlineBidCallback
import app.bid.net.api.Api
import app.bid.net.models.starlinebidmodel
import app.games.adapter.StarlineBidAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Starline bid screen for one slot ("gameid", named "title") and bet type ("id": 1 Single Digit,
 * 3 Single Pana, 4 Double Pana, 5 Triple Pana). Entries are checked as Game_Bid checks them, kept in
 * bidList and sent together; GameBidCallback fills the wallet and limits, StarlineBidCallback
 * answers the submit.
 */
class gamebidstarline : BaseActivity() {
    @JvmField
    var walletAmount = "0"
    @JvmField
    var minBidAmount = 0
    @JvmField
    var maxBidAmount = 0
    @JvmField
    var newDate = ""
    var txId = ""
    lateinit var edtDate: TextView
    lateinit var walletView: TextView
    lateinit var mainRelay: RelativeLayout
    /** Shown while there are entries, hidden after a submit. */
    lateinit var submitButton: View
    lateinit var rvadd: RecyclerView
    lateinit var starlinebidadapter: StarlineBidAdapter
    var bidList: MutableList<starlinebidmodel> = mutableListOf()
    lateinit var digitsInput: AutoCompleteTextView
    lateinit var pointsInput: EditText
    val digitOptions: MutableList<String> = ArrayList()
    var listId: String? = ""
    var gameName: String? = ""
    var gameId: String? = ""
    var userId: String? = ""
    var panaLabel: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamebidstarline)
        mainRelay = findViewById(R.id.mainrelay)
        edtDate = findViewById(R.id.edtdate)
        walletView = findViewById(R.id.tvwallet)
        digitsInput = findViewById(R.id.auto_complete_text_view)
        pointsInput = findViewById(R.id.edtcode)
        submitButton = findViewById(R.id.btnsubmit)
        rvadd = findViewById(R.id.rvadd)
        rvadd.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        userId = getSharedPreferences("MyPrf", Context.MODE_PRIVATE).getString("user_id", null)
        listId = intent.getStringExtra("id")
        gameName = intent.getStringExtra("title")
        gameId = intent.getStringExtra("gameid")
        // Looked up by the "id" extra; any other id leaves panaLabel null.
        panaLabel = mapOf("1" to "Single Digit", "3" to "Single Pana", "4" to "Double Pana", "5" to "Triple Pana")[listId]
        findViewById<TextView>(R.id.tvtitle).text = "$gameName  $panaLabel"
        // Single Digit takes 0-9. A pana is three digits rising left to right with 0 ranked after 9,
        // as Game_Bid lists them: 3 different digits for Single Pana, 2 for Double, 1 for Triple.
        if (listId == "1") {
            for (i in 0..9) digitOptions.add("$i")
        } else {
            // Values run 1..10 in non-decreasing order and % 10 turns 10 into 0, so 0 sorts last:
            // (2,5,10) gives "250" and (10,10,10) gives "000". The distinct-value count 6 - id is
            // 3, 2 or 1 for ids 3, 4 and 5, giving 120, 90 and 10 options; a set of three values
            // holds at most 3, so any other id yields no options.
            for (a in 1..10) for (b in a..10) for (c in b..10) {
                if (setOf(a, b, c).size == 6 - listId!!.toInt()) digitOptions.add("${a % 10}${b % 10}${c % 10}")
            }
        }
        digitsInput.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, digitOptions))
        findViewById<View>(R.id.btnadd).setOnClickListener { addBid() }
        submitButton.setOnClickListener { submitBids() }
        if (Api.isConnected(this)) {
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("user_id", userId)
            params.addProperty("game_id", gameId)
            Api.service.getWalletDetails(params).enqueue(GameBidCallback(this))
        } else {
            Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Points are kept as strings and parsed on every sum; entries of 20 and 30 give 50.
     */
    fun totalBit() = bidList.sumOf { it.points.toInt() }

    /** Adds an entry (or sets the points of the entry with the same digits) once it passes the checks. */
    fun addBid() {
        val digits = digitsInput.text.toString().trim()
        val points = pointsInput.text.toString().trim()
        // Checks run in order and the first failure is the one shown, so an unknown digit string
        // is reported before a bad amount.
        val message = when {
            digits.isEmpty() -> "Enter digits"
            points.isEmpty() -> "Enter points"
            !digitOptions.contains(digits) -> "Please enter valid digits"
            // Both bounds are inclusive: with limits 10 and 10000, 10 and 10000 pass while 9 and
            // 10001 are refused.
            points.toInt() < minBidAmount || points.toInt() > maxBidAmount ->
                "Minimum bid points $minBidAmount and Maximum bid points $maxBidAmount"
            // The room left is the wallet less the points already entered: a wallet of 100 with 80
            // entered leaves 20, so 30 is refused.
            points.toInt() > walletAmount.toInt() - totalBit() -> "Wallet points doesn't has sufficient points."
            else -> null
        }
        if (message != null) {
            Snackbar.make(mainRelay, message, Snackbar.LENGTH_SHORT).show()
            return
        }
        // Digits already in the list get their points replaced instead of a second row, so each
        // digit string appears at most once.
        val same = bidList.find { it.digits == digits }
        if (same != null) same.points = points else bidList.add(starlinebidmodel(digits, points))
        // Inputs are cleared only after an entry is taken; a refused one stays typed.
        digitsInput.text.clear()
        pointsInput.text.clear()
        showBids()
    }

    fun deleteBid(position: Int) {
        // position indexes bidList directly; redrawing afterwards keeps the wallet figure and the
        // submit button in step.
        bidList.removeAt(position)
        showBids()
    }

    /** Shows the entries, the wallet less their points, and the submit button while there are entries. */
    fun showBids() {
        walletView.text = "${walletAmount.toInt() - totalBit()}"
        submitButton.visibility = if (bidList.isEmpty()) View.GONE else View.VISIBLE
        // A new adapter is built over the same list each time; the cast holds because
        // mutableListOf creates an ArrayList.
        starlinebidadapter = StarlineBidAdapter(this, bidList as ArrayList<starlinebidmodel>, "1")
        rvadd.adapter = starlinebidadapter
    }

    fun submitBids() {
        val result = JsonArray()
        // Each entry becomes a {digits, points} object, with points still a string.
        for (bid in bidList) {
            val entry = JsonObject()
            entry.addProperty("digits", bid.digits)
            entry.addProperty("points", bid.points)
            result.add(entry)
        }
        val newResult = JsonObject()
        newResult.addProperty("user_id", userId)
        newResult.addProperty("Gamename", gameName)
        // totalbit is sent as a string, and bid_date carries newDate as it stands at submit time,
        // "" if nothing has set it.
        newResult.addProperty("totalbit", "${totalBit()}")
        newResult.addProperty("gameid", gameId)
        newResult.addProperty("pana", panaLabel)
        newResult.addProperty("bid_date", newDate)
        newResult.add("result", result)
        // The receipt (successcreenstarline) shows these beside "datee" and "tx_id_line".
        getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit()
            .putString("Totalbits", "${totalBit()}").putString("starlinegamename", gameName).apply()
        // MyPrf is written before the connectivity check, so the saved total changes even when
        // nothing is sent.
        if (Api.isConnected(this)) {
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.add("new_result", newResult)
            Api.service.submitStarlineBid(params).enqueue(StarlineBidCallback(this))
        } else {
            Snackbar.make(mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
}
