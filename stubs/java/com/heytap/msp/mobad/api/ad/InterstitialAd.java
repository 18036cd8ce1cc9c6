// Stand-in for the ad SDK (not rebuilt): an interstitial that, once loaded, is shown and closed.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import org.json.JSONObject;

public class InterstitialAd extends BaseAd {
    private IInterstitialAdListener listener;
    private boolean ready;

    /**
     * The activity is ignored here, so showAd() draws nothing and only fires the listener
     * callbacks; the SDK's interstitial shows its ad over that activity.
     */
    public InterstitialAd(Activity activity, String posId) {
        super(posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        if (!ready) {
            later(() -> listener.onAdFailed(NO_FILL, "not ready"));
            return;
        }
        ready = false;
        later(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }

    @Override
    void onFill(JSONObject ad) {
        ready = true;
        listener.onAdReady();
    }

    @Override
    void onNoFill(int code, String message) {
        ready = false;
        listener.onAdFailed(code, message);
    }
}
