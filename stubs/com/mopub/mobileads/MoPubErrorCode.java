// Stand-in for the MoPub ad SDK, which the game brings: its banner and interstitial error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
