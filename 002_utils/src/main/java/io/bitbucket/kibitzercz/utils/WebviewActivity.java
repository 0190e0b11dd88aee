package io.bitbucket.kibitzercz.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

// WebviewActivity displays specified url in WebView
public class WebviewActivity extends AppCompatActivity {

    final static String PARAM_URL = "URL";
    final static String ALLOW_BAR_BACK_BUTTON = "allowBarBackButton";
    final static String ALLOW_LINK_REDIRECTING = "allowLinkRedirecting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null){
            Log.e(Utils.class.getSimpleName(),"WebviewActivity: intent is null, terminating");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String url = intent.getStringExtra(PARAM_URL);
        if(Utils.isNullOrEmpty(url)) {
            Log.e(Utils.class.getSimpleName(),"WebviewActivity: no url specified, terminating");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_webview);

        // activity options
        final boolean bAllowBarBackButton = intent.getBooleanExtra(ALLOW_BAR_BACK_BUTTON, true);
        Log.d(Utils.class.getSimpleName(),"WebviewActivity: bar back button is " + (bAllowBarBackButton ? "allowed" : "disabled"));
        final boolean bAllowLinkRedirecting = intent.getBooleanExtra(ALLOW_LINK_REDIRECTING, true);
        Log.d(Utils.class.getSimpleName(),"WebviewActivity: link redirecting is " + (bAllowLinkRedirecting ? "allowed" : "disabled"));

        // apply activity options to toolbar
        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            ab.setHomeButtonEnabled(bAllowBarBackButton);
            ab.setDisplayHomeAsUpEnabled(bAllowBarBackButton);
        }
        WebView wv = (WebView)findViewById(R.id.webview);
        if (wv != null){
            // handle clicked links through this client
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,  final String url) {
                    // loads requested page in this view if allowed
                    if (bAllowLinkRedirecting) view.loadUrl(url);
                    // otherwise the url is left to the default handling
                    return bAllowLinkRedirecting;
                }
            });
            wv.getSettings().setBuiltInZoomControls(true);
            wv.loadUrl(url);
            wv.requestFocus();
        }
    }

    // one way to handle toolbar back button click
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                // toolbar back button click
                finish();
            } break;
            default: {} break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
