/*
 * Handles taps on banner slides. The handler converts the tapped index to a string and keeps
 * nothing, so a tap changes no state.
 */
package app.bid.net;

import ss.com.bannerslider.event.OnSlideClickListener;

public final class SlideLogListener implements OnSlideClickListener {
    /**
     * A single shared instance, which MainSliderCallback sets as the slider's click listener.
     */
    public static final SlideLogListener INSTANCE = new SlideLogListener();

    public SlideLogListener() {
    }

    @Override
    public final void onSlideClick(int i) {
        String.valueOf(i);
    }
}
