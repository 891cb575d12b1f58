// Stand-in for the ad SDK's ad listener: ad loaded, ad closed; both do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
