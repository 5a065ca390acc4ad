/*
 * Robolectric tests for the rate prompt shown from MainActivity, checking what each button stores
 * in the "RateThisApp" preferences and what it starts. press() starts the activity once per test
 * and reuses it, then before every prompt clears the preferences and sets five launches, so the
 * tests can read the stored keys and the started intent after each button.
 */
package com.ralderen.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ralderen.wallpaper.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.rate.RatePrompt;
import app.rate.helper.RateHelper;

public class RateTest extends AppTestBase {
    MainActivity a;
    SharedPreferences prefs;

    /** Shows the rate dialog and presses one of its buttons (0 cancels the dialog instead). */
    AlertDialog press(int button) {
        // Lazily started so a test can press several times on one activity; prefs are cleared
        // before each prompt so earlier presses leave no keys behind.
        if (a == null) {
            a = start(MainActivity.class);
            prefs = a.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        }
        prefs.edit().clear().putInt("rta_launch_times", 5).commit();
        RateHelper.rateApp(a);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (button == 0) dialog.cancel();
        else dialog.getButton(button).performClick();
        // Idling lets handlers posted by the click or cancel run before the dialog is checked as
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateOpensStoreAndOptsOut() {
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralderen.wallpaper", store.getDataString());
        assertTrue(prefs.getBoolean("rta_opt_out", false));
        assertNull(RatePrompt.dialogRef.get());
        // With a custom URL set, the positive button opens it instead of the market link; the
        // finally resets it to null so other tests keep the default.
        RatePrompt.Config.url = "https://store.example/wallpaper";
        try {
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(RatePrompt.Config.url, nextStarted(a).getDataString());
        } finally {
            RatePrompt.Config.url = null;
        }
    }

    @Test
    public void laterAndCancelRemindWithoutOptOut() {
        // Neutral and cancel (0) are checked the same way: no opt-out key, the launch count reset
        // to 0, and both dates stamped no earlier than the press.
        for (int button : new int[]{DialogInterface.BUTTON_NEUTRAL, 0}) {
            long before = System.currentTimeMillis();
            press(button);
            assertFalse(prefs.contains("rta_opt_out"));
            assertEquals(0, prefs.getInt("rta_launch_times", -1));
            assertTrue(prefs.getLong("rta_install_date", 0) >= before);
            assertTrue(prefs.getLong("rta_ask_later_date", 0) >= before);
            assertNull(nextStarted(a));
        }
    }

    @Test
    public void neverOptsOutWithoutStore() {
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("rta_opt_out", false));
        assertFalse(prefs.contains("rta_ask_later_date"));
        assertNull(nextStarted(a));
    }
}
