/*
 * Handles clicks on the starlinegames screen, with the option chosen at construction deciding the
 * action. Option 0 goes back to the starline screen and finishes the current one. Options 1 to 4
 * call placeBid with the host's current gameid and title plus a fixed type code. The host is cast
 * to starlinegames on every click, so it must be one.
 */
package com.e.rrstarlinegames;

import android.content.Intent;
import android.view.View;

public final class StarlinegamesClickListener implements View.OnClickListener {
    public final int option;
    public final Object host;

    public StarlinegamesClickListener(int option, Object host) {
        this.option = option;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (option) {
            case 0:
                Intent intent = new Intent(((starlinegames) host), starline.class);
                ((starlinegames) host).startActivity(intent);
                ((starlinegames) host).finish();
                break;
            // gameid and title are read when the click happens, so they hold whatever onCreate
            // took from the intent.
            case 1:
                ((starlinegames) host).placeBid(((starlinegames) host).gameid, ((starlinegames) host).title, "1");
                break;
            case 2:
                ((starlinegames) host).placeBid(((starlinegames) host).gameid, ((starlinegames) host).title, "3");
                break;
            case 3:
                ((starlinegames) host).placeBid(((starlinegames) host).gameid, ((starlinegames) host).title, "4");
                break;
            case 4:
                ((starlinegames) host).placeBid(((starlinegames) host).gameid, ((starlinegames) host).title, "5");
                break;
            default:
                throw null;
        }
    }
}
