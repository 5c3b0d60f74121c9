// Stand-in for Banner-Slider 2.x's SliderAdapter (ss.com.bannerslider.adapters): says how many
// slides there are and binds one into the slider's view holder.
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public abstract class SliderAdapter {
    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder viewHolder);
}
