// Stand-in for the ad SDK's ad request and its builder; carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
