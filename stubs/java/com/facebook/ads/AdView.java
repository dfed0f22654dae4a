// Stand-in for Facebook Audience Network, an ad service that no registry here serves. There is no
// network to load a banner from, so loading reports an error and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Throws NullPointerException here if no listener was set.
        adListener.onError(this, AdError.NETWORK_ERROR);
    }
}
