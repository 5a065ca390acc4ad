/*
 * Draws a live wallpaper: a rounded border that follows the screen corners and an optional notch,
 * stroked with a rotating six-color sweep gradient, plus an optional image behind it and centered
 * text over it. Each engine builds its paints, gradient and border path in onSurfaceChanged. A
 * preference listener rebuilds the path, background or font when the matching keys change. While
 * the wallpaper is visible, drawLoop draws a frame and posts itself again, and onVisibilityChanged
 * starts and stops that loop. Keyguard state blends border size, image opacity and image
 * saturation between their lock-screen and home-screen settings.
 */
package com.ralderen.wallpaper.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import app.ads.PreferencesManager;

import java.io.File;

public class EdgeWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public class WallpaperEngine extends Engine {

		public PreferencesManager preferenceStore;
		/**
		 * System.nanoTime() when the wallpaper last became visible; drawLoop measures border
		 * growth and gradient rotation from 300 ms after it.
		 */
		public long startTime = 0;
		/**
		 * nanoTime of the last change from locked to unlocked, set by updateLockState and reset to
		 * 0 when the wallpaper becomes visible.
		 */
		public long unlockTime = 0;
		/**
		 * When true, getProgress reports 1 for any unlocked frame instead of timing the unlock
		 * transition.
		 */
		public boolean settled = false;
		public boolean locked;
		public Paint fillPaint;
		public Paint strokePaint;
		/**
		 * Outline traced by buildBorderPath; borderMask is its copy with an inverse fill rule,
		 * used to paint black over everything outside the outline.
		 */
		public Path borderPath;
		public Path borderMask;
		/**
		 * Portrait-oriented size: onSurfaceChanged swaps the surface dimensions in landscape.
		 */
		public int screenWidth;
		public int screenHeight;
		public boolean visible;
		/**
		 * Created with no Looper argument, so it posts to the looper of the thread that builds the
		 * engine.
		 */
		public final Handler handler = new Handler();
		public SurfaceHolder surfaceHolder;
		public Paint textPaint;
		public int textSize;
		public String text;

		public int textFont;

		public int color1;
		public int color2;
		public int color3;
		public int color4;
		public int color5;
		public int color6;


		public SharedPreferences sharedPrefs;
		public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

		/**
		 * Shared by strokePaint and textPaint, so turning its local matrix each frame rotates the
		 * colors of both.
		 */
		public SweepGradient gradient;

		public Paint bitmapPaint;
		/**
		 * setSaturation in drawLoop resets saturationMatrix every frame, so the scale concatenated
		 * after it does not pile up across frames.
		 */
		public ColorMatrix scaleMatrix;
		public ColorMatrix saturationMatrix;
		public ColorMatrixColorFilter colorFilter;
		public Bitmap background;

		public boolean landscape;

