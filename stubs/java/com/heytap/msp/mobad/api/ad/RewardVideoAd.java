// Stand-in for the ad SDK (not rebuilt): a reward video that, once loaded, plays to its end and
// grants the reward.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import org.json.JSONObject;

public class RewardVideoAd extends BaseAd {
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    /**
     * The params are ignored, so a fetch timeout set on them bounds nothing here, unlike the SDK,
     * whose load honours it.
     */
    public void loadAd(RewardVideoAdParams params) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        later(() -> {
            listener.onVideoPlayStart();
            listener.onReward();
            listener.onVideoPlayComplete();
            listener.onVideoPlayClose(0);
        });
    }

    @Override
    void onFill(JSONObject ad) {
        ready = true;
        listener.onAdSuccess();
    }

    @Override
    void onNoFill(int code, String message) {
        ready = false;
        listener.onAdFailed(message);
    }
}
