/*
 * Runs a bid-entry screen whose variant is picked by the "id" intent extra, collects bids into a
 * list and submits them to the server in one request. onCreate first binds the views and reads the
 * user id and game extras. It then fills the suggestion lists and labels for the variant, checks a
 * session radio, wires the listeners and starts fetchWalletDetails, whose answer supplies
 * walletAmount, the bid limits and newDate. addBidEntries turns the current inputs into an entry,
 * recomputes totalBit and the shown balance, and installs a delete callback that reverses one
 * entry. showConfirmDialog serialises the entries together with totalBit and newDate and enqueues
 * the submit call, so newDate is sent empty if the wallet answer has not arrived by then.
 */
package com.e.rrstarlinegames

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import app.bid.net.BaseActivity
import app.bid.net.BidSubmitCallback
import app.games.adapter.BidEntryAdapter
import app.games.adapter.BidEntryWithPanaAdapter
import app.bid.net.api.Api
import app.bid.net.models.BidEntry
import app.bid.net.models.BidEntryWithPana

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The activity keeps all of its working state in fields. These are the parsed extras, the two
 * suggestion lists, the collected bids and the running totals as strings, and onCreate, the
 * listeners, addBidEntries and showConfirmDialog all read and write them directly.
 */
class Game_Bid : BaseActivity() {
    /**
     * This is kept as the text from the server and parsed only when the shown balance is computed.
     * Until the server's answer arrives it is "0", so a bid added before then finds no points.
     */
    var walletAmount = "0"
    /**
     * Taken from the "gameid" extra in onCreate and sent as "game_id" in the wallet request and
     * "gameid" in the bid payload. It is null when the extra is absent, and Gson's addProperty
     * then writes a JSON null for it.
     */
    var gameId: String? = ""
    @JvmField var gameStatus: String? = ""

