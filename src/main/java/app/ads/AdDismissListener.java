/*
 * Callback that ad code invokes to hand control back after an ad.
 */
package app.ads;

public interface AdDismissListener {
    void onDismiss();
}
