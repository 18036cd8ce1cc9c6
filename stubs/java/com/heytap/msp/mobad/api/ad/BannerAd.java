// Stand-in for the ad SDK (not rebuilt): the SDK banner, a view that shows the served ad's title.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import org.json.JSONObject;

public class BannerAd extends BaseAd {
    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        super(posId);
        adView = new TextView(activity);
        adView.setBackgroundColor(Color.WHITE);
        adView.setTextColor(Color.BLACK);
        adView.setOnClickListener(view -> listener.onAdClick());
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    @Override
    void onFill(JSONObject ad) {
        adView.setText(ad.optString("title"));
        listener.onAdReady();
        listener.onAdShow();
    }

    @Override
    void onNoFill(int code, String message) {
        listener.onAdFailed(code, message);
    }
}
