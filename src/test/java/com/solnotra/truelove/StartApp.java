/*
 * Starts AppListServer on a free port over stubs/appserver, routes plain HTTP through it, builds
 * MainActivity, then for each page makes it current, pumps the main looper for about a second and
 * prints the page's visible view tree. print walks that tree depth-first and writes one line for
 * each visible text, web or image view.
 */
package com.solnotra.truelove;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import appserver.AppListServer;

/**
 * Not a test: the README's start command runs it. It does the host's part and no more: serves
 * stubs/appserver as the app-list server behind the proxy setting, starts MainActivity in
 * Robolectric and prints what each of its pages shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer server = AppListServer.start(0, new File("stubs/appserver"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // false skips the scroll animation, so the page is current at once.
            pager.setCurrentItem(i, false);
            // A fixed 100 rounds of 10 ms, about one second, for network answers and posted
            // callbacks; unlike the tests, nothing ends the wait early.
            for (int wait = 0; wait < 100; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + pager.getAdapter().getPageTitle(i) + " ==");
            // The FragmentPagerAdapter tag finds the page, which exists here because it was just
            // made current.
            print(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView());
        }
        server.stop(0);
    }

    private static void print(View view) {
        // A hidden view ends its whole branch, so nothing under a hidden panel is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String kind = view.getClass().getSimpleName();
        // TextView is tested first because Button and EditText extend it; an empty field prints
        // "hint: " and its hint, or "hint: null" when it has none.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = (tv.getText().length() > 0) ? tv.getText().toString() : "hint: " + tv.getHint();
            System.out.println(kind + ": " + text + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof WebView) {
            System.out.println(kind + ": " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ImageView) {
            // Prints only whether a drawable is set, so an icon that did not load shows as
            // "empty".
            System.out.println(kind + ": " + (((ImageView) view).getDrawable() != null ? "image" : "empty"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
