package app.bid.net.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one HTTP client and Retrofit instance the app talks to the backend through. */
public final class ApiClient {
    /** The backend's address: the system property "api.base.url", else the address the app ships with. */
    public static final String BASE_URL = System.getProperty("api.base.url", "https://bidserver.example/");

    public static final OkHttpClient client = new OkHttpClient();

    /** Answers are handed to the callbacks on the main thread, where they touch the screens. */
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create(new Gson()))
            .build();

    private ApiClient() {
    }
}