    /**
     * Backing list for the open field's suggestions. onCreate fills it once for the variant, and
     * for Half and Full Sangam the session listener clears and refills it and then builds a new
     * adapter over it. It starts empty, so a variant that adds nothing here gets no suggestions.
     */
    val digitOptions: MutableList<String> = ArrayList()
    /**
     * Backing list for the close field's suggestions. Only the Half and Full Sangam branches and
     * the session listener put anything in it, so for every other variant the close field offers
     * no suggestions.
     */
    val panaOptions: MutableList<String> = ArrayList()
    /**
     * The close-value input. Its trimmed text becomes an entry's closeDigits and is half of the
     * key addBidEntries uses to find an entry to overwrite. An empty close field therefore matches
     * entries whose closeDigits is also empty.
     */
    lateinit var closeDigitsInput: AutoCompleteTextView
    /**
     * Written as "Open" or "Close" only by the session listener, and only for variants other than
     * Half and Full Sangam. addBidEntries derives each entry's session from sessionCode, and
     * showConfirmDialog works with a local of the same name.
     */
    var session = ""
    /**
     * Read from "user_id" in the "MyPrf" preferences with a null default, and sent in both the
     * wallet request and the bid payload.
     */
    var userId: String? = ""
    /**
     * Session selector shared by onCreate, the session listener and addBidEntries: "1" stands for
     * Open and "2" for Close. The initial "" is kept by Jodi Digit, and by Full Sangam until a
     * radio is checked.
     */
    var sessionCode = ""
    /**
     * Holds the variant title set in onCreate. For every listId other than exactly "8", "9" or
     * "10", showConfirmDialog sends the trimmed text of this view as the payload's "pana" value.
     * Editing a title string therefore changes what the server receives; for example, id "2" sends
     * "Jodi Digit".
     */
    lateinit var tvTitle: TextView
    /**
     * The default "0" is replaced by the "id" extra at the start of onCreate, before anything in
     * this class reads it.
     */
    var listId: String? = "0"
    /**
     * From the "title" extra. It is sent as "Gamename" in the payload, and for id "10" it is what
     * gets stored as "Titlename" in place of the on-screen title.
     */
    var gameName: String? = ""
    /**
     * A new instance is built on every addBidEntries call over the same bidEntries list and
     * attached to bidRecyclerView, and the delete callback is installed on that new instance each
     * time.
     */
    lateinit var bitFormAdapter: BidEntryAdapter
    var spFlag = ""
    var dpFlag = ""
    var tpFlag = ""
    /**
     * Parsed with toInt from the wallet response's "min_bid_amount". It stays 0 until that
     * response arrives, and a non-numeric value throws NumberFormatException inside the callback.
     */
    var minBidAmount = 0
    /**
     * Shows the balance and doubles as running state. fetchWalletDetails writes the raw
     * walletAmount string and addBidEntries writes walletAmount minus totalBit. The delete
     * callback parses the current text back with toInt, so the text has to stay a plain integer.
     */
    lateinit var tvWallet: TextView
    /**
     * Parsed like minBidAmount, from "max_bid_amount", and it stays 0 until the wallet response
     * arrives.
     */
    var maxBidAmount = 0
    @JvmField var totalAmount = 0
    /**
     * The open-value input. Its trimmed text becomes an entry's digits and, together with
     * closeDigitsInput, identifies an existing entry to overwrite.
     */
    lateinit var autoCompleteDigits: AutoCompleteTextView
    /**
     * The wallet response's "new_date", sent as "bid_date" in the payload and also stored under
     * "new_date" in "MyPrf". It is "" until that response succeeds.
     */
    var newDate = ""
    /**
     * The radio id last read from sessionGroup in its listener. It is compared with radioOpen.id
     * to choose between the Open and Close behaviour.
     */
    var checkedId = 0
    /**
     * Loading dialog that is created, styled, shown and dismissed within onCreate.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Lists bidEntries. onCreate gives it a vertical LinearLayoutManager, and each addBidEntries
     * call gives it a new adapter.
     */
    lateinit var bidRecyclerView: RecyclerView
    /**
     * The bids collected on this screen, in insertion order. addBidEntries appends to it,
     * overwrites in it and sums its points, and showConfirmDialog serialises it for every id
     * except "10". It is passed to BidEntryAdapter through a cast rather than a copy, so the
     * adapter holds this same list object; mutableListOf creates an ArrayList, which is why that
     * cast succeeds.
     */
    @JvmField var bidEntries: MutableList<BidEntry> = mutableListOf()
    lateinit var bitFormPanaAdapter: BidEntryWithPanaAdapter
    /**
     * Read by showConfirmDialog only when listId is exactly "10". Each entry there adds a "pana"
     * field on top of the fields a BidEntry supplies.
     */
    var bidEntriesPana: MutableList<BidEntryWithPana> = mutableListOf()
    var panaEntries = mutableListOf<Any?>()
    @JvmField var totalBit = "0"
    lateinit var edtDigits: EditText
    lateinit var tvDigits: TextView
    lateinit var  tvPoints: TextView
    /**
     * Points for the next entry. addBidEntries stores its trimmed text and then parses every
     * stored points value with toInt, so the field has to hold an integer when an entry is added.
     */
    lateinit var edtPoints: EditText
    /**
     * At the end of onCreate, nextButton gets BidClickListener with index 0 and submitButton the
     * same class with index 1.
     */
    lateinit var nextButton: Button
    /**
     * Hidden by the delete callback when it runs with a single entry left in the list.
     */
    lateinit var submitButton: AppCompatButton
    /**
     * Made visible on every addBidEntries call, including when an entry is overwritten rather than
     * appended.
     */
    lateinit var buttonLayout: RelativeLayout
    /**
     * The Open radio. onCreate, addBidEntries and the delete callback switch its isEnabled
     * together with radioClose, so that once entries exist only the session they use can be
     * chosen.
     */
    lateinit var radioOpen: RadioButton
    lateinit var motorsLayout:RelativeLayout
    lateinit var  radioClose: RadioButton
    lateinit var radioDoublePana: RadioButton
    lateinit var radioSinglePana: RadioButton
    lateinit var radioTriplePana: RadioButton
    lateinit var tvSession:TextView
    /**
     * Hidden for Jodi Digit and Full Sangam together with tvSession, which removes the session
     * choice from those screens.
     */
    lateinit var sessionLayout:RelativeLayout
    /**
     * Made visible only by the Half and Full Sangam branches, the two variants whose entries take
     * a second value.
     */
    lateinit var closeLayout:RelativeLayout
    /**
     * Shows the wallet response's "date" and is disabled once that value is filled in.
     * addBidEntries copies its trimmed text into the date of each new entry.
     */
    lateinit var edtDate: TextView
    /**
     * spGroup, dpGroup and tpGroup get GameBidRadioCheckListener with indices 0, 1 and 2 in
     * onCreate.
     */
    lateinit var   spGroup: RadioGroup
    lateinit var  tvOpen:TextView
    lateinit var tvClose:TextView
    /**
     * Anchor view for the "No Internet Connection" snackbars in fetchWalletDetails and
     * showConfirmDialog.
     */
    lateinit var mainRelay:RelativeLayout
    lateinit var imgBack:ImageView
    /**
     * Its checked radio id is compared with radioOpen.id in its listener. That listener is
     * attached only after the variant branch has already checked a radio.
     */
    lateinit var sessionGroup: RadioGroup
    lateinit var  dpGroup: RadioGroup
    lateinit var   tpGroup: RadioGroup
    var walletAfterBid=""
    var totalBidAmount=""
    /**
     * Opens a bottom sheet asking for confirmation, and builds and sends the payload only when
     * confirm is tapped; cancel sends nothing. The payload reflects bidEntries or bidEntriesPana,
     * totalBit and newDate as they stand at the moment of that tap.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun showConfirmDialog() {
        // The sheet's content comes from dialogbidsubmit. The window background is made
        // transparent so that the roundalert drawable set on the inflated view is what gives the
        // sheet its visible shape.
        val dialog = BottomSheetDialog(this)
        val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val alertLayout = inflater.inflate(R.layout.dialogbidsubmit, null, false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // getDrawable without a theme argument is the call that the @SuppressLint on this method
        // covers.
        alertLayout.background = this.resources.getDrawable(R.drawable.roundalert)
        val content = alertLayout
        dialog.setContentView(content)
        // The !! makes a layout without btncancel or btnconfirm fail with NullPointerException
        // while the sheet is being set up, before it is shown.
        val btncancel = dialog.findViewById<AppCompatButton>(R.id.btncancel)!!
        val btnconfirm = dialog.findViewById<AppCompatButton>(R.id.btnconfirm)!!

        // Cancel only gets a DialogDismissListener built around this dialog; no request is made on
        // that path.
        btncancel.setOnClickListener(DialogDismissListener(dialog))
        btnconfirm.setOnClickListener {
            // The sheet closes before the payload is built. What happens next is reported by
            // BidSubmitCallback or by the snackbar, not by the sheet.
            dialog.dismiss()
            // params collects one JSON object per entry in list order. The local session is
            // overwritten on every iteration, so after the loop it holds the last entry's session,
            // and it stays "" when the list is empty.
            var params = JsonArray()
            var session = ""
            // An exact comparison, unlike the contains checks in onCreate: only the id "10" itself
            // takes the pana list.
            if (this.listId == "10") {
                val num = this.bidEntriesPana.size
                for (i in 0 until num) {
                    var entity = this.bidEntriesPana[i].digits

                    // Besides the four fields that the other branch also writes, each object here
                    // gets the entry's pana value.
                    var reqParamObject = JsonObject()
                    session = this.bidEntriesPana[i].session
                    reqParamObject.addProperty("session", this.bidEntriesPana[i].session)
                    reqParamObject.addProperty("digits", this.bidEntriesPana[i].digits)
                    reqParamObject.addProperty(
                        "closedigits",
                        this.bidEntriesPana[i].closeDigits
                    )
                    reqParamObject.addProperty("points", this.bidEntriesPana[i].points)
                    reqParamObject.addProperty("pana", this.bidEntriesPana[i].pana)
                    params.add(reqParamObject)
                }
            } else {
                // The same loop over bidEntries for every id other than "10", writing four string
                // fields per entry.
                val num = this.bidEntries.size
                for (i in 0 until num) {
                    var entity = this.bidEntries[i].digits
                    // For example, an entry with session "Open", digits "5", empty close digits
                    // and points "10" becomes
                    // {"session":"Open","digits":"5","closedigits":"","points":"10"}.
                    var reqParamObject = JsonObject()
                    session = this.bidEntries[i].session
                    reqParamObject.addProperty("session", this.bidEntries[i].session)
                    reqParamObject.addProperty("digits", this.bidEntries[i].digits)
                    reqParamObject.addProperty("closedigits", this.bidEntries[i].closeDigits)
                    reqParamObject.addProperty("points", this.bidEntries[i].points)


                    params.add(reqParamObject)
                }
            }
            // The top-level object combines the identity fields, the running total and the entry
            // array, which is added under "result" below. totalBit goes out as the string it
            // holds, e.g. "35" for entries of 10 and 25 points.
            var reqObject = JsonObject()
            reqObject.addProperty("user_id", this.userId)
            reqObject.addProperty("Gamename", this.gameName)
            reqObject.addProperty("totalbit", totalBit)
            reqObject.addProperty("gameid", this.gameId)

            var pana = ""
            // The label is fixed for the three motor ids and otherwise taken from the screen
            // title. For example, id "8" sends "Single Pana" although its title reads "SP Motors",
            // while an id such as "18" gets the SP Motors title from onCreate's substring match
            // but sends that title text here, because the match in this method is exact.
            pana = if (listId == "8") {
                "Single Pana"
            } else if (listId == "9") {
                "Double Pana"
            } else if (listId == "10") {
                "SpDpTpMotors"
            }else{
                this.tvTitle.text.toString().trim()
            }
            reqObject.addProperty("pana", pana)


            // newDate is "" here unless fetchWalletDetails has already succeeded.
            reqObject.addProperty("bid_date", newDate)
            Log.e("date", "${newDate}")
            // A single top-level session for the whole request. addBidEntries locks the radios so
            // that the entries share one session while the list is non-empty.
            reqObject.addProperty("session", session)


            reqObject.add("result", params)
            Log.e("aarr", "${params}")
            // totalbit is saved in the "MyPrf" preferences before the connectivity check, so it is
            // stored even when nothing is sent.
            val sharedPreferences1 =
                getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sharedPreferences1.edit()
            editor.putString("totalbit", "${totalBit}".trim())
            editor.apply()
            editor.commit()


            val context = this

            // Offline, only a snackbar is shown. The entries stay in bidEntries, but the sheet has
            // already closed, so sending again means opening it again.
            if (Api.NetworkChecker.isConnected(context)) {
                // The request wraps the built object under "new_result" next to "app_key".
                val jsonObject = JsonObject()
                jsonObject.addProperty("app_key", "YOUR_APP_KEY")
                jsonObject.add("new_result", reqObject)
                Log.e("internalObject", "      ${jsonObject.get("new_result")}")

                // enqueue returns at once, and the server's answer is handled later by
                // BidSubmitCallback, which gets this activity as its context.
                Api.service.submitBid(jsonObject).enqueue(BidSubmitCallback(context))
            } else {
                Snackbar.make(this.mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
            }

            Log.e("submitjsonobject", "submitjsonobject   $reqObject")
        }



        // The sheet is shown only after both buttons have their listeners.
        dialog.show()


    }
    /**
     * Setup runs in a fixed order: views are bound, extras are read, the variant branch fills the
     * lists and checks a session radio, and only then are adapters and listeners attached and the
     * wallet fetched. As a result the adapters see lists that are already filled, and the session
     * listener does not fire for the branch's own radio check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game__bid)

        this.edtDigits = findViewById(R.id.edtdigits)
        this.edtDate = findViewById(R.id.edtdate)
        this.buttonLayout = findViewById(R.id.rlbtn)
        this.edtPoints = findViewById(R.id.edtcode)
        tvTitle = this.findViewById(R.id.tvtite)
        this.submitButton = findViewById(R.id.text3)
        tvWallet = this.findViewById(R.id.tvwallet)
        this.motorsLayout = findViewById(R.id.rgmotors)
        this.spGroup = this.findViewById(R.id.radioGroup1)
        this.dpGroup = this.findViewById(R.id.radioGroup2)
        this.tpGroup = this.findViewById(R.id.radioGroup3)
        this.radioSinglePana = this.findViewById(R.id.radiosp)
        this.radioDoublePana = this.findViewById(R.id.radiodp)
        this.radioTriplePana = this.findViewById(R.id.radiotp)
        tvSession=this.findViewById(R.id.tvsession)
        this.sessionLayout=this.findViewById(R.id.rl4)
        this.tvClose =this.findViewById(R.id.tvclose)
        this.closeLayout =this.findViewById(R.id.rlclose)
        this.tvOpen=this.findViewById(R.id.tvopen)
        this.closeDigitsInput =this.findViewById(R.id.autocompleteclose)
        this.autoCompleteDigits=this.findViewById(R.id.auto_complete_text_view)
        this.mainRelay=this.findViewById(R.id.mainrelaygamebid)
        this.imgBack=this.findViewById(R.id.imgback)
        this.nextButton =this.findViewById(R.id.btnnext)
        this.sessionGroup=this.findViewById(R.id.radioGroup11)
        this.radioClose = this.findViewById(R.id.radiofemale)
        this.radioOpen = this.findViewById(R.id.radiomale)
        // setHasFixedSize(false) lets the list's size follow its content as entries are added and
        // deleted.
        this.bidRecyclerView =this.findViewById<RecyclerView>(R.id.rvadd)
        this.bidRecyclerView.setHasFixedSize(false)
        // Create a new ProgressDialog instance for loading
        try {
            // Any exception while building or styling the dialog is caught and ignored by the
            // empty catch, so setup continues without it.
            progressDialog = ProgressDialog(this)
            progressDialog.apply {
                show()
                setCancelable(false)
                window!!.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                setContentView(R.layout.layout_progress)
            }
        } catch (e: Exception) {

        }
        // The dialog is dismissed right here, before fetchWalletDetails starts, so it does not
        // cover the wallet request.
        progressDialog.dismiss()
        val getView: LayoutInflater = LayoutInflater.from(this)

        // popView is inflated from bitformlist without a parent, and tvDigits and tvPoints are
        // taken from it rather than from this activity's layout.
        val popView = getView.inflate(R.layout.bitformlist, null)

        val closebid = popView.findViewById<ImageView>(R.id.closebid);
        this.tvDigits=popView.findViewById(R.id.tvdigits);
       this.tvPoints = popView.findViewById(R.id.tvpoints);
        val rl1 = popView.findViewById<RelativeLayout>(R.id.rl1);

        // Vertical layout for the bid list; the adapter itself is only set when the first entry is
        // added.
        this.bidRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The back image uses the same BidClickListener class as the two buttons at the end of
        // onCreate, here with index 2.
        this.imgBack.setOnClickListener(BidClickListener(2,this))

        // If "user_id" was never stored in "MyPrf", userId is null and both requests carry a JSON
        // null for it.
        val sh1 = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        userId = sh1.getString("user_id", null)
        // These four extras drive everything variant-specific below; getStringExtra returns null
        // for any extra that is absent.
        this.listId = intent.getStringExtra("id")
        this.gameName = intent.getStringExtra("title")
        gameId = intent.getStringExtra("gameid")
        this.gameStatus = intent.getStringExtra("game_status")

        Log.e("jdoe", " title      ${this.gameName} id      ${gameId} list  ${this.listId} status  ${gameStatus}")
        // The first branch compares listId with ==, since "10" also contains "1". The others test
        // it with contains and the first matching branch wins, so an id holding several digits is
        // handled by the earliest branch whose digit it contains.
        // showConfirmDialog compares listId with ==, so there a multi-digit id is matched exactly,
        // while here it is matched by substring. listId comes straight from the "id" extra, and
        // the !! throws NullPointerException when that extra is absent.
        if (this.listId == "1") {
            // Session setup that repeats in most branches: a game with status "2" starts on Close
            // with Open disabled, and any other status starts on Open. sessionCode is set by hand
            // because the session listener is attached only after this branch runs, so checking
            // the radio here does not update it.
            if (this.gameStatus == "2") {
                radioClose.isChecked=true
                this.sessionCode = "2"
                radioOpen.isEnabled = false
            }else{
                radioOpen.isChecked=true
                this.sessionCode = "1"
            }

           // Each branch stores its title under "Titlename" in "MyPrf". The id "10" branch stores
           // gameName instead.
           this.tvTitle.text = "Single Digit"
            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()





            // Single Digit suggestions are the ten strings "0" to "9".
            for (i in 0..9) {
                this.digitOptions.add("$i")
            }
            }else if (this.listId!!.contains("2")) {
            // Jodi Digit hides the session row and checks no radio, so sessionCode keeps its
            // initial "".
            this.tvTitle.text = "Jodi Digit"
            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()
           tvSession.visibility=View.GONE
            sessionLayout.visibility=View.GONE


            // "00" to "09" are added by hand because "$i" for 0 to 9 would give "0" to "9" without
            // the leading zero. Together with the loop below, the list holds the 100 two-character
            // strings "00" to "99".
            this.digitOptions.add("00")
            this.digitOptions.add("01")
            this.digitOptions.add("02")
            this.digitOptions.add("03")
            this.digitOptions.add("04")
            this.digitOptions.add("05")
            this.digitOptions.add("06")
            this.digitOptions.add("07")
            this.digitOptions.add("08")
            this.digitOptions.add("09")

            for (i in 10..99) {
                this.digitOptions.add("$i")
            }
        }else if (this.listId!!.contains("3")) {
            // Single Pana uses the same session setup as Single Digit.
            if(this.gameStatus == "2") {
                radioClose.isChecked=true
                this.sessionCode = "2"
                radioOpen.isEnabled = false
            }else{
                radioOpen.isChecked=true
                this.sessionCode = "1"
            }


            this.tvTitle.text = "Single Pana"
            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()


            // 120 three-character suggestions for Single Pana. ArrayAdapter's default filter
            // matches by prefix, so typing "1" offers every entry that starts with 1.
            this.digitOptions.add("120")
            this.digitOptions.add("123")
            this.digitOptions.add("124")
            this.digitOptions.add("125")
            this.digitOptions.add("126")
            this.digitOptions.add("127")
            this.digitOptions.add("128")
            this.digitOptions.add("129")
            this.digitOptions.add("130")
            this.digitOptions.add("134")
            this.digitOptions.add("135")
            this.digitOptions.add("136")
            this.digitOptions.add("137")
            this.digitOptions.add("138")
            this.digitOptions.add("139")
            this.digitOptions.add("140")
            this.digitOptions.add("145")
            this.digitOptions.add("146")
            this.digitOptions.add("147")
            this.digitOptions.add("148")
            this.digitOptions.add("149")
            this.digitOptions.add("150")
            this.digitOptions.add("156")
            this.digitOptions.add("157")
            this.digitOptions.add("158")
            this.digitOptions.add("159")
            this.digitOptions.add("160")
            this.digitOptions.add("167")
            this.digitOptions.add("168")
            this.digitOptions.add("169")
            this.digitOptions.add("170")
            this.digitOptions.add("178")
            this.digitOptions.add("179")
            this.digitOptions.add("180")
            this.digitOptions.add("189")
            this.digitOptions.add("190")
            this.digitOptions.add("230")
            this.digitOptions.add("234")
            this.digitOptions.add("235")
            this.digitOptions.add("236")
            this.digitOptions.add("237")
            this.digitOptions.add("238")
            this.digitOptions.add("239")
            this.digitOptions.add("240")
            this.digitOptions.add("245")
            this.digitOptions.add("246")
            this.digitOptions.add("247")
            this.digitOptions.add("248")
            this.digitOptions.add("249")
            this.digitOptions.add("250")
            this.digitOptions.add("256")
            this.digitOptions.add("257")
            this.digitOptions.add("258")
            this.digitOptions.add("259")
            this.digitOptions.add("260")
            this.digitOptions.add("267")
            this.digitOptions.add("268")
            this.digitOptions.add("269")
            this.digitOptions.add("270")
            this.digitOptions.add("278")
            this.digitOptions.add("279")
            this.digitOptions.add("280")
            this.digitOptions.add("289")
            this.digitOptions.add("290")
            this.digitOptions.add("340")
            this.digitOptions.add("345")
            this.digitOptions.add("346")
            this.digitOptions.add("347")
            this.digitOptions.add("348")
            this.digitOptions.add("349")
            this.digitOptions.add("350")
            this.digitOptions.add("356")
            this.digitOptions.add("357")
            this.digitOptions.add("358")
            this.digitOptions.add("359")
            this.digitOptions.add("360")
            this.digitOptions.add("367")
            this.digitOptions.add("368")
            this.digitOptions.add("369")
            this.digitOptions.add("370")
            this.digitOptions.add("378")
            this.digitOptions.add("379")
            this.digitOptions.add("380")
            this.digitOptions.add("389")
            this.digitOptions.add("390")
            this.digitOptions.add("450")
            this.digitOptions.add("456")
            this.digitOptions.add("457")
            this.digitOptions.add("458")
            this.digitOptions.add("459")
            this.digitOptions.add("460")
            this.digitOptions.add("467")
            this.digitOptions.add("468")
            this.digitOptions.add("469")
            this.digitOptions.add("470")
            this.digitOptions.add("478")
            this.digitOptions.add("479")
            this.digitOptions.add("480")
            this.digitOptions.add("489")
            this.digitOptions.add("490")
            this.digitOptions.add("560")
            this.digitOptions.add("567")
            this.digitOptions.add("568")
            this.digitOptions.add("569")
            this.digitOptions.add("570")
            this.digitOptions.add("578")
            this.digitOptions.add("579")
            this.digitOptions.add("580")
            this.digitOptions.add("589")
            this.digitOptions.add("590")
            this.digitOptions.add("670")
            this.digitOptions.add("678")
            this.digitOptions.add("679")
            this.digitOptions.add("680")
            this.digitOptions.add("689")
            this.digitOptions.add("690")
            this.digitOptions.add("780")
            this.digitOptions.add("789")
            this.digitOptions.add("790")
            this.digitOptions.add("890")
        } else if (this.listId!!.contains("4")) {
            if(this.gameStatus == "2") {
                radioClose.isChecked=true
                this.sessionCode = "2"
                radioOpen.isEnabled = false
            }else{
                radioOpen.isChecked=true
                this.sessionCode = "1"
            }


            // Double Pana: same session setup, title stored the same way, and its own suggestion
            // list below.
            this.tvTitle.text = "Double Pana"
            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()



            // 90 three-character suggestions for Double Pana.
            this.digitOptions.add("100")
            this.digitOptions.add("110")
            this.digitOptions.add("112")
            this.digitOptions.add("113")
            this.digitOptions.add("114")
            this.digitOptions.add("115")
            this.digitOptions.add("116")
            this.digitOptions.add("117")
            this.digitOptions.add("118")
            this.digitOptions.add("119")
            this.digitOptions.add("122")
            this.digitOptions.add("133")
            this.digitOptions.add("144")
            this.digitOptions.add("155")
            this.digitOptions.add("166")
            this.digitOptions.add("177")
            this.digitOptions.add("188")
            this.digitOptions.add("199")
            this.digitOptions.add("200")
            this.digitOptions.add("220")
            this.digitOptions.add("223")
            this.digitOptions.add("224")
            this.digitOptions.add("225")
            this.digitOptions.add("226")
            this.digitOptions.add("227")
            this.digitOptions.add("228")
            this.digitOptions.add("229")
            this.digitOptions.add("233")
            this.digitOptions.add("244")
            this.digitOptions.add("255")
            this.digitOptions.add("266")
            this.digitOptions.add("277")
            this.digitOptions.add("288")
            this.digitOptions.add("299")
            this.digitOptions.add("300")
            this.digitOptions.add("330")
            this.digitOptions.add("334")
            this.digitOptions.add("335")
            this.digitOptions.add("336")
            this.digitOptions.add("337")
            this.digitOptions.add("338")
            this.digitOptions.add("339")
            this.digitOptions.add("344")
            this.digitOptions.add("355")
            this.digitOptions.add("366")
            this.digitOptions.add("377")
            this.digitOptions.add("388")
            this.digitOptions.add("399")
            this.digitOptions.add("400")
            this.digitOptions.add("440")
            this.digitOptions.add("445")
            this.digitOptions.add("446")
            this.digitOptions.add("447")
            this.digitOptions.add("448")
            this.digitOptions.add("449")
            this.digitOptions.add("455")
            this.digitOptions.add("466")
            this.digitOptions.add("477")
            this.digitOptions.add("488")
            this.digitOptions.add("499")
            this.digitOptions.add("500")
            this.digitOptions.add("550")
            this.digitOptions.add("556")
            this.digitOptions.add("557")
            this.digitOptions.add("558")
            this.digitOptions.add("559")
            this.digitOptions.add("566")
            this.digitOptions.add("577")
            this.digitOptions.add("588")
            this.digitOptions.add("599")
            this.digitOptions.add("600")
            this.digitOptions.add("660")
            this.digitOptions.add("667")
            this.digitOptions.add("668")
            this.digitOptions.add("669")
            this.digitOptions.add("677")
            this.digitOptions.add("688")
            this.digitOptions.add("699")
            this.digitOptions.add("700")
            this.digitOptions.add("770")
            this.digitOptions.add("778")
            this.digitOptions.add("779")
            this.digitOptions.add("788")
            this.digitOptions.add("799")
            this.digitOptions.add("800")
            this.digitOptions.add("880")
            this.digitOptions.add("889")
            this.digitOptions.add("899")
            this.digitOptions.add("900")
            this.digitOptions.add("990")
        } else if (this.listId!!.contains("5")) {
            if(this.gameStatus == "2") {
                radioClose.isChecked=true
                this.sessionCode = "2"
                radioOpen.isEnabled = false
            }else{
                radioOpen.isChecked=true
                this.sessionCode = "1"
            }
            this.tvTitle.text = "Triple Pana"

            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()




           // Ten suggestions for Triple Pana: "000" and "111" to "999".
           digitOptions.add("000")
            this.digitOptions.add("111");
            this.digitOptions.add("222");
            this.digitOptions.add("333");
            this.digitOptions.add("444");
            this.digitOptions.add("555");
            this.digitOptions.add("666");
            this.digitOptions.add("777");
            this.digitOptions.add("888");
            this.digitOptions.add("999");
        } else if (this.listId!!.contains("6")) {
            // Half Sangam takes the same session setup as the pana variants. Its lists and labels
            // below, however, match the Open layout whichever radio ends up checked, because the
            // session listener that swaps them is not yet attached.
            if(this.gameStatus == "2") {
                radioClose.isChecked=true
                this.sessionCode = "2"
                radioOpen.isEnabled = false
            }else{
                radioOpen.isChecked=true
                this.sessionCode = "1"
            }
            // The labels name an open digit and a close pana. The close row is made visible here,
            // while the other variants leave it hidden.
            this.tvOpen.text="Open Digits"
            this.tvClose.text="Close Pana"
            this.closeLayout.visibility=View.VISIBLE
             this.tvClose.visibility=View.VISIBLE
            this.tvTitle.text = "Half Sangam"

            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()




            // Ten single-digit suggestions for the open field.
            this.digitOptions.add("0")
            this.digitOptions.add("1")
            this.digitOptions.add("2")
            this.digitOptions.add("3")
            this.digitOptions.add("4")
            this.digitOptions.add("5")
            this.digitOptions.add("6")
            this.digitOptions.add("7")
            this.digitOptions.add("8")
            this.digitOptions.add("9")
            // 220 three-character suggestions for the close field.
            this.panaOptions.add("000")
            this.panaOptions.add("100")
            this.panaOptions.add("110")
            this.panaOptions.add("111")
            this.panaOptions.add("112")
            this.panaOptions.add("113")
            this.panaOptions.add("114")
            this.panaOptions.add("115")
            this.panaOptions.add("116")
            this.panaOptions.add("117")
            this.panaOptions.add("118")
            this.panaOptions.add("119")
            this.panaOptions.add("120")
            this.panaOptions.add("122")
            this.panaOptions.add("123")
            this.panaOptions.add("124")
            this.panaOptions.add("125")
            this.panaOptions.add("126")
            this.panaOptions.add("127")
            this.panaOptions.add("128")

            this.panaOptions.add("129")
            this.panaOptions.add("130")
            this.panaOptions.add("133")
            this.panaOptions.add("134")
            this.panaOptions.add("135")
            this.panaOptions.add("136")
            this.panaOptions.add("137")
            this.panaOptions.add("138")
            this.panaOptions.add("139")
            this.panaOptions.add("140")
            this.panaOptions.add("144")
            this.panaOptions.add("145")
            this.panaOptions.add("146")
            this.panaOptions.add("147")
            this.panaOptions.add("148")
            this.panaOptions.add("149")
            this.panaOptions.add("150")
            this.panaOptions.add("155")
            this.panaOptions.add("156")
            this.panaOptions.add("157")
            this.panaOptions.add("158")
            this.panaOptions.add("159")
            this.panaOptions.add("160")
            this.panaOptions.add("166")
            this.panaOptions.add("167")
            this.panaOptions.add("168")
            this.panaOptions.add("169")
            this.panaOptions.add("170")
            this.panaOptions.add("177")
            this.panaOptions.add("178")
            this.panaOptions.add("179")
            this.panaOptions.add("180")
            this.panaOptions.add("188")
            this.panaOptions.add("189")
            this.panaOptions.add("190")
            this.panaOptions.add("199")

            this.panaOptions.add("200")
            this.panaOptions.add("220")
            this.panaOptions.add("222")
            this.panaOptions.add("223")
            this.panaOptions.add("224")
            this.panaOptions.add("225")
            this.panaOptions.add("226")
            this.panaOptions.add("227")
            this.panaOptions.add("228")
            this.panaOptions.add("229")
            this.panaOptions.add("230")
            this.panaOptions.add("233")
            this.panaOptions.add("234")
            this.panaOptions.add("235")
            this.panaOptions.add("236")
            this.panaOptions.add("237")
            this.panaOptions.add("238")
            this.panaOptions.add("239")
            this.panaOptions.add("240")
            this.panaOptions.add("244")
            this.panaOptions.add("245")
            this.panaOptions.add("246")
            this.panaOptions.add("247")
            this.panaOptions.add("248")
            this.panaOptions.add("249")
            this.panaOptions.add("250")
            this.panaOptions.add("255")
            this.panaOptions.add("256")
            this.panaOptions.add("257")
            this.panaOptions.add("258")
            this.panaOptions.add("259")
            this.panaOptions.add("260")
            this.panaOptions.add("266")
            this.panaOptions.add("267")
            this.panaOptions.add("268")
            this.panaOptions.add("269")
            this.panaOptions.add("270")
            this.panaOptions.add("277")
            this.panaOptions.add("278")
            this.panaOptions.add("279")
            this.panaOptions.add("280")
            this.panaOptions.add("288")
            this.panaOptions.add("289")
            this.panaOptions.add("290")
            this.panaOptions.add("299")
            this.panaOptions.add("300")
            this.panaOptions.add("330")
            this.panaOptions.add("333")
            this.panaOptions.add("334")
            this.panaOptions.add("335")
            this.panaOptions.add("336")
            this.panaOptions.add("337")
            this.panaOptions.add("338")
            this.panaOptions.add("339")
            this.panaOptions.add("340")
            this.panaOptions.add("344")
            this.panaOptions.add("345")


            this.panaOptions.add("346")
            this.panaOptions.add("347")
            this.panaOptions.add("348")
            this.panaOptions.add("349")
            this.panaOptions.add("350")
            this.panaOptions.add("355")
            this.panaOptions.add("356")
            this.panaOptions.add("357")
            this.panaOptions.add("358")
            this.panaOptions.add("359")
            this.panaOptions.add("360")
            this.panaOptions.add("366")
            this.panaOptions.add("367")
            this.panaOptions.add("368")
            this.panaOptions.add("369")
            this.panaOptions.add("370")
            this.panaOptions.add("377")
            this.panaOptions.add("378")
            this.panaOptions.add("379")
            this.panaOptions.add("380")
            this.panaOptions.add("388")
            this.panaOptions.add("389")
            this.panaOptions.add("390")
            this.panaOptions.add("399")
            this.panaOptions.add("400")
            this.panaOptions.add("440")
            this.panaOptions.add("444")
            this.panaOptions.add("445")
            this.panaOptions.add("446")
            this.panaOptions.add("447")
            this.panaOptions.add("448")
            this.panaOptions.add("449")

            this.panaOptions.add("450")
            this.panaOptions.add("455")
            this.panaOptions.add("456")

            this.panaOptions.add("457")
            this.panaOptions.add("458")
            this.panaOptions.add("459")
            this.panaOptions.add("460")
            this.panaOptions.add("466")
            this.panaOptions.add("467")
            this.panaOptions.add("468")
            this.panaOptions.add("469")
            this.panaOptions.add("470")
            this.panaOptions.add("477")
            this.panaOptions.add("478")
            this.panaOptions.add("479")
            this.panaOptions.add("480")
            this.panaOptions.add("488")
            this.panaOptions.add("489")
            this.panaOptions.add("490")
            this.panaOptions.add("499")
            this.panaOptions.add("500")
            this.panaOptions.add("550")
            this.panaOptions.add("555")
            this.panaOptions.add("556")
            this.panaOptions.add("557")
            this.panaOptions.add("558")
            this.panaOptions.add("559")
            this.panaOptions.add("560")
            this.panaOptions.add("566")
            this.panaOptions.add("567")
            this.panaOptions.add("568")
            this.panaOptions.add("569")
            this.panaOptions.add("570")
            this.panaOptions.add("577")
            this.panaOptions.add("578")
            this.panaOptions.add("579")
            this.panaOptions.add("580")

            this.panaOptions.add("588")
            this.panaOptions.add("589")
            this.panaOptions.add("590")
            this.panaOptions.add("599")
            this.panaOptions.add("600")
            this.panaOptions.add("660")
            this.panaOptions.add("666")
            this.panaOptions.add("667")
            this.panaOptions.add("668")
            this.panaOptions.add("669")
            this.panaOptions.add("670")
            this.panaOptions.add("677")
            this.panaOptions.add("678")
            this.panaOptions.add("679")
            this.panaOptions.add("680")
            this.panaOptions.add("688")
            this.panaOptions.add("689")
            this.panaOptions.add("690")
            this.panaOptions.add("699")
            this.panaOptions.add("700")
            this.panaOptions.add("770")
            this.panaOptions.add("777")
            this.panaOptions.add("778")
            this.panaOptions.add("779")
            this.panaOptions.add("780")
            this.panaOptions.add("788")
            this.panaOptions.add("789")
            this.panaOptions.add("790")
            this.panaOptions.add("799")
            this.panaOptions.add("800")
            this.panaOptions.add("880")
            this.panaOptions.add("888")
            this.panaOptions.add("889")
            this.panaOptions.add("890")
            this.panaOptions.add("899")
            this.panaOptions.add("900")
            this.panaOptions.add("990")
            this.panaOptions.add("999")
        } else if (this.listId!!.contains("7")) {
            // Full Sangam hides the session radios and does not set sessionCode. sessionCode stays "" until
            // a radio in sessionGroup is checked, and until then addBidEntries leaves the session
            // empty.
            this.closeLayout.visibility=View.VISIBLE
            // Full Sangam shows the close row and hides the session row.
            this.tvClose.visibility=View.VISIBLE
                this.tvSession.visibility=View.GONE
                    this.sessionLayout.visibility=View.GONE
            // The open field's hint and label switch to pana, since both of its lists hold
            // three-character values.
            this.autoCompleteDigits.hint="Open Paana"


            this.tvOpen.text="Open Paana"
            this.tvTitle.text = "Full Sangam"


            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()




            // 220 open suggestions, followed at the end of this branch by 220 close suggestions.
            this.digitOptions.add("000")
            this.digitOptions.add("100")
            this.digitOptions.add("110")
            this.digitOptions.add("111")
            this.digitOptions.add("112")
            this.digitOptions.add("113")
            this.digitOptions.add("114")
            this.digitOptions.add("115")
            this.digitOptions.add("116")
            this.digitOptions.add("117")
            this.digitOptions.add("118")
            this.digitOptions.add("119")
            this.digitOptions.add("120")
            this.digitOptions.add("122")
            this.digitOptions.add("123")
            this.digitOptions.add("124")
            this.digitOptions.add("125")
            this.digitOptions.add("126")
            this.digitOptions.add("127")
            this.digitOptions.add("128")

            this.digitOptions.add("129")
            this.digitOptions.add("130")
            this.digitOptions.add("133")
            this.digitOptions.add("134")
            this.digitOptions.add("135")
            this.digitOptions.add("136")
            this.digitOptions.add("137")
            this.digitOptions.add("138")
            this.digitOptions.add("139")
            this.digitOptions.add("140")
            this.digitOptions.add("144")
            this.digitOptions.add("145")
            this.digitOptions.add("146")
            this.digitOptions.add("147")
            this.digitOptions.add("148")
            this.digitOptions.add("149")
            this.digitOptions.add("150")
            this.digitOptions.add("155")
            this.digitOptions.add("156")
            this.digitOptions.add("157")
            this.digitOptions.add("158")
            this.digitOptions.add("159")
            this.digitOptions.add("160")
            this.digitOptions.add("166")
            this.digitOptions.add("167")
            this.digitOptions.add("168")
            this.digitOptions.add("169")
            this.digitOptions.add("170")
            this.digitOptions.add("177")
            this.digitOptions.add("178")
            this.digitOptions.add("179")
            this.digitOptions.add("180")
            this.digitOptions.add("188")
            this.digitOptions.add("189")
            this.digitOptions.add("190")
            this.digitOptions.add("199")

            this.digitOptions.add("200")
            this.digitOptions.add("220")
            this.digitOptions.add("222")
            this.digitOptions.add("223")
            this.digitOptions.add("224")
            this.digitOptions.add("225")
            this.digitOptions.add("226")
            this.digitOptions.add("227")
            this.digitOptions.add("228")
            this.digitOptions.add("229")
            this.digitOptions.add("230")
            this.digitOptions.add("233")
            this.digitOptions.add("234")
            this.digitOptions.add("235")
            this.digitOptions.add("236")
            this.digitOptions.add("237")
            this.digitOptions.add("238")
            this.digitOptions.add("239")
            this.digitOptions.add("240")
            this.digitOptions.add("244")
            this.digitOptions.add("245")
            this.digitOptions.add("246")
            this.digitOptions.add("247")
            this.digitOptions.add("248")
            this.digitOptions.add("249")
            this.digitOptions.add("250")
            this.digitOptions.add("255")
            this.digitOptions.add("256")
            this.digitOptions.add("257")
            this.digitOptions.add("258")
            this.digitOptions.add("259")
            this.digitOptions.add("260")
            this.digitOptions.add("266")
            this.digitOptions.add("267")
            this.digitOptions.add("268")
            this.digitOptions.add("269")
            this.digitOptions.add("270")
            this.digitOptions.add("277")
            this.digitOptions.add("278")
            this.digitOptions.add("279")
            this.digitOptions.add("280")
            this.digitOptions.add("288")
            this.digitOptions.add("289")
            this.digitOptions.add("290")
            this.digitOptions.add("299")
            this.digitOptions.add("300")
            this.digitOptions.add("330")
            this.digitOptions.add("333")
            this.digitOptions.add("334")
            this.digitOptions.add("335")
            this.digitOptions.add("336")
            this.digitOptions.add("337")
            this.digitOptions.add("338")
            this.digitOptions.add("339")
            this.digitOptions.add("340")
            this.digitOptions.add("344")
            this.digitOptions.add("345")


            this.digitOptions.add("346")
            this.digitOptions.add("347")
            this.digitOptions.add("348")
            this.digitOptions.add("349")
            this.digitOptions.add("350")
            this.digitOptions.add("355")
            this.digitOptions.add("356")
            this.digitOptions.add("357")
            this.digitOptions.add("358")
            this.digitOptions.add("359")
            this.digitOptions.add("360")
            this.digitOptions.add("366")
            this.digitOptions.add("367")
            this.digitOptions.add("368")
            this.digitOptions.add("369")
            this.digitOptions.add("370")
            this.digitOptions.add("377")
            this.digitOptions.add("378")
            this.digitOptions.add("379")
            this.digitOptions.add("380")
            this.digitOptions.add("388")
            this.digitOptions.add("389")
            this.digitOptions.add("390")
            this.digitOptions.add("399")
            this.digitOptions.add("400")
            this.digitOptions.add("440")
            this.digitOptions.add("444")
            this.digitOptions.add("445")
            this.digitOptions.add("446")
            this.digitOptions.add("447")
            this.digitOptions.add("448")
            this.digitOptions.add("449")

            this.digitOptions.add("450")
            this.digitOptions.add("455")
            this.digitOptions.add("456")

            this.digitOptions.add("457")
            this.digitOptions.add("458")
            this.digitOptions.add("459")
            this.digitOptions.add("460")
            this.digitOptions.add("466")
            this.digitOptions.add("467")
            this.digitOptions.add("468")
            this.digitOptions.add("469")
            this.digitOptions.add("470")
            this.digitOptions.add("477")
            this.digitOptions.add("478")
            this.digitOptions.add("479")
            this.digitOptions.add("480")
            this.digitOptions.add("488")
            this.digitOptions.add("489")
            this.digitOptions.add("490")
            this.digitOptions.add("499")
            this.digitOptions.add("500")
            this.digitOptions.add("550")
            this.digitOptions.add("555")
            this.digitOptions.add("556")
            this.digitOptions.add("557")
            this.digitOptions.add("558")
            this.digitOptions.add("559")
            this.digitOptions.add("560")
            this.digitOptions.add("566")
            this.digitOptions.add("567")
            this.digitOptions.add("568")
            this.digitOptions.add("569")
            this.digitOptions.add("570")
            this.digitOptions.add("577")
            this.digitOptions.add("578")
            this.digitOptions.add("579")
            this.digitOptions.add("580")

            this.digitOptions.add("588")
            this.digitOptions.add("589")
            this.digitOptions.add("590")
            this.digitOptions.add("599")
            this.digitOptions.add("600")
            this.digitOptions.add("660")
            this.digitOptions.add("666")
            this.digitOptions.add("667")
            this.digitOptions.add("668")
            this.digitOptions.add("669")
            this.digitOptions.add("670")
            this.digitOptions.add("677")
            this.digitOptions.add("678")
            this.digitOptions.add("679")
            this.digitOptions.add("680")
            this.digitOptions.add("688")
            this.digitOptions.add("689")
            this.digitOptions.add("690")
            this.digitOptions.add("699")
            this.digitOptions.add("700")
            this.digitOptions.add("770")
            this.digitOptions.add("777")
            this.digitOptions.add("778")
            this.digitOptions.add("779")
            this.digitOptions.add("780")
            this.digitOptions.add("788")
            this.digitOptions.add("789")
            this.digitOptions.add("790")
            this.digitOptions.add("799")
            this.digitOptions.add("800")
            this.digitOptions.add("880")
            this.digitOptions.add("888")
            this.digitOptions.add("889")
            this.digitOptions.add("890")
            this.digitOptions.add("899")
            this.digitOptions.add("900")
            this.digitOptions.add("990")
            this.digitOptions.add("999")
            // 220 close suggestions for Full Sangam.
            this.panaOptions.add("000")
            this.panaOptions.add("100")
            this.panaOptions.add("110")
            this.panaOptions.add("111")
            this.panaOptions.add("112")
            this.panaOptions.add("113")
            this.panaOptions.add("114")
            this.panaOptions.add("115")
            this.panaOptions.add("116")
            this.panaOptions.add("117")
            this.panaOptions.add("118")
            this.panaOptions.add("119")
            this.panaOptions.add("120")
            this.panaOptions.add("122")
            this.panaOptions.add("123")
            this.panaOptions.add("124")
            this.panaOptions.add("125")
            this.panaOptions.add("126")
            this.panaOptions.add("127")
            this.panaOptions.add("128")

            this.panaOptions.add("129")
            this.panaOptions.add("130")
            this.panaOptions.add("133")
            this.panaOptions.add("134")
            this.panaOptions.add("135")
            this.panaOptions.add("136")
            this.panaOptions.add("137")
            this.panaOptions.add("138")
            this.panaOptions.add("139")
            this.panaOptions.add("140")
            this.panaOptions.add("144")
            this.panaOptions.add("145")
            this.panaOptions.add("146")
            this.panaOptions.add("147")
            this.panaOptions.add("148")
            this.panaOptions.add("149")
            this.panaOptions.add("150")
            this.panaOptions.add("155")
            this.panaOptions.add("156")
            this.panaOptions.add("157")
            this.panaOptions.add("158")
            this.panaOptions.add("159")
            this.panaOptions.add("160")
            this.panaOptions.add("166")
            this.panaOptions.add("167")
            this.panaOptions.add("168")
            this.panaOptions.add("169")
            this.panaOptions.add("170")
            this.panaOptions.add("177")
            this.panaOptions.add("178")
            this.panaOptions.add("179")
            this.panaOptions.add("180")
            this.panaOptions.add("188")
            this.panaOptions.add("189")
            this.panaOptions.add("190")
            this.panaOptions.add("199")

            this.panaOptions.add("200")
            this.panaOptions.add("220")
            this.panaOptions.add("222")
            this.panaOptions.add("223")
            this.panaOptions.add("224")
            this.panaOptions.add("225")
            this.panaOptions.add("226")
            this.panaOptions.add("227")
            this.panaOptions.add("228")
            this.panaOptions.add("229")
            this.panaOptions.add("230")
            this.panaOptions.add("233")
            this.panaOptions.add("234")
            this.panaOptions.add("235")
            this.panaOptions.add("236")
            this.panaOptions.add("237")
            this.panaOptions.add("238")
            this.panaOptions.add("239")
            this.panaOptions.add("240")
            this.panaOptions.add("244")
            this.panaOptions.add("245")
            this.panaOptions.add("246")
            this.panaOptions.add("247")
            this.panaOptions.add("248")
            this.panaOptions.add("249")
            this.panaOptions.add("250")
            this.panaOptions.add("255")
            this.panaOptions.add("256")
            this.panaOptions.add("257")
            this.panaOptions.add("258")
            this.panaOptions.add("259")
            this.panaOptions.add("260")
            this.panaOptions.add("266")
            this.panaOptions.add("267")
            this.panaOptions.add("268")
            this.panaOptions.add("269")
            this.panaOptions.add("270")
            this.panaOptions.add("277")
            this.panaOptions.add("278")
            this.panaOptions.add("279")
            this.panaOptions.add("280")
            this.panaOptions.add("288")
            this.panaOptions.add("289")
            this.panaOptions.add("290")
            this.panaOptions.add("299")
            this.panaOptions.add("300")
            this.panaOptions.add("330")
            this.panaOptions.add("333")
            this.panaOptions.add("334")
            this.panaOptions.add("335")
            this.panaOptions.add("336")
            this.panaOptions.add("337")
            this.panaOptions.add("338")
            this.panaOptions.add("339")
            this.panaOptions.add("340")
            this.panaOptions.add("344")
            this.panaOptions.add("345")


            this.panaOptions.add("346")
            this.panaOptions.add("347")
            this.panaOptions.add("348")
            this.panaOptions.add("349")
            this.panaOptions.add("350")
            this.panaOptions.add("355")
            this.panaOptions.add("356")
            this.panaOptions.add("357")
            this.panaOptions.add("358")
            this.panaOptions.add("359")
            this.panaOptions.add("360")
            this.panaOptions.add("366")
            this.panaOptions.add("367")
            this.panaOptions.add("368")
            this.panaOptions.add("369")
            this.panaOptions.add("370")
            this.panaOptions.add("377")
            this.panaOptions.add("378")
            this.panaOptions.add("379")
            this.panaOptions.add("380")
            this.panaOptions.add("388")
            this.panaOptions.add("389")
            this.panaOptions.add("390")
            this.panaOptions.add("399")
            this.panaOptions.add("400")
            this.panaOptions.add("440")
            this.panaOptions.add("444")
            this.panaOptions.add("445")
            this.panaOptions.add("446")
            this.panaOptions.add("447")
            this.panaOptions.add("448")
            this.panaOptions.add("449")

            this.panaOptions.add("450")
            this.panaOptions.add("455")
            this.panaOptions.add("456")

            this.panaOptions.add("457")
            this.panaOptions.add("458")
            this.panaOptions.add("459")
            this.panaOptions.add("460")
            this.panaOptions.add("466")
            this.panaOptions.add("467")
            this.panaOptions.add("468")
            this.panaOptions.add("469")
            this.panaOptions.add("470")
            this.panaOptions.add("477")
            this.panaOptions.add("478")
            this.panaOptions.add("479")
            this.panaOptions.add("480")
            this.panaOptions.add("488")
            this.panaOptions.add("489")
            this.panaOptions.add("490")
            this.panaOptions.add("499")
            this.panaOptions.add("500")
            this.panaOptions.add("550")
            this.panaOptions.add("555")
            this.panaOptions.add("556")
            this.panaOptions.add("557")
            this.panaOptions.add("558")
            this.panaOptions.add("559")
            this.panaOptions.add("560")
            this.panaOptions.add("566")
            this.panaOptions.add("567")
            this.panaOptions.add("568")
            this.panaOptions.add("569")
            this.panaOptions.add("570")
            this.panaOptions.add("577")
            this.panaOptions.add("578")
            this.panaOptions.add("579")
            this.panaOptions.add("580")

            this.panaOptions.add("588")
            this.panaOptions.add("589")
            this.panaOptions.add("590")
            this.panaOptions.add("599")
            this.panaOptions.add("600")
            this.panaOptions.add("660")
            this.panaOptions.add("666")
            this.panaOptions.add("667")
            this.panaOptions.add("668")
            this.panaOptions.add("669")
            this.panaOptions.add("670")
            this.panaOptions.add("677")
            this.panaOptions.add("678")
            this.panaOptions.add("679")
            this.panaOptions.add("680")
            this.panaOptions.add("688")
            this.panaOptions.add("689")
            this.panaOptions.add("690")
            this.panaOptions.add("699")
            this.panaOptions.add("700")
            this.panaOptions.add("770")
            this.panaOptions.add("777")
            this.panaOptions.add("778")
            this.panaOptions.add("779")
            this.panaOptions.add("780")
            this.panaOptions.add("788")
            this.panaOptions.add("789")
            this.panaOptions.add("790")
            this.panaOptions.add("799")
            this.panaOptions.add("800")
            this.panaOptions.add("880")
            this.panaOptions.add("888")
            this.panaOptions.add("889")
            this.panaOptions.add("890")
            this.panaOptions.add("899")
            this.panaOptions.add("900")
            this.panaOptions.add("990")
            this.panaOptions.add("999")
        }
        else if (this.listId!!.contains("8")) {
            // SP Motors adds no suggestions, so the open field shows none. In showConfirmDialog,
            // an id of exactly "8" is labelled "Single Pana".
            this.tvTitle.text="SP Motors"
            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()
            // Same session setup as the other variants, done after the title is stored rather than
            // before.
            if(this.gameStatus == "2") {
                radioClose.isChecked=true
                this.sessionCode = "2"
                radioOpen.isEnabled = false

            }else{
                radioOpen.isChecked=true
                this.sessionCode = "1"

            }


        } else if (this.listId!!.contains("9")) {
            // DP Motors likewise adds no suggestions. An id of exactly "9" is labelled "Double
            // Pana" in the payload.
            this.tvTitle.text="DP Motors"
            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            editor.putString("Titlename", this.tvTitle.text.toString())
            editor.apply()
            editor.commit()
            if(this.gameStatus == "2") {
                radioClose.isChecked=true
                this.sessionCode = "2"
                radioOpen.isEnabled = false

            }else{
                radioOpen.isChecked=true
                this.sessionCode = "1"

            }


        }else if (this.listId!!.contains("10")) {

           // motorsLayout, which holds spGroup to tpGroup, is made visible only for this
           // branch.
           this.motorsLayout.visibility=View.VISIBLE
            // The screen shows this title, but the payload's "pana" value for id "10" is the fixed
            // "SpDpTpMotors".
            this.tvTitle.text="Sp, Dp, Tp Motors"
            val sh = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
            val editor = sh.edit()
            // Unlike the other branches, "Titlename" gets the "title" extra rather than the
            // on-screen title.
            editor.putString("Titlename", this.gameName.toString())
            editor.apply()
            editor.commit()
            if(this.gameStatus == "2") {
                radioClose.isChecked=true
                this.sessionCode = "2"
                radioOpen.isEnabled = false

            }else{
                radioOpen.isChecked=true
                this.sessionCode = "1"

            }


            // Ten single-digit suggestions for the open field.
            this.digitOptions.add("0")
            this.digitOptions.add("1")
            this.digitOptions.add("2")
            this.digitOptions.add("3")
            this.digitOptions.add("4")
            this.digitOptions.add("5")
            this.digitOptions.add("6")
            this.digitOptions.add("7")
            this.digitOptions.add("8")
            this.digitOptions.add("9")

        }

        // The three groups share one listener class and differ only by index. They are wired for
        // every variant, though only the id "10" branch makes motorsLayout visible.
        this.spGroup.setOnCheckedChangeListener(GameBidRadioCheckListener(0, this))
        this.dpGroup.setOnCheckedChangeListener(GameBidRadioCheckListener(1, this))
        this.tpGroup.setOnCheckedChangeListener(GameBidRadioCheckListener(2, this))




        // Built after the branch has filled digitOptions, so it starts with the variant's
        // suggestions.
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            this.digitOptions
        )

        this.autoCompleteDigits.setAdapter(adapter)
        this.autoCompleteDigits.threshold = 1 // Show suggestions after typing 1 character
        // Item clicks on the open field go to GameBidItemClickListener with index 0 and those on
        // the close field to the same class with index 1. The two fields' dismissals use the two
        // shared instances of GameBidAltDismissListener.
        this.autoCompleteDigits.onItemClickListener = GameBidItemClickListener(0, this)
        this.autoCompleteDigits.setOnDismissListener(GameBidAltDismissListener.defaultInstance)

        val adapter1=ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            this.panaOptions
        )
        this@Game_Bid.closeDigitsInput.setAdapter(adapter1)
        this@Game_Bid.closeDigitsInput.threshold = 1 // Show suggestions after typing 1 character
        closeDigitsInput.onItemClickListener = GameBidItemClickListener(1, this)
        closeDigitsInput.setOnDismissListener(GameBidAltDismissListener.alternateInstance)
            // checkedId is read back from the group, not from the lambda argument. The listener
            // also sets sessionCode, which addBidEntries turns into the Open or Close session.
            this.sessionGroup.setOnCheckedChangeListener{group,i->
                this.checkedId = this.sessionGroup.checkedRadioButtonId
                Log.e("idd","${this.checkedId}")
                // Half and Full Sangam are matched by substring here, the same way as in onCreate,
                // so the list swap below applies to the same ids that set up those screens.
                if (this.listId!!.contains("6") || this.listId!!.contains("7")) {
                    if (checkedId == radioOpen.id) {
                        // Open layout: both lists are cleared and refilled, with ten single digits
                        // for the open field and 220 three-character values for the close field,
                        // and the labels are reset to the Open wording.
                        this.digitOptions.clear()
                        this.panaOptions.clear()
                        this.tvOpen.text="Open Digits"
                        this.tvClose.text="Close Pana"
                        this.digitOptions.add("0")
                        this.digitOptions.add("1")
                        this.digitOptions.add("2")
                        this.digitOptions.add("3")
                        this.digitOptions.add("4")
                        this.digitOptions.add("5")
                        this.digitOptions.add("6")
                        this.digitOptions.add("7")
                        this.digitOptions.add("8")
                        this.digitOptions.add("9")
                        this.panaOptions.add("000")
                        this.panaOptions.add("100")
                        this.panaOptions.add("110")
                        this.panaOptions.add("111")
                        this.panaOptions.add("112")
                        this.panaOptions.add("113")
                        this.panaOptions.add("114")
                        this.panaOptions.add("115")
                        this.panaOptions.add("116")
                        this.panaOptions.add("117")
                        this.panaOptions.add("118")
                        this.panaOptions.add("119")
                        this.panaOptions.add("120")
                        this.panaOptions.add("122")
                        this.panaOptions.add("123")
                        this.panaOptions.add("124")
                        this.panaOptions.add("125")
                        this.panaOptions.add("126")
                        this.panaOptions.add("127")
                        this.panaOptions.add("128")

                        this.panaOptions.add("129")
                        this.panaOptions.add("130")
                        this.panaOptions.add("133")
                        this.panaOptions.add("134")
                        this.panaOptions.add("135")
                        this.panaOptions.add("136")
                        this.panaOptions.add("137")
                        this.panaOptions.add("138")
                        this.panaOptions.add("139")
                        this.panaOptions.add("140")
                        this.panaOptions.add("144")
                        this.panaOptions.add("145")
                        this.panaOptions.add("146")
                        this.panaOptions.add("147")
                        this.panaOptions.add("148")
                        this.panaOptions.add("149")
                        this.panaOptions.add("150")
                        this.panaOptions.add("155")
                        this.panaOptions.add("156")
                        this.panaOptions.add("157")
                        this.panaOptions.add("158")
                        this.panaOptions.add("159")
                        this.panaOptions.add("160")
                        this.panaOptions.add("166")
                        this.panaOptions.add("167")
                        this.panaOptions.add("168")
                        this.panaOptions.add("169")
                        this.panaOptions.add("170")
                        this.panaOptions.add("177")
                        this.panaOptions.add("178")
                        this.panaOptions.add("179")
                        this.panaOptions.add("180")
                        this.panaOptions.add("188")
                        this.panaOptions.add("189")
                        this.panaOptions.add("190")
                        this.panaOptions.add("199")

                        this.panaOptions.add("200")
                        this.panaOptions.add("220")
                        this.panaOptions.add("222")
                        this.panaOptions.add("223")
                        this.panaOptions.add("224")
                        this.panaOptions.add("225")
                        this.panaOptions.add("226")
                        this.panaOptions.add("227")
                        this.panaOptions.add("228")
                        this.panaOptions.add("229")
                        this.panaOptions.add("230")
                        this.panaOptions.add("233")
                        this.panaOptions.add("234")
                        this.panaOptions.add("235")
                        this.panaOptions.add("236")
                        this.panaOptions.add("237")
                        this.panaOptions.add("238")
                        this.panaOptions.add("239")
                        this.panaOptions.add("240")
                        this.panaOptions.add("244")
                        this.panaOptions.add("245")
                        this.panaOptions.add("246")
                        this.panaOptions.add("247")
                        this.panaOptions.add("248")
                        this.panaOptions.add("249")
                        this.panaOptions.add("250")
                        this.panaOptions.add("255")
                        this.panaOptions.add("256")
                        this.panaOptions.add("257")
                        this.panaOptions.add("258")
                        this.panaOptions.add("259")
                        this.panaOptions.add("260")
                        this.panaOptions.add("266")
                        this.panaOptions.add("267")
                        this.panaOptions.add("268")
                        this.panaOptions.add("269")
                        this.panaOptions.add("270")
                        this.panaOptions.add("277")
                        this.panaOptions.add("278")
                        this.panaOptions.add("279")
                        this.panaOptions.add("280")
                        this.panaOptions.add("288")
                        this.panaOptions.add("289")
                        this.panaOptions.add("290")
                        this.panaOptions.add("299")
                        this.panaOptions.add("300")
                        this.panaOptions.add("330")
                        this.panaOptions.add("333")
                        this.panaOptions.add("334")
                        this.panaOptions.add("335")
                        this.panaOptions.add("336")
                        this.panaOptions.add("337")
                        this.panaOptions.add("338")
                        this.panaOptions.add("339")
                        this.panaOptions.add("340")
                        this.panaOptions.add("344")
                        this.panaOptions.add("345")


                        this.panaOptions.add("346")
                        this.panaOptions.add("347")
                        this.panaOptions.add("348")
                        this.panaOptions.add("349")
                        this.panaOptions.add("350")
                        this.panaOptions.add("355")
                        this.panaOptions.add("356")
                        this.panaOptions.add("357")
                        this.panaOptions.add("358")
                        this.panaOptions.add("359")
                        this.panaOptions.add("360")
                        this.panaOptions.add("366")
                        this.panaOptions.add("367")
                        this.panaOptions.add("368")
                        this.panaOptions.add("369")
                        this.panaOptions.add("370")
                        this.panaOptions.add("377")
                        this.panaOptions.add("378")
                        this.panaOptions.add("379")
                        this.panaOptions.add("380")
                        this.panaOptions.add("388")
                        this.panaOptions.add("389")
                        this.panaOptions.add("390")
                        this.panaOptions.add("399")
                        this.panaOptions.add("400")
                        this.panaOptions.add("440")
                        this.panaOptions.add("444")
                        this.panaOptions.add("445")
                        this.panaOptions.add("446")
                        this.panaOptions.add("447")
                        this.panaOptions.add("448")
                        this.panaOptions.add("449")

                        this.panaOptions.add("450")
                        this.panaOptions.add("455")
                        this.panaOptions.add("456")

                        this.panaOptions.add("457")
                        this.panaOptions.add("458")
                        this.panaOptions.add("459")
                        this.panaOptions.add("460")
                        this.panaOptions.add("466")
                        this.panaOptions.add("467")
                        this.panaOptions.add("468")
                        this.panaOptions.add("469")
                        this.panaOptions.add("470")
                        this.panaOptions.add("477")
                        this.panaOptions.add("478")
                        this.panaOptions.add("479")
                        this.panaOptions.add("480")
                        this.panaOptions.add("488")
                        this.panaOptions.add("489")
                        this.panaOptions.add("490")
                        this.panaOptions.add("499")
                        this.panaOptions.add("500")
                        this.panaOptions.add("550")
                        this.panaOptions.add("555")
                        this.panaOptions.add("556")
                        this.panaOptions.add("557")
                        this.panaOptions.add("558")
                        this.panaOptions.add("559")
                        this.panaOptions.add("560")
                        this.panaOptions.add("566")
                        this.panaOptions.add("567")
                        this.panaOptions.add("568")
                        this.panaOptions.add("569")
                        this.panaOptions.add("570")
                        this.panaOptions.add("577")
                        this.panaOptions.add("578")
                        this.panaOptions.add("579")
                        this.panaOptions.add("580")

                        this.panaOptions.add("588")
                        this.panaOptions.add("589")
                        this.panaOptions.add("590")
                        this.panaOptions.add("599")
                        this.panaOptions.add("600")
                        this.panaOptions.add("660")
                        this.panaOptions.add("666")
                        this.panaOptions.add("667")
                        this.panaOptions.add("668")
                        this.panaOptions.add("669")
                        this.panaOptions.add("670")
                        this.panaOptions.add("677")
                        this.panaOptions.add("678")
                        this.panaOptions.add("679")
                        this.panaOptions.add("680")
                        this.panaOptions.add("688")
                        this.panaOptions.add("689")
                        this.panaOptions.add("690")
                        this.panaOptions.add("699")
                        this.panaOptions.add("700")
                        this.panaOptions.add("770")
                        this.panaOptions.add("777")
                        this.panaOptions.add("778")
                        this.panaOptions.add("779")
                        this.panaOptions.add("780")
                        this.panaOptions.add("788")
                        this.panaOptions.add("789")
                        this.panaOptions.add("790")
                        this.panaOptions.add("799")
                        this.panaOptions.add("800")
                        this.panaOptions.add("880")
                        this.panaOptions.add("888")
                        this.panaOptions.add("889")
                        this.panaOptions.add("890")
                        this.panaOptions.add("899")
                        this.panaOptions.add("900")
                        this.panaOptions.add("990")
                        this.panaOptions.add("999")
                        // Only sessionCode changes on this path; the session field is left as it
                        // was.
                        this@Game_Bid.sessionCode = "1"

                        // New adapters are built over the refilled lists. The open field's clicks
                        // move to GameBidNestedItemClickListener with index 0, replacing the
                        // listener set in onCreate.
                        val adapter = ArrayAdapter(
                            this,
                            android.R.layout.simple_dropdown_item_1line,
                            this.digitOptions
                        )
                        this@Game_Bid.autoCompleteDigits.setAdapter(adapter)
                        this@Game_Bid.autoCompleteDigits.threshold = 1 // Show suggestions after typing 1 character
                        this@Game_Bid.autoCompleteDigits.onItemClickListener = GameBidNestedItemClickListener(0, this)

                        val adapter1 = ArrayAdapter(
                            this,
                            android.R.layout.simple_dropdown_item_1line,
                            this.panaOptions
                        )
                        // The close field gets index 1 of the nested click listener and
                        // GameBidDismissListener's default instance in place of the one set in
                        // onCreate.
                        this@Game_Bid.closeDigitsInput.setAdapter(adapter1)
                        this@Game_Bid.closeDigitsInput.threshold = 1 // Show suggestions after typing 1 character
                        this@Game_Bid.closeDigitsInput.onItemClickListener = GameBidNestedItemClickListener(1, this)
                        this@Game_Bid.closeDigitsInput.setOnDismissListener(
                            GameBidDismissListener.defaultInstance
                        )
                    } else {
                        // Close layout: the roles swap, so the open field offers the 220
                        // three-character values, the close field offers the ten digits, and the
                        // labels become "Open Pana" and "Close Digit".
                        this.digitOptions.clear()
                        this.panaOptions.clear()

                        this.panaOptions.add("0")
                        this.panaOptions.add("1")
                        this.panaOptions.add("2")
                        this.panaOptions.add("3")
                        this.panaOptions.add("4")
                        this.panaOptions.add("5")
                        this.panaOptions.add("6")
                        this.panaOptions.add("7")
                        this.panaOptions.add("8")
                        this.panaOptions.add("9")
                        this.digitOptions.add("000")
                        this.digitOptions.add("100")
                        this.digitOptions.add("110")
                        this.digitOptions.add("111")
                        this.digitOptions.add("112")
                        this.digitOptions.add("113")
                        this.digitOptions.add("114")
                        this.digitOptions.add("115")
                        this.digitOptions.add("116")
                        this.digitOptions.add("117")
                        this.digitOptions.add("118")
                        this.digitOptions.add("119")
                        this.digitOptions.add("120")
                        this.digitOptions.add("122")
                        this.digitOptions.add("123")
                        this.digitOptions.add("124")
                        this.digitOptions.add("125")
                        this.digitOptions.add("126")
                        this.digitOptions.add("127")
                        this.digitOptions.add("128")

                        this.digitOptions.add("129")
                        this.digitOptions.add("130")
                        this.digitOptions.add("133")
                        this.digitOptions.add("134")
                        this.digitOptions.add("135")
                        this.digitOptions.add("136")
                        this.digitOptions.add("137")
                        this.digitOptions.add("138")
                        this.digitOptions.add("139")
                        this.digitOptions.add("140")
                        this.digitOptions.add("144")
                        this.digitOptions.add("145")
                        this.digitOptions.add("146")
                        this.digitOptions.add("147")
                        this.digitOptions.add("148")
                        this.digitOptions.add("149")
                        this.digitOptions.add("150")
                        this.digitOptions.add("155")
                        this.digitOptions.add("156")
                        this.digitOptions.add("157")
                        this.digitOptions.add("158")
                        this.digitOptions.add("159")
                        this.digitOptions.add("160")
                        this.digitOptions.add("166")
                        this.digitOptions.add("167")
                        this.digitOptions.add("168")
                        this.digitOptions.add("169")
                        this.digitOptions.add("170")
                        this.digitOptions.add("177")
                        this.digitOptions.add("178")
                        this.digitOptions.add("179")
                        this.digitOptions.add("180")
                        this.digitOptions.add("188")
                        this.digitOptions.add("189")
                        this.digitOptions.add("190")
                        this.digitOptions.add("199")

                        this.digitOptions.add("200")
                        this.digitOptions.add("220")
                        this.digitOptions.add("222")
                        this.digitOptions.add("223")
                        this.digitOptions.add("224")
                        this.digitOptions.add("225")
                        this.digitOptions.add("226")
                        this.digitOptions.add("227")
                        this.digitOptions.add("228")
                        this.digitOptions.add("229")
                        this.digitOptions.add("230")
                        this.digitOptions.add("233")
                        this.digitOptions.add("234")
                        this.digitOptions.add("235")
                        this.digitOptions.add("236")
                        this.digitOptions.add("237")
                        this.digitOptions.add("238")
                        this.digitOptions.add("239")
                        this.digitOptions.add("240")
                        this.digitOptions.add("244")
                        this.digitOptions.add("245")
                        this.digitOptions.add("246")
                        this.digitOptions.add("247")
                        this.digitOptions.add("248")
                        this.digitOptions.add("249")
                        this.digitOptions.add("250")
                        this.digitOptions.add("255")
                        this.digitOptions.add("256")
                        this.digitOptions.add("257")
                        this.digitOptions.add("258")
                        this.digitOptions.add("259")
                        this.digitOptions.add("260")
                        this.digitOptions.add("266")
                        this.digitOptions.add("267")
                        this.digitOptions.add("268")
                        this.digitOptions.add("269")
                        this.digitOptions.add("270")
                        this.digitOptions.add("277")
                        this.digitOptions.add("278")
                        this.digitOptions.add("279")
                        this.digitOptions.add("280")
                        this.digitOptions.add("288")
                        this.digitOptions.add("289")
                        this.digitOptions.add("290")
                        this.digitOptions.add("299")
                        this.digitOptions.add("300")
                        this.digitOptions.add("330")
                        this.digitOptions.add("333")
                        this.digitOptions.add("334")
                        this.digitOptions.add("335")
                        this.digitOptions.add("336")
                        this.digitOptions.add("337")
                        this.digitOptions.add("338")
                        this.digitOptions.add("339")
                        this.digitOptions.add("340")
                        this.digitOptions.add("344")
                        this.digitOptions.add("345")


                        this.digitOptions.add("346")
                        this.digitOptions.add("347")
                        this.digitOptions.add("348")
                        this.digitOptions.add("349")
                        this.digitOptions.add("350")
                        this.digitOptions.add("355")
                        this.digitOptions.add("356")
                        this.digitOptions.add("357")
                        this.digitOptions.add("358")
                        this.digitOptions.add("359")
                        this.digitOptions.add("360")
                        this.digitOptions.add("366")
                        this.digitOptions.add("367")
                        this.digitOptions.add("368")
                        this.digitOptions.add("369")
                        this.digitOptions.add("370")
                        this.digitOptions.add("377")
                        this.digitOptions.add("378")
                        this.digitOptions.add("379")
                        this.digitOptions.add("380")
                        this.digitOptions.add("388")
                        this.digitOptions.add("389")
                        this.digitOptions.add("390")
                        this.digitOptions.add("399")
                        this.digitOptions.add("400")
                        this.digitOptions.add("440")
                        this.digitOptions.add("444")
                        this.digitOptions.add("445")
                        this.digitOptions.add("446")
                        this.digitOptions.add("447")
                        this.digitOptions.add("448")
                        this.digitOptions.add("449")

                        this.digitOptions.add("450")
                        this.digitOptions.add("455")
                        this.digitOptions.add("456")

                        this.digitOptions.add("457")
                        this.digitOptions.add("458")
                        this.digitOptions.add("459")
                        this.digitOptions.add("460")
                        this.digitOptions.add("466")
                        this.digitOptions.add("467")
                        this.digitOptions.add("468")
                        this.digitOptions.add("469")
                        this.digitOptions.add("470")
                        this.digitOptions.add("477")
                        this.digitOptions.add("478")
                        this.digitOptions.add("479")
                        this.digitOptions.add("480")
                        this.digitOptions.add("488")
                        this.digitOptions.add("489")
                        this.digitOptions.add("490")
                        this.digitOptions.add("499")
                        this.digitOptions.add("500")
                        this.digitOptions.add("550")
                        this.digitOptions.add("555")
                        this.digitOptions.add("556")
                        this.digitOptions.add("557")
                        this.digitOptions.add("558")
                        this.digitOptions.add("559")
                        this.digitOptions.add("560")
                        this.digitOptions.add("566")
                        this.digitOptions.add("567")
                        this.digitOptions.add("568")
                        this.digitOptions.add("569")
                        this.digitOptions.add("570")
                        this.digitOptions.add("577")
                        this.digitOptions.add("578")
                        this.digitOptions.add("579")
                        this.digitOptions.add("580")

                        this.digitOptions.add("588")
                        this.digitOptions.add("589")
                        this.digitOptions.add("590")
                        this.digitOptions.add("599")
                        this.digitOptions.add("600")
                        this.digitOptions.add("660")
                        this.digitOptions.add("666")
                        this.digitOptions.add("667")
                        this.digitOptions.add("668")
                        this.digitOptions.add("669")
                        this.digitOptions.add("670")
                        this.digitOptions.add("677")
                        this.digitOptions.add("678")
                        this.digitOptions.add("679")
                        this.digitOptions.add("680")
                        this.digitOptions.add("688")
                        this.digitOptions.add("689")
                        this.digitOptions.add("690")
                        this.digitOptions.add("699")
                        this.digitOptions.add("700")
                        this.digitOptions.add("770")
                        this.digitOptions.add("777")
                        this.digitOptions.add("778")
                        this.digitOptions.add("779")
                        this.digitOptions.add("780")
                        this.digitOptions.add("788")
                        this.digitOptions.add("789")
                        this.digitOptions.add("790")
                        this.digitOptions.add("799")
                        this.digitOptions.add("800")
                        this.digitOptions.add("880")
                        this.digitOptions.add("888")
                        this.digitOptions.add("889")
                        this.digitOptions.add("890")
                        this.digitOptions.add("899")
                        this.digitOptions.add("900")
                        this.digitOptions.add("990")
                        this.digitOptions.add("999")
                        this.tvOpen.text="Open Pana"
                        this.tvClose.text="Close Digit"
                        // With sessionCode "2", addBidEntries marks new entries as Close.
                        this@Game_Bid.sessionCode = "2"

                        // Indices 2 and 3 of GameBidNestedItemClickListener set this layout apart
                        // from the Open one, and the close field's dismissals switch to the
                        // alternate instance.
                        val adapter = ArrayAdapter(
                            this,
                            android.R.layout.simple_dropdown_item_1line,
                            this.digitOptions
                        )
                        this@Game_Bid.autoCompleteDigits.setAdapter(adapter)
                        this@Game_Bid.autoCompleteDigits.threshold = 1 // Show suggestions after typing 1 character
                        this@Game_Bid.autoCompleteDigits.onItemClickListener = GameBidNestedItemClickListener(2, this)

                        val adapter1 = ArrayAdapter(
                            this,
                            android.R.layout.simple_dropdown_item_1line,
                            this.panaOptions
                        )
                        this@Game_Bid.closeDigitsInput.setAdapter(adapter1)
                        this@Game_Bid.closeDigitsInput.threshold = 1 // Show suggestions after typing 1 character
                        this@Game_Bid.closeDigitsInput.onItemClickListener = GameBidNestedItemClickListener(3, this)
                        this@Game_Bid.closeDigitsInput.setOnDismissListener(
                            GameBidDismissListener.alternateInstance
                        )
                    }
                } else {
                    // Games other than 6 and 7 keep the same options. The radio only switches
                    // sessionCode and the session field between Open and Close.
                    if (checkedId == this@Game_Bid.radioOpen.id) {
                        this@Game_Bid.sessionCode = "1";

                        this@Game_Bid.session = "Open";
                    } else {
                        this@Game_Bid.sessionCode = "2";
                        this@Game_Bid.session = "Close"
                    }
                }
            }

        // The wallet fetch starts only after all listeners are set. Until it answers, walletAmount
        // is "0", newDate is "" and both bid limits are 0.
        this@Game_Bid.fetchWalletDetails()
        this.nextButton .setOnClickListener(BidClickListener(0, this))
        this.submitButton.setOnClickListener(BidClickListener(1, this))

    }

    /**
     * Requests the user's balance and bid settings for this game. On success it fills
     * walletAmount, both bid limits, the shown date and newDate, and saves newDate in preferences.
     * Offline it only shows a snackbar, and on an error it only shows a toast, in both cases
     * leaving the earlier values in place.
     */
    fun fetchWalletDetails() {
        if (Api.NetworkChecker.isConnected(this@Game_Bid)) {

            val internalObject = JsonObject()
            internalObject.addProperty("app_key", "YOUR_APP_KEY")
            internalObject.addProperty("user_id", this.userId)
            internalObject.addProperty("game_id", this.gameId)
            Log.e("bbb", "user_id=${this.userId} game_id=${this.gameId}")

            // The anonymous callback writes this activity's fields directly. Retrofit on Android
            // delivers it on the main thread, which is what lets it set view text here.
            Api.service.getWalletDetails(internalObject).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        // The Gson body is turned into text and parsed again as an org.json
                        // object. getString throws JSONException if any of the keys read below is
                        // missing.
                        val jsonArray = response.body()!!.toString()
                        val jsonObject = JSONObject(jsonArray)
                        Log.e("res", "${jsonObject}")

                        this@Game_Bid.walletAmount = jsonObject.getString("wallet_amt")
                        // Both limits arrive as strings and are parsed with toInt, e.g. "10"
                        // becomes 10.
                        this@Game_Bid.minBidAmount = jsonObject.getString("min_bid_amount").toInt()
                        this@Game_Bid.maxBidAmount = jsonObject.getString("max_bid_amount").toInt()


                        // "date" is for display, while "new_date" is what the payload sends as
                        // bid_date.
                        this@Game_Bid.edtDate.text =jsonObject.getString("date")
                       this@Game_Bid.newDate =jsonObject.getString("new_date")
                        // The raw walletAmount string is shown here. The first addBidEntries call
                        // replaces it with the computed balance.
                        this@Game_Bid.tvWallet.text =this@Game_Bid.walletAmount
                        this@Game_Bid.edtDate.isEnabled = false
                        val sh1 = this@Game_Bid.getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
                        val editor = sh1.edit()
                        // newDate is also saved under "new_date" in "MyPrf".
                        editor.putString("new_date", "${this@Game_Bid.newDate}")
                        editor.apply()
                        editor.commit()


                    } else {
                        // Status 500 gets its own message, and every other non-success code gets
                        // the general one.
                        if (response.code() == 500) {
                            Toast.makeText(
                                this@Game_Bid,
                                "Internal server error",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@Game_Bid,
                                "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // Network and conversion failures show the throwable's message and leave the
                    // earlier values untouched.
                    Toast.makeText(this@Game_Bid, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Snackbar.make(this.mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Adds the current field values as a bid, or overwrites an entry with the same digits and close
     * digits. It then recomputes totalBit and the shown balance, clears the inputs and rebuilds the
     * list adapter.
     */
    fun addBidEntries(){
                // The button row is shown on each call, whether the entry is appended or
                // overwritten.
                this.buttonLayout.visibility=RelativeLayout.VISIBLE
        // Stays true unless the loop below finds an entry with the same digits and close digits.
        var  shouldCreateNewEntry = true;
        var closeOrOpen=""
        // sessionCode "1" maps to session Open and "2" to Close. The radio for the other session is
        // disabled here, so once the first entry exists every later entry carries the same session
        // until the list is emptied through the delete click below. showConfirmDialog depends on
        // this, because it sends one top-level session taken from the last entry. When sessionCode is
        // neither value, as in the Jodi branch where it is never set, closeOrOpen stays empty, the
        // entries get an empty session, and the radios are left as they were.
        if(this.sessionCode=="1"){
            this.radioClose.isEnabled=false
            this.radioOpen.isEnabled=true
            closeOrOpen="Open"
        }else if(this.sessionCode=="2"){
            this.radioOpen.isEnabled=false
            this.radioClose.isEnabled=true
            closeOrOpen="Close"
        }

            // An entry whose digits and close digits equal the trimmed text of the open and close
            // fields is overwritten in place with the current points, digits, close digits and
            // session, and no new entry is appended. Every matching entry is overwritten, not just
            // the first. Entering an open and close pair that is already in the list therefore
            // replaces that entry's points instead of adding a second bid, and the entry keeps its
            // original id and date.
            if (this.bidEntries.size != 0) {

                val num = this.bidEntries.size
                for (i in 0 until num) {
                    val entity = this.bidEntries[i]
                    val passedValue: String = entity.digits
                    if (passedValue == this.autoCompleteDigits.text.toString().trim() &&
                        entity.closeDigits == this.closeDigitsInput.text.toString().trim()
                    ) {

                        // The match condition means digits and close digits already equal the
                        // current field values, so in effect only points and session change on an
                        // overwrite.
                        this.bidEntries[i].points = "${this.edtPoints.text.toString()}".trim()
                        this.bidEntries[i].digits = "${this.autoCompleteDigits.text.toString()}".trim()
                        this.bidEntries[i].closeDigits = "${this.closeDigitsInput.text.toString()}".trim()
                        this.bidEntries[i].session = "${closeOrOpen}".trim()

                        shouldCreateNewEntry = false
                    }
                }

            }
            if (shouldCreateNewEntry) {
                // Every new entry gets id "1", so entries are told apart only by their digits and
                // close digits.
                val id = "1"
                // The date is whatever edtDate shows: the server's "date" once the wallet call has
                // succeeded, otherwise the layout's own text.
                val date = "${this.edtDate.text.toString()}".trim()
                var session = "${closeOrOpen}".trim()
                val digits = "${this.autoCompleteDigits.text.toString()}".trim()
                val closedigits ="${this.closeDigitsInput.text.toString()}".trim()
                val bid = "${this.edtPoints.text.toString()}".trim()
                this.bidEntries.add(BidEntry(id, date, session, digits, closedigits, bid))
            }




            // The list cannot be empty at this point, since either an entry matched or one was
            // just added, so the totals are recomputed on every call.
            if (this.bidEntries.size != 0) {
                    // totalBit restarts at "0" and is rebuilt from all entries, so an overwritten
                    // entry's old points drop out. For example, entries of 10 and 25 give "35",
                    // and overwriting the first with 15 gives "40".
                    this.totalBit = "0"
                var amount = this.totalBit.toInt()
                val num = this.bidEntries.size

                for (i in 0 until num) {
                    val entity = this.bidEntries[i].points
                    amount += entity.toInt()
                    this.totalBit = amount.toString()

                    Log.e("categoryId  ", "screen  1     ${(this).totalBit.toInt()}      ${entity.toInt()}")

                }
                // walletAmount itself is never reduced; only the shown balance is. Recomputing
                // from the fetched amount on every add avoids subtracting the same bid twice. For
                // example, walletAmount "500" with totalBit "35" shows 465. walletAmount stays "0"
                // until fetchWalletDetails succeeds.
                val walletAmount = this.walletAmount.toInt() - this.totalBit.toInt()
                this.tvWallet.text =
                    "${walletAmount}"

            }

            // The inputs are cleared only after the entry is stored and the totals are updated, so
            // the values used above are the ones the user typed.
            this.edtPoints.text.clear()
            this.autoCompleteDigits.text.clear()
            this.closeDigitsInput.text.clear()
            // The adapter is rebuilt over the same list object on each call, and the delete
            // callback is attached to this new instance.
            this.bitFormAdapter = BidEntryAdapter(this, this.bidEntries as ArrayList<BidEntry>, "2")
            this.bidRecyclerView.adapter = this.bitFormAdapter
            this.bitFormAdapter.deleteListener = object : BidEntryAdapter.DeleteListener {
                override fun onEntryDeleted(view: View, points: String) {
                    // When the list holds one entry as the callback runs, the session radios are
                    // unlocked again, with Open kept disabled for a game with status "2", and the
                    // submit button is hidden.
                    if (this@Game_Bid.bidEntries.size == 1) {
                        if (this@Game_Bid.gameStatus == "2") {

                            this@Game_Bid.radioClose.isEnabled = true
                            this@Game_Bid.radioOpen.isEnabled = false
                        }else{
                            this@Game_Bid.radioClose.isEnabled = true
                            this@Game_Bid.radioOpen.isEnabled = true
                        }
                        this@Game_Bid.submitButton.visibility = View.GONE
                    }

                    // points are those of the entry being deleted. They are added
                    // back to the shown balance and taken off totalBit. For example, tvWallet
                    // "465", totalBit "35" and points "25" give 490 and "10". tvWallet has to
                    // hold a plain integer here, which the add path guarantees by writing the
                    // computed balance into it.
                    this@Game_Bid.totalAmount =
                        this@Game_Bid.tvWallet.text.toString().toInt() + points.toInt()
                    this@Game_Bid.totalBit =
                        "${this@Game_Bid.totalBit.toInt() - points.toInt()}"
                    this@Game_Bid.tvWallet.text = "${this@Game_Bid.totalAmount}"

                    Log.e("digitsclosed  ", "screen  3    ${(this@Game_Bid).totalBit.toInt()}      ${this@Game_Bid.totalAmount}  ")
                }
            }
        }

}
