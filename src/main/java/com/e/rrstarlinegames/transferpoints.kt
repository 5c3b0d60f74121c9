/*
 * Lets the signed-in user move points to another mobile number. onCreate reads the user's id and
 * mobile from the "MyPrf" preferences, wires the views, and sends a wallet balance request whose
 * result goes to TransferWalletCallback. Typing a 10-digit number sends a mobile validation
 * request to MobileValidateCallback. Next runs local checks and then opens a confirmation dialog
 * that hands the number and points to TransferClickListener. The public fields such as
 * recipientStatus, recipientName and walletBalance are state that code outside onCreate can read
 * and write, and Next only goes ahead once recipientStatus holds 1.
 */
package com.e.rrstarlinegames

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.snackbar.Snackbar

import app.bid.net.BaseActivity
import app.bid.net.DialogDismissListener
import app.bid.net.TransferClickListener
import app.bid.net.MobileValidateCallback
import app.bid.net.TransferWalletCallback
import app.bid.net.api.Api
import com.google.gson.JsonObject

/**
 * Screen for sending points to another account. The confirmation dialog opens only when
 * recipientStatus is 1; any other value shows the not-registered message instead.
 */
class transferpoints : BaseActivity() {
    lateinit var backImage : ImageView
    lateinit var openTimeText : TextView
    lateinit var closeTimeText : TextView
    lateinit var pointsEdit : EditText
    lateinit var nextButton : AppCompatButton
    lateinit var phoneEdit : EditText
    lateinit var trueIcon : ImageView
    lateinit var minAmountText : TextView
    lateinit var mainLayout : RelativeLayout
    lateinit var progressDialog : ProgressDialog
    lateinit var balanceText : TextView
    @JvmField var userId : String? = ""
    /**
     * The signed-in user's own mobile, read from preferences. Next rejects a recipient equal to
     * it, and when it is null no typed number can match.
     */
    var mobile : String? = ""
    @JvmField var walletBalance : String = ""
    @JvmField var recipientName: String = ""
    @JvmField var minWithdrawal : String = ""
    @JvmField var withdrawOpenTime : String = ""
    @JvmField var withdrawCloseTime : String = ""
    /**
     * Starts at defaultMode (0), so Next reports an unregistered user until recipientStatus is set to
     * 1.
     */
    @JvmField var recipientStatus : Int = defaultMode

    companion object{
        /**
         * Single shared default of 0, used as the starting recipientStatus and as the starting
         * transaction type in Next.
         */
        val defaultMode = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transferpoints)
        backImage = findViewById<ImageView>(R.id.imgback)
        openTimeText = findViewById(R.id.opentime)
        closeTimeText = findViewById(R.id.closetime)
        minAmountText  = findViewById(R.id.textminamt)
        pointsEdit = findViewById(R.id.edtpoints)
        phoneEdit = findViewById(R.id.edtphone1)
        trueIcon = findViewById(R.id.trueicon)
        nextButton = findViewById(R.id.btnnext)
        balanceText = findViewById(R.id.tvbalance)

        backImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        mainLayout = findViewById(R.id.mainrelay)
        // Both values are null when the keys were never stored, and userId then goes into the
        // balance request as it is.
        val sharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        userId = sharedPreferences.getString("user_id",null)
        mobile = sharedPreferences.getString("mobile",null)

        // The dialog is shown once inside the try so its window exists when the transparent
        // background and custom layout are applied, then it is dismissed at once. Later show()
        // calls reuse this styled instance, and any failure during styling is swallowed, leaving
        // the default look.
        progressDialog = ProgressDialog(this)
        try {
            progressDialog.show()
            progressDialog.setCancelable(false)
            progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog.setContentView(R.layout.layout_progress)
        } catch (e: Exception) {
        }
        progressDialog.dismiss()


