// Stand-in for the ad SDK (not rebuilt): the listener methods that SDKWrapper implements.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public interface INativeAdvanceLoadListener {
    void onAdFailed(int code, String message);

    void onAdSuccess(List<INativeAdvanceData> list);
}
