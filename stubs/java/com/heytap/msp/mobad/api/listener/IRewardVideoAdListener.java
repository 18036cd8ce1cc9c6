// Stand-in for the ad SDK (not rebuilt): the listener methods that SDKWrapper implements.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdClick(long position);

    void onAdFailed(int code, String message);

    void onAdFailed(String message);

    void onAdSuccess();

    void onLandingPageClose();

    void onLandingPageOpen();

    void onReward(Object... data);

    void onVideoPlayClose(long position);

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    void onVideoPlayStart();
}
