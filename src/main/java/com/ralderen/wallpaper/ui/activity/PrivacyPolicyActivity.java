/*
 * Shows the policy page in a WebView under a toolbar, with a ProgressDialog shown while the page
 * loads and closed at 100 percent. Back passes through an interstitial ad.
 */
package com.ralderen.wallpaper.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.ralderen.wallpaper.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdManager;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        InterstitialAdManager.getInstance().showAdWithFrequency(this, () -> super.onBackPressed());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle("Policy");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        progressDialog = new ProgressDialog(this);
        WebView mDescriptionTextView = findViewById(R.id.viewWebView);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        mDescriptionTextView.setWebViewClient(new WebViewClient());
        mDescriptionTextView.setWebChromeClient(new ProgressChromeClient());
        // Enabling JavaScript is why onCreate carries the SetJavaScriptEnabled lint suppression.
        mDescriptionTextView.getSettings().setJavaScriptEnabled(true);
        mDescriptionTextView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mDescriptionTextView.loadUrl("");
    }

    /**
     * An inner class rather than a static one, so it can reach the activity's progressDialog
     * field.
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);

            try {
                progressDialog.setMessage("Please Wait");

                // Progress below 100 shows the dialog if it is not already showing, and 100
                // dismisses it. Any exception here is only logged.
                if (newProgress < 100 && !progressDialog.isShowing() && progressDialog != null)
                    progressDialog.show();

                if (newProgress == 100 && progressDialog != null)
                    progressDialog.dismiss();

            } catch (Exception e) {
                Log.w("onProgressChanged", e);
            }
        }
    }
}
