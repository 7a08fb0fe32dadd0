// Stand-in for the WindMill ad SDK (com.windmill.sdk): the interstitial type, which the app only names.
package com.windmill.sdk.interstitial;

/**
 * Empty here, unlike the SDK's class, which loads and shows ads.
 */
public class WMInterstitialAd {
}
