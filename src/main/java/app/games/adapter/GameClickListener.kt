package app.games.adapter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.e.rrstarlinegames.Games
import com.e.rrstarlinegames.R

/**
 * Handles taps on the play area of a GamesHomeAdapter row.
 */
class GameClickListener(
    private val adapter: GamesHomeAdapter,
    private val position: Int,
    private val holder: GamesHomeAdapter.GamesViewHolder
) :
    View.OnClickListener {

    /**
     * Nothing happens while adapter.status is "0". With openFlag 1 it opens Games, passing
     * nameEn as "title" whatever the locale. Otherwise it vibrates for 500 ms and shakes the play
     * area.
     */
    override fun onClick(v: View?) {
        if (adapter.status != "0") {
            if (adapter.items[position].openFlag.toInt() == 1) {
                val intent = Intent(adapter.context, Games::class.java)
                intent.putExtra("title", adapter.items[position].nameEn)
                intent.putExtra("id", adapter.items[position].id)
                adapter.context.startActivity(intent)
            } else {

                val v = adapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect needs API 26. Older releases
                // use the deprecated milliseconds overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(
                        VibrationEffect.createOneShot(
                            500,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    v.vibrate(500)
                }
                val myAnim: Animation =
                    AnimationUtils.loadAnimation(adapter.context, R.anim.shake)
                holder.playRelay.startAnimation(myAnim)
            }
        }
    }
}
