/*
 * Handles the two buttons of the bank-details screen. The kind number it was built with picks the
 * action: 0 forwards to the screen's back dispatcher, and 1 validates the form and submits it.
 * Validation reads the screen's public fields in a fixed order and stops at the first failure,
 * showing a Snackbar on the screen's main layout. Only when every check passes and the device is
 * online does it show the screen's progress dialog and enqueue the add-bank-details request. The
 * reply goes to AddBankDetailsCallback, which is given the same screen.
 */
package com.e.rrstarlinegames

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.bid.net.AddBankDetailsCallback
import app.bid.net.api.Api
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

// kind 0: back button, kind 1: submit button
class BankDetailsClickListener(
    private val kind:Int,
    private val bankDetails: bankdetails
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                bankDetails.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                //Hide keypad
                val imm: InputMethodManager =
                    bankDetails.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is closed before validation, so it is gone whichever branch
                // follows.
                imm.hideSoftInputFromWindow(bankDetails.currentFocus?.windowToken, 0)

                if (bankDetails.accountHolderField.text.isEmpty()) {

                    //Account holder name not entered
                    Snackbar.make(bankDetails.mainLayout, "Please Enter your Bank account holder name", Snackbar.LENGTH_SHORT).show()


                } else if (bankDetails.accountNumberField.text.isEmpty()) {

                    Snackbar.make(bankDetails.mainLayout, "Please Enter your Bank account number", Snackbar.LENGTH_SHORT).show()


                } else if (bankDetails.accountNumberField.length() < 5) {
                    // Only the length is checked here: a four-character entry such as "1234" gets
                    // this message, while five or more characters pass on to the confirm-number
                    // check.
                    Snackbar.make(bankDetails.mainLayout, "Please Enter a vaild Bank account number", Snackbar.LENGTH_SHORT).show()

                } else if (bankDetails.confirmNumberField.text.isEmpty()) {
                    Snackbar.make(bankDetails.mainLayout, "Please Enter your confirm Bank account number", Snackbar.LENGTH_SHORT).show()

                } else if (bankDetails.accountNumberField.text.toString() != bankDetails.confirmNumberField.text.toString()) {
                    Snackbar.make(bankDetails.mainLayout, "Account number Not matching", Snackbar.LENGTH_SHORT).show()

                } else if (bankDetails.ifscField.text.isEmpty()) {
                    Snackbar.make(bankDetails.mainLayout, "Please Enter your Bank IFSC Code", Snackbar.LENGTH_SHORT).show()

                } else if (bankDetails.ifscField.length() < 11) {
                    // An IFSC entry of 10 characters stops here, while 11 or more passes. Bank
                    // name and branch address are never checked and are sent as typed, even when
                    // empty.
                    Snackbar.make(bankDetails.mainLayout, "Please Enter a valid IFSC Code of your bank", Snackbar.LENGTH_SHORT).show()
                } else {

                    if (Api.isOnline(bankDetails)) {
                        bankDetails.progressDialog.show()
                        val jsonParams = JsonObject()
                        jsonParams.addProperty("app_key", "YOUR_APP_KEY")
                        // userId comes from stored preferences and may be null, in which case Gson
                        // stores a JSON null for this key.
                        jsonParams.addProperty("user_id", bankDetails.userId)
                        jsonParams.addProperty("bank_name", bankDetails.bankNameField.text.toString())
                        jsonParams.addProperty("branch_address", bankDetails.addressField.text.toString())
                        jsonParams.addProperty("ac_holder_name", bankDetails.accountHolderField.text.toString())
                        jsonParams.addProperty("ac_number", bankDetails.accountNumberField.text.toString())
                        jsonParams.addProperty("ifsc_code", bankDetails.ifscField.text.toString())
                        val service = Api.apiService
                        val call = service.addBankDetails(jsonParams)
                        call.enqueue(AddBankDetailsCallback(bankDetails))
                    } else {
                        bankDetails.progressDialog.dismiss()
                        Snackbar.make(bankDetails.mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
