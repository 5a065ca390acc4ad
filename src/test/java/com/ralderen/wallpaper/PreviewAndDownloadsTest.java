/*
 * Robolectric tests for the wallpaper preview, favourites and downloads screens, driven through
 * real views against a local image server on the inherited port. Wallpapers built by wallpaper()
 * point at that server, and downloads land in DownloadFolder as "<id>.png", which the tests read
 * back or seed directly with png(). Sharing is checked through sharedStream(), which unwraps the
 * chooser intent the activity started. Delete confirmations are answered with answer(), which also
 * drains the main looper so list and file changes are visible before the assertions.
 */
package com.ralderen.wallpaper;

import static com.ralderen.wallpaper.WallpaperListsTest.count;
import static com.ralderen.wallpaper.WallpaperListsTest.row;
import static com.ralderen.wallpaper.WallpaperListsTest.started;
import static com.ralderen.wallpaper.WallpaperListsTest.title;
import static com.ralderen.wallpaper.WallpaperListsTest.toolbarTitle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderen.wallpaper.base.BaseApplication;
import com.ralderen.wallpaper.ui.activity.DownloadedActivity;
import com.ralderen.wallpaper.ui.activity.DownloadedPreviewActivity;
import com.ralderen.wallpaper.ui.activity.FavoriteActivity;
import com.ralderen.wallpaper.ui.activity.WallpaperCategoryActivity;
import com.ralderen.wallpaper.ui.activity.WallpaperPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import app.model.Category;
import app.model.Wallpaper;
import app.wallpaper.core.DownloadFolder;

public class PreviewAndDownloadsTest extends AppTestBase {
    /**
     * Expected FileProvider URI prefix for the downloads folder; a test appends the file name, so
     * wallpaper 1 shares as ".../downloads/1.png".
     */
    static final String PROVIDER = "content://com.ralderen.wallpaper.fileprovider/downloads/";
    final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider caches its roots statically, but each test has its own files folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The cache is a static map, so it is read with get(null) and cleared in place; without
        // this a later test would resolve URIs against an earlier test's folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Builds a wallpaper whose image URLs all hit the local server; for id 1 they are
     * /images/w1.png, /images/w1_original.png and /images/w1_thumb.png.
     */
    Wallpaper wallpaper(int id, String title, boolean premium) {
        String base = "http://127.0.0.1:" + port + "/images/w" + id;
        return new Wallpaper(Wallpaper.Type.Wallpaper, id, title, premium, "1 MB", "png", "1080x2340",
                base + ".png", base + "_original.png", base + "_thumb.png", "2024-03-01 10:00:00");
    }

    /**
     * Opens the preview screen with the wallpaper passed as the "wallpaper" extra, the same key
     * the favourites list is checked to send.
     */
    WallpaperPreviewActivity preview(Wallpaper w) {
        return start(WallpaperPreviewActivity.class, new Intent(app, WallpaperPreviewActivity.class).putExtra("wallpaper", w));
    }

    /**
     * Writes a few bytes under any name in the download folder, so the downloads list has files
     * without a network fetch; notes.txt is made this way to prove non-PNG names are skipped.
     */
    File png(String name) throws Exception {
        File file = DownloadFolder.file(app, name);
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return file;
    }

