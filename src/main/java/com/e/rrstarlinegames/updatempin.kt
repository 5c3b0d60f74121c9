/*
 * Lets the signed-in user change their M-Pin. onCreate wires the views, styles a progress dialog,
 * and reads the user id from the "MyPrf" preferences. Submit validates the three pin fields
 * locally. When a connection is reported, it shows the spinner and sends the user id, old pin and
 * new pin in an updateMpin request whose result goes to UpdateMpinCallback with this activity. No
 * request is made while any check fails.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.snackbar.Snackbar

import app.bid.net.UpdateMpinCallback
import app.bid.net.api.Api
import com.google.gson.JsonObject
import androidx.appcompat.app.AppCompatActivity

/**
 * Screen for changing the M-Pin. All three fields must be non-empty and at least 4 characters,
 * and the new and confirmed M-Pin equal, before a request is sent.
 */
class updatempin : AppCompatActivity() {
    lateinit var oldPinEdit : EditText
    lateinit var newPinEdit : EditText
    lateinit var confirmPinEdit : EditText
    lateinit var submitButton : AppCompatButton
    lateinit var backImage : ImageView
    lateinit var mainLayout  : RelativeLayout

    lateinit var progressDialog : ProgressDialog

    /**
     * Read from preferences in onCreate; it is null when no user_id was stored, and it is sent as
     * it is.
     */
    var userId : String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updatempin)
        oldPinEdit = findViewById(R.id.oldpin)
        newPinEdit = findViewById(R.id.newpin)
        confirmPinEdit = findViewById(R.id.confirmpin)
        submitButton = findViewById(R.id.submitbtn)
        backImage = findViewById(R.id.imgback)

        mainLayout = findViewById(R.id.mainrelay)

        backImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // The dialog is shown inside the try only so its window can be styled and given the custom
        // layout, then it is dismissed immediately. Submit later reuses this instance.
        progressDialog = ProgressDialog(this)
        try {
            progressDialog.show()
            progressDialog.setCancelable(false)
            progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog.setContentView(R.layout.layout_progress)
        } catch (e: Exception) {
        }
        progressDialog.dismiss()
        val sharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        userId = sharedPreferences.getString("user_id",null)



        submitButton.setOnClickListener {
            // Each field is checked first for being empty and then for having fewer than 4
            // characters, in the order old, new, confirm, and only the first failing message is
            // shown. Length counts every character, spaces included.
            if (oldPinEdit.text.isEmpty()){
                Toast.makeText(this,"Please Enter Old M-Pin",Toast.LENGTH_SHORT).show()
            }else if (oldPinEdit.text.length < 4){
                Toast.makeText(this,"Please Enter a valid M-pin",Toast.LENGTH_SHORT).show()
            }else if(newPinEdit.text.isEmpty()){
                Toast.makeText(this,"Please Enter New M_Pin",Toast.LENGTH_SHORT).show()
            }else if(newPinEdit.text.length < 4){
                Toast.makeText(this,"Please Enter a valid M-Pin",Toast.LENGTH_SHORT).show()
            }else if(confirmPinEdit.text.isEmpty()){
                Toast.makeText(this,"Please Confrim M-Pin",Toast.LENGTH_SHORT).show()
            }else if(confirmPinEdit.text.length < 4){
                Toast.makeText(this,"Please Enter a Valid Pin",Toast.LENGTH_SHORT).show()
            }else if(newPinEdit.text.toString() != confirmPinEdit.text.toString()){
                Toast.makeText(this,"M-Pin Not matching",Toast.LENGTH_SHORT).show()
            }else{
                if(Api.NetworkChecker.isConnected(this)){
                    // The spinner appears before the request is queued, and UpdateMpinCallback
                    // receives this activity.
                    progressDialog.show()
                    val params: JsonObject = JsonObject()
                    params.addProperty("app_key","YOUR_APP_KEY")
                    params.addProperty("user_id",userId)
                    // The old pin is sent as typed. new_mpin is taken from the confirm field, which
                    // equals the new one, and trimmed.
                    params.addProperty("old_m_pin",oldPinEdit.text.toString())
                    params.addProperty("new_mpin",confirmPinEdit.text.toString().trim())

                    Api.apiService.updateMpin(params).enqueue(UpdateMpinCallback(this))
                }else{
                    // When offline the request is skipped and the fields keep their text, so
                    // pressing submit again retries the same values.
                    progressDialog.dismiss()
                    Snackbar.make(mainLayout,"No Internet Connection", Snackbar.LENGTH_SHORT)
                        .show()
                }
            }

        }



    }
}
