// Stand-in for the ad SDK (not rebuilt): the listener methods that SDKWrapper implements.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeAdListener {
    void onAdError(NativeAdError error, INativeAdData data);

    void onAdFailed(NativeAdError error);

    void onAdSuccess(List<INativeAdData> list);
}
