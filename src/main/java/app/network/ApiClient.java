package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Both factories share one static client, so its timeout and other settings apply to every service
 * built here.
 */
public class ApiClient {
    public static final OkHttpClient httpClient;

    static {
        // 13-second timeout
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(13, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public static Retrofit createWallpaperRetrofit() {

        // The trailing slash matters: relative paths such as wallpaper/... resolve under /api/
        // instead of replacing its last segment. The system property wallpaper.api.url overrides
        // it.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("wallpaper.api.url", "https://api.wallpapers.example/api/"))
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    public static Retrofit createConfigRetrofit() {
        // The system property wallpaper.config.url overrides the config host.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("wallpaper.config.url", "https://config.example/"))
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network or it is not connected; requires network-state
        // permission.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
