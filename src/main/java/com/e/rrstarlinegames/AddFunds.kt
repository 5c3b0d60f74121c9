package com.e.rrstarlinegames

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import app.bid.net.BaseActivity
import app.bid.net.AddFundsCallback
import app.bid.net.AddFundsBankCallback
import app.bid.net.adapter.TransactionAdapter
import app.bid.net.api.Api
import app.bid.net.model.TransactionItem
import app.bid.net.util.DialogHelper

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList
import java.util.Locale
import java.util.Random

/**
 * Holds the deposit flow state; ClickHandler reads the public bank fields from it, and
 * AddFundsBankCallback and AddFundsCallback are handed this instance.
 */
class AddFunds : BaseActivity() {
    // Layout components
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var backImage: ImageView
    /**
     * Anchor view for every Snackbar in this activity; it is not private, so code outside the
     * class can reach it.
     */
    lateinit var mainLayout: LinearLayout
    
    // UPI components
    private lateinit var paymentMethodGroup: RadioGroup
    private lateinit var gpayRadio: RadioButton
    private lateinit var phonePeRadio: RadioButton
    private lateinit var othersRadio: RadioButton
    private lateinit var amountEdit: EditText
    /**
     * Created in onCreate through DialogHelper; each network call shows it, and each of its
     * outcome branches dismisses it.
     */
    lateinit var progressDialog: ProgressDialog
    private lateinit var nextButton: AppCompatButton
    private lateinit var transactionList: RecyclerView
    
    // Request details components
    private lateinit var requestNumberView: TextView
    private lateinit var requestAmountView: TextView
    private lateinit var requestDayView: TextView
    private lateinit var requestStatusView: TextView
    private lateinit var requestDetailsLayout: RelativeLayout
    private lateinit var titleAmountView: TextView
    private lateinit var statusLayout: RelativeLayout
    private lateinit var uploadButton: AppCompatButton
    private lateinit var requestViewLink: TextView

    // Data variables
    private var userId: String? = ""
    /**
     * Shown by ClickHandler's bank-details dialog; this class itself never writes these three
     * fields.
     */
    @JvmField var accountHolderName = ""
    @JvmField var accountNumber = ""
    @JvmField var ifscCode = ""
    private val transactions = ArrayList<TransactionItem>()
    /**
     * Set only when the user taps the payment option in the dialog; upiPaymentDataOperation
     * dereferences it with !! on a successful result.
     */
    private var transactionId: String? = null
    /**
     * Raw option flags from getLimits, compared against "0" and "1" when choosing which radio
     * buttons to show.
     */
    var otherUpiOption = ""
    var googleUpiOption = ""
    var phoneUpiOption = ""
    /**
     * Both stay 0 until getLimits succeeds, so until then any positive amount fails the range
     * check on Next.
     */
    private var minAmount = 0
    private var maxAmount= 0
    /**
     * Details of the last fund request, overwritten by each element of last_req_detail.
     */
    var requestAmount: String ?= ""
    var requestNumber: String ?= ""
    var requestStatus: String ?= ""
    var insertDate: String ?= ""

    // UPI payment variables
    @JvmField var gpayVpa = ""
    @JvmField var phonePeVpa = ""
    @JvmField var upiId = ""
    /**
     * Request codes matched in onRequestPermissionsResult; onStart uses a third code, 1.
     */
    private val readRequestCode = 197
    private val cameraRequestCode = 341
    /**
     * Selection flags, "1" for the chosen method and "0" for the others, set by the radio
     * listener; they stay empty until the first selection and are sent as upigpay, upiphonepe and
     * otherupi.
     */
    var gpayEnabled = ""
    var phonePeEnabled = ""
    var otherUpiEnabled = ""
    private val random = Random()
    // A new reference for each payment
    private val txnRef get() = random.nextInt(1800001).toString() + "20000"

