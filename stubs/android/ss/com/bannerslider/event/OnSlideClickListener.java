// Stand-in for Banner-Slider 2.x's OnSlideClickListener (ss.com.bannerslider.event): told which
// slide was tapped.
package ss.com.bannerslider.event;

public interface OnSlideClickListener {
    void onSlideClick(int position);
}
