/*
 * Lets the user set six border colors and five numeric border settings: animation speed, home and
 * lock border size, and top and bottom radius. Each value is kept in the PreferencesManager
 * singleton. Each color swatch shows its stored color. When tapped, onClick passes the swatch's id
 * and current color to showColorPicker. That dialog's OK button then updates the swatch, the
 * matching colorN field and the "Color_N" preference together. Seek bars are wired by bindSeekBar,
 * which loads the stored int and writes back every change. Back and next navigation go through
 * InterstitialAdManager, and the preview row opens the system live wallpaper chooser.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.service.EdgeWallpaperService;

import app.ads.InterstitialAdManager;
import app.ads.PreferencesManager;

/**
 * Implements View.OnClickListener so that a single onClick handles all six swatches.
 */
public class BorderLightActivity extends AppCompatActivity implements View.OnClickListener {

    // PREFERENCE
    public PreferencesManager settings;
    // ACTIVITY
    public Activity activity;
    // COLOR
    public int color1, color2, color3, color4, color5, color6;
    // IMAGE VIEW
    public ImageView colorImage1, colorImage2, colorImage3, colorImage4, colorImage5, colorImage6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must be set before the color getters and seek bars below read from it.
        settings = PreferencesManager.getInstance().init(activity);
        // SET LAYOUT
        setContentView(R.layout.activity_borderlight);
        // ----------------- BANNER AD
        try {
            // A failure anywhere in building or requesting the banner is caught and printed, so
            // the color and seek bar setup still runs.
            final LinearLayout bannerLayout = findViewById(R.id.viewBannerLayout);
            final AdView adView = new AdView(BorderLightActivity.this);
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
        // --------------------------- COLORS
        color1 = settings.getRedColor("Color_1");
        // Together with the line above, these getters read keys Color_1 to Color_6.
        // showColorPicker later writes those same keys with putInt.
        color2 = settings.getGreenColor("Color_2");
        color3 = settings.getBlueColor("Color_3");
        color4 = settings.getRedColorAlt("Color_4");
        color5 = settings.getGreenColorAlt("Color_5");
        color6 = settings.getBlueColorAlt("Color_6");
        // The swatch ids must match those tested in onClick and showColorPicker; a swatch with any
        // other id would open no dialog.
        colorImage1 = findViewById(R.id.viewColorImage_1);
        colorImage2 = findViewById(R.id.viewColorImage_2);
        colorImage3 = findViewById(R.id.viewColorImage_3);
        colorImage4 = findViewById(R.id.viewColorImage_4);
        colorImage5 = findViewById(R.id.viewColorImage_5);
        colorImage6 = findViewById(R.id.viewColorImage_6);
        colorImage1.setBackgroundColor(color1);
        colorImage1.setOnClickListener(this);
        colorImage2.setBackgroundColor(color2);
        colorImage2.setOnClickListener(this);
        colorImage3.setBackgroundColor(color3);
        colorImage3.setOnClickListener(this);
        colorImage4.setBackgroundColor(color4);
        colorImage4.setOnClickListener(this);
        colorImage5.setBackgroundColor(color5);
        colorImage5.setOnClickListener(this);
        colorImage6.setBackgroundColor(color6);
        colorImage6.setOnClickListener(this);
        // --------------------------- NEXT LAYOUT
        findViewById(R.id.viewNextLayout).setOnClickListener(view -> InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> startActivity(new Intent(activity, NotchSettingActivity.class))));
        // --------------------------- PREVIEW LAYOUT
        findViewById(R.id.viewPreviewLayout).setOnClickListener(view -> {
            // Opens the system live wallpaper change screen with EdgeWallpaperService named as the
            // component.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, EdgeWallpaperService.class));
            startActivity(intent);
        });
        // --------------------------- = BORDER SPEED SEEKBAR
        bindSeekBar(R.id.viewBorderSpeedSeekBar, "Animation_Speed");
        // --------------------------- = HOME BORDER SIZE SEEKBAR
        bindSeekBar(R.id.viewBorderSizeHomeSeekBar, "Border_Size_Home");
        // --------------------------- LOCK BORDER SIZE SEEKBAR
        bindSeekBar(R.id.viewBorderSizeLockSeekBar, "Border_Size_Lock");
        // --------------------------- BORDER TOP RADIUS SEEKBAR
        bindSeekBar(R.id.viewBorderTopRadiusSeekBar, "Border_Top_Radius");
        // --------------------------- BORDER BOTTOM RADIUS SEEKBAR
        bindSeekBar(R.id.viewBorderBottomRadiusSeekBar, "Border_Bottom_Radius");
    }

    /**
     * viewId selects which swatch, color field and key receive the picked color. If viewId is none
     * of the six ids, OK changes nothing. The cancel button has an empty listener, so cancelling
     * leaves all three untouched.
     */
    public final void showColorPicker(@IdRes final int viewId, int initialColor) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity);
        builder.setTitle("Choose color");
        builder.initialColor(initialColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setPositiveButton("ok", (dialog, selectedColor, allColors) -> {
            // Each branch first recolours the swatch. It then updates the field so the next
            // opening starts from the picked color. Finally it writes Color_N with apply(), which
            // commits asynchronously.
            if (viewId == R.id.viewColorImage_1) {
                colorImage1.setBackgroundColor(selectedColor);
                color1 = selectedColor;
                SharedPreferences preferences = settings.preferences;
                // The write goes directly to the SharedPreferences held in settings.preferences.
                // If that field is null, a NullPointerException with this message is thrown after
                // the swatch and field have already changed.
                if (preferences == null) {
                    throw new NullPointerException("sharedPreferences null found.");
                }
                preferences.edit().putInt("Color_1", selectedColor).apply();
            } else if (viewId == R.id.viewColorImage_2) {
                colorImage2.setBackgroundColor(selectedColor);
                color2 = selectedColor;
                SharedPreferences preferences = settings.preferences;
                if (preferences == null) {
                    throw new NullPointerException("sharedPreferences null found.");
                }
                preferences.edit().putInt("Color_2", selectedColor).apply();
            } else if (viewId == R.id.viewColorImage_3) {
                colorImage3.setBackgroundColor(selectedColor);
                color3 = selectedColor;
                SharedPreferences preferences = settings.preferences;
                if (preferences == null) {
                    throw new NullPointerException("sharedPreferences null found.");
                }
                preferences.edit().putInt("Color_3", selectedColor).apply();
            } else if (viewId == R.id.viewColorImage_4) {
                colorImage4.setBackgroundColor(selectedColor);
                color4 = selectedColor;
                SharedPreferences preferences = settings.preferences;
                if (preferences == null) {
                    throw new NullPointerException("sharedPreferences null found.");
                }
                preferences.edit().putInt("Color_4", selectedColor).apply();
            } else if (viewId == R.id.viewColorImage_5) {
                colorImage5.setBackgroundColor(selectedColor);
                color5 = selectedColor;
                SharedPreferences preferences = settings.preferences;
                if (preferences == null) {
                    throw new NullPointerException("sharedPreferences null found.");
                }
                preferences.edit().putInt("Color_5", selectedColor).apply();
            } else if (viewId == R.id.viewColorImage_6) {
                colorImage6.setBackgroundColor(selectedColor);
                color6 = selectedColor;
                SharedPreferences preferences = settings.preferences;
                if (preferences == null) {
                    throw new NullPointerException("sharedPreferences null found.");
                }
                preferences.edit().putInt("Color_6", selectedColor).apply();
            }
        });
        builder.setNegativeButton("cancel", (dialog, which) -> {
            // Do nothing.
        });
        builder.build().show();
    }

    /**
     * Loads the stored int for key into the seek bar before attaching the listener, so the initial
     * setProgress is not written back. From then on, every progress change, user-made or not, is
     * saved under that key.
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
    public void onBackPressed() {
        // Back navigation runs as the ad manager's callback; the next row opens
        // NotchSettingActivity in the same way.
        InterstitialAdManager.getInstance().showAdWithFrequency(activity, () -> super.onBackPressed());
    }

    @Override
    public void onClick(View view) {
        // Opens the dialog at the color the swatch currently shows. A click from a view with any
        // other id is ignored.
        int id = view.getId();
        if (id == R.id.viewColorImage_1) {
            showColorPicker(view.getId(), color1);
        } else if (id == R.id.viewColorImage_2) {
            showColorPicker(view.getId(), color2);
        } else if (id == R.id.viewColorImage_3) {
            showColorPicker(view.getId(), color3);
        } else if (id == R.id.viewColorImage_4) {
            showColorPicker(view.getId(), color4);
        } else if (id == R.id.viewColorImage_5) {
            showColorPicker(view.getId(), color5);
        } else if (id == R.id.viewColorImage_6) {
            showColorPicker(view.getId(), color6);
        }
    }
}