    /**
     * Empties the shared list first, even when offline, then rebuilds it from getTransactions; the
     * adapter is replaced only when the server answers with status "true".
     */
    private fun loadTransactions() {
        transactions.clear()
        if (Api.isConnected(this)) {
            progressDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("user_id", userId)
            val call = Api.service.getTransactions(params)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // Stops the pull-to-refresh spinner whatever the response turns out to be.
                    swipeRefreshLayout.isRefreshing = false
                    if (response.isSuccessful) {
                        // body()!! throws if a successful response carries no body.
                        val data = response.body()!!.toString()
                        val jResult = JSONObject(data)
                        progressDialog.dismiss()
                        // The server's status is compared as the string "true", not as a JSON
                        // boolean.
                        if (jResult.getString("status") == "true") {
                            // getString throws JSONException when any of the ten keys is missing
                            // in a row, which ends the loop and the callback.
                            val jsonArray = jResult.getJSONArray("result")
                            val len = jsonArray.length()
                            for (i in 0 until len) {
                                val jobj = jsonArray.getJSONObject(i)
                                val idKey = jobj.getString("id")
                                val idValue = jobj.getString("user_id")
                                val amount = jobj.getString("amount")
                                val txRequestNumber = jobj.getString("tx_request_number")
                                val txnId = jobj.getString("txn_id")
                                val txnRef = jobj.getString("txn_ref")
                                val insertDateTxt = jobj.getString("insert_date")
                                val fundStatus = jobj.getString("fund_status")
                                val depositType = jobj.getString("deposit_type")
                                val rejectRemark = jobj.getString("reject_remark")
                                transactions.add(
                                    TransactionItem(
                                        idKey,
                                        idValue,
                                        amount,
                                        txRequestNumber,
                                        txnId,
                                        txnRef,
                                        insertDateTxt,
                                        fundStatus,
                                        depositType,
                                        rejectRemark
                                    )
                                )
                            }

                            // A new adapter is attached on each load; EmptyClickListener makes row
                            // taps do nothing.
                            val adapter = TransactionAdapter(this@AddFunds, transactions)
                            transactionList.setAdapter(adapter)
                            adapter.setClickListener(EmptyClickListener())
                        } else {
                            // On status other than "true", the server's own msg text is shown.
                            Snackbar.make(mainLayout, jResult.getString("msg"), Snackbar.LENGTH_SHORT).show()
                        }
                    } else {
                        progressDialog.dismiss()
                        var message =
                            "Server has encountered a problem and needs to close. We are sorry for the inconvenience."
                        // Only HTTP 500 gets its own message; every other failing code shows the
                        // generic text.
                        if (response.raw().code == 500) {
                            message = "Internal server error"
                        }
                        Toast.makeText(this@AddFunds, message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    swipeRefreshLayout.isRefreshing = false
                    progressDialog.dismiss()
                    Toast.makeText(this@AddFunds, t.message, Toast.LENGTH_SHORT).show()
                    Log.e("cc", "      " + t.message.toString())
                }
            })
        } else {
            // Offline case: the spinner and progress dialog are cleared and nothing is requested.
            swipeRefreshLayout.isRefreshing = false
            progressDialog.dismiss()
            Snackbar.make(mainLayout, "No Internet Connnection", Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Fetches limits, UPI option flags and the latest fund request from getLimits and applies them
     * to the views.
     */
    private fun loadRequestDetails() {
        if (Api.isConnected(this)) {
            progressDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("user_id", userId)
            val call: Call<JsonObject> = Api.service.getLimits(params)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>,
                                        response: Response<JsonObject>) {
                    swipeRefreshLayout.isRefreshing = false
                    var status: Boolean = response.isSuccessful
                    if (status) {
                        val raw: String = response.body()!!.toString()
                        val jResult = JSONObject(raw)
                        // toInt throws NumberFormatException if min_amt or max_amt is not a plain
                        // integer.
                        minAmount = jResult.getString("min_amt").toInt()
                        maxAmount = jResult.getString("max_amt").toInt()
                        otherUpiOption = jResult.getString("other_upi_option")
                        googleUpiOption = jResult.getString("google_upi_option")
                        phoneUpiOption = jResult.getString("phone_upi_option")
                        // Only when all three flags are "0" are the Next button and all radios
                        // hidden and the disabled-deposit toast shown.
                        if (googleUpiOption == "0") {
                            if (phoneUpiOption == "0") {
                                if (otherUpiOption == "0") {
                                    nextButton.visibility = View.GONE
                                    gpayRadio.visibility = View.GONE
                                    phonePeRadio.visibility = View.GONE
                                    othersRadio.visibility = View.GONE
                                    Toast.makeText(this@AddFunds, "Auto Deposit is temporary disabled. Contact to Admin.", Toast.LENGTH_SHORT).show()
                                } else {
                                    othersRadio.visibility = View.VISIBLE
                                }
                            } else {
                                phonePeRadio.visibility = View.VISIBLE
                            }
                        } else {
                            gpayRadio.visibility = View.VISIBLE
                        }
                        // Each radio's visibility is then set from its own flag alone: "1" shows
                        // it, anything else hides it. E.g. google "0", phone "1", other "0" leaves
                        // only the phonePe radio visible.
                        if (googleUpiOption == "1") {
                            gpayRadio.visibility = View.VISIBLE
                        } else {
                            gpayRadio.visibility = View.GONE
                        }
                        if (phoneUpiOption == "1") {
                            phonePeRadio.visibility = View.VISIBLE
                        } else {
                            phonePeRadio.visibility = View.GONE
                        }
                        if (otherUpiOption == "1") {
                            othersRadio.visibility = View.VISIBLE
                        } else {
                            othersRadio.visibility = View.GONE
                        }
                        // A status of "true" means a last request exists; the details block and
                        // upload button are then revealed.
                        val statusResult = jResult.getString("status")
                        if (statusResult == "true") {
                            progressDialog.dismiss()
                            val result: JSONArray = jResult.getJSONArray("last_req_detail")
                            requestDetailsLayout.visibility = View.VISIBLE
                            uploadButton.visibility = View.VISIBLE
                            val len = result.length()
                            // Every element overwrites the same fields and views, so the last
                            // element of last_req_detail is what stays on screen.
                            for (i in 0 until len) {
                                val jobj: JSONObject = result.getJSONObject(i)
                                val id: String = jobj.getString("fund_request_id")
                                requestAmount = jobj.getString("request_amount")
                                requestNumber = jobj.getString("request_number")
                                requestStatus = jobj.getString("request_status")
                                insertDate = jobj.getString("insert_date")
                                requestNumberView.text = requestNumber
                                requestAmountView.setText(requestAmount + " Points")
                                requestDayView.text = insertDate
                                // "0" is Pending and reveals the status block, amount title and
                                // Next button; "1" is Rejected and any other value is Approved.
                                // This method never hides those views again.
                                if (requestStatus.equals("0")) {
                                    requestStatusView.text = "Pending"
                                    statusLayout.visibility = View.VISIBLE
                                    titleAmountView.visibility = View.VISIBLE
                                    nextButton.visibility = View.VISIBLE
                                } else {
                                    requestStatusView.text = if (requestStatus.equals("1")) "Rejected" else "Approved"
                                }
                            }
                        } else {
                            progressDialog.dismiss()
                        }
                    } else {
                        progressDialog.dismiss()
                        var message =
                            "Server has encountered a problem and needs to close. We are sorry for the inconvenience."
                        if (response.raw().code == 500) {
                            message = "Internal server error"
                        }
                        Toast.makeText(this@AddFunds, message, Toast.LENGTH_SHORT).show()
                    }
                }
                
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    swipeRefreshLayout.isRefreshing = false
                    progressDialog.dismiss()
                    Toast.makeText(this@AddFunds, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            swipeRefreshLayout.isRefreshing = false
            progressDialog.dismiss()
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
    /**
     * Adds the fade animation to the normal back navigation; ClickHandler mode 0 routes through
     * here too.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }

    /**
     * Wires views and listeners, requests permissions, reads the stored user, then starts both
     * loaders; swipeRefreshLayout is assigned before loadRequestDetails and loadTransactions
     * because both touch it.
     */
    @SuppressLint("QueryPermissionsNeeded")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_funds)

        // Initialize views
        backImage = findViewById(R.id.imgback)

        // Mode 0 of ClickHandler makes the back image act like the back key.
        backImage.setOnClickListener(ClickHandler(0, this))
        paymentMethodGroup = findViewById(R.id.rgbtns)
        gpayRadio = findViewById(R.id.gpaybtn)
        phonePeRadio = findViewById(R.id.phonepebtn)
        othersRadio = findViewById(R.id.othersbtn)
        amountEdit = findViewById(R.id.edtamount)
        mainLayout = findViewById(R.id.mainrelay)

        nextButton = findViewById(R.id.btnnext)
        
        requestNumberView = findViewById(R.id.tvrequestnumber)
        requestAmountView = findViewById(R.id.tvrequestamount)
        requestDayView = findViewById(R.id.tvrequestday)
        requestStatusView = findViewById(R.id.tvrequeststatus)
        titleAmountView = findViewById(R.id.tvtitleamount)
        statusLayout = findViewById(R.id.rl)
        requestDetailsLayout = findViewById(R.id.rldetails)
        uploadButton = findViewById(R.id.btnupload)
        requestViewLink = findViewById(R.id.tvrequestview)
        val dialogueImage = findViewById<ImageView>(R.id.imgquestion)

        transactionList = findViewById(R.id.rvtransaction)
        transactionList.setHasFixedSize(false)
        // Vertical, non-reversed list for the transaction history.
        transactionList.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))

        // Keeps exactly one flag at "1" and the other two at "0"; if no radio is checked, the
        // flags keep their previous values and a Snackbar asks for a choice.
        paymentMethodGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                val btnSkaName: String
                val btnSkastatus: String
                if (gpayRadio.isChecked) {
                    gpayEnabled = "1"
                    otherUpiEnabled = "0"
                    phonePeEnabled = "0"
                } else if (phonePeRadio.isChecked) {
                    phonePeEnabled = "1"
                    gpayEnabled = "0"
                            otherUpiEnabled = "0"
                } else if (othersRadio.isChecked) {
                    otherUpiEnabled = "1"
                    gpayEnabled = "0"
                            phonePeEnabled = "0"
                } else {
                    Snackbar.make(mainLayout, "Please Select a UPI Method", Snackbar.LENGTH_SHORT).show()
                }
                // Logs the combination, e.g. "gpay1 + phonepe0 + other0".
                btnSkaName = "gpay"+gpayEnabled+" + phonepe"+phonePeEnabled+" + other"+otherUpiEnabled
                btnSkastatus = btnSkaName
                Log.e("btnskastatus",btnSkastatus)
            }
        })
        // Request permissions if needed
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)
            || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                cameraRequestCode
            )
        }
        // Read-storage is checked and requested on its own under readRequestCode.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                readRequestCode
            )
        }
        // The dialog is created and dismissed at once, so it stays hidden until a request shows
        // it.
        progressDialog = DialogHelper.createProgressDialog(this)
        progressDialog.dismiss()
        val loadingDialog = ProgressDialog(this)
        val pref: SharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE)
        userId = pref.getString("user_id", null)
        val prefPhone: String? = pref.getString("mobile", null)
        // Focuses the amount field and asks for the soft keyboard so the user can type straight
        // away.
        amountEdit.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(amountEdit, InputMethodManager.SHOW_IMPLICIT)
        // Validates the amount, submits a request, reloads details and opens the payment dialog.
        nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var imm: InputMethodManager = getSystemService(
                    Activity.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // Hides the keyboard before any Snackbar so the message is visible.
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                if (amountEdit.getText().isEmpty()) {
                    Snackbar.make(mainLayout, "Please enter your point", Snackbar.LENGTH_SHORT).show()
                } else if ((amountEdit.getText().toString().toInt() < minAmount)
                    || (amountEdit.getText().toString().toInt() > maxAmount)
                ) {
                    Snackbar.make(
                        mainLayout, "minimum point " + minAmount.toString() + " and Maximum point " +
                                maxAmount.toString(), Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    // submitRequest carries only app_key; its response is handled by
                    // AddFundsBankCallback.
                    val connected = Api.isConnected(this@AddFunds)
                    if (connected) {
                        progressDialog.show()
                        val params = JsonObject()
                        params.addProperty("app_key", "YOUR_APP_KEY")

                        val call: Call<JsonObject> = Api.service.submitRequest(params)
                        call.enqueue(AddFundsBankCallback(this@AddFunds))
                    } else {
                        progressDialog.dismiss()
                        Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                    }
                    // Details reload and the dialog opens whether or not the request was sent.
                    loadRequestDetails()
                    val addMoneyDialog = Dialog(this@AddFunds)
                    val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layoutDailog: View = inflater.inflate(
                        R.layout.dailogpaymentbox,
                        null, false
                    )
                    val window = addMoneyDialog.window
                    // window!! assumes the Dialog already has a window; the transparent background
                    // lets the rounded drawable show its corners.
                    window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    layoutDailog.background =
                        resources.getDrawable(R.drawable.roundalert)
                    addMoneyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    addMoneyDialog.setContentView(layoutDailog)
                    val englishLayout = addMoneyDialog.findViewById<RelativeLayout>(R.id.rlenglish)
                    val hindiLayout = addMoneyDialog.findViewById<RelativeLayout>(R.id.rlhindi)
                    // The English panel is hidden, so the Hindi panel is the only tap target that
                    // starts a payment.
                    englishLayout.visibility = View.GONE
                    // Each tap builds a new transactionId as "TID" + current millis + a random
                    // suffix, e.g. millis 123 with suffix "4220000" gives "TID1234220000".
                    hindiLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            val random = Random()
                            val refSuffix = random.nextInt(1800001).toString() + "20000"
                            transactionId = "TID" + System.currentTimeMillis()+refSuffix
                            var errMsg: String? = null
                            if (TextUtils.isEmpty(upiId)) errMsg = "VPA address is invalid"
                            if (errMsg == null) {
                                // The branch follows the radio flags in order gpay, phonePe,
                                // other; if none is "1", the last branch with upiId is used.
                                if (gpayEnabled == "1") {
                                    val uri = Uri.parse("upi://pay").buildUpon()
                                        .appendQueryParameter("pa", gpayVpa)
                                        .appendQueryParameter("pn", "Add Points")
                                        .appendQueryParameter("tn", "Add Points")
                                        .appendQueryParameter("tr", txnRef)
                                        .appendQueryParameter(
                                            "am",
                                            amountEdit.getText().toString()
                                        )
                                        .appendQueryParameter("cu", "INR")
                                        .build()
                                    val upiPayIntent = Intent(Intent.ACTION_VIEW)
                                    // Setting a package limits the intent to that one app; if it
                                    // is not installed, the chooser does not resolve and the toast
                                    // appears instead.
                                    upiPayIntent.setPackage("com.google.android.apps.nbu.paisa.user")
                                    upiPayIntent.setData(uri)
                                    // will always show a dialog to user to choose an app
                                    val chooser = Intent.createChooser(upiPayIntent, "Pay With")
                                    // check if intent resolves
                                    if (null != chooser.resolveActivity(packageManager)) {
                                        startActivityForResult(chooser, 0)
                                    } else {
                                        Toast.makeText(
                                            this@AddFunds,
                                            "No Upi app found",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (phonePeEnabled == "1") {
                                    val uri = Uri.parse("upi://pay").buildUpon()
                                        .appendQueryParameter("pa", phonePeVpa)
                                        .appendQueryParameter("pn", "Add Points")
                                        .appendQueryParameter("tn", "Add Points")
                                        .appendQueryParameter("tr", txnRef)
                                        .appendQueryParameter(
                                            "am",
                                            amountEdit.getText().toString()
                                        )
                                        .appendQueryParameter("cu", "INR")
                                        .build()
                                    val upiPayIntent = Intent(Intent.ACTION_VIEW)
                                    upiPayIntent.setPackage("com.phonepe.app")
                                    upiPayIntent.setData(uri)
                                    // will always show a dialog to user to choose an app
                                    val chooser = Intent.createChooser(upiPayIntent, "Pay With")
                                    // check if intent resolves
                                    if (null != chooser.resolveActivity(packageManager)) {
                                        startActivityForResult(chooser, 0)
                                    } else {
                                        Toast.makeText(
                                            this@AddFunds,
                                            "No Upi app found",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    val uri = Uri.parse("upi://pay").buildUpon()
                                        .appendQueryParameter("pa", upiId)
                                        .appendQueryParameter("pn", "Add Points")
                                        .appendQueryParameter("tn", "Add Points")
                                        .appendQueryParameter("tr", txnRef)
                                        .appendQueryParameter(
                                            "am",
                                            amountEdit.getText().toString()
                                        )
                                        .appendQueryParameter("cu", "INR")
                                        .build()
                                    val upiPayIntent = Intent(Intent.ACTION_VIEW)
                                    upiPayIntent.setData(uri)
                                    // will always show a dialog to user to choose an app
                                    val chooser = Intent.createChooser(upiPayIntent, "Pay With")
                                    // check if intent resolves
                                    if (null != chooser.resolveActivity(packageManager)) {
                                        startActivityForResult(chooser, 0)
                                    } else {
                                        Toast.makeText(
                                            this@AddFunds,
                                            "No Upi app found",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            } else {
                                Toast.makeText(this@AddFunds, errMsg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                    addMoneyDialog.show()
                }
            }
    })
        
        // Mode 1 of ClickHandler opens the bank-details dialog.
        requestViewLink.setOnClickListener(ClickHandler(1, this))
        
        // Assigned before the initial loads below, which set its refreshing state.
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh)
        swipeRefreshLayout.setColorSchemeResources(R.color.black)
        swipeRefreshLayout.setRefreshing(false)


        // Both loads start together and each dismisses the same progressDialog when it finishes.
        loadRequestDetails()
        loadTransactions()
        // Pull-to-refresh repeats the same two loads.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                swipeRefreshLayout.setRefreshing(true)
                loadRequestDetails()
                loadTransactions()
            }
        })
    }

    /**
     * Turns the UPI app's result into a one-element list for upiPaymentDataOperation. RESULT_OK or
     * code 11 with data passes the "response" extra. Any other result code, or missing data,
     * passes "nothing", which has no "=" and so ends in the cancelled message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0 -> if (RESULT_OK == resultCode || resultCode == 11) {
                if (data != null) {
                    val trxt = data.getStringExtra("response")
                    Log.d("UPI", "onActivityResult: $trxt")
                    val dataList: ArrayList<String> = ArrayList()
                    // When the extra is null, MainActivity is started and the list stays empty, so
                    // upiPaymentDataOperation also shows "Payment Cancelled by User".
                    if(trxt != null) {
                        dataList.add(trxt!!)
                    } else {
                        Toast.makeText(this@AddFunds, "Back Pressed", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@AddFunds,MainActivity::class.java))
                    }
                    upiPaymentDataOperation(dataList as ArrayList<String>)
                } else {
                    Log.d("UPI", "onActivityResult: " + "Return data is null")
                    val dataList: ArrayList<String> = ArrayList()
                    dataList.add("nothing")
                    upiPaymentDataOperation(dataList)
                }
            } else {
                Log.d("UPI", "onActivityResult: " + "Return data is null")
                val dataList: ArrayList<String> = ArrayList()
                dataList.add("nothing")
                upiPaymentDataOperation(dataList)
            }
        }
    }

    /**
     * Parses the UPI response and, on success, reports the payment to the server. Connectivity
     * here is read from ConnectivityManager rather than through Api.isConnected.
     */
    private fun upiPaymentDataOperation(data: ArrayList<String>) {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnectionAvailable = netInfo != null && netInfo.isConnected &&
                netInfo.isConnectedOrConnecting && netInfo.isAvailable
        if (isConnectionAvailable) {
            if (data.isNotEmpty()) {
                val str: String = data[0]
                Log.d("UPIPAY", "upiPaymentDataOperation: $str")
                var paymentCancel = ""
                // Splits the response into key=value pieces, e.g.
                // "txnId=T1&Status=SUCCESS&ApprovalRefNo=99" gives three pairs, and Status becomes
                // "success".
                val response = str.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var paymentStatus = ""
                var payment = ""
                var key: Array<String> = arrayOf()
                for (i in response.indices) {
                    // dropLastWhile removes trailing empty parts, so "Status=" becomes a single
                    // part and counts as a cancel.
                    key = response[i].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (key.size >= 2) {
                        // Keys are matched case-insensitively and the status value is lowercased,
                        // so "SUCCESS" and "Success" both match.
                        if (key[0].lowercase(Locale.ROOT) == "Status".lowercase(Locale.ROOT)) {
                            paymentStatus = key[1].lowercase(Locale.ROOT)
                        } else if (key[0].equals("ApprovalRefNo",ignoreCase = true) ||
                            key[0].lowercase(Locale.ROOT) == "txnRef".lowercase(Locale.ROOT)) {
                            // The value of ApprovalRefNo or txnRef, whichever comes last, is kept
                            // and only logged.
                            payment = key[1]
                        }
                    } else {
                        // Any piece without a value sets the cancel text, but a Status of success
                        // still takes precedence below.
                        paymentCancel = "Payment cancelled by user."
                    }
                }
                if (paymentStatus == "success") {
                    // Throws if no payment tap ever set transactionId.
                    val txnId = transactionId!!
                    if (Api.isConnected(this)) {
                        progressDialog.show()
                        val params = JsonObject()
                        params.addProperty("app_key", "YOUR_APP_KEY")
                        params.addProperty("user_id", userId)
                        val amount = amountEdit.text.toString()
                        params.addProperty("amount", amount.trim())
                        params.addProperty("txn_id", transactionId)
                        // txn_ref carries the same value as txn_id.
                        params.addProperty("txn_ref", txnId)
                        params.addProperty("request_amount", amount.trim())
                        // paid_upi follows the same flag order as the intent: gpayVpa, then
                        // phonePeVpa, else upiId.
                        params.addProperty(
                            "paid_upi",
                            if (gpayEnabled == "1") gpayVpa else if (phonePeEnabled == "1") phonePeVpa else upiId
                        )
                        params.addProperty("upigpay", gpayEnabled)
                        params.addProperty("upiphonepe", phonePeEnabled)
                        params.addProperty("otherupi", otherUpiEnabled)

                        // The server's reply to submitPayment is handled by AddFundsCallback.
                        val call: Call<JsonObject> = Api.service.submitPayment(params)
                        call.enqueue(AddFundsCallback(this))
                    } else {
                        progressDialog.dismiss()
                        Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                    }
                    // The history reload starts at once, without waiting for submitPayment's
                    // reply, and the success toast appears whether or not the payment was sent.
                    loadTransactions()
                    Toast.makeText(this, "Transaction successful.", Toast.LENGTH_SHORT).show()
                    Log.d("UPI", "responseStr: $payment")
                } else if ("Payment cancelled by user." == paymentCancel) {
                    Toast.makeText(this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Transaction failed.Please try again", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                // An empty list, as after the null-extra path, is reported as a cancel.
                Toast.makeText(this, "Payment Cancelled by User", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(
                this,
                "Internet connection is not available. Please check and try again",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Checks grants per request code: read-storage fails only on a single denied result; camera
     * and write need exactly two granted results; code 1 fails when the first result is denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == readRequestCode) {
            var granted = true
            if (grantResults.size == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) granted =
                false
        } else if (requestCode == cameraRequestCode) {
            var granted = true
            if (!(grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                granted = false
            }
        } else if (requestCode == 1) {
            var granted = true
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) granted =
                false
        }
    }

    /**
     * Re-checks write-storage on every start and asks again under code 1 if it is missing.
     */
    override fun onStart() {
        super.onStart()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
    }
}
