/*
 * Plain stand-in for the mobile ads SDK's banner sizes (an ad service, not rebuilt).
 */
package com.google.android.gms.ads;

/**
 * Holds no width or height, unlike the SDK's constant.
 */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
