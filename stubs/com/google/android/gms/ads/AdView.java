// Stand-in for Mobile Ads' banner view: loading an ad shows none (there is no ad server here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import c.c.b.b.a.e_2;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(e_2 adRequest) {
        Log.i("Ads", "Ad request: the stand-in has no ad to show");
    }
}
