/*
 * Robolectric tests for the border-light setup screens, which chain border, notch, background and
 * text settings through a Next button and save each control straight into the "BorderLight"
 * preferences. Each test changes a control, reads the preference back at once, and where it
 * matters starts a fresh activity to prove the value is restored. Shared singletons are cleared
 * before each test so they are rebuilt against that test's preferences. Helpers set seek bars to
 * distinct values, find the picker's RGB bars by walking its view tree, and write a small red PNG
 * for the background picker.
 */
package com.ralderen.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.service.EdgeWallpaperService;
import com.ralderen.wallpaper.ui.activity.*;
import com.suke.widget.SwitchButton;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import app.ads.*;

public class SettingsTest extends AppTestBase {

    /**
     * Nulling the cached managers forces them to be rebuilt, so no test sees preferences held over
     * from an earlier one.
     */
    @Before
    public void freshSingletons() {
        PreferencesManager.instance = null;
        InterstitialAdManager.instance = null;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; this is the file the settings screens and the wallpaper
     * engine share.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BorderLight", 0);
    }

    /**
     * Each bar gets its own value, 11 + i, so a bar saved under the wrong key fails; the first bar
     * must store 11, the second 12, and so on.
     */
    static void seekBarsSave(Activity a, int[] ids, String... keys) {
        for (int i = 0; i < ids.length; i++) {
            ((SeekBar) a.findViewById(ids[i])).setProgress(11 + i);
            assertEquals(keys[i], 11 + i, prefs().getInt(keys[i], -1));
        }
    }

    /**
     * Clicks Next and returns the class of the activity started, so each screen's place in the
     * chain can be checked.
     */
    static String nextClass(Activity a) {
        a.findViewById(R.id.viewNextLayout).performClick();
        return nextStarted(a).getComponent().getClassName();
    }

