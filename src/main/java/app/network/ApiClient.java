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
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // 13-second timeout
        httpClientBuilder.connectTimeout(13, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClient = httpClientBuilder.build();
    }

    public static Retrofit createWallpaperRetrofit() {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The trailing slash matters: relative paths such as wallpaper/... resolve under /api/
        // instead of replacing its last segment. The system property wallpaper.api.url overrides
        // it.
        retrofitBuilder.baseUrl(System.getProperty("wallpaper.api.url", "https://api.wallpapers.example/api/"));
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        return retrofitBuilder.build();
    }

    public static Retrofit createConfigRetrofit() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The system property wallpaper.config.url overrides the config host.
        retrofitBuilder.baseUrl(System.getProperty("wallpaper.config.url", "https://config.example/"));
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        return retrofitBuilder.build();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network or it is not connected; requires network-state
        // permission.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
