/*
 * Ad kinds; the lowercase name goes out as the bannerType field.
 */
package com.obrivex.unity;

public enum AdType {
    banner, interstitial
}
