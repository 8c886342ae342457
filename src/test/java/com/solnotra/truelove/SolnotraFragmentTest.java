/*
 * Runs the more-apps page against AppListServer on a local port, reached by pointing the JVM's
 * HTTP proxy properties at it, with an apps.json of two apps written to a temporary folder before
 * each test. openMoreApps swipes to page 2 and waitForList polls until the progress bar leaves,
 * and the checks then look at the grid, the info panel with its retry button, or what a row click
 * starts. After each test the server stops and the proxy properties are cleared, so neither
 * carries into the next test.
 */
package com.solnotra.truelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import appserver.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class SolnotraFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private int port;

    @Before
    public void pointTheProxyAtTheAppListServer() throws Exception {
        // The rows and store intents are checked against these names and package ids; the icon
        // files are not in the folder, so their requests get 404.
        Files.write(new File(folder.getRoot(), "apps.json").toPath(), ("["
                + "{\"app_name\": \"First\", \"image_url\": \"http://api.example/first.png\", \"app_package_id\": \"com.example.first\"},"
                + "{\"app_name\": \"Second\", \"image_url\": \"http://api.example/second.png\", \"app_package_id\": \"com.example.second\"}"
                + "]").getBytes("UTF-8"));
        // Port 0 lets the system pick a free port; it is kept so the failure test can restart the
        // server on the same port the proxy names.
        server = AppListServer.start(0, folder.getRoot());
        port = server.getAddress().getPort();
        // With these set, each plain-HTTP request goes to this server whatever host its URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopTheServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Opens the more-apps page and waits until the app list has come or failed. */
    private static MainActivity openMoreApps() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        waitForList(activity);
        return activity;
    }

    private static void waitForList(MainActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 500 rounds of 10 ms: the list request answers off the main thread, so sleeping
        // gives it time and idling runs whatever it posts back.
        for (int i = 0; i < 500 && activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String rowName(RecyclerView rv, int position) {
        return ((TextView) rv.getChildAt(position).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void showsTheServedAppsInATwoColumnGrid() throws Exception {
        RecyclerView rv = (RecyclerView) openMoreApps().findViewById(R.id.rv);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(2, rv.getChildCount());
        assertEquals("First", rowName(rv, 0));
        assertEquals("Second", rowName(rv, 1));
    }

    @Test
    public void aFailureShowsItsMessageAndRetryAsksAgain() throws Exception {
        // With the server down, connecting through the proxy port fails, and the page is expected
        // to show that error's message, which contains "refused".
        server.stop(0);
        MainActivity activity = openMoreApps();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llInfo).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.textViewInfo)).getText().toString().contains("refused"));

        // Restarted on the same port because the proxy properties still name it.
        server = AppListServer.start(port, folder.getRoot());
        activity.findViewById(R.id.buttonRefresh).performClick();
        waitForList(activity);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals(View.GONE, activity.findViewById(R.id.llInfo).getVisibility());
        assertEquals("First", rowName(rv, 0));
    }

    @Test
    public void aRowOpensItsStorePageOrToastsWhenNoStoreCanOpenIt() throws Exception {
        MainActivity activity = openMoreApps();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // The second row is clicked while any intent is still accepted, so its market URI can be
        // read back.
        rv.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.second", intent.getDataString());

        // From here startActivity throws when no activity resolves the intent, which the first row
        // must turn into the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        rv.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.unable_to_find_google_play_store), ShadowToast.getTextOfLatestToast());
    }
}
