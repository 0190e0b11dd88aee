/*
 * Tests how Utils launches WebviewActivity and how that activity behaves. The URL and options
 * travel in an Intent, and the activity loads the URL into its WebView. The options decide whether
 * the action bar shows an up button and whether tapped links are loaded in place. A plain Activity
 * acts as launcher: its shadow records the intent started for a result, which is then used to
 * build a fresh WebviewActivity. Back navigation through WebView history is checked too, and so is
 * openLink handing the URL to a chooser.
 */
package io.bitbucket.kibitzercz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private static final String URL = "https://example.com/page";
    private Activity launcher;

    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent startedIntent(int requestCode) {
        // Takes the next recorded launch and checks it carries the request code passed to
        // openLinkInWebview.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private WebviewActivity open(WebviewActivityOptions options) {
        Utils.openLinkInWebview(launcher, URL, options, 7);
        // Replays the captured intent to build the activity, as the system would deliver it.
        return Robolectric.buildActivity(WebviewActivity.class, startedIntent(7)).setup().get();
    }

    private static ShadowWebView webView(WebviewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void showsUrlOfIntentFromOpenLinkInWebview() {
        Utils.openLinkInWebview(launcher, URL, 3);
        Intent intent = startedIntent(3);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView view = activity.findViewById(R.id.webview);
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getBuiltInZoomControls());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishesCanceledWithoutUrl() {
        // Started with no intent, the activity finishes at once with RESULT_CANCELED.
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyUrlStartsNothing() {
        Utils.openLinkInWebview(launcher, "", 3);
        // An empty URL launches nothing, so no started intent is recorded.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
    }

    @Test
    public void defaultOptionsShowBackButtonAndRedirectLinks() {
        // Null options act as if both the back button and link redirecting were allowed.
        WebviewActivity activity = open(null);
        int options = activity.getSupportActionBar().getDisplayOptions();
        assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        WebView view = activity.findViewById(R.id.webview);
        // The client returns true in both option tests, so the WebView never loads on its own.
        // What differs is whether the activity loads the link itself, as the last loaded URL
        // shows.
        assertTrue(webView(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/link"));
        assertEquals("https://example.com/link", webView(activity).getLastLoadedUrl());

        // The up item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsHideBackButtonAndStopLinks() {
        WebviewActivityOptions options = new WebviewActivityOptions();
        options.setBarBackButtonAllowed(false);
        options.setLinkRedirectingAllowed(false);
        WebviewActivity activity = open(options);
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        WebView view = activity.findViewById(R.id.webview);
        assertTrue(webView(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/link"));
        assertEquals(URL, webView(activity).getLastLoadedUrl());
    }

    @Test
    public void backWalksHistoryThenLeaves() {
        WebviewActivity activity = open(null);
        // With two history entries the first back press goes back once and stays open; the second
        // finds no page to return to and finishes.
        webView(activity).pushEntryToHistory(URL);
        webView(activity).pushEntryToHistory("https://example.com/link");
        activity.onBackPressed();
        assertEquals(1, webView(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openLinkStartsBrowserChooser() {
        Utils.openLink(launcher, URL);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real VIEW intent in EXTRA_INTENT, and the URL is carried as its
        // data Uri.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(URL), view.getData());
    }
}