        phoneEdit.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Look up the recipient once a full 10-digit number has been typed
                if(s.length == 10){
                    // Only the edit that makes the length exactly 10 triggers a lookup, so
                    // deleting back to 9 and retyping sends another request, while an 11th
                    // character sends none. The length test counts raw characters, but the number
                    // sent is trimmed.
                    val mobile = phoneEdit.text.toString().trim()
                    if (Api.NetworkChecker.isConnected(this@transferpoints)){

                        // The spinner is shown before the request goes out, and
                        // MobileValidateCallback receives this activity.
                        progressDialog.show()
                        val params: JsonObject = JsonObject()
                        params.addProperty("app_key", "YOUR_APP_KEY")
                        params.addProperty("mobile_no", mobile)

                        Api.apiService.mobileValidate(params).enqueue(MobileValidateCallback(this@transferpoints))
                    }else{
                        // When offline the lookup is skipped, and recipientStatus keeps whatever
                        // value it already had.
                        progressDialog.dismiss()
                        Snackbar.make(mainLayout,"No Internet Connection", Snackbar.LENGTH_SHORT)
                            .show()
                    }
                }
            }

        })
        // Focuses the phone field and asks for the keyboard right away. SHOW_IMPLICIT is only a
        // hint, so the system may not show it.
        phoneEdit.requestFocus()
        val imm : InputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE)!!) as InputMethodManager
        imm.showSoftInput(phoneEdit,InputMethodManager.SHOW_IMPLICIT)

        nextButton.setOnClickListener {
            // Hides the keyboard from whichever view holds focus; with no focused view the token
            // passed is null.
            imm.hideSoftInputFromWindow (getCurrentFocus()?.getWindowToken(), 0)
            var transType = defaultMode
            // Checks run in order and only the first failure is shown: empty phone, fewer than 10
            // characters, own number, empty points, then under 100. For example, phone 9876543210
            // with points 99 stops at the minimum check, while 100 passes it.
            if (phoneEdit.text.isEmpty()){
                Snackbar.make(mainLayout,"Enter Phone number", Snackbar.LENGTH_SHORT)
                    .show()
            }else if(phoneEdit.text.length < 10 ){
                Snackbar.make(mainLayout,"Enter a valid phone number", Snackbar.LENGTH_SHORT)
                    .show()
            } else if (phoneEdit.text.toString().trim() == mobile){

                Snackbar.make(mainLayout,"You can't send point to your own account", Snackbar.LENGTH_SHORT)
                    .show()
            }else if(pointsEdit.text.isEmpty()){
                Snackbar.make(mainLayout,"Enter points", Snackbar.LENGTH_SHORT)
                    .show()
            } else if(pointsEdit.text.toString().toInt()<100){
                Snackbar.make(mainLayout,"Minimum Points must be greater then 100", Snackbar.LENGTH_SHORT)
                    .show()
            }else if(recipientStatus == 1) {
                val mobile = phoneEdit.text.toString().trim()
                val points = pointsEdit.text.toString().trim()
                // A new dialog is inflated on each press and filled with recipientName and with
                // the trimmed number and points as they stand at this moment.
                var dialog = Dialog(this)
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val v = inflater.inflate(R.layout.dialogconfirm, null, false)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                v.setBackground(resources.getDrawable(R.drawable.roundalert))
                dialog.setContentView(v)
                var nameText = dialog.findViewById<TextView>(R.id.tvname)
                var cancelButton = dialog.findViewById<Button>(R.id.btncancel)
                var confirmbtn = dialog.findViewById<AppCompatButton>(R.id.btnconfirm)
                var mpointsText = dialog.findViewById<TextView>(R.id.tvamount)
                var mtext = dialog.findViewById<TextView>(R.id.tvmobile)

                nameText.setText("You are sending Points to $recipientName")
                mtext.setText(mobile)
                mpointsText.setText("$points Points")
                cancelButton.setOnClickListener(DialogDismissListener(dialog))
                // Confirm closes the dialog first, then passes the captured number and points
                // strings, along with the clicked view, to TransferClickListener.
                confirmbtn.setOnClickListener { dialog.dismiss(); TransferClickListener(this, mobile, points).onClick(it) }
                dialog.show()
            }else{
                Snackbar.make(mainLayout,"User Not Register", Snackbar.LENGTH_SHORT)
                    .show()
            }

        }

        // The balance request is sent once per onCreate and only when a connection is reported;
        // TransferWalletCallback receives this activity.
        if(Api.NetworkChecker.isConnected(this)){
            val params: JsonObject = JsonObject()
            params.addProperty("app_key","YOUR_APP_KEY")
            params.addProperty("user_id",userId)

            Api.apiService.walletBalance(params).enqueue(TransferWalletCallback(this))
        }else{
            Snackbar.make(mainLayout,"No Internet Connection",Snackbar.LENGTH_SHORT).show()
        }

    }
}
