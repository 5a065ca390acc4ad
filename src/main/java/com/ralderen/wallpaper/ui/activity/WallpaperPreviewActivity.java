/*
 * Preview screen for one wallpaper. onCreate loads a banner ad, reads the wallpaper extra, fills
 * the toolbar and the image through Glide, and wires the download and share buttons. Both buttons
 * go through download: for a premium wallpaper it loads a rewarded ad with PreviewAdLoadCallback,
 * otherwise it calls downloadWallpaper at once. shouldSave carries the request to share through to
 * PreviewDismissCallback. The activity, wallpaper, started flag and download label are public
 * fields, and both callbacks are given this activity.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ralderen.wallpaper.R;

import app.ads.InterstitialAdManager;
import app.model.Wallpaper;
import app.wallpaper.core.widget.dialog.LoadingDialog;
import i.d.p.a;
import app.wallpaper.core.DownloadFolder;
import i.h.a.d.callbacks.PreviewAdLoadCallback;
import i.h.a.d.callbacks.PreviewDismissCallback;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shows the Wallpaper from the "wallpaper" extra. Download stores it as id + ".png" in the
 * downloads folder, a premium one only after its rewarded ad; share downloads it first when the
 * file is not there yet.
 */
public class WallpaperPreviewActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, before any listener or callback that is handed this activity is
     * created.
     */
    public Activity activity;
    public Wallpaper wallpaper;
    /**
     * Set by the rewarded ad's reward, so closing the ad downloads only once the reward is earned.
     */
    public boolean started;
    public TextView downloadText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        setContentView(R.layout.activity_wallpaper_preview);
        // Any failure while building or loading the banner is only logged, so the preview still
        // opens.
        try {
            LinearLayout bannerLayout = findViewById(R.id.viewBannerLayout);
            AdView adView = new AdView(activity);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            // the banner is only shown once it has loaded
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Clears the layout first, so a later onAdLoaded on the same AdView does not
                    // add a view that already has a parent.
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(adView);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The extra must be present, because the toolbar title below reads wallpaper.title.
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("wallpaper");
        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(wallpaper.title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        downloadText = findViewById(R.id.viewDownloadText);
        // Run once at start, so the label shows whether the file is already stored from an earlier
        // visit.
        refreshDownloadText(this);
        downloadText.setOnClickListener(view -> download(false));
        findViewById(R.id.viewShareWallpaperImage).setOnClickListener(view -> {
            try {
                // The name is the id plus .png, so id 18 gives 18.png, the same name that
                // downloadWallpaper writes.
                File file = DownloadFolder.file(activity, wallpaper.id + ".png");
                if (file.exists()) {
                    shareWallpaper(file.getAbsolutePath());
                } else {
                    // Asks for the file to be shared once it is fetched. A premium wallpaper still
                    // goes through its rewarded ad first.
                    download(true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        });
        Glide.with(activity).load(wallpaper.image).into((ImageView) findViewById(R.id.viewPreviewImage));
    }

    /**
     * A premium wallpaper waits for the rewarded ad, which downloads it through PreviewAdListener.
     */
    public void download(boolean shouldSave) {
        if (wallpaper.premium) {
            // The dialog cannot be cancelled by the user, so it stays up until code dismisses it.
            // It is handed to the ad load callback.
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.show();
            // Reset before each load, so a reward earned on an earlier ad cannot count for this
            // one.
            started = false;
            RewardedAd.load(activity, getResources().getString(R.string.adMobRewarded), new AdRequest.Builder().build(),
                    new PreviewAdLoadCallback(this, dialog, shouldSave));
        } else {
            downloadWallpaper(shouldSave);
        }
    }

    /**
     * With shouldSave the stored file is shared once the download ends.
     */
    public void downloadWallpaper(boolean shouldSave) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        try {
            // The wallpaper's original url, the downloads folder path and the target name go to
            // i.d.p.d. PreviewDismissCallback receives this activity, the loading dialog and
            // shouldSave.
            new a(new i.d.p.d(wallpaper.original, DownloadFolder.get(activity).getAbsolutePath(), wallpaper.id + ".png"))
                    .a(new PreviewDismissCallback(this, dialog, shouldSave));
        } catch (FileNotFoundException e) {
            // When there is no downloads folder nothing is started, so the dialog must be
            // dismissed here. Otherwise it would stay up for good, since the user cannot cancel
            // it.
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    public void shareWallpaper(String path) {
        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // whose paths cover the downloads folder, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(activity);
        shareBuilder.setStream(uri);
        shareBuilder.setType("image/*");
        shareBuilder.setChooserTitle("Share wallpaper to...");
        shareBuilder.startChooser();
    }

    /**
     * Tells whether id + ".png" is already in the downloads folder.
     */
    public static void refreshDownloadText(WallpaperPreviewActivity preview) {
        // Needs preview.activity, preview.wallpaper and preview.downloadText already set, as
        // onCreate does before it calls this.
        try {
            boolean stored = DownloadFolder.file(preview.activity, preview.wallpaper.id + ".png").exists();
            preview.downloadText.setText(stored ? "Downloaded" : "Download");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The real back action is passed as a method reference, so the screen closes only when the
        // manager runs it.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, super::onBackPressed);
    }
}
