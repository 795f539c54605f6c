/*
 * Drives the activity's loading UI from WebView page progress, updating the bar while loading and
 * revealing the page once it completes.
 */
package app.teltatro.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvenix.teltatro.WebviewActivity;

public class ProgressWebChromeClient extends WebChromeClient {

    public final WebviewActivity activity;
    public ProgressWebChromeClient(WebviewActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // At 100 the bar itself is not updated; instead the web view appears and the blank layout
        // and refresh spinner are cleared.
        if (newProgress < 100)
        {
            activity.progressBar.setProgress(newProgress);
        }
        else
        {
            activity.webView.setVisibility(View.VISIBLE);
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.blankLayout.setVisibility(View.GONE);
        }


    }
}
