// Stand-in for PRDownloader's PRDownloader: holds the HTTP client, built with the initialised timeouts, that downloads use.
package lib.loader;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ImageLoader {
    private static OkHttpClient client;

    public static synchronized void initialize(Context context, LoaderConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /** The client of the last initialize, or one with the default timeouts if there was none. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            initialize(null, LoaderConfig.newBuilder().build());
        }
        return client;
    }
}
