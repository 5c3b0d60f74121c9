/*
 * Handles taps on a StarlineGamesAdapter row, reading the item from the adapter's list at the
 * position captured when the listener was created. Open rows launch the starlinegames activity,
 * and closed rows give haptic and visual feedback on the tapped view.
 */
package app.games.adapter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.AnimationUtils
import com.e.rrstarlinegames.R
import com.e.rrstarlinegames.starlinegames

class StarlineClickListener(
    private val adapter: StarlineGamesAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A flag of 1 opens starlinegames with the row's title and id. Any other value vibrates
        // for 500 ms and shakes the tapped view.
        if (adapter.items[position].openFlag.toInt() == 1) {
            val intent = Intent(adapter.context, starlinegames::class.java)
            // The title is passed as is, with no choice by locale.
            intent.putExtra("title", adapter.items[position].title)
            intent.putExtra("id", adapter.items[position].id)
            adapter.context.startActivity(intent)
        } else {
            val vibrator = adapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Same API 26 split as in GameClickListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        500,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(500)
            }
            // The shake runs on the view passed to onClick, which is the playRelay this listener
            // is attached to, so no holder reference is needed.
            v.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.shake))
        }
    }
}
