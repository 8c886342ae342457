/*
 * Shows one of two bundled HTML pages in a WebView, chosen by the stored "is_secret_open" flag.
 * The secret page comes with the donate button hidden, and the donate page with the button
 * visible. After creation the fragment follows UpdateDonateEvent posts on the default EventBus,
 * which can switch the page and set whether the donate button is enabled. Registration is tied to
 * attach and detach, so events reach it only while it belongs to an activity.
 */
package com.solnotra.truelove;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import de.greenrobot.event.EventBus;

public class SecretFragment extends Fragment {
    private WebView wv;
    private Button btnDonate;

    static SecretFragment newInstance() {
        return new SecretFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.secret_fragment, container, false);
        wv = (WebView) result.findViewById(R.id.wvSecret);
        btnDonate = (Button) result.findViewById(R.id.buttonDonate);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isSecretOpen = prefs.getBoolean("is_secret_open", false);

        if (isSecretOpen) {
            // The android_res file URL loads the page from the app's res/raw resources.
            wv.loadUrl("file:///android_res/raw/secret.html");
            btnDonate.setVisibility(View.GONE);
        } else {
            wv.loadUrl("file:///android_res/raw/donate.html");
            btnDonate.setVisibility(View.VISIBLE);
        }

        return (result);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * EventBus finds this method by its name and parameter type and calls it on the main thread,
     * so views can be changed directly. The enabled state is applied only in the donate branch.
     */
    public void onEventMainThread(UpdateDonateEvent event) {
        if (event.getIsSecretOpen()) {
            wv.loadUrl("file:///android_res/raw/secret.html");
            btnDonate.setVisibility(View.GONE);
        } else {
            wv.loadUrl("file:///android_res/raw/donate.html");
            btnDonate.setVisibility(View.VISIBLE);
            btnDonate.setEnabled(event.getEnableBtnDonate());
        }
    }
}
