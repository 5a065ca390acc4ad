// Stand-in for PRDownloader's Error: why a download failed, with the failure as its cause.
package i.d;

public class a extends Exception {
    public a(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
