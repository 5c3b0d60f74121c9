/*
 * Handles clicks on the myprofile screen, chosen by type: 0 goes back, 1 opens updatempin, 3
 * unlocks name and email for editing and shows the save button, and 2 validates the form and posts
 * the new name and email. Every branch casts obj to myprofile and reads or writes its views and
 * fields directly, so the activity's lateinit views must be bound before any click.
 */
package com.e.rrstarlinegames

import android.content.Intent
import android.view.View
import app.bid.net.UpdateProfileCallback
import app.bid.net.api.Api
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

// type: 0 back, 1 change MPIN, 2 save profile, 3 enable editing
class ProfileClickListener(val type:Int,val obj:Any):View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0->{
                (obj as myprofile).onBackPressedDispatcher.onBackPressed()
            }
            1->{
                (obj as myprofile).startActivity(Intent((obj as myprofile),updatempin::class.java))
            }
            // The trimmed email is stored on the activity first because the pattern check below
            // tests this stored copy, not the raw field. Trimming with it <= ' ' also strips
            // control characters.
            2->{
               (obj as myprofile).email= (obj as myprofile).emailInput.text.toString().trim { it <= ' ' }
                // Checks run in order and only the first failure shows a Snackbar, so an empty
                // name, for example, hides a bad email.
                if((obj as myprofile).nameInput.text.isEmpty()){
                    Snackbar.make((obj as myprofile).mainLayout,"Please enter your name",Snackbar.LENGTH_SHORT).show()
                }
                else if((obj as myprofile).nameInput.length()<3){
                    Snackbar.make((obj as myprofile).mainLayout,"Name must be of atleast 3 characters length",Snackbar.LENGTH_SHORT).show()
                }
                else if((obj as myprofile).emailInput.text.isEmpty()){
                    Snackbar.make((obj as myprofile).mainLayout,"Please enter your email",Snackbar.LENGTH_SHORT).show()
                }
                else if(!(obj as myprofile).emailPattern.matcher((obj as myprofile).email).matches())
                { Snackbar.make((obj as myprofile).mainLayout,"Please enter a valid email address",Snackbar.LENGTH_SHORT).show() }
                else if((obj as myprofile).phoneInput.text.isEmpty()){
                    Snackbar.make((obj as myprofile).mainLayout,"Enter mobile number",Snackbar.LENGTH_SHORT).show()
                }
                else if((obj as myprofile).phoneInput.text.length<10){
                    Snackbar.make((obj as myprofile).mainLayout,"Enter valid mobile number",Snackbar.LENGTH_SHORT).show()
                }
                else if(Api.NetworkChecker.isConnected((obj as myprofile))){
                    (obj as myprofile).progressDialog.show()
                    // The request sends user_id, the trimmed name and the trimmed email.
                    // UpdateProfileCallback receives the activity to handle the reply.
                    val map=JsonObject().apply {
                        addProperty("app_key","YOUR_APP_KEY")
                        addProperty("user_id",(obj as myprofile).userId)
                        addProperty("user_name",(obj as myprofile).nameInput.text.toString().trim())
                        addProperty("email",(obj as myprofile).emailInput.text.toString().trim())
                    }
                    Api.service.updateProfile(map)
                        .enqueue(UpdateProfileCallback((obj as myprofile)))
                }
                else {
                    (obj as myprofile).progressDialog.dismiss()
                    Snackbar.make((obj as myprofile).mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                }
            }
            // The phone field stays disabled while name and email open up, so the mobile number
            // cannot be edited here.
            3->{
                (obj as myprofile).nextButton.visibility=View.VISIBLE
                (obj as myprofile).nameInput.isEnabled=true
                (obj as myprofile).emailInput.isEnabled=true
                (obj as myprofile).phoneInput.isEnabled=false
            }
        }
    }
}
