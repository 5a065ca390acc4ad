/*
 * Edits notch settings kept through PreferencesManager: five seek bars, each tied to one integer
 * key, and a switch tied to the boolean Notch_Enable. Every change is written at once, so there is
 * no save step. The preview button opens the system live-wallpaper preview for
 * EdgeWallpaperService, and next and back both pass through interstitial ads. settings must be
 * initialised before bindSeekBar and the switch read it.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.service.EdgeWallpaperService;
import com.suke.widget.SwitchButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.ads.InterstitialAdManager;
import app.ads.PreferencesManager;

public class NotchSettingActivity extends Activity {

    public Activity activity;
    public PreferencesManager settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity = this;
        // init has to run before bindSeekBar and the switch below, which read settings and
        // settings.preferences.
        settings = PreferencesManager.getInstance().init(activity);
        setContentView(R.layout.activity_notch_setting);

        try {
            final LinearLayout bannerLayout = findViewById(R.id.viewBannerLayout);
            final AdView adView = new AdView(this.activity);
            adView.setAdUnitId(getResources().getString(R.string.adMobBanner));
            adView.setAdSize(AdSize.BANNER);
            // The banner enters the container only after an ad loads, replacing whatever the
            // container held. A failed load leaves it untouched.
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

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        findViewById(R.id.viewBackLayout).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.viewNextLayout).setOnClickListener(view ->
                InterstitialAdManager.getInstance().showAdWithFrequency(activity, () ->
                        startActivity(new Intent(activity, BackgroundSettingActivity.class))));


        findViewById(R.id.viewPreviewLayout).setOnClickListener(view -> {
            // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT asks the system to
            // open its live-wallpaper preview for EdgeWallpaperService.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, EdgeWallpaperService.class));
            startActivity(intent);
        });

        bindSeekBar(R.id.viewNotchWidthSeekBar, "Notch_Width");
        bindSeekBar(R.id.viewNotchHeightSeekBar, "Notch_Height");
        bindSeekBar(R.id.viewNotchTopCornerRadiusSeekBar, "Notch_Top_Corner_Radius");
        bindSeekBar(R.id.viewNotchBottomCornerRadiusSeekBar, "Notch_Bottom_Corner_Radius");
        bindSeekBar(R.id.viewNotchBottomFullnessSeekBar, "Notch_Bottom_Fullness");

        SwitchButton enableSwitch = findViewById(R.id.viewNotchSwitchButton);
        SharedPreferences preferences = settings.preferences;
        // A missing SharedPreferences stops onCreate with a NullPointerException before the switch
        // is set.
        if (preferences == null) {
            throw new NullPointerException("sharedPreferences null found.");
        }
        // Notch_Enable reads as true until it is first written.
        enableSwitch.setChecked(preferences.getBoolean("Notch_Enable", true));
        enableSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            // The preferences are fetched again on each toggle, and apply() writes them
            // asynchronously.
            SharedPreferences currentPreferences = settings.preferences;
            if (currentPreferences == null) {
                throw new NullPointerException("sharedPreferences null found.");
            }
            currentPreferences.edit().putBoolean("Notch_Enable", isChecked).apply();
        });
    }

    /**
     * Binds one seek bar to one preference key. The stored value is applied before the listener is
     * attached, so loading does not write it back. Every later change is saved, including ones not
     * made by the user, through putInt under the same key that getInt reads.
     */
    public final void bindSeekBar(int viewRes, String key) {
        SeekBar seekBar = findViewById(viewRes);
        seekBar.setProgress(settings.getInt(key));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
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
    public void onBackPressed() {
        // super.onBackPressed() inside the lambda calls Activity's method, not this override, so
        // the callback closes the screen without re-entering the ad.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> super.onBackPressed());
    }
}
