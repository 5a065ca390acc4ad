// Stand-in for PRDownloader's OnDownloadListener: a() on completion, a(error) on failure; both on the main thread.
package i.d;

public interface b {
    void a();

    void a(a error);
}
