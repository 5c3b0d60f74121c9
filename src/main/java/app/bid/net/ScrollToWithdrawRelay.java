/*
 * Runnable that scrolls chatActivity's scroller so detailWithdrawRelay starts at the top of the
 * visible area, with horizontal position 0.
 */
package app.bid.net;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.e.rrstarlinegames.chatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToWithdrawRelay implements Runnable {

    public final chatActivity activity;

    public ScrollToWithdrawRelay(chatActivity avt) {
        this.activity = avt;
    }

    @Override
    public final void run() {
        ScrollView scroller = this.activity.getScroller();
        RelativeLayout relay = this.activity.detailWithdrawRelay;
        if (relay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detailwithdarawrelay");
            throw null;
        }
        // ScrollView clamps the requested offset to its scroll range. A section close to the
        // bottom therefore ends as low as the content allows, not at the very top.
        scroller.scrollTo(0, relay.getTop());
    }
}
