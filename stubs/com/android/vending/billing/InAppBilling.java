// Stand-in for Google Play in-app billing (a billing service, not rebuilt here). Like the real
// service it answers later on the main thread. It never takes a payment: a purchase answers
// unpaid unless a test's own call to setAnswers says otherwise.
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

public class InAppBilling {
    public interface OnSetupFinishedListener {
        void onSetupFinished(boolean available);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(boolean paid);
    }

    private static boolean available = true;
    private static boolean paid = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** For tests only: whether billing is available and whether a purchase is paid. */
    public static void setAnswers(boolean isAvailable, boolean isPaid) {
        available = isAvailable;
        paid = isPaid;
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(available);
            }
        });
    }

    public void launchPurchaseFlow(String sku, final OnPurchaseFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(available && paid);
            }
        });
    }
}
