/*
 * Stand-in for com.beizi.fusion.AdListener of the BeiZi ad SDK, which can't be had here: the
 * callbacks app.core.SplashAdWrapper implements.
 */
package com.beizi.fusion;

public interface AdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code);

    void onAdLoaded();

    void onAdShown();

    void onAdTick(long millisUntilFinished);
}
