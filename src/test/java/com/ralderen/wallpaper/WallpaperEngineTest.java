/*
 * Robolectric tests for EdgeWallpaperService's engine, rendering into an in-memory 720x1280
 * bitmap. FrameSurface hands the engine a canvas over that bitmap and counts posted frames, and
 * engine() installs it before onCreate and sizes the surface to match. Tests then change shared
 * "BorderLight" preferences and step the main looper one frame at a time, checking pixels, rebuilt
 * paths and the typeface.
 */
package com.ralderen.wallpaper;

import static com.ralderen.wallpaper.SettingsTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;
import com.ralderen.wallpaper.service.EdgeWallpaperService;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.io.*;

import app.ads.PreferencesManager;
import app.wallpaper.core.ads.ImageSaver;

/**
 * Native graphics make canvas drawing produce real pixels in the frame bitmap, which the pixel
 * assertions depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest extends AppTestBase {
    /**
     * Same size as the surface given to onSurfaceChanged, so engine coordinates map one-to-one
     * onto bitmap pixels.
     */
    final Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    int posted;

    /** The engine's surface, drawing into {@link #frame}. */
    class FrameSurface extends Surface {
        FrameSurface() {
            super(new SurfaceTexture(0));
        }

        @Override
        public Canvas lockHardwareCanvas() {
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }
    }

    @Before
    public void freshPreferences() {
        PreferencesManager.instance = null;
    }

    EdgeWallpaperService.WallpaperEngine engine() {
        EdgeWallpaperService service = Robolectric.setupService(EdgeWallpaperService.class);
        EdgeWallpaperService.WallpaperEngine engine = (EdgeWallpaperService.WallpaperEngine) service.onCreateEngine();
        // The surface must be replaced before onCreate so the engine only ever draws into the test
        // bitmap.
        BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
        holder.mSurface = new FrameSurface();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
        return engine;
    }

    @Test
    public void drawsBorderFramesWhileVisible() {
        EdgeWallpaperService.WallpaperEngine engine = engine();
        engine.onVisibilityChanged(true);
        engine.startTime -= 2_000_000_000L; // the border has grown in
        // Each task is one frame, and three tasks give three posts, so every frame schedules the
        // next while visible.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(3, posted);
        assertEquals("outside the rounded corner is masked", Color.BLACK, frame.getPixel(0, 0));
        // Left edge at mid-height, inside the border stroke and away from the masked corners.
        int edge = frame.getPixel(2, 640);
        assertTrue("border stroke drawn at the side", Color.alpha(edge) == 255 && edge != Color.BLACK);
        assertEquals("inside stays clear", Color.TRANSPARENT, frame.getPixel(360, 640));
        engine.onVisibilityChanged(false);
        // Draining the looper after hiding must post nothing more, so a hidden engine schedules no
        // frames.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loop stops when hidden", 3, posted);
    }

    static String font(EdgeWallpaperService.WallpaperEngine engine) {
        // Reads the family name from Robolectric's typeface shadow, which holds the font asset
        // path.
        return ((ShadowTypeface) Shadow.extract(engine.textPaint.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void changedSettingsRebuildWhatTheyAffect() throws Exception {
        prefs().edit().putBoolean("BackgroundEnable", true)
                .putInt("BackgroundHomeOpacity", 50).putInt("BackgroundLockOpacity", 50)
                .putInt("BackgroundHomeDesaturation", 50).putInt("BackgroundLockDesaturation", 50).commit();
        EdgeWallpaperService.WallpaperEngine engine = engine();
        // With the flag on and the levels set but no image saved yet, the engine holds no
        // background.
        assertNull(engine.background);

        android.graphics.Path before = engine.borderPath;
        prefs().edit().putInt("Notch_Width", 40).apply();
        // A notch change applied through preferences must replace the border path at once, without
        // a frame being drawn.
        assertNotSame(before, engine.borderPath);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ImageSaver().save(Uri.fromFile(SettingsTest.png(activity)), activity);
        assertFalse("one-shot flag cleared", prefs().getBoolean("BackgroundNew", true));
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The 4x4 image centred in 720x1280 starts at x (720-4)/2 = 358 and y (1280-4)/2 = 638, so
        // it covers 358–361 by 638–641; 359,639 is inside and 357 is outside.
        int pixel = frame.getPixel(359, 639); // the red 4x4 image, centred, half desaturated, half opacity
        // A tolerance of 2 per channel absorbs rounding in the desaturation and opacity blend.
        assertEquals(77, Color.red(pixel), 2);
        assertEquals(14, Color.green(pixel), 2);
        assertEquals(14, Color.blue(pixel), 2);
        assertEquals(Color.TRANSPARENT, frame.getPixel(357, 639));
        prefs().edit().putBoolean("BackgroundEnable", false).apply();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("switched off", Color.TRANSPARENT, frame.getPixel(359, 639));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // ShadowTypeface's font description is legacy-only
    public void changedFontReloadsTheTypeface() {
        prefs().edit().putInt("Text_Font", 5).commit();
        EdgeWallpaperService.WallpaperEngine engine = engine();
        // Stored font 5 must load fonts/font_8.otf, and font 1 must load font_1.otf.
        assertEquals("fonts/font_8.otf", font(engine));
        prefs().edit().putInt("Text_Font", 1).apply();
        assertEquals("row 0 of the font list", "fonts/font_1.otf", font(engine));
    }
}
