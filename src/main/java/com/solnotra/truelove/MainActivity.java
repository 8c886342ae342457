package com.solnotra.truelove;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.vending.billing.InAppBilling;

import de.greenrobot.event.EventBus;

/**
 * Shows the three pages (love calculator, secret, more apps), lets the user pick the quotes'
 * language and sells the donation that opens the secret.
 */
public class MainActivity extends AppCompatActivity {
    private static final String SKU_DONATE = "donate";
    private InAppBilling billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));

        // Billing's answer enables the donate button only when it can take the donation. It is set
        // up once the pages are laid out, so that SecretFragment is there to follow the answer.
        billing = new InAppBilling();
        pager.post(new Runnable() {
            @Override
            public void run() {
                billing.startSetup(new InAppBilling.OnSetupFinishedListener() {
                    @Override
                    public void onSetupFinished(boolean available) {
                        // The flag is read when the answer comes, not at start, so a secret paid
                        // for earlier still shows as open after a restart.
                        boolean isSecretOpen = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                                .getBoolean("is_secret_open", false);
                        EventBus.getDefault().post(new UpdateDonateEvent(available, isSecretOpen));
                    }
                });
            }
        });
    }

    /**
     * Called by the donate button of SecretFragment. A paid donation opens the secret for good.
     */
    public void onClickDonate(View view) {
        // Only a paid answer does anything. An unpaid one posts nothing, so the donate page and
        // button stay as they were.
        billing.launchPurchaseFlow(SKU_DONATE, new InAppBilling.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(boolean paid) {
                if (paid) {
                    // apply() writes to disk later but changes the in-memory preferences at once,
                    // so the next read of "is_secret_open" already sees true.
                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
                            .putBoolean("is_secret_open", true).apply();
                    // This tells SecretFragment at once, without a restart, that the secret is
                    // open and that the donation can no longer be taken.
                    EventBus.getDefault().post(new UpdateDonateEvent(false, true));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ResultDialog reads the quotes' language from "lang".
        if (item.getItemId() == R.id.action_lang_id || item.getItemId() == R.id.action_lang_en) {
            // Only the two items get here, so anything that is not the English item gives "id".
            String lang = (item.getItemId() == R.id.action_lang_en) ? "en" : "id";
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lang", lang).apply();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Position 0 is the calculator, 1 is the secret and any other position is more apps.
     * FragmentPagerAdapter keeps each page under the tag "android:switcher:<pager id>:<position>"
     * and calls getItem only for a page it doesn't hold yet.
     */
    class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return CalculatorFragment.newInstance();
                case 1:
                    return SecretFragment.newInstance();
                default:
                    return SolnotraFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // This count, the cases in getItem and the titles array must stay in step.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are indexed by position in the order of getItem. A position above 2
            // throws ArrayIndexOutOfBoundsException.
            int[] titles = {R.string.true_love, R.string.secret, R.string.more_apps};
            return getString(titles[position]);
        }
    }
}
