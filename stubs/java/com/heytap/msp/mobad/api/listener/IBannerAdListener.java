// Stand-in for the ad SDK (not rebuilt): the listener methods that SDKWrapper implements.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onAdFailed(String message);

    void onAdReady();

    void onAdShow();
}
