package app.games.adapter

import android.util.Log
import android.view.View

/**
 * Only logs the request number of the win that was tapped.
 */
class WinRowClickLogger : WinHistoryAdapter.RowClickListener {
    override fun onRowClick(v: View, requestNumber: String) {
        Log.e("categoryId  ", "screen  1     " + requestNumber)
    }
}
