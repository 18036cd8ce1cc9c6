// Stand-in for the ad SDK (not rebuilt): the listener methods that SDKWrapper implements.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onError(int code, String message);

    void onShow();
}
