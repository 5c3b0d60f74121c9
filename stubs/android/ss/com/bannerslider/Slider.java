// Stand-in for Banner-Slider 2.x's Slider view (ss.com.bannerslider.Slider): shows one slide of
// its adapter at a time and moves to the next one every interval while it is attached.
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {
    public static ImageLoadingService imageLoadingService;

    private static final int DEFAULT_INTERVAL = 3000;

    private final ImageSlideViewHolder viewHolder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            showNextSlide();
        }
    };
    private SliderAdapter adapter;
    private int interval = DEFAULT_INTERVAL;
    private int selectedSlide;
    private boolean loopSlides = true;
    private boolean attached;
    private OnSlideClickListener onSlideClickListener;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slider is a single ImageView that cannot be swiped and shows no position indicator,
        // unlike Banner-Slider, whose slides scroll by swipe and show indicator dots.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewHolder = new ImageSlideViewHolder(imageView);
        // The ImageView is not clickable, so a tap on the slide reaches this listener.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSlideClickListener != null && adapter != null && adapter.getItemCount() > 0) {
                    onSlideClickListener.onSlideClick(selectedSlide);
                }
            }
        });
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        showSlide(0);
    }

    public void setInterval(int interval) {
        this.interval = interval;
        scheduleNext();
    }

    public void setSelectedSlide(int position) {
        showSlide(position);
    }

    public int getSelectedSlide() {
        return selectedSlide;
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
        scheduleNext();
    }

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        this.onSlideClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void showSlide(int position) {
        if (position < 0 || position >= itemCount()) {
            return;
        }
        selectedSlide = position;
        adapter.onBindImageSlide(position, viewHolder);
        scheduleNext();
    }

    private void showNextSlide() {
        int next = selectedSlide + 1;
        if (next >= itemCount()) {
            if (!loopSlides) {
                return;
            }
            next = 0;
        }
        showSlide(next);
    }

    /** Restarts the timer; nothing is posted when detached, or when there is no next slide. */
    private void scheduleNext() {
        handler.removeCallbacks(advance);
        int count = itemCount();
        if (!attached || interval <= 0 || count < 2 || (!loopSlides && selectedSlide >= count - 1)) {
            return;
        }
        handler.postDelayed(advance, interval);
    }
}
