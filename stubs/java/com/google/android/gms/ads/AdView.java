// Stand-in for Google Mobile Ads, an ad service that no registry here serves: a loaded banner is a
// plain placeholder that shows its ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size is ignored here; the real AdView needs one before loading.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad: " + adUnitId);
    }
}
