// Stand-in for Banner-Slider 2.x's ImageSlideViewHolder (ss.com.bannerslider.viewholder): the
// slide's ImageView, filled through Slider.imageLoadingService.
package ss.com.bannerslider.viewholder;

import android.util.Log;
import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;
import ss.com.bannerslider.Slider;

public class ImageSlideViewHolder {
    public final ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void bindImageSlide(String url) {
        ImageLoadingService service = Slider.imageLoadingService;
        if (service != null) {
            service.loadImage(url, imageView);
        } else {
            Log.w("Slider", "no ImageLoadingService set (Slider.init); slide not loaded: " + url);
        }
    }

    public void bindImageSlide(int resource) {
        ImageLoadingService service = Slider.imageLoadingService;
        if (service != null) {
            service.loadImage(resource, imageView);
        } else {
            imageView.setImageResource(resource);
        }
    }
}
