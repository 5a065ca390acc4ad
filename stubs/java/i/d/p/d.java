// Stand-in for PRDownloader's DownloadRequestBuilder: what to download (url) and where to (folder, file name).
package i.d.p;

public class d {
    final String url;
    final String dirPath;
    final String fileName;

    public d(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
