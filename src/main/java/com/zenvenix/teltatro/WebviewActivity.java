/*
 * Loads the page named by the launching Intent into a WebView, with pull-to-refresh and back
 * navigation through the page history. onCreate reads the "url" extra, appends a utm_source query
 * parameter and loads the result. Page events then go to a TrackingWebViewClient and progress
 * updates to a ProgressWebChromeClient, and both are given this activity. A scroll listener allows
 * the swipe-to-refresh gesture only while the page is at its top.
 */
package com.zenvenix.teltatro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.teltatro.ui.ProgressWebChromeClient;
import app.teltatro.ui.TrackingWebViewClient;
import com.teltatro.ui.util.PreferenceHelper;

public class WebviewActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public WebView webView;
    public TextView smsBettingLabel;
    public RelativeLayout noInternetLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout blankLayout;
    /**
     * Overwritten unconditionally in onCreate by the Intent's "url" extra, so this default is
     * never what gets loaded.
     */
    public String url = "https://sportsbook.example";
    public PreferenceHelper preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);


        progressBar = findViewById(R.id.progressBar);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        smsBettingLabel = findViewById(R.id.lblSMSBetting);
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        blankLayout = findViewById(R.id.blankLayout);
        webView = findViewById(R.id.webView);

        Intent intent = getIntent();
         // The extra is a precondition, because the value goes straight into the contains() call
         // below.
         url = intent.getStringExtra("url");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setHorizontalScrollBarEnabled(false);
        // Uses cached copies whenever they exist, even stale ones, and goes to the network only on
        // a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);



        preferences = new PreferenceHelper(getApplicationContext());



        // Picks the separator by whether a query string is already present: "/p" becomes
        // "/p?utm_source=ANDRODI_LIVE", while "/p?x=1" becomes "/p?x=1&utm_source=ANDRODI_LIVE".
        url = url + (url.contains("?") ? "&" : "?") + "utm_source=ANDRODI_LIVE";

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever page is showing now, which after in-page navigation may differ
                // from the tagged start URL; this local shadows the field.
                String url = webView.getUrl();
                webView.loadUrl(url);
            }
        });


        // Fires on any scroll in the view tree; enabling refresh only at scrollY 0 lets a downward
        // drag in mid-page scroll the WebView instead of reloading it.
        swipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (webView.getScrollY() == 0)
                    swipeRefreshLayout.setEnabled(true);
                else
                    swipeRefreshLayout.setEnabled(false);
            }
        });

        Log.d("WEBURLK", url);


        webView.loadUrl(url);

        webView.setWebViewClient(new TrackingWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

    }


    @Override
    public void onBackPressed() {
        // Walks back through the WebView's own history first, and leaves the activity only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


}
