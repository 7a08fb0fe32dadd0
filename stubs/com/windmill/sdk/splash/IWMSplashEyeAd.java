// Stand-in for the WindMill ad SDK (com.windmill.sdk): the splash eye ad, which this stand-in never gives.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
