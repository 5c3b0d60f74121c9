/*
 * Home screen. onCreate wires the four buttons to their screens, builds the progress dialog hidden
 * and, when connected, sends one app_key body to both getSlider and getGames. The slider answer
 * goes to MainSliderCallback, which is given this activity. The games answer goes through
 * GamesCallback, which fills a GamesHomeAdapter or opens the maintenance screen. Without a
 * connection only a Snackbar appears and no list is set.
 */
package com.e.rrstarlinegames

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bid.net.BaseActivity
import app.bid.net.MainSliderCallback
import app.bid.net.api.Api
import app.bid.net.model.GameItem
import app.bid.net.util.DialogHelper
import app.common.ui.helper.ApiHelper
import app.games.adapter.GamesHomeAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ss.com.bannerslider.Slider

/**
 * Home: the banner slider (filled by MainSliderCallback), the market list, and the buttons to the
 * help menu, profile, wallet and starline.
 */
class MainActivity : BaseActivity() {
    @JvmField
    val imageList = ArrayList<String>()
    lateinit var bannerSlider: Slider
    lateinit var mainLayout: RelativeLayout
    lateinit var progressDialog: ProgressDialog
    lateinit var gamesList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mainLayout = findViewById(R.id.mainrelay)
        gamesList = findViewById(R.id.rvgames)
        gamesList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<View>(R.id.btnhelp).setOnClickListener { startActivity(Intent(this, chatActivity::class.java)) }
        findViewById<View>(R.id.btnprofile).setOnClickListener { startActivity(Intent(this, myprofile::class.java)) }
        findViewById<View>(R.id.btnwallet).setOnClickListener { startActivity(Intent(this, Wallet::class.java)) }
        findViewById<View>(R.id.btnstarline).setOnClickListener { startActivity(Intent(this, starline::class.java)) }
        // The helper returns the dialog already showing; it is hidden here and shown only when the
        // requests go out.
        progressDialog = DialogHelper.createProgressDialog(this)
        progressDialog.dismiss()
        if (Api.isConnected(this)) {
            // A single dialog covers both calls, and GamesCallback dismisses it on every outcome.
            progressDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            // The same params object goes to both calls, and both are enqueued together, so the
            // two answers can arrive in either order.
            Api.service.getSlider(params).enqueue(MainSliderCallback(this))
            Api.service.getGames(params).enqueue(GamesCallback())
        } else {
            Snackbar.make(mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }

    /** Fills the market list; a maintenance answer sends the user to the maintenance screen instead. */
    inner class GamesCallback : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // Dismissing first means the error and maintenance paths also hide the dialog.
            progressDialog.dismiss()
            if (!response.isSuccessful) {
                ApiHelper.showServerError(this@MainActivity, response.code())
                return
            }
            val res = JSONObject(response.body()!!.toString())
            // Maintenance is checked before status, so a maintenance answer opens
            // maintenancescreen even when status is "true". Its message is stored in MyPrf under
            // maintenancemsg before that screen starts, and apply updates the in-memory
            // preferences at once.
            if (res.getString("maintenance_status") == "1") {
                getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit().putString("maintenancemsg", res.getString("maintenance_msg")).apply()
                startActivity(Intent(this@MainActivity, maintenancescreen::class.java))
            } else if (res.getString("status") == "true") {
                val games = ArrayList<GameItem>()
                val result = res.getJSONArray("result")
                for (i in 0 until result.length()) {
                    val game = result.getJSONObject(i)
                    // Every result entry needs all nine keys, or getString throws JSONException.
                    // game_name becomes nameEn, game_name_hindi nameLocal, open_result and
                    // close_result the digits, and msg_status openFlag.
                    games.add(GameItem(game.getString("game_id"), game.getString("game_name"), game.getString("game_name_hindi"),
                        game.getString("open_time"), game.getString("close_time"), game.getString("open_result"),
                        game.getString("close_result"), game.getString("msg_status"), game.getString("web_chart_url")))
                }
                gamesList.adapter = GamesHomeAdapter(this@MainActivity, games, "1")
            } else {
                // For any other status, msg appears in a Snackbar and the list stays unset.
                ApiHelper.showMessage(res, "msg", mainLayout, Snackbar.LENGTH_SHORT)
            }
        }

        /**
         * Transport failures show the throwable's message.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            progressDialog.dismiss()
            Toast.makeText(this@MainActivity, t.message, Toast.LENGTH_SHORT).show()
        }
    }
}
