/*
 * Shows the user's profile and notification setting. It loads the profile from the server on
 * create and lets ProfileClickListener handle back, MPIN, edit and save clicks. onCreate binds the
 * views, reads user_id and notification_status from the MyPrf preferences, syncs the switch, then
 * requests the profile through ProfileCallback, which receives this activity. The public views,
 * progressDialog, userId and emailPattern are shared with those listeners and callbacks, which
 * read the activity's state directly. updateNotificationStatus posts the switch state and reports
 * the result with a Toast.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import app.bid.net.BaseActivity
import app.bid.net.ProfileCallback
import app.bid.net.api.Api
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.regex.Pattern

class myprofile : BaseActivity() {
    lateinit var backImage:ImageView
    lateinit var phoneInput:EditText
    lateinit var emailInput:EditText
    lateinit var nameInput:EditText
    lateinit var walletText:TextView
    lateinit var nameText:TextView
    lateinit var notificationSwitch:SwitchCompat
    lateinit var nextButton:AppCompatButton
    lateinit var editLabel:TextView
    /**
     * This is null when no user_id is stored, and it is then sent as a JSON null in each request.
     */
    var userId:String?=""
    @JvmField var userName:String=""
    @JvmField var userEmail:String=""
    @JvmField var userMobile:String=""
    var notifyStatus:String=""
    /**
     * This is the raw stored status; notifyStatus is the value actually sent and saved back.
     */
    var savedNotifyStatus:String=""
    lateinit var mainLayout:RelativeLayout
    lateinit var progressDialog:ProgressDialog
    lateinit var email: String
    lateinit var mpinButton:AppCompatButton
    val emailPattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myprofile)
        backImage=findViewById(R.id.imgback)
        phoneInput=findViewById(R.id.edtphone1)
        emailInput=findViewById(R.id.edtemail)
        nameInput=findViewById(R.id.edtname)
        walletText=findViewById(R.id.tvwallet)
        nameText=findViewById(R.id.tvname)
        notificationSwitch=findViewById(R.id.switchh)
        nextButton=findViewById(R.id.btnnext)
        editLabel=findViewById(R.id.edit)
        // All three fields start read-only until the edit label is clicked.
        nameInput.isEnabled=false
        emailInput.isEnabled=false
        phoneInput.isEnabled=false
        mpinButton=findViewById(R.id.mpinbtn)
        backImage.setOnClickListener(ProfileClickListener(0,this@myprofile))
        mainLayout=findViewById(R.id.mainrelay)
        progressDialog= ProgressDialog(this@myprofile)
        // The dialog is shown once so its cancelable flag, transparent background and custom
        // layout get applied, then it is dismissed at once. Any exception is swallowed and leaves
        // a plain dialog.
        try{
            progressDialog.show()
            progressDialog.setCancelable(false)
            progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog.setContentView(R.layout.layout_progress)
        }
        catch (e:Exception){}
        progressDialog.dismiss()
        val prefs=getSharedPreferences("MyPrf",Context.MODE_PRIVATE)
        userId=prefs.getString("user_id",null)
        savedNotifyStatus=prefs.getString("notification_status",null).orEmpty()
        mpinButton.setOnClickListener(ProfileClickListener(1,this@myprofile))
        nameInput.requestFocus()
        val imm=getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(nameInput,InputMethodManager.SHOW_IMPLICIT)
        nextButton.setOnClickListener(ProfileClickListener(2,this@myprofile))
        editLabel.setOnClickListener(ProfileClickListener(3,this@myprofile))
        // Only "0" means off; a missing or any other stored value counts as on. Either way the
        // status is posted to the server.
        when(savedNotifyStatus){
            "0"->{
                notifyStatus="0"
                updateNotificationStatus(notifyStatus)
                notificationSwitch.isChecked=false
            }
            else->{
                notifyStatus="1"
                updateNotificationStatus(notifyStatus)
                notificationSwitch.isChecked=true
            }
        }
        // This listener is set after isChecked above, so the initial sync does not fire it. Each
        // user toggle posts and saves the new status.
        notificationSwitch.setOnCheckedChangeListener({ _, onn -> if(onn){
            notifyStatus="1"
        } else { notifyStatus="0"  }
            updateNotificationStatus(notifyStatus)
            getSharedPreferences("MyPrf",Context.MODE_PRIVATE).edit().putString("notification_status",notifyStatus).apply()
        })
        // The resolved value is written back, so a missing preference becomes "1" from now on.
        val preferences=getSharedPreferences("MyPrf",Context.MODE_PRIVATE).edit()
        preferences.putString("notification_status",notifyStatus)
        preferences.apply()
        // When offline, no profile is fetched and the fields keep their layout defaults.
        if(Api.NetworkChecker.isConnected(this@myprofile)){
            progressDialog.show()
            val map=JsonObject().apply {
                addProperty("app_key","YOUR_APP_KEY")
                addProperty("user_id",userId)
            }
            Log.e("useridprofile",userId.toString())
            Api.service.getProfile(map)
                .enqueue(ProfileCallback(this@myprofile))
        }
        else {
            progressDialog.dismiss()
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
    /**
     * Posts the status with user_id. On success or any error response the dialog is dismissed and
     * a Toast shown: 500 gets its own message and other error codes get a generic one.
     */
    fun updateNotificationStatus(status:String){
        if(Api.NetworkChecker.isConnected(this@myprofile)){
            progressDialog.show()
            val map=JsonObject().apply {
                addProperty("app_key","YOUR_APP_KEY")
                addProperty("user_id",userId)
                addProperty("notification_status",status)
            }
            Log.e("notificationswitch",status)
            Api.service.changeNotificationStatus(map).enqueue(object: Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    if (response.isSuccessful) {
                        Log.e("Notificationresponse",response.toString())
                        progressDialog.dismiss()
                        Toast.makeText(this@myprofile,"Notification Settings Changed Succesfully",Toast.LENGTH_SHORT).show()
                    } else {
                        progressDialog.dismiss()
                        when(response.code()){
                            500->{
                                Toast.makeText(this@myprofile,"Internal server error",Toast.LENGTH_SHORT).show()
                            }
                            else->{
                                Toast.makeText(this@myprofile,"Server has encountered a problem and needs to close. We are sorry for the inconvenience.",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

                // Transport failures land here, and the Toast shows the throwable's message.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    progressDialog.dismiss()
                    Toast.makeText(this@myprofile,t.message,Toast.LENGTH_SHORT).show()
                }
            })
        }
        else {
            progressDialog.dismiss()
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
}