		/**
		 * Each run draws one frame: it clears the surface, draws the background, the border stroke
		 * and the text, blacks out everything outside the border, posts the frame and queues
		 * itself again; it stops once visible is false or its callbacks are removed.
		 */
		public final Runnable drawLoop = new Runnable() {
			@Override
			public void run() {

				if(visible) {

					updateLockState();

					// A hardware canvas is locked for every frame and is handed back by
					// unlockCanvasAndPost at the end.
					Canvas canvas = surfaceHolder.getSurface().lockHardwareCanvas();

					// Rotating by -90 and then shifting down by screenWidth maps a portrait point
					// (x, y) to (y, screenWidth - x), so the portrait layout fills the landscape
					// surface, whose height is screenWidth.
					if(landscape) {

						final Matrix matrix = new Matrix();
						matrix.preRotate(-90);
						matrix.postTranslate(0, screenWidth);
						canvas.setMatrix(matrix);
					}

					final long NANOS_PER_MS = 1000000L;
					final int progressAnimationDuration = (locked) ? 1000 : 1000;
					// the border starts growing 300 ms after the wallpaper became visible
					final int elapsed = (int)((System.nanoTime() - (startTime + 300000000L)) / NANOS_PER_MS);
					PreferencesManager preferencesManager = preferenceStore;
					// Each preference read checks that the store's preferences are loaded and
					// throws a NullPointerException if they are not.
					if (preferencesManager.preferences == null) {
						throw new NullPointerException("sharedPreferences null found.");
					}
					final float lockSize = preferencesManager.preferences.getInt("Border_Size_Lock", 20);
					PreferencesManager preferencesManager2 = preferenceStore;
					if (preferencesManager2.preferences == null) {
						throw new NullPointerException("sharedPreferences null found.");
					}
					// Blends the lock and home border widths by unlock progress; for example
					// lerp(20, 40, 0.25) gives 25.
					final float homeSize = lerp(lockSize, preferencesManager2.preferences.getInt("Border_Size_Home", 20), getProgress());
					// The growth fraction is elapsed / 1000 clamped to [0, 1], so a negative
					// elapsed time during the delay gives 0. An overshoot curve then passes 1
					// before settling: at 500 ms it gives 1.125, so a 20 px target border is drawn
					// 22.5 px wide.
					final float finalSize = new OvershootInterpolator().getInterpolation(Math.max(Math.min(elapsed, progressAnimationDuration), 0) / (float)progressAnimationDuration) * homeSize;

					// Wipes every pixel to transparent so earlier frames do not remain under
					// partly transparent drawing.
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

					if (background != null && preferenceStore.getBoolean("BackgroundEnable")) {

						// Centers the image; an image larger than the screen gets negative offsets
						// and is cropped evenly on both sides.
						final float left = (screenWidth - background.getWidth()) / 2;
						final float top = (screenHeight - background.getHeight()) / 2;
						PreferencesManager preferencesManager6 = preferenceStore;
						if (preferencesManager6.preferences == null) {
							throw new NullPointerException("sharedPreferences null found.");
						}
						// The settings are percentages: a desaturation of 50 gives a saturation of
						// 0.5, and an opacity of 40 gives a factor of 0.4.
						float lockSat = 1 - (preferencesManager6.preferences.getInt("BackgroundLockDesaturation", 0) / 100f);
						PreferencesManager preferencesManager7 = preferenceStore;
						if (preferencesManager7.preferences == null) {
							throw new NullPointerException("sharedPreferences null found.");
						}
						float homeSat = 1 - (preferencesManager7.preferences.getInt("BackgroundHomeDesaturation", 50) / 100f);
						PreferencesManager preferencesManager8 = preferenceStore;
						if (preferencesManager8.preferences == null) {
							throw new NullPointerException("sharedPreferences null found.");
						}
						float lockAlpha = (preferencesManager8.preferences.getInt("BackgroundLockOpacity", 40) / 100f);
						PreferencesManager preferencesManager9 = preferenceStore;
						if (preferencesManager9.preferences == null) {
							throw new NullPointerException("sharedPreferences null found.");
						}
						float homeAlpha = (preferencesManager9.preferences.getInt("BackgroundHomeOpacity", 100) / 100f);

						float alpha = lerp(lockAlpha, homeAlpha, getProgress());
						float saturation = lerp(lockSat, homeSat, getProgress());

						saturationMatrix.setSaturation(saturation);
						// The opacity factor scales only red, green and blue and leaves alpha at
						// 1, so a lower value darkens the image toward black rather than making it
						// transparent. On the lock screen the defaults give full saturation at 0.4
						// brightness.
						scaleMatrix.setScale(alpha, alpha, alpha, 1.f);
						saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));

						bitmapPaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
						canvas.drawBitmap(background, left, top, bitmapPaint);
					}

					PreferencesManager preferencesManager3 = preferenceStore;
					if (preferencesManager3.preferences == null) {
						throw new NullPointerException("sharedPreferences null found.");
					}
					// Rotation in degrees is elapsed ms divided by (21 - speed)^1.3. At the
					// default speed of 10 the divisor is 11^1.3, about 22.6, which gives about 44
					// degrees per second; at speed 20 it gives 1 degree per ms. The divisor stays
					// positive only for speeds below 21.
					float rotation = (float)((double)elapsed / Math.pow(21 - preferencesManager3.preferences.getInt("Animation_Speed", 10), 1.3));
					Matrix rotationMatrix = new Matrix();
					// Rotating about the screen center keeps the gradient's own center fixed,
					// since the gradient is built around that point.
					rotationMatrix.preRotate(rotation, screenWidth / 2, screenHeight / 2);
					gradient.setLocalMatrix(rotationMatrix);

					strokePaint.setStrokeWidth(finalSize);

					int typoGraphicXPos = canvas.getWidth() / 2;
					// Subtracting half of ascent plus descent centers the first line's glyphs
					// vertically on the canvas.
					int typoGraphicYPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)) ;

					// Skips the stroke while its width is still near zero, as during the start
					// delay.
					if (finalSize > 0.001f)
						canvas.drawPath(borderPath, strokePaint);

					// Reloading the text settings every frame picks up changes on the next frame,
					// whether or not the listener has run.
					loadFont();

					textPaint.setStrokeWidth(finalSize);

					PreferencesManager preferencesManager4 = preferenceStore;
					if (preferencesManager4.preferences == null) {
						throw new NullPointerException("sharedPreferences null found.");
					}
					if (preferencesManager4.preferences.getBoolean("Text_Enable", false)) {

						canvas.getWidth();
						canvas.getHeight();

						canvas.translate(0, 0);
						int y = typoGraphicYPos;
						// Each further line sits one ascent-plus-descent height below the one
						// before; empty text still yields one empty line.
						for (String line : text.split("\n")) {
							canvas.drawText(line, typoGraphicXPos, y, textPaint);
							y += -textPaint.ascent() + textPaint.descent();
						}
					}

					// Drawn last, so the black inverse fill trims the outer half of the stroke and
					// covers everything beyond the rounded corners and the notch, background and
					// text included.
					canvas.drawPath(borderMask, fillPaint);

					surfaceHolder.getSurface().unlockCanvasAndPost(canvas);

					// Posting with no delay queues the next frame right after this one.
					handler.post(drawLoop);
				}
			}
		};

		/**
		 * Traces the outline from the top-right corner along the top edge, with the notch only in
		 * portrait and only when Notch_Enable is on (its default), then down the left, along the
		 * bottom and up the right, using quadratic corner curves; it needs screenWidth,
		 * screenHeight and landscape set first.
		 */
		public final void buildBorderPath() {

			PreferencesManager preferencesManager = preferenceStore;
			if (preferencesManager.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			int topRadius = preferencesManager.preferences.getInt("Border_Top_Radius", 96);
			PreferencesManager preferencesManager2 = preferenceStore;
			if (preferencesManager2.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			int bottomRadius = preferencesManager2.preferences.getInt("Border_Bottom_Radius", 76);

			PreferencesManager preferencesManager3 = preferenceStore;
			if (preferencesManager3.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			int notchHeight = preferencesManager3.preferences.getInt("Notch_Height", 80);
			PreferencesManager preferencesManager4 = preferenceStore;
			if (preferencesManager4.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			// The stored setting is half the notch width, so the default of 158 gives 316 px.
			int notchWidth = preferencesManager4.preferences.getInt("Notch_Width", 158)*2;
			PreferencesManager preferencesManager5 = preferenceStore;
			if (preferencesManager5.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			int notchRadiusTop = preferencesManager5.preferences.getInt("Notch_Top_Corner_Radius", 28);
			PreferencesManager preferencesManager6 = preferenceStore;
			if (preferencesManager6.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			int notchRadiusBottom = preferencesManager6.preferences.getInt("Notch_Bottom_Corner_Radius", 50);


			// Pads the outline by 2 px so its straight edges lie 1 px outside the screen, at -1
			// and at size + 1.
			final float s = 2;

			float width = screenWidth + s;
			float height = screenHeight + s;

			// width becomes the straight top edge between the two top corners: 1080 + 2 - 2 * 96 =
			// 890 for a 1080 px wide screen.
			width -= topRadius + topRadius;

			// Straight run on each side of the notch: (890 - 316) / 2 = 287 with the defaults.
			float notchLeftEdge = (width - notchWidth) / 2;


			PreferencesManager preferencesManager7 = preferenceStore;
			if (preferencesManager7.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			// Fullness places the control point of the lower notch curves: the default 82 gives 50
			// * 0.18 = 9. At 100 the control point sits on the corner for a round curve; at 50 it
			// lies on the chord for a straight bevel.
			float notchBottomInset = notchRadiusBottom * (1 - (preferencesManager7.preferences.getInt("Notch_Bottom_Fullness", 82) / 100f));

			borderPath = new Path();

			// Starts on the right edge at (screenWidth + 1, topRadius - 1), just where the
			// top-right curve begins.
			borderPath.moveTo(screenWidth + s - 1, -1 + topRadius);
			borderPath.rQuadTo(0, -topRadius, -topRadius, -topRadius); // top right

			if (!landscape) {

				PreferencesManager preferencesManager8 = preferenceStore;
				if (preferencesManager8.preferences == null) {
					throw new NullPointerException("sharedPreferences null found.");
				}
				if (preferencesManager8.preferences.getBoolean("Notch_Enable", true)) {

					// With the defaults, the edge runs 259 px, curves 28 across and down, drops 2
					// px, curves 50 across and down, crosses 216 along the notch bottom and
					// mirrors back up, for 890 px across and 80 px deep in total.
					borderPath.rLineTo(-notchLeftEdge + notchRadiusTop, 0);
					borderPath.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop); // 1st notch curve

					borderPath.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);
					borderPath.rQuadTo(-notchBottomInset, notchRadiusBottom - notchBottomInset, -notchRadiusBottom, notchRadiusBottom); // 2nd notch curve

					borderPath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0);
					borderPath.rQuadTo(notchBottomInset + -notchRadiusBottom, -notchBottomInset, -notchRadiusBottom, -notchRadiusBottom); // 3rd notch curve

					borderPath.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
					borderPath.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop); // 4th notch curve

					borderPath.rLineTo(-notchLeftEdge + notchRadiusTop, 0);

				} else {
					borderPath.rLineTo(-width, 0);
				}

			} else {
				borderPath.rLineTo(-width, 0);
			}
			borderPath.rQuadTo(-topRadius, 0, -topRadius, topRadius); // top left

			// The left edge drops by height minus both radii, so the bottom-left curve ends on y =
			// screenHeight + 1.
			borderPath.rLineTo(0, height - topRadius - bottomRadius);
			borderPath.rQuadTo(0, bottomRadius, bottomRadius, bottomRadius); // bottom left
			borderPath.rLineTo(screenWidth + s - bottomRadius - bottomRadius, 0);
			borderPath.rQuadTo(bottomRadius, 0, bottomRadius, -bottomRadius); // bottom right
			// Climbs back to y = topRadius - 1, the starting point, before the path is closed.
			borderPath.rLineTo(0, -height + topRadius + bottomRadius);
			borderPath.close();

			// The copy lets borderPath keep its normal fill rule for the stroke while only the
			// mask uses the inverse rule.
			borderMask = new Path(borderPath);
			borderMask.setFillType(Path.FillType.INVERSE_EVEN_ODD);
		}

		/**
		 * Reads the text size, string and font index on every call and applies them to textPaint.
		 * Indexes 1 to 9 each pick their own asset; any other value, 12 included, uses the last
		 * one. The size is 0.6 times the setting in dp, so 50 gives 30 dp, or 90 px at density 3.
		 */
		public final void loadFont() {

			PreferencesManager preferencesManager = preferenceStore;
			if (preferencesManager.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			textSize = preferencesManager.preferences.getInt("Text_Size", 50);
			PreferencesManager preferencesManager2 = preferenceStore;
			if (preferencesManager2.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			text = preferencesManager2.preferences.getString("Text_String", "BorderLight");

			PreferencesManager preferencesManager3 = preferenceStore;
			if (preferencesManager3.preferences == null) {
				throw new NullPointerException("sharedPreferences null found.");
			}
			textFont = preferencesManager3.preferences.getInt("Text_Font", 1);

			if (textFont==1) {
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_1.otf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else 	if (textFont==2) {
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_2.ttf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else 	if (textFont==3) {
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_5.ttf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else   if (textFont==4) {
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_6.otf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else   if (textFont==5) {
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_8.otf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else   if (textFont==6) {
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_9.ttf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else   if (textFont==7) {
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_10.otf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else   if (textFont==8){
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_12.ttf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else   if (textFont==9){
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_13.ttf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else   if (textFont==12){
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sketck 3D.otf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			} else {
				textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sketck 3D.otf"));
				textPaint.setTextSize(dpToPx((float) (textSize * 0.6)));
			}

		}

		/**
		 * Decodes bg.png from the app's files directory into background, or sets background to
		 * null when the file is absent; BitmapFactory also returns null for a file it cannot
		 * decode, and drawLoop skips a null background.
		 */
		public final void loadBackground() {

			final Context context = EdgeWallpaperService.this.getApplicationContext();

			File file1 = new File(String.valueOf(context.getFilesDir()) + File.separator + "bg.png");

			if( !file1.exists() ) {

				background = null;

			} else {
				background = BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");

			}

		}


		/**
		 * f = 0 gives a and f = 1 gives b; getProgress keeps f within [0, 1].
		 */
		public final float lerp(float a, float b, float f) {

			return (b * f) + (a * (1.0f - f));
		}

		/**
		 * Multiplies by the display density and truncates: 30 dp at density 2.75 is 82.5, which
		 * gives 82.
		 */
		public int dpToPx(float dp) {

			DisplayMetrics displayMetrics = EdgeWallpaperService.this.getResources().
					getDisplayMetrics();
			return (int) ((dp * displayMetrics.density));
		}

		/**
		 * Returns 0 while locked and 1 once settled; otherwise it is the ms since unlock divided
		 * by 120 or 500, capped at 1, so 250 ms into the slower transition gives 0.5.
		 */
		public final float getProgress() {

			if(locked)
				return 0;

			if(settled)
				return 1;

			// a quicker transition when the unlock came within 200 ms of becoming visible
			final long duration = unlockTime - startTime;
			final long elapsed = (System.nanoTime() - unlockTime) / 1000000L;

			// duration is in nanoseconds, so 200000000 is 200 ms, while elapsed is already in ms.
			float f = duration < 200000000 ? elapsed / 120.f : elapsed / 500.f;

			return Math.min(1.0f, f);
		}

		/**
		 * Sets locked while the keyguard restricts input, and records unlockTime only on the
		 * change from locked to unlocked, so later unlocked frames keep the same starting point
		 * for the transition.
		 */
		public final void updateLockState() {

			final Context remoteContext = EdgeWallpaperService.this.getApplicationContext();

			final KeyguardManager keyguardManager = (KeyguardManager) remoteContext
					.getSystemService(Context.KEYGUARD_SERVICE);

			if(keyguardManager.inKeyguardRestrictedInputMode()) {

				locked = true;

			} else if(locked) {

				locked = false;
				unlockTime = System.nanoTime();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {

			super.onCreate(surfaceHolder);

			// drawLoop locks and posts its canvases through this holder's surface.
			this.surfaceHolder = surfaceHolder;

			// Every later preference read goes through this store, which is set here before the
			// surface callbacks that read it.
			preferenceStore = PreferencesManager.getInstance().init(EdgeWallpaperService.this.getApplicationContext());

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Drops a pending frame and the preference listener, so neither runs after the engine
			// is gone.
			handler.removeCallbacks(drawLoop);
			if (sharedPrefs != null) sharedPrefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
		}

		/**
		 * Runs on each size or format change and rebuilds every paint, the gradient, the listener,
		 * the path, the background and the font from the current preferences.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			final Resources resources = EdgeWallpaperService.this.getResources();

			// In landscape the dimensions are swapped, so screenWidth and screenHeight describe
			// the portrait layout that drawLoop rotates.
			if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				screenWidth = height;
				screenHeight = width;

				landscape = true;
			} else {
				screenWidth = width;
				screenHeight = height;

				landscape = false;
			}

			fillPaint = new Paint( Paint.ANTI_ALIAS_FLAG);

			textPaint = new Paint();
			fillPaint.setStyle(Paint.Style.FILL);
			// Black is the color the inverse mask paints outside the border.
			fillPaint.setColor(Color.BLACK);

			strokePaint = new Paint( Paint.ANTI_ALIAS_FLAG);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.WHITE);

			bitmapPaint = new Paint();
			bitmapPaint.setColor(Color.WHITE);

			saturationMatrix = new ColorMatrix();
			scaleMatrix = new ColorMatrix();
			// Both matrices start as identity, so this first filter leaves the bitmap unchanged
			// until drawLoop sets real values.
			saturationMatrix.postConcat(scaleMatrix);
			colorFilter = new ColorMatrixColorFilter(saturationMatrix);
			bitmapPaint.setColorFilter(colorFilter);

			sharedPrefs = EdgeWallpaperService.this.getSharedPreferences("BorderLight", Context.MODE_PRIVATE);
			// The listener of an earlier surface change is dropped before a new one is registered.
			sharedPrefs.unregisterOnSharedPreferenceChangeListener(prefsListener);

			// Reacts only to the keys it knows: outline keys rebuild the path, background keys or
			// a stored BackgroundNew flag reload the image, and text keys reload the font.
			prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
				@Override
				public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

					if (key.equals("Notch_Enable") || key.equals("Border_Top_Radius") || key.equals("Border_Bottom_Radius") || key.equals("Animation_Speed")
							|| key.equals("Border_Size_Home") || key.equals("Border_Size_Lock") || key.equals("Notch_Width") || key.equals("Notch_Height") || key.equals("Notch_Top_Corner_Radius") || key.equals("Notch_Bottom_Corner_Radius") || key.equals("Notch_Bottom_Fullness")) {
						synchronized (this) {
							buildBorderPath();
						}
					}

					// For any other key, the image still reloads if BackgroundNew is stored as
					// true; the flag is cleared before the reload.
					boolean backgroundChanged = key.equals("BackgroundNew") || key.equals("BackgroundEnable") || key.equals("BackgroundHomeOpacity") || key.equals("BackgroundLockOpacity") || key.equals("BackgroundHomeDesaturation") || key.equals("BackgroundLockDesaturation");
					if (!backgroundChanged) {
						if (preferenceStore.preferences == null) {
							throw new NullPointerException("sharedPreferences null found.");
						}
						backgroundChanged = preferenceStore.preferences.getBoolean("BackgroundNew", false);
					}

					if (backgroundChanged) {

						synchronized (this) {
							preferenceStore.setBoolean("BackgroundNew", false);
							loadBackground();
						}
					}

					if (key.equals("Text_Enable") || key.equals("Text_Size") || key.equals("Text_String") || key.equals("Text_Font")) {
						synchronized (this) {
							loadFont();
						}
					}
				}
			};

			// Six stored colors, in this order, become the stops of a sweep gradient around the
			// portrait screen center, spaced evenly because no positions are given.
			color1 = preferenceStore.getRedColor("Color_1");
			color2 = preferenceStore.getGreenColor("Color_2");
			color3 = preferenceStore.getBlueColor("Color_3");
			color4 = preferenceStore.getRedColorAlt("Color_4");
			color5 = preferenceStore.getGreenColorAlt("Color_5");
			color6 = preferenceStore.getBlueColorAlt("Color_6");
			int[] colors = new int[] {color1, color2, color3, color4, color5, color6,};
			gradient = new SweepGradient(screenWidth / 2, screenHeight / 2, colors, null);
			strokePaint.setShader(gradient);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setShader(gradient);
			textPaint.setColor(Color.WHITE);

			// Registered only after the paints and gradient exist, since its handlers use them.
			sharedPrefs.registerOnSharedPreferenceChangeListener(prefsListener);

			// Builds the path, image and font for the new size; buildBorderPath relies on the
			// dimensions and orientation set above.
			buildBorderPath();
			loadBackground();
			loadFont();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;

			if(visible) {

				// Resetting startTime on each show makes the border grow again from zero after the
				// 300 ms delay.
				startTime = System.nanoTime();
				updateLockState();
				// From here on, getProgress returns 1 for unlocked frames rather than timing the
				// transition.
				settled = true;
				if (true)
					unlockTime = 0;
				handler.post(drawLoop);

			} else {
				// Hiding the wallpaper drops any queued frame, so the loop stops at once.
				handler.removeCallbacks(drawLoop);
			}
		}
	}
}
