package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.TimeUnit;

import k.d0;
import k.m0.c;

import m.i0.a.k_2;

/**
 * Both factories share one static client, so its timeout and other settings apply to every service
 * built here.
 */
public class ApiClient {
    public static final d0 httpClient;

    static {
        d0.a httpClientBuilder = new d0.a();
        // 13-second timeout
        httpClientBuilder.r = c.a("timeout", (long) 13, TimeUnit.SECONDS);
        httpClientBuilder.f = true;
        httpClient = new d0(httpClientBuilder);
    }

    public static m.d0 createWallpaperRetrofit() {

        m.d0.b retrofitBuilder = new m.d0.b();
        // The trailing slash matters: relative paths such as wallpaper/... resolve under /api/
        // instead of replacing its last segment.
        retrofitBuilder.a("https://api.wallpapers.example/api/");
        retrofitBuilder.a(httpClient);
        retrofitBuilder.a(new k_2());
        return retrofitBuilder.a();
    }

    public static m.d0 createConfigRetrofit() {
        m.d0.b retrofitBuilder = new m.d0.b();
        retrofitBuilder.a("https://config.example/");
        retrofitBuilder.a(httpClient);
        retrofitBuilder.a(new k_2());
        return retrofitBuilder.a();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network or it is not connected; requires network-state
        // permission.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
