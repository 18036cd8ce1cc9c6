// Stand-in for the ad SDK (not rebuilt): a native ad placement that the app draws itself.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

import org.json.JSONObject;

import java.util.Collections;

public class NativeAd extends BaseAd {
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    @Override
    void onFill(JSONObject ad) {
        listener.onAdSuccess(Collections.singletonList(new AdData(posId, ad)));
    }

    @Override
    void onNoFill(int code, String message) {
        listener.onAdFailed(new NativeAdError(code, message));
    }
}
