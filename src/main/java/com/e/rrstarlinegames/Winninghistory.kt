package com.e.rrstarlinegames

import app.bid.net.api.Api
import app.games.adapter.WinHistoryActivity
import com.google.gson.JsonObject
import retrofit2.Call

/** The user's main-market wins between two dates: the starline win screen asking getWinHistory. */
class Winninghistory : WinHistoryActivity() {
    override fun historyCall(params: JsonObject): Call<JsonObject> = Api.service.getWinHistory(params)
}
