/*
 * Activity for viewing and entering bank account details. On creation it binds the form views into
 * public fields, reads the user id from preferences and builds a reusable progress dialog. When
 * online, it also requests the saved details through BankDetailsCallback. Both buttons are wired
 * to BankDetailsClickListener with kinds 0 and 1, and that listener reads these same public
 * fields, so they must be assigned before the listeners are attached.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import app.bid.net.BankDetailsCallback
import app.bid.net.BaseActivity
import app.bid.net.api.Api
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

class bankdetails : BaseActivity() {

    lateinit var mainLayout: RelativeLayout
    lateinit var bankNameField: EditText
    lateinit var addressField: EditText
    lateinit var accountHolderField: EditText
    lateinit var accountNumberField: EditText
    lateinit var ifscField: EditText
    lateinit var confirmNumberField: EditText
    lateinit var backButton: ImageView
    lateinit var submitButton: Button
    var userId: String? = ""
    /**
     * JvmField exposes these as plain Java fields without getters or setters; nothing in this
     * class reads or writes them after their empty initial value.
     */
    @JvmField var bankName: String = ""
    @JvmField var branchAddress = ""
    @JvmField var accountHolderName = ""
    @JvmField var accountNumber = ""
    @JvmField var ifscCode = ""
    lateinit var progressDialog: ProgressDialog

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bankdetails)
        mainLayout = findViewById(R.id.mainrelaybd)
        bankNameField = findViewById(R.id.edtbankname)
        addressField = findViewById(R.id.edtaddress1)
        accountHolderField = findViewById(R.id.edtacholdername)
        accountNumberField = findViewById(R.id.edtnumber)
        ifscField = findViewById(R.id.edtcode)
        confirmNumberField = findViewById(R.id.edtnumberconfirm)
        backButton = findViewById(R.id.imgback)

        backButton.setOnClickListener(BankDetailsClickListener(0, this))

        submitButton = findViewById(R.id.text3)

        val pref = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        userId = pref.getString("user_id", null)

        // The dialog is shown once so its transparent background and custom progress layout can be
        // applied, then dismissed right after; later show() calls reuse that look. Any exception
        // during this setup is ignored, and the dialog is still kept.
        var dialog1 = ProgressDialog(this)
        try {
            dialog1.show()
            dialog1.setCancelable(false)
            dialog1.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            dialog1.setContentView(R.layout.layout_progress)
        } catch (e: Exception) {
        }

        progressDialog=dialog1
        progressDialog.dismiss()


        //To fetch user account details
        if (Api.isOnline(this)) {
            //Show progress bar
            progressDialog.show()
            val jsonParams = JsonObject()
            jsonParams.addProperty("app_key", "YOUR_APP_KEY")
            // userId is null when no user id is stored, and Gson then writes a JSON null for this
            // key.
            jsonParams.addProperty("user_id", userId)
            //Hit API
            val service = Api.apiService
            val call = service.bankDetails(jsonParams)
            call.enqueue(BankDetailsCallback(this))
        } else {
            progressDialog.dismiss()
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }


        //To show keypad
        accountHolderField.requestFocus()
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT only requests the keyboard, and the system may decline to show it.
        imm.showSoftInput(accountHolderField, InputMethodManager.SHOW_IMPLICIT)


        submitButton.setOnClickListener(BankDetailsClickListener(1, this))

    }

}
