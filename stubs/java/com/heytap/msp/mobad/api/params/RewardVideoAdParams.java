// Stand-in for the ad SDK (not rebuilt): the members that SDKWrapper calls. The stand-in answers
// a load at once, so the fetch timeout has nothing to bound.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
