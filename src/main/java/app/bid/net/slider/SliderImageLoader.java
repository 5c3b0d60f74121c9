package app.bid.net.slider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.e.rrstarlinegames.MainActivity;

import java.io.IOException;

import app.bid.net.api.ApiClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the banner images: the bytes come over the app's HTTP client on its own threads, and the
 * decoded bitmap is set on the main thread.
 */
public final class SliderImageLoader implements ImageLoadingService {
    public final MainActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SliderImageLoader(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        loadImage(url, 0, 0, imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        imageView.setImageResource(resource);
    }

    /**
     * placeHolder shows until the image arrives and errorDrawable replaces it when the image
     * cannot be fetched or decoded; 0 means none.
     */
    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        if (placeHolder != 0) {
            imageView.setImageResource(placeHolder);
        }
        ApiClient.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(null, errorDrawable, imageView);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    show(BitmapFactory.decodeStream(body.byteStream()), errorDrawable, imageView);
                }
            }
        });
    }

    private void show(Bitmap bitmap, int errorDrawable, ImageView imageView) {
        mainHandler.post(() -> {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else if (errorDrawable != 0) {
                imageView.setImageResource(errorDrawable);
            }
        });
    }
}
