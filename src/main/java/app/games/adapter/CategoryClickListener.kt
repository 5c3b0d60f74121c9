package app.games.adapter

import android.util.Log
import android.view.View

/**
 * Only logs the category id that was selected.
 */
class CategoryClickListener : WinHistoryAdapter.CategoryListener {
    override fun onCategorySelected(v: View, categoryId: String) {
        Log.e("categoryId  ", "screen  1     " + categoryId)
    }
}
