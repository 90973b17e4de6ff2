/*
 * Adds WebFragment to a bare FragmentActivity with title and url arguments. It then checks that
 * the title text shows the title and that the WebView was asked to load the url.
 */
package com.pritedex.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritedex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WebFragment, hosted in an activity, shows the title and loads the url that its arguments hand in. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    /**
     * The same value is passed in as the argument and expected back as the loaded url.
     */
    private static final String URL = "https://s.wallpaper.example/help.html";

    @Test
    public void showsTheTitleAndLoadsTheUrlFromItsArguments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("title", "帮助");
        args.putString("url", URL);
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        WebView webView = (WebView) fragment.getView().findViewById(R.id.webView1);
        // Robolectric's WebView shadow records the last url passed to loadUrl; nothing is fetched.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        TextView title = (TextView) fragment.getView().findViewById(R.id.base_title_text);
        assertEquals("帮助", title.getText().toString());
    }
}
