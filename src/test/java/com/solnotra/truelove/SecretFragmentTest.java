/*
 * Checks the donate flow of the secret page through MainActivity, with InAppBilling's answers set
 * per test. An unpaid answer keeps the donate page and button; a paid one stores is_secret_open,
 * loads the secret page, hides the button and, on later results, shows a quote with no ad;
 * unavailable billing disables the button.
 */
package com.solnotra.truelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.android.vending.billing.InAppBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SecretFragmentTest {
    @After
    public void resetBilling() {
        // InAppBilling keeps its answers in static fields that outlive a test, so they go back to
        // available and unpaid after each one.
        InAppBilling.setAnswers(true, false);
    }

    private static MainActivity tapDonate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the pager's post and billing's setup answer, whose UpdateDonateEvent sets the
        // button's state before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.buttonDonate).performClick();
        // The purchase answer is posted as well, so it only lands on this second idle.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String page(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wvSecret)).getLastLoadedUrl();
    }

    private static boolean isSecretOpen(MainActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_secret_open", false);
    }

    @Test
    public void anUnpaidDonationKeepsTheDonatePage() {
        MainActivity activity = tapDonate();
        assertEquals("file:///android_res/raw/donate.html", page(activity));
        assertTrue(activity.findViewById(R.id.buttonDonate).isEnabled());
        assertFalse(isSecretOpen(activity));
    }

    @Test
    public void aPaidDonationOpensTheSecretStopsAdsAndAlwaysShowsQuotes() throws Exception {
        InAppBilling.setAnswers(true, true);
        MainActivity activity = tapDonate();
        assertTrue(isSecretOpen(activity));
        assertEquals("file:///android_res/raw/secret.html", page(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.buttonDonate).getVisibility());

        // Five stored uses make this open the sixth, the one that normally shows an ad; with the
        // secret open a quote shows and nothing is logged.
        MainActivityTest.setUses(activity, 5);
        AlertDialog dialog = MainActivityTest.openResult(activity, "Romeo", "Juliet");
        assertTrue(MainActivityTest.quotes(activity, "id").contains(MainActivityTest.text(dialog, R.id.textViewResultQuote)));
        assertEquals(0, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void theDonateButtonIsDisabledWhenBillingIsNotAvailable() {
        // The purchase answer is available && paid, so it is unpaid here even though isPaid is
        // true.
        InAppBilling.setAnswers(false, true);
        MainActivity activity = tapDonate();
        assertFalse(activity.findViewById(R.id.buttonDonate).isEnabled());
        assertFalse(isSecretOpen(activity));
        assertEquals("file:///android_res/raw/donate.html", page(activity));
    }
}
