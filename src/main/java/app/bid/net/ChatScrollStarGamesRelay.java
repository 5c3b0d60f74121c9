/*
 * Runnable that scrolls chatActivity's scroller until detailStarGamesRelay's top edge is at the
 * top of the view, with horizontal position kept at 0.
 */
package app.bid.net;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.e.rrstarlinegames.chatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChatScrollStarGamesRelay implements Runnable {
    public final chatActivity activity;

    public ChatScrollStarGamesRelay(chatActivity chatactivity) {
        this.activity = chatactivity;
    }

    @Override
    public final void run() {
        ScrollView scroller = this.activity.getScroller();
        RelativeLayout relativeLayout = this.activity.detailStarGamesRelay;
        if (relativeLayout != null) {
            // getTop is measured from the view's parent and reads 0 until layout has run.
            // ScrollView clamps the target, so a section near the end stops where scrolling can go
            // no further.
            scroller.scrollTo(0, relativeLayout.getTop());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("detailstargamesrelay");
            throw null;
        }
    }
}
