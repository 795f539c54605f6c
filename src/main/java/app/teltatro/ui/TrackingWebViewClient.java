/*
 * Tags each link navigation with the device's utm_id, records visited paths as Firebase
 * Performance traces and switches to the no-internet layout when a page fails.
 */
package app.teltatro.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.zenvenix.teltatro.WebviewActivity;

public class TrackingWebViewClient extends WebViewClient {

    public final WebviewActivity activity;

    public TrackingWebViewClient(WebviewActivity activity){
        super();
        this.activity = activity;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Adds the regId preference as utm_id, joining with & when the URL already has a query:
        // a/x becomes a/x?utm_id=R, and a/x?p=1 becomes a/x?p=1&utm_id=R. Returning true stops the
        // WebView from loading the untagged URL itself.
        String taggedUrl = url + (url.contains("?") ? "&" : "?") + "utm_id=" + activity.preferences.getString("regId");
        view.loadUrl(taggedUrl);
        activity.swipeRefreshLayout.setRefreshing(false);
        return true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        FirebasePerformance firebasePerf = FirebasePerformance.getInstance();

        Trace incrementLoadingTrace = firebasePerf.newTrace("link_visits");

        if(!isReload){
            // path after the domain, cut to at most 40 characters
            int posOfDotCom = url.indexOf(".com/") + 5;
            String finalUrl = url.substring(posOfDotCom);
            if(finalUrl.length() > 40){
                finalUrl = finalUrl.substring(0,40);
            }

            if(finalUrl.length() > 0) {
                Log.d("URL", finalUrl);

                // Landing on the site root with only tracking parameters is recorded as root_url.
                if(finalUrl.startsWith("?utm_source") || finalUrl.startsWith("?utm_id")){
                    incrementLoadingTrace.start();
                    incrementLoadingTrace.putAttribute("visited_link", "root_url");
                }else{
                    incrementLoadingTrace.start();
                    incrementLoadingTrace.putAttribute("visited_link", finalUrl);
                }



                incrementLoadingTrace.incrementMetric(finalUrl, 1);
            }

            // stop runs even when the path was empty and the trace was never started; reloads
            // record nothing.
            incrementLoadingTrace.stop();

        }

    }


    @Override
    public void onReceivedError(WebView view, int errorCode,
                                  String description, String failingUrl) {
        FirebasePerformance firebasePerf = FirebasePerformance.getInstance();
        // Records the failing URL and error code in a short trace around the layout switch.
        Trace incrementLoadingTrace = firebasePerf.newTrace("web_view_error");
        incrementLoadingTrace.start();
        incrementLoadingTrace.putAttribute("failing_url", failingUrl);
        incrementLoadingTrace.putAttribute("error_code", errorCode + "");

        // show the no internet layout and hide the refresher layout
        activity.noInternetLayout.setVisibility(View.VISIBLE);
        activity.swipeRefreshLayout.setVisibility(View.GONE);
        activity.swipeRefreshLayout.setRefreshing(false);

        incrementLoadingTrace.stop();
    }
}