    /**
     * Depth-first walk in child order, so the picker's bars come back in layout order and the
     * first three are read as red, green and blue.
     */
    static void seekBars(View v, List<SeekBar> out) {
        if (v instanceof SeekBar) out.add((SeekBar) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) seekBars(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * A 4x4 opaque red PNG in the cache dir, returned as a file for URI-based pickers;
     * WallpaperEngineTest reuses it as the background image.
     */
    static File png(Context context) throws IOException {
        File png = new File(context.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /**
     * Throws if the background isn't a ColorDrawable, so it only suits views whose colour is set
     * as a plain colour.
     */
    static int colorOf(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void borderLightSavesColoursBarsAndGoesOn() {
        BorderLightActivity a = start(BorderLightActivity.class);
        int[] swatches = {R.id.viewColorImage_1, R.id.viewColorImage_2, R.id.viewColorImage_3,
                R.id.viewColorImage_4, R.id.viewColorImage_5, R.id.viewColorImage_6};
        for (int n = 0; n < 6; n++) {
            View swatch = a.findViewById(swatches[n]);
            swatch.performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            List<SeekBar> rgb = new ArrayList<>();
            seekBars(picker.getWindow().getDecorView(), rgb);
            assertEquals("picker opens at the swatch colour", colorOf(swatch),
                    Color.rgb(rgb.get(0).getProgress(), rgb.get(1).getProgress(), rgb.get(2).getProgress()));
            for (int i = 0; i < 3; i++) rgb.get(i).setProgress(10 * n + i);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs work posted by the OK button so the saved colour and swatch background are
            // updated before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            int chosen = Color.rgb(10 * n, 10 * n + 1, 10 * n + 2);
            assertEquals(chosen, prefs().getInt("Color_" + (n + 1), 0));
            assertEquals(chosen, colorOf(swatch));
        }
        seekBarsSave(a, new int[]{R.id.viewBorderSpeedSeekBar, R.id.viewBorderSizeHomeSeekBar,
                        R.id.viewBorderSizeLockSeekBar, R.id.viewBorderTopRadiusSeekBar, R.id.viewBorderBottomRadiusSeekBar},
                "Animation_Speed", "Border_Size_Home", "Border_Size_Lock", "Border_Top_Radius", "Border_Bottom_Radius");
        assertEquals(Color.rgb(20, 21, 22), colorOf(start(BorderLightActivity.class).findViewById(R.id.viewColorImage_3)));

        assertEquals(NotchSettingActivity.class.getName(), nextClass(a));
        // The preview button must ask the system to change the live wallpaper to
        // EdgeWallpaperService.
        a.findViewById(R.id.viewPreviewLayout).performClick();
        Intent preview = nextStarted(a);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(a, EdgeWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void notchSavesBarsAndSwitchAndGoesOn() {
        NotchSettingActivity a = start(NotchSettingActivity.class);
        seekBarsSave(a, new int[]{R.id.viewNotchWidthSeekBar, R.id.viewNotchHeightSeekBar, R.id.viewNotchTopCornerRadiusSeekBar,
                        R.id.viewNotchBottomCornerRadiusSeekBar, R.id.viewNotchBottomFullnessSeekBar},
                "Notch_Width", "Notch_Height", "Notch_Top_Corner_Radius", "Notch_Bottom_Corner_Radius", "Notch_Bottom_Fullness");
        SwitchButton notch = a.findViewById(R.id.viewNotchSwitchButton);
        assertTrue("on by default, as the wallpaper draws it", notch.isChecked());
        notch.toggle(false);
        assertFalse(prefs().getBoolean("Notch_Enable", true));
        // A newly started screen reads Notch_Enable back, so the switch stays off after reopening.
        assertFalse(((SwitchButton) start(NotchSettingActivity.class).findViewById(R.id.viewNotchSwitchButton)).isChecked());
        assertEquals(BackgroundSettingActivity.class.getName(), nextClass(a));
    }

    @Test
    public void backgroundPickSavesImageCancelUnchecks() throws Exception {
        BackgroundSettingActivity a = start(BackgroundSettingActivity.class);
        ShadowActivity sa = shadowOf(a);
        SwitchButton sw = a.findViewById(R.id.viewBackgroundSwitchButton);
        File png = png(a), bg = new File(a.getFilesDir(), "bg.png");
        // Turning the switch on opens a GET_CONTENT chooser for a result; cancelling it must leave
        // the switch off, no bg.png and the flag false.
        sw.toggle(false);
        Intent chooser = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        sa.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // Advancing the looper a second runs delayed work from the cancelled result before the
        // switch state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(sw.isChecked());
        assertFalse(bg.exists() || prefs().getBoolean("BackgroundEnable", false));

        sw.toggle(false);
        // An OK result with the PNG's file URI copies its bytes into files/bg.png, enables the
        // flag and shows the image row.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(bg.toPath()));
        assertTrue(prefs().getBoolean("BackgroundEnable", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewBackgroundImageLayout).getVisibility());
        a.findViewById(R.id.viewBackgroundImageLayout).performClick();
        // Re-picking from the image row and cancelling must keep the existing background, unlike
        // the first cancel.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("a cancelled replacement keeps the background", sw.isChecked() && prefs().getBoolean("BackgroundEnable", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewBackgroundImageLayout).getVisibility());
        sw.toggle(false);
        assertFalse(prefs().getBoolean("BackgroundEnable", true));

        seekBarsSave(a, new int[]{R.id.viewBackgroundHomeOpacitySeekBar, R.id.viewBackgroundLockOpacitySeekBar,
                        R.id.viewBackgroundHomeDesaturatioSeekBar, R.id.viewBackgroundLockDesaturatioSeekBar},
                "BackgroundHomeOpacity", "BackgroundLockOpacity", "BackgroundHomeDesaturation", "BackgroundLockDesaturation");
        assertEquals(TextSettingActivity.class.getName(), nextClass(a));
    }

    @Test
    public void textSettingsSavedAsWallpaperReadsThem() {
        TextSettingActivity a = start(TextSettingActivity.class);
        ((SwitchButton) a.findViewById(R.id.viewTextSwitchButton)).toggle(false);
        assertTrue(prefs().getBoolean("Text_Enable", false));
        ((EditText) a.findViewById(R.id.viewTextEditLayout)).setText("Hi there");
        assertEquals("Hi there", prefs().getString("Text_String", null));
        ((SeekBar) a.findViewById(R.id.viewFontSizeSeekBar)).setProgress(70);
        assertEquals(70, ((SeekBar) start(TextSettingActivity.class).findViewById(R.id.viewFontSizeSeekBar)).getProgress());
        assertEquals("reopening keeps the size", 70, prefs().getInt("Text_Size", 0));
        ((RecyclerView) a.findViewById(R.id.viewFontListView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("engine numbers fonts from 1", 1, prefs().getInt("Text_Font", 0));
    }
}
