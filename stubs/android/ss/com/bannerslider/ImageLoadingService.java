// Stand-in for Banner-Slider 2.x's ImageLoadingService (ss.com.bannerslider): the app's image
// loader, set through Slider.init, puts slide images into their ImageViews.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
