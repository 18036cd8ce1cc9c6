// Stand-in for the ad SDK (not rebuilt): the members that SDKWrapper calls.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
