/*
 * Shows one web page in a WebView, taking the address from the launching intent's URL extra.
 * onCreate finishes with RESULT_CANCELED when the intent or the URL is missing. Two boolean
 * extras, both defaulting to true, enable the action-bar up button and the loading of tapped links
 * inside the view. The back key steps through the WebView history before it leaves the activity.
 */
package io.bitbucket.kibitzercz.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class WebviewActivity extends AppCompatActivity {

    static final String PARAM_URL = "URL";
    static final String ALLOW_BAR_BACK_BUTTON = "allowBarBackButton";
    static final String ALLOW_LINK_REDIRECTING = "allowLinkRedirecting";

    private WebView mWebview = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            Log.e("Utils", "WebviewActivity: intent is null, terminating");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        final String url = intent.getStringExtra(PARAM_URL);
        // An empty string is rejected the same way as a missing extra. Returning here keeps the
        // layout from being inflated for a finishing activity.
        if (Utils.isNullOrEmpty(url)) {
            Log.e("Utils", "WebviewActivity: no url specified, terminating");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        setContentView(R.layout.activity_webview);

        // Both flags default to true, so a caller passes these extras only to switch a feature
        // off.
        final boolean bAllowBarBackButton = intent.getBooleanExtra(ALLOW_BAR_BACK_BUTTON, true);
        Log.d("Utils", "WebviewActivity: bar back button is " + (bAllowBarBackButton ? "allowed" : "disabled"));

        final boolean bAllowLinkRedirecting = intent.getBooleanExtra(ALLOW_LINK_REDIRECTING, true);
        Log.d("Utils", "WebviewActivity: link redirecting is " + (bAllowLinkRedirecting ? "allowed" : "disabled"));

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(bAllowBarBackButton);
            ab.setDisplayHomeAsUpEnabled(bAllowBarBackButton);
        }

        mWebview = findViewById(R.id.webview);
        if (mWebview != null) {
            //WebViewClient overriding for keeping webview in the application
            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (bAllowLinkRedirecting) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });

            mWebview.getSettings().setBuiltInZoomControls(true);

            //Load the URL
            mWebview.loadUrl(url);
            mWebview.requestFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow, shown only when allowed, closes the activity. super is still called for
        // every item.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Override onBackPressed function for webview
     */
    @Override
    public void onBackPressed() {
        // If the view was not found or has no history, the default back behaviour closes the
        // activity.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
