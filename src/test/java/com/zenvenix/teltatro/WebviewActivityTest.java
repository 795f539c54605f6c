package com.zenvenix.teltatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltatro.ui.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    static final String PAGE = "https://sportsbook.example/match-details/501";
    static final String LINK = "https://sportsbook.example/match-details/502?tab=odds";

    WebviewActivity activity;
    ShadowWebView web;

    @Before
    public void setUp() {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveString("regId", "reg-7");
        // as a match card starts it (LiveMatchClickListener)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("parent_match_id", 501)
                .putExtra("url", PAGE);
        activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        web = shadowOf(activity.webView);
    }

    WebViewClient client() {
        return web.getWebViewClient();
    }

    void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheMatchPage() {
        assertEquals(PAGE + "?utm_source=ANDRODI_LIVE", web.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());

        // pulling down reloads the page
        web.pushEntryToHistory(LINK);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.swipeRefreshLayout, "mListener").onRefresh();
        assertEquals(LINK, web.getLastLoadedUrl());
    }

    @Test
    public void followedLinkCarriesRegIdAndEachVisitIsTraced() {
        ShadowLog.clear();
        assertTrue("the tagged link is loaded instead", client().shouldOverrideUrlLoading(activity.webView, PAGE));
        assertEquals(PAGE + "?utm_id=reg-7", web.getLastLoadedUrl());
        client().shouldOverrideUrlLoading(activity.webView, LINK);
        assertEquals(LINK + "&utm_id=reg-7", web.getLastLoadedUrl());

        client().doUpdateVisitedHistory(activity.webView, LINK + "&utm_id=reg-7", false);
        client().doUpdateVisitedHistory(activity.webView, LINK + "&utm_id=reg-7", true);
        long traces = ShadowLog.getLogsForTag("FirebasePerformance").stream()
                .filter(log -> log.msg.startsWith("Trace 'link_visits'")).count();
        assertEquals("one trace per visit, none for a reload", 1, traces);
    }

    @Test
    public void backGoesBackInThePageElseCloses() {
        // the page commits each load it makes to its history
        web.pushEntryToHistory(web.getLastLoadedUrl());
        client().shouldOverrideUrlLoading(activity.webView, LINK);
        web.pushEntryToHistory(web.getLastLoadedUrl());

        pressBack();
        assertEquals(PAGE + "?utm_source=ANDRODI_LIVE", activity.webView.getUrl());
        assertFalse(activity.isFinishing());

        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressTo100ShowsThePage() {
        WebChromeClient chrome = web.getWebChromeClient();
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.blankLayout.getVisibility());

        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.blankLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void loadErrorShowsNoInternetLayout() {
        client().onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", PAGE + "?utm_source=ANDRODI_LIVE");
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
        assertEquals(View.GONE, activity.swipeRefreshLayout.getVisibility());
    }
}
