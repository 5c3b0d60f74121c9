/*
 * Item listener whose handler is empty, so tapping a transaction row does nothing.
 */
package com.e.rrstarlinegames

import android.view.View

import app.bid.net.adapter.TransactionAdapter

class EmptyClickListener : TransactionAdapter.OnItemClickListener {
override fun onItemClick(view: View, id: String, status: String) {
}
}
