/*
 * Sets up process-wide state when the app starts: multidex support, a static handle to the
 * application, a shared favorites store, and an image loader with 30-second connect and read
 * timeouts.
 */
package com.ralderen.wallpaper.base;

import android.app.Application;
import android.content.Context;

import com.ralderen.wallpaper.utilities.AppOpenFactory;

import app.db.FavoriteDao;
import lib.loader.ImageLoader;
import lib.loader.LoaderConfig;
import androidx.multidex.MultiDex;

public class BaseApplication extends Application {

    /**
     * Static, so any component can reach the store that onCreate creates; it is null until
     * onCreate has run.
     */
    public static FavoriteDao favorites;
    public static BaseApplication instance;
    public int maxRetries = 3;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installing here, in attachBaseContext, lets classes from secondary dex files load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        favorites = new FavoriteDao(getApplicationContext());

        new AppOpenFactory(this);

        LoaderConfig.Builder builder = LoaderConfig.newBuilder();
        builder.setConnectTimeout(30000);
        builder.setReadTimeout(30000);
        LoaderConfig config = builder.build();
        ImageLoader.initialize(getApplicationContext(), config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        favorites.close();
    }
}
