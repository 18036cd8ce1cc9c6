// Stand-in for the ad SDK (not rebuilt): a native advance placement, whose ad the SDK binds to
// the app's views.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;

import org.json.JSONObject;

import java.util.Collections;

public class NativeAdvanceAd extends BaseAd {
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        super(posId);
        this.listener = listener;
    }

    @Override
    void onFill(JSONObject ad) {
        listener.onAdSuccess(Collections.singletonList(new AdData(posId, ad)));
    }

    @Override
    void onNoFill(int code, String message) {
        listener.onAdFailed(code, message);
    }
}
