/*
 * Shows one downloaded wallpaper file full size and lets the user delete it, share it, or pass it
 * to a set-as chooser. onCreate looks up the views and reads the file path from the wallpaper
 * extra. loadPreview then wires the three buttons and starts the Glide load, but only after a
 * network check passes or the no-internet dialog calls it back. The progress bar shown before the
 * load is hidden by ImageLoadListener, which reaches back into this activity's public fields.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.ralderen.wallpaper.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.wallpaper.core.widget.dialog.NoInternetDialog;
import app.network.ApiClient;
import app.ads.InterstitialAdManager;

import java.io.File;

public class DownloadedPreviewActivity extends AppCompatActivity {
    public Activity activity;
    public ImageView deleteImage;
    public TextView downloadText;
    public ProgressBar progressBar;
    public ImageView previewImage;
    public ImageView shareImage;
    /**
     * Absolute path from the wallpaper extra; it stays null when the intent has no extras, and
     * loadPreview is then never called.
     */
    public String wallpaperPath;

    /**
     * Must run after onCreate has found the views and set wallpaperPath, since every listener and
     * the Glide load read them.
     */
    public void loadPreview() {
        deleteImage.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Delete!!");
            builder.setMessage("Do you want to delete this wallpaper.");
            builder.setPositiveButton("Yes", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                File file = new File(wallpaperPath);
                // A successful delete leaves the screen through onBackPressed, so the ad manager
                // is involved first; a missing file or a failed delete only shows a toast.
                if (file.exists() && file.delete()) {
                    onBackPressed();
                } else {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.create().show();
        });
        shareImage.setOnClickListener(view -> {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(wallpaperPath));
            else
                uri = Uri.fromFile(new File(wallpaperPath));

            ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(activity);
            shareBuilder.setStream(uri);
            shareBuilder.setText("BorderLight Wallpaper app:\nThis app have a border light effect and 10,000+ Hd Wallpaper verity for free Download Now\n\nhttps://play.google.com/store/apps/details?id=com.example.wallpaperapp");
            shareBuilder.setType("image/*");
            shareBuilder.setChooserTitle("Share wallpaper to...");
            shareBuilder.startChooser();
        });
        downloadText.setOnClickListener(view -> {
            try {
                // ATTACH_DATA with an image type is the standard set-as action; the chooser lists
                // apps that accept the picture as their data.
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.addCategory("android.intent.category.DEFAULT");
                // The authority is written out in full here rather than built from the package
                // name. getUriForFile throws when the path lies outside the provider's configured
                // roots, and that exception is caught and printed below.
                intent.setDataAndType(FileProvider.getUriForFile(activity, "com.ralderen.wallpaper.fileprovider", new File(wallpaperPath)), "image/*");
                // Lets the chosen app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "set image as"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The bar stays visible until ImageLoadListener reports success or failure.
        progressBar.setVisibility(View.VISIBLE);
        // IMMEDIATE priority puts this request ahead of other pending Glide loads.
        Glide.with(activity).asBitmap().load(wallpaperPath).priority(Priority.IMMEDIATE)
                .listener(new ImageLoadListener(this)).into(previewImage);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        setContentView(R.layout.activity_downloaded_preview);
        try {
            LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.viewBannerLayout);
            AdView adView = new AdView(activity);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            // the banner is only shown once it has loaded
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(adView);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        deleteImage = (ImageView) findViewById(R.id.viewDeleteImage);
        shareImage = (ImageView) findViewById(R.id.viewShareWallpaperImage);
        downloadText = (TextView) findViewById(R.id.viewDownloadText);
        previewImage = (ImageView) findViewById(R.id.viewPreviewImage);
        progressBar = (ProgressBar) findViewById(R.id.viewProgress);
        // Without extras nothing is loaded: the buttons get no listeners and the image stays
        // empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wallpaperPath = extras.getString("wallpaper");
            // When offline, loadPreview is handed to the no-internet dialog as its callback
            // instead of running now.
            if (ApiClient.isNetworkAvailable(activity)) {
                loadPreview();
                return;
            }
            new NoInternetDialog(activity, this::loadPreview).show();
        }

    }

    @Override
    public void onBackPressed() {
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, super::onBackPressed);
    }
}