    /** The stream a share chooser started by the activity carries. */
    static Uri sharedStream(Activity a) {
        // Fails unless the last started intent is a chooser wrapping ACTION_SEND, so a share that
        // opened anything else is caught here rather than returning a null URI.
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Idling after the click lets work the dialog button posts, such as removing a list row,
     * finish before the caller asserts.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the drawable resource the view's image was created from, so heart states compare
     * against R.drawable ids.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * The stored file must equal the bytes at w.original, so the download saves the original image
     * rather than the preview, and the later share must point at that same file.
     */
    @Test
    public void previewDownloadsAFreeWallpaperAndSharesTheStoredFile() throws Exception {
        Wallpaper w = wallpaper(1, "Forest Mist", false);
        WallpaperPreviewActivity a = preview(w);
        TextView download = a.findViewById(R.id.viewDownloadText);
        ImageView image = a.findViewById(R.id.viewPreviewImage);
        assertEquals("Forest Mist", toolbarTitle(a));
        await(() -> image.getDrawable() != null);
        assertEquals("Download", download.getText().toString());

        download.performClick();
        await(() -> "Downloaded".equals(download.getText().toString()));
        File file = DownloadFolder.file(app, "1.png");
        assertArrayEquals(new URL(w.original).openStream().readAllBytes(), Files.readAllBytes(file.toPath()));

        a.findViewById(R.id.viewShareWallpaperImage).performClick();
        assertEquals(Uri.parse(PROVIDER + "1.png"), sharedStream(a));
    }

    /**
     * Share is pressed before any download, yet it still yields the provider URI for 20.png with a
     * non-empty file and the label switched to "Downloaded", so sharing downloads first.
     */
    @Test
    public void premiumWallpaperIsStoredOnlyAfterTheRewardedAdAndShareDownloadsFirst() throws Exception {
        WallpaperPreviewActivity a = preview(wallpaper(20, "Gold Marble", true));
        a.findViewById(R.id.viewShareWallpaperImage).performClick();
        assertEquals(Uri.parse(PROVIDER + "20.png"), sharedStream(a));
        assertTrue(a.started);
        assertTrue(DownloadFolder.file(app, "20.png").length() > 0);
        assertEquals("Downloaded", ((TextView) a.findViewById(R.id.viewDownloadText)).getText().toString());
    }

    /**
     * Category 27 lists five wallpapers with id 20 in row 0; three heart clicks go on, off, on, so
     * exactly one favourite reaches FavoriteActivity.
     */
    @Test
    public void heartTogglesTheFavouriteAndFavouritesListsIt() {
        WallpaperCategoryActivity c = start(WallpaperCategoryActivity.class, new Intent(app, WallpaperCategoryActivity.class)
                .putExtra("category", new Category(27, "Premium", null)));
        RecyclerView grid = c.findViewById(R.id.listWallpaper);
        await(() -> count(grid) == 5);
        ImageView heart = row(grid, 0).findViewById(R.id.ivIsFavorite);
        assertEquals(R.drawable.ic_non_favorite, icon(heart));
        heart.performClick();
        assertTrue(BaseApplication.favorites.isFavorite(20));
        assertEquals(R.drawable.ic_favorite, icon(heart));
        heart.performClick();
        assertFalse(BaseApplication.favorites.isFavorite(20));
        assertEquals(R.drawable.ic_non_favorite, icon(heart));
        heart.performClick();

        FavoriteActivity f = start(FavoriteActivity.class);
        RecyclerView list = f.findViewById(R.id.listWallpaper);
        assertEquals(View.GONE, f.findViewById(R.id.viewEmptyStateLayout).getVisibility());
        assertEquals(1, count(list));
        assertEquals("Gold Marble", title(list, 0));
        row(list, 0).findViewById(R.id.viewWallpaper).performClick();
        // The opened preview receives the Wallpaper itself, so id and premium survive the trip
        // through favourites storage.
        Wallpaper stored = (Wallpaper) started(f).getSerializableExtra("wallpaper");
        assertEquals(20, (int) stored.id);
        assertTrue(stored.premium);
        ImageView listHeart = row(list, 0).findViewById(R.id.ivIsFavorite);
        assertEquals(R.drawable.ic_favorite, icon(listHeart));
        listHeart.performClick();
        assertFalse(BaseApplication.favorites.isFavorite(20));
    }

    /**
     * No favourite is added in this test, so the empty layout must show and the list have no rows.
     */
    @Test
    public void favouritesShowTheEmptyStateWhenThereAreNone() {
        FavoriteActivity f = start(FavoriteActivity.class);
        assertEquals(View.VISIBLE, f.findViewById(R.id.viewEmptyStateLayout).getVisibility());
        assertEquals(0, count(f.findViewById(R.id.listWallpaper)));
    }

    /**
     * Three files are seeded but only the two .png files are listed; the row order isn't assumed,
     * so the first path is read from imagePaths.
     */
    @Test
    public void downloadsListPngFilesToOpenShareAndDelete() throws Exception {
        File one = png("1.png"), two = png("2.png");
        png("notes.txt");
        DownloadedActivity a = start(DownloadedActivity.class);
        RecyclerView grid = a.findViewById(R.id.listWallpaper);
        assertEquals(2, count(grid));
        String first = a.imagePaths.get(0);

        row(grid, 0).findViewById(R.id.viewWallpaper).performClick();
        Intent open = started(a);
        assertEquals(DownloadedPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("wallpaper"));

        row(grid, 0).findViewById(R.id.ivIsShare).performClick();
        assertEquals(Uri.parse(PROVIDER + new File(first).getName()), sharedStream(a));

        row(grid, 0).findViewById(R.id.ivIsDelete).performClick();
        // Negative keeps the file; positive deletes it and drops a row, while the empty layout
        // stays hidden until the last file goes.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(first).exists());
        row(grid, 0).findViewById(R.id.ivIsDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        assertEquals(1, count(grid));
        assertEquals(View.GONE, a.findViewById(R.id.viewEmptyStateLayout).getVisibility());

        row(grid, 0).findViewById(R.id.ivIsDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // After two confirmed deletions neither file remains, whichever order the rows came in.
        assertFalse(one.exists() || two.exists());
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewEmptyStateLayout).getVisibility());
    }

    /**
     * Fetches w7.png from the server into 7.png and opens the preview with its absolute path;
     * waiting for the progress bar to hide ensures the image has loaded.
     */
    @Test
    public void downloadedPreviewSharesSetsAsAndDeletesThenCloses() throws Exception {
        File file = DownloadFolder.file(app, "7.png");
        Files.copy(new URL("http://127.0.0.1:" + port + "/images/w7.png").openStream(), file.toPath());
        DownloadedPreviewActivity a = start(DownloadedPreviewActivity.class,
                new Intent(app, DownloadedPreviewActivity.class).putExtra("wallpaper", file.getAbsolutePath()));
        await(() -> a.progressBar.getVisibility() == View.GONE);
        assertTrue(((ImageView) a.findViewById(R.id.viewPreviewImage)).getDrawable() != null);
        Uri uri = Uri.parse(PROVIDER + "7.png");

        a.findViewById(R.id.viewShareWallpaperImage).performClick();
        assertEquals(uri, sharedStream(a));
        // On this screen the download label acts as set-as: a chooser wrapping ACTION_ATTACH_DATA
        // on the provider URI, with read permission granted.
        a.findViewById(R.id.viewDownloadText).performClick();
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(uri, attach.getData());
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Deleting the file first makes the confirmed delete fail, which must toast and keep the
        // screen open; recreating it lets the second delete succeed and finish the activity.
        file.delete();
        a.findViewById(R.id.viewDeleteImage).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        png("7.png");
        a.findViewById(R.id.viewDeleteImage).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        await(a::isFinishing);
    }
}
