/*
 * Exposes ApiClient's single HTTP client and one ApiService instance through static fields, with
 * extra names pointing to the same objects, plus a network check. The service is created once,
 * when Api is first loaded. Loading Api initialises ApiClient first, so its Retrofit instance
 * already exists.
 */
package app.bid.net.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.OkHttpClient;

/** Static access to the backend service and the connectivity check, under the names the screens use. */
public final class Api {
    public static final OkHttpClient client = ApiClient.client;
    public static final ApiService service = ApiClient.retrofit.create(ApiService.class);
    /**
     * Same object as service, so code may use either name.
     */
    public static final ApiService apiService = service;
    public static final NetworkChecker connectionDetector = new NetworkChecker();
    /**
     * Both names refer to one NetworkChecker instance. Its methods are static, so the instance
     * holds no state.
     */
    public static final NetworkChecker networkChecker = connectionDetector;

    private Api() {
    }

    public static boolean isConnected(Context context) {
        return NetworkChecker.isConnected(context);
    }

    public static boolean isOnline(Context context) {
        // Gives the same answer as isConnected.
        return NetworkChecker.isConnected(context);
    }

    /** True when the device has a connected network. */
    public static final class NetworkChecker {
        public static boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager and the lack of an active network both count as
            // offline.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // An active network counts only if it also reports isConnected.
            return info != null && info.isConnected();
        }

        public static boolean isOnline(Context context) {
            return isConnected(context);
        }

        public static boolean isNetworkAvailable(Context context) {
            return isConnected(context);
        }
    }
}
