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

/**
 * Shows the three pages (love calculator, secret, more apps) and lets the user pick the quotes'
 * language.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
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
            String lang = (item.getItemId() == R.id.action_lang_en) ? "en" : "id";
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lang", lang).apply();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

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
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int[] titles = {R.string.true_love, R.string.secret, R.string.more_apps};
            return getString(titles[position]);
        }
    }
}
