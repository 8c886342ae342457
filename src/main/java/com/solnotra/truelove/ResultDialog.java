/*
 * Computes a name-match percentage from two names passed as arguments and shows it in an alert
 * dialog, counting up to it on screen while the dialog is open. onCreateDialog also increments a
 * stored use counter. That counter decides when an interstitial ad is requested and whether a
 * database quote or a fixed prompt appears once the count-up ends. The count-up runs in the
 * ShowResult background task, whose last step fills quote. The Share button reads quote and total
 * afterwards, and dismissing the dialog cancels the task.
 */
package com.solnotra.truelove;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ResultDialog extends DialogFragment {
    /**
     * Preference key for the number of result dialogs created so far; each onCreateDialog raises
     * it by one.
     */
    private static final String PREFS_USED = "prefs_used";
    private TextView tvResultPercent;
    private TextView tvResultQuote;
    private TextView textViewQuote;
    private ShowResult showResult;
    private String name1;
    private String name2;
    /**
     * Set in onCreateDialog before ShowResult starts, which uses it as the upper bound of its
     * count.
     */
    private int total = 0;
    /**
     * Stays null until onPostExecute runs, so sharing before the count-up ends sends no quote.
     */
    private String quote;

    private InterstitialAd mInterstitialAd;

    private boolean isSecretOpen;
    private int intUsed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View resultForm = getActivity().getLayoutInflater().inflate(R.layout.result_dialog, null);
        tvResultPercent = (TextView) resultForm.findViewById(R.id.textViewResultPercent);
        tvResultQuote = (TextView) resultForm.findViewById(R.id.textViewResultQuote);
        textViewQuote = (TextView) resultForm.findViewById(R.id.textViewQuote);
        textViewQuote.setVisibility(View.GONE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = prefs.edit();

        // The stored count includes this opening, so the first dialog ever sees 1.
        intUsed = prefs.getInt(PREFS_USED, 0);
        intUsed++;

        editor.putInt(PREFS_USED, intUsed);
        editor.apply();

        isSecretOpen = prefs.getBoolean("is_secret_open", false);

        if (!isSecretOpen) {
            // Create an interstitial.
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

            // Ads are requested on the 6th, 11th, 15th and 20th openings, then on each multiple of
            // 3 from 24 on.
            if (intUsed == 6 || intUsed == 11 || intUsed == 15 || intUsed == 20) {
                requestNewInterstitial();
            } else if (intUsed > 21 && (intUsed % 3) == 0) {
                requestNewInterstitial();
            }

            // The ad is shown as soon as it finishes loading, so it appears over the dialog with
            // no further call.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }
            });
        }

        final String trueLove = "TRUELOVE";
        ArrayList<Integer> counting = new ArrayList<>();

        name1 = getArguments().getString("name1");
        name2 = getArguments().getString("name2");

        // For each letter of TRUELOVE, counts its occurrences in both names together, whatever
        // their case.
        int x, y = 0;
        // Builds eight counts, one per letter of TRUELOVE in order; E appears twice in that word,
        // so its two entries always hold the same count.
        for (x = 0; x < trueLove.length(); x++) {
            counting.add(0);
            for (y = 0; y < name1.length(); y++) {
                if (Character.toUpperCase(name1.charAt(y)) == trueLove.charAt(x)) {
                    counting.set(x, counting.get(x) + 1);
                }
            }
            for (y = 0; y < name2.length(); y++) {
                if (Character.toUpperCase(name2.charAt(y)) == trueLove.charAt(x)) {
                    counting.set(x, counting.get(x) + 1);
                }
            }
        }
        // Each pass replaces every entry with the sum of it and its right neighbour mod 10 and
        // drops the last entry, then reads the digits as a number, stopping once it is at most
        // 100. Example: counts 1,0,2,0,0,1,0,3 give 1220113, then 342124, 76336, 3969, 255, and
        // finally 7,0, which reads as 70. A two-entry list reads at most 99, so the loop ends.
        // Parsing first happens after one pass, so at most seven digits reach Integer.valueOf and
        // they fit an int.
        do {
            for (x = 0; x < counting.size() - 1; x++) {
                counting.set(x, (counting.get(x) + counting.get(x + 1)) % 10);
            }
            counting.remove(counting.size() - 1);

            StringBuilder sb = new StringBuilder();
            for (x = 0; x < counting.size(); x++) {
                sb.append(counting.get(x));
            }

            // Leading zeros drop out here, so the digits 0,5,0 read as 50 and end the loop.
            total = Integer.valueOf(sb.toString());
        } while (total > 100);

        // Only the views found above are touched by the task, and they already exist at this
        // point.
        showResult = new ShowResult();
        showResult.execute();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        return (alertDialogBuilder.setTitle(getActivity().getString(R.string.result))
                .setView(resultForm)
                .setPositiveButton(getActivity().getString(R.string.thanks), null)
                .setNegativeButton(getActivity().getString(R.string.share), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String msg = "";

                        // The quote is only shared under the same condition that lets
                        // onPostExecute load a real one, and once it has loaded it.
                        if ((isSecretOpen || intUsed < 5) && quote != null) {
                            msg = quote;
                        }

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.true_love));
                        share.putExtra(Intent.EXTRA_TEXT, name1 + " & " + name2 + getActivity().getString(R.string.have_match) + String.valueOf(total) + "%.\n\n" + msg);

                        startActivity(Intent.createChooser(share, getActivity().getString(R.string.share_via)));
                    }
                })
                .create());
    }

    /**
     * Starts loading the interstitial; the listener set in onCreateDialog shows it once it has
     * loaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest=new AdRequest.Builder()
            .addTestDevice("TEST_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Picks one random quote for the given language through a bound parameter and closes the
     * cursor before returning the text.
     */
    public String getSentence(SQLiteDatabase db, String lang) {
        String query = "select sentence from quotes where lang=? order by RANDOM() limit 1";

        Cursor c = db.rawQuery(query, new String[]{lang});
        c.moveToFirst();
        String sentence = c.getString(c.getColumnIndex("sentence"));
        c.close();

        return sentence;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling stops the count-up loop at its next isCancelled check. A cancelled AsyncTask
        // also skips onPostExecute, so no quote is loaded for a closed dialog.
        super.onDismiss(dialog);

        if (showResult != null) {
            showResult.cancel(true);
        }
    }

    /**
     * Counts the displayed percentage from 0 up to total, sleeping longer as it nears the end so
     * the count visibly slows down.
     */
    class ShowResult extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; (i <= total) && !isCancelled(); i++) {
                publishProgress(i);
                int timeWait = 0;
                // The delay depends on the fraction i/total. For total 70, i=7 (0.1) waits 10 ms,
                // i=35 (0.5, not above 0.5) waits 125 ms and i=62 (about 0.886) waits 430 ms. When
                // total is 0, 0f/0 is NaN, every comparison fails and the single step waits 10 ms.
                if (((float) i / total) > 0.87) {
                    timeWait = 430;
                } else if (((float) i / total) > 0.75) {
                    timeWait = 375;
                } else if (((float) i / total) > 0.5) {
                    timeWait = 250;
                } else if (((float) i / total) > 0.25) {
                    timeWait = 125;
                } else if (((float) i / total) > 0.12) {
                    timeWait = 60;
                } else {
                    timeWait = 10;
                }
                SystemClock.sleep(timeWait);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... item) {
            // Runs on the main thread, so the view can be updated directly.
            tvResultPercent.setText(item[0] + "%");
        }

        @Override
        protected void onPostExecute(Void nothing) {
            // The colour change marks the count as finished.
            tvResultPercent.setTextColor(getResources().getColor(R.color.primary));

            textViewQuote.setVisibility(View.VISIBLE);
            // Database quotes appear only when the secret is open or on the first four openings;
            // from the fifth opening on, a fixed prompt string takes their place.
            if (isSecretOpen || intUsed < 5) {
                DBHelper dbHelper = DBHelper.getInstance(getActivity());
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Falls back to "id" when no language has been stored.
                String lang = prefs.getString("lang", "id");
                quote = getSentence(db, lang);
            } else {
                quote = getActivity().getString(R.string.do_you_always_want_to_see_quotes);
            }

            tvResultQuote.setText(quote);
        }
    }
}
