package app.games.adapter

import android.content.Intent
import android.view.View
import com.e.rrstarlinegames.webview

/**
 * Opens the chart page of a GamesHomeAdapter row in the web view.
 */
class ChartClickListener(
    private val adapter: GamesHomeAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(adapter.context, webview::class.java)
        intent.putExtra("charturl", adapter.items[position].chartUrl)
        adapter.context.startActivity(intent)
    }
}
