/*
 * Drives MainActivity under Robolectric from the calculator page into ResultDialog. The helpers
 * type names, tap calculate, pump the main looper, wait for the quote, and read pages, dialog
 * texts, the stored quotes and the use counter. The tests cover the three pages, the match
 * percentage and quote language, the invite shown instead of a quote, the share intent, and the
 * interstitial that InterstitialAd logs under "Ads". State between steps lives in default
 * SharedPreferences ("lang", "prefs_used") and the quotes database, and each test builds its own
 * activity.
 */
package com.solnotra.truelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Types the names on the calculator page and taps its button. */
    static AlertDialog showResult(MainActivity activity, String name1, String name2) {
        ((EditText) activity.findViewById(R.id.editTextName1)).setText(name1);
        ((EditText) activity.findViewById(R.id.editTextName2)).setText(name2);
        activity.findViewById(R.id.buttonCalculate).performClick();
        // DialogFragment.show commits a fragment transaction that only runs when the paused main
        // looper is idled; without this the lookup below finds no fragment yet.
        shadowOf(Looper.getMainLooper()).idle();
        ResultDialog resultDialog = (ResultDialog) activity.getSupportFragmentManager().findFragmentByTag("result");
        // Returned at once, before the count ends, so the quote view may still be empty.
        return (AlertDialog) resultDialog.getDialog();
    }

    /** Opens the result as showResult does and waits until the count ends. */
    static AlertDialog openResult(MainActivity activity, String name1, String name2) throws InterruptedException {
        AlertDialog dialog = showResult(activity, name1, name2);
        TextView quote = (TextView) dialog.findViewById(R.id.textViewResultQuote);
        // The count runs as an AsyncTask and posts its result back, so this polls up to 500 rounds
        // of 10 ms, about five seconds; if the quote is still empty after that, the dialog is
        // returned as is and the caller's asserts fail.
        for (int i = 0; i < 500 && quote.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    static Fragment page(MainActivity activity, int position) {
        // FragmentPagerAdapter tags each page it adds with "android:switcher:", the pager id and
        // the position, so this finds only pages already added and gives null for any other.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static List<String> quotes(MainActivity activity, String lang) {
        List<String> quotes = new ArrayList<>();
        // Reads the quotes table from DBHelper's database, so a shown quote can be checked against
        // every sentence stored for that language.
        Cursor c = DBHelper.getInstance(activity).getReadableDatabase()
                .rawQuery("select sentence from quotes where lang=?", new String[]{lang});
        while (c.moveToNext()) {
            quotes.add(c.getString(0));
        }
        c.close();
        return quotes;
    }

    static void setUses(MainActivity activity, int uses) {
        // apply updates the in-memory preferences at once, so the very next dialog sees the new
        // count.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("prefs_used", uses).apply();
    }

    @Test
    public void startsWithThreePagesAndTheCalculatorOpensResultDialog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("True Love", pager.getAdapter().getPageTitle(0));
        assertEquals("Secret", pager.getAdapter().getPageTitle(1));
        assertEquals("More Apps", pager.getAdapter().getPageTitle(2));
        assertTrue(page(activity, 0) instanceof CalculatorFragment);
        assertTrue(page(activity, 1) instanceof SecretFragment);
        // At start the pager adds only the current page and its neighbour, so page 2 has no tagged
        // fragment yet; getItem builds a fresh one to check its type.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof SolnotraFragment);

        openResult(activity, "Romeo", "Juliet");
        ResultDialog resultDialog = (ResultDialog) activity.getSupportFragmentManager().findFragmentByTag("result");
        assertEquals("Romeo", resultDialog.getArguments().getString("name1"));
        assertEquals("Juliet", resultDialog.getArguments().getString("name2"));
    }

    @Test
    public void mixedCaseNamesCountUpToTheMatchAndShowAQuoteInTheStoredLanguage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TRUELOVE counts 1,1,1,2,1,2,0,2 -> 2233322 -> 456654 -> 91219 -> 0330 -> 363 -> 99.
        AlertDialog dialog = openResult(activity, "Romeo", "Juliet");
        assertEquals("99%", text(dialog, R.id.textViewResultPercent));
        assertTrue(quotes(activity, "id").contains(text(dialog, R.id.textViewResultQuote)));
        dialog.dismiss();

        // A RoboMenu lets onCreateOptionsMenu inflate the real menu, so its language items can be
        // picked by id.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Stores "en" under "lang"; the next quote must come from the English set, while the
        // percentage stays 99 for the same names in other letter case.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_lang_en));
        dialog = openResult(activity, "romeo", "JULIET");
        assertEquals("99%", text(dialog, R.id.textViewResultPercent));
        assertTrue(quotes(activity, "en").contains(text(dialog, R.id.textViewResultQuote)));
    }

    @Test
    public void theFifthUseInvitesToOpenTheSecretInsteadOfAQuote() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With 4 uses stored, this open is the fifth, which puts the invite text in the quote view
        // instead of a quote.
        setUses(activity, 4);
        AlertDialog dialog = openResult(activity, "Romeo", "Juliet");
        assertEquals(activity.getString(R.string.do_you_always_want_to_see_quotes), text(dialog, R.id.textViewResultQuote));

        // The negative button is share; it starts a chooser around the send intent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text stops after the blank line: the invite is not sent as if it were a
        // quote.
        assertEquals("Romeo & Juliet have a match of 99%.\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSendsTheNamesTheMatchAndTheQuoteThroughAChooser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = openResult(activity, "Romeo", "Juliet");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Romeo & Juliet have a match of 99%.\n\n" + text(dialog, R.id.textViewResultQuote),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareBeforeTheCountEndsSendsNoQuote() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count never runs, so the share below comes before it ends.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // showResult rather than openResult, because waiting for a quote would only time out here.
        AlertDialog dialog = showResult(activity, "Romeo", "Juliet");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Romeo & Juliet have a match of 99%.\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anInterstitialIsAskedForAndShownOnTheSixthUseOnly() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        setUses(activity, 4);
        // The fifth use logs nothing under "Ads"; the second open below is the sixth.
        openResult(activity, "Romeo", "Juliet").dismiss();
        assertEquals(0, ShadowLog.getLogsForTag("Ads").size());

        openResult(activity, "Romeo", "Juliet");
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        // The logged unit id must be the admob_interstitial string, so the ad is requested with
        // that id.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.contains(activity.getString(R.string.admob_interstitial)));
    }
}
