package com.solnotra.truelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Types the names on the calculator page, taps its button and waits until the count ends. */
    static AlertDialog openResult(MainActivity activity, String name1, String name2) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.editTextName1)).setText(name1);
        ((EditText) activity.findViewById(R.id.editTextName2)).setText(name2);
        activity.findViewById(R.id.buttonCalculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResultDialog resultDialog = (ResultDialog) activity.getSupportFragmentManager().findFragmentByTag("result");
        AlertDialog dialog = (AlertDialog) resultDialog.getDialog();
        TextView quote = (TextView) dialog.findViewById(R.id.textViewResultQuote);
        for (int i = 0; i < 500 && quote.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    static Fragment page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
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
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof SolnotraFragment);

        openResult(activity, "Romeo", "Juliet");
        ResultDialog resultDialog = (ResultDialog) activity.getSupportFragmentManager().findFragmentByTag("result");
        assertEquals("Romeo", resultDialog.getArguments().getString("name1"));
        assertEquals("Juliet", resultDialog.getArguments().getString("name2"));
    }
}
