/*
 * Runnable that scrolls chatActivity's scroller down to detailWithMethRelay, putting that
 * section's top edge at the top of the view.
 */
package app.bid.net;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.e.rrstarlinegames.chatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToWithdrawMethodsRelay implements Runnable {

    public final chatActivity activity;

    public ScrollToWithdrawMethodsRelay(chatActivity avt) {
        this.activity = avt;
    }

    @Override
    public final void run() {
        ScrollView scroller = this.activity.getScroller();
        RelativeLayout relay = this.activity.detailWithMethRelay;
        if (relay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detailwithmethrelay");
            throw null;
        }
        // getTop is taken relative to the section's parent and is 0 before layout, so the scroll
        // lands on the section only after the view has been laid out.
        scroller.scrollTo(0, relay.getTop());
    }
}
