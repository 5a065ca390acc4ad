/*
 * Lets the user choose a background image for the live wallpaper and tune its home and lock screen
 * opacity and desaturation. Every choice is stored in the PreferencesManager singleton. The switch
 * and the image row both open a system image chooser. The "BackgroundEnable" flag becomes true
 * only in onActivityResult, after ImageSaver.save returns. updateBackgroundView then shows the
 * image row only while that flag is set and bg.png exists in the app's files directory. Four seek
 * bars write their progress straight to preference keys. Back and next navigation go through
 * InterstitialAdManager, and the preview row opens the system live wallpaper chooser.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.service.EdgeWallpaperService;
import com.suke.widget.SwitchButton;

import app.wallpaper.core.ads.ImageSaver;
import app.ads.InterstitialAdManager;
import app.ads.PreferencesManager;

import java.io.File;
import java.io.IOException;

public class BackgroundSettingActivity extends Activity {

    // RESULT LOAD IMAGE
    public static final int RESULT_LOAD_IMAGE = 2;
    // BACKGROUND SWITCH BUTTON
    public SwitchButton backgroundSwitch;
    // BACKGROUND IMAGE LAYOUT
    public RelativeLayout backgroundImageLayout;
    // PREFERENCE
    public Activity activity;
    /**
     * Initialised at the start of onCreate. The switch and the seek bars read from it while they
     * are being bound, so it must be set before them.
     */
    public PreferencesManager settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        settings = PreferencesManager.getInstance().init(activity);
        // SET LAYOUT
        setContentView(R.layout.activity_background_setting);
        // ----------------- BANNER AD
        try {
            // Any exception while the banner is built or requested is caught and printed, so the
            // rest of the screen is still set up, just without an ad.
            final LinearLayout bannerLayout = findViewById(R.id.viewBannerLayout);
            final AdView adView = new AdView(BackgroundSettingActivity.this);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The layout is emptied first so that it only ever holds this one AdView,
                    // however often onAdLoaded() runs.
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(adView);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // --------------------------- TOOLBAR
        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // --------------------------- BACK LAYOUT
        findViewById(R.id.viewBackLayout).setOnClickListener(view -> onBackPressed());
        // --------------------------- BACKGROUND IMAGE LAYOUT
        backgroundImageLayout = findViewById(R.id.viewBackgroundImageLayout);
        // --------------------------- BACKGROUND IMAGE SWITCH
        backgroundSwitch = findViewById(R.id.viewBackgroundSwitchButton);
        // The stored state is applied before the change listener is attached, so restoring it
        // cannot open the image chooser.
        backgroundSwitch.setChecked(settings.getBoolean("BackgroundEnable"));
        updateBackgroundView(settings.getBoolean("BackgroundEnable"));
        backgroundSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            // Turning the switch off is stored only when bg.png already exists; with no file,
            // nothing is stored and the row is left as it is. Turning it on never stores the flag
            // here. It only opens the chooser, and onActivityResult decides the outcome.
            if (!isChecked && new File(activity.getFilesDir() + File.separator + "bg.png").exists()) {
                settings.setBoolean("BackgroundEnable", isChecked);
                updateBackgroundView(isChecked);
            } else if (isChecked) {
                Intent pickPhoto = new Intent();
                pickPhoto.setType("image/*");
                pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(pickPhoto, "Select image"), RESULT_LOAD_IMAGE);
            }
        });
        // Tapping the image row opens the same chooser with the same request code, so the user can
        // replace the image while the switch stays on.
        backgroundImageLayout.setOnClickListener(view -> {
            Intent pickPhoto = new Intent();
            pickPhoto.setType("image/*");
            pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(pickPhoto, "Select image"), RESULT_LOAD_IMAGE);
        });
        // --------------------------- NEXT LAYOUT
        findViewById(R.id.viewNextLayout).setOnClickListener(view -> InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(new Intent(activity, TextSettingActivity.class))));
        // --------------------------- PREVIEW LAYOUT
        findViewById(R.id.viewPreviewLayout).setOnClickListener(view -> {
            // Opens the system live wallpaper change screen with EdgeWallpaperService given as the
            // component to show.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, EdgeWallpaperService.class));
            startActivity(intent);
        });
        // --------------------------- = HOME BACKGROUND OPACITY SEEKBAR
        bindSeekBar(R.id.viewBackgroundHomeOpacitySeekBar, "BackgroundHomeOpacity");
        // --------------------------- LOCK OPACITY SEEKBAR
        bindSeekBar(R.id.viewBackgroundLockOpacitySeekBar, "BackgroundLockOpacity");
        // --------------------------- HOME BACKGROUND DESATURATION SEEKBAR
        bindSeekBar(R.id.viewBackgroundHomeDesaturatioSeekBar, "BackgroundHomeDesaturation");
        // --------------------------- LOCK BACKGROUND DESATURATION SEEKBAR
        bindSeekBar(R.id.viewBackgroundLockDesaturatioSeekBar, "BackgroundLockDesaturation");
    }

    /**
     * Both conditions are needed. For example, a stored flag of true with bg.png removed from the
     * files directory still hides the row.
     */
    public final void updateBackgroundView(boolean visible) {
        RelativeLayout backgroundImageLayout = this.backgroundImageLayout;
        if (visible && new File(activity.getFilesDir() + File.separator + "bg.png").exists()) {
            backgroundImageLayout.setVisibility(View.VISIBLE);
        } else {
            backgroundImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a seek bar to an integer preference. The stored value is loaded first. After that,
     * every progress change, whether from the user or from code, is written back under the same
     * key. The listener is attached only after setProgress, so loading the value does not write it
     * back.
     */
    public final void bindSeekBar(@IdRes final int viewId, final String key) {

        SeekBar seekBar = findViewById(viewId);

        seekBar.setProgress(settings.getInt(key));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settings.putInt(key, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data is saved. A cancel, another request code, null
        // data or a failed save puts the layout and the switch back to the stored flag.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            try {
                // data.getData() is the URI the chooser returned; it is passed to ImageSaver
                // together with this activity.
                new ImageSaver().save((data.getData()), activity);
                // The flag is set only after save returns. On IOException the flag does not change.
                settings.setBoolean("BackgroundEnable", true);
                updateBackgroundView(true);
            } catch (IOException e) {
                e.printStackTrace();
                updateBackgroundView(settings.getBoolean("BackgroundEnable"));
                backgroundSwitch.setChecked(settings.getBoolean("BackgroundEnable"));
            }
        } else {
            updateBackgroundView(settings.getBoolean("BackgroundEnable"));
            backgroundSwitch.setChecked(settings.getBoolean("BackgroundEnable"));
        }
    }

    @Override
    public void onBackPressed() {
        // The real back navigation is passed to showAdWithFrequency as its callback instead of
        // being called directly; the next row uses the same pattern to open TextSettingActivity.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> super.onBackPressed());
    }
}
