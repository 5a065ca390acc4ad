// Stand-in for PRDownloader's DownloadRequest: downloads the request's url into its folder, one download at a time.
package i.d.p;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import i.d.b;
import lib.loader.ImageLoader;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class a {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final d request;

    public a(d request) {
        this.request = request;
    }

    /** Starts the download; the listener hears the outcome on the main thread. */
    public void a(b listener) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                download();
                main.post(listener::a);
            } catch (Exception e) {
                main.post(() -> listener.a(new i.d.a(e)));
            }
        });
    }

    /** Writes to a temporary file first, so a failed download never leaves a partial target file. */
    private void download() throws IOException {
        File dir = new File(request.dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File temp = new File(dir, request.fileName + ".temp");
        Request httpRequest = new Request.Builder().url(request.url).build();
        try (Response response = ImageLoader.client().newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(temp))) {
                sink.writeAll(response.body().source());
            }
            if (!temp.renameTo(new File(dir, request.fileName))) {
                throw new IOException("Cannot write " + request.fileName);
            }
        } finally {
            // The temp file is deleted even after a failure, so every download starts over, unlike
            // PRDownloader, which keeps it to resume.
            temp.delete();
        }
    }
}
