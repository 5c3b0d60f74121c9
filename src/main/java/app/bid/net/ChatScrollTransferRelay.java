package app.bid.net;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.e.rrstarlinegames.chatActivity;

public final class ChatScrollTransferRelay implements Runnable {
    public final chatActivity activity;

    public ChatScrollTransferRelay(chatActivity chatactivity) {
        this.activity = chatactivity;
    }

    @Override
    public final void run() {
        ScrollView scroller = this.activity.getScroller();
        RelativeLayout relativeLayout = this.activity.detailTransferRelay;
        if (relativeLayout != null) {
            scroller.scrollTo(0, relativeLayout.getTop());
        } else {
            i.o.c.g_2.j("detailtransferrelay");
            throw null;
        }
    }
}
