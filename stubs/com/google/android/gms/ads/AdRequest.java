/*
 * Plain stand-in for the mobile ads SDK's ad request (an ad service, not rebuilt).
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** What the stand-in answers to every load: there is no ad network here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
