/*
 * Routes clicks from the starline screen to other screens. One listener class serves four views,
 * and the option number fixed at construction picks which activity the host starts. The host is
 * held as a plain Object and cast to starline on every click, so it must be a starline instance.
 */
package com.e.rrstarlinegames;

import android.content.Intent;
import android.view.View;

import app.games.adapter.WinHistoryActivity;

public final class StarlineClickListener implements View.OnClickListener {
    public final int option;
    public final Object host;

    public StarlineClickListener(int option, Object host) {
        this.option = option;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (option) {
            case 0:
                intent = new Intent(((starline) host), webviewstarline.class);
                ((starline) host).startActivity(intent);
                break;
            case 1:
                intent = new Intent(((starline) host), MainActivity.class);
                ((starline) host).startActivity(intent);
                break;
            case 2:
                intent = new Intent(((starline) host), starlinebidhistory.class);
                ((starline) host).startActivity(intent);
                break;
            case 3:
                intent = new Intent(((starline) host), WinHistoryActivity.class);
                ((starline) host).startActivity(intent);
                break;
            // Any option outside 0 to 3 fails only when clicked, because throw null raises a
            // NullPointerException.
            default:
                throw null;
        }
    }
}
