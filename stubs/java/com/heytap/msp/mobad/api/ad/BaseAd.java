// Stand-in for the ad SDK (not rebuilt): what every placement does with a request. The answer
// comes later on the main looper, as the real SDK calls back later; a destroyed ad gets none.
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

abstract class BaseAd {
    static final int NO_FILL = 10001;
    final String posId;
    private boolean destroyed;

    BaseAd(String posId) {
        this.posId = posId;
    }

    public void loadAd() {
        final JSONObject ad = AdServer.ADS.get(posId);
        Log.i(AdServer.TAG, "load " + posId + (ad == null ? ": no fill" : ": filled"));
        later(() -> {
            if (ad == null) {
                onNoFill(NO_FILL, "no fill");
            } else {
                onFill(ad);
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }

    void later(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }

    abstract void onFill(JSONObject ad);

    abstract void onNoFill(int code, String message);
}
