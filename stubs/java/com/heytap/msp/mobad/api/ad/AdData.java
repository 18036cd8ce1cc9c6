// Stand-in for the ad SDK (not rebuilt): a served native ad, read from its JSONObject; shows and
// clicks are logged as the SDK would report them.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

class AdData implements INativeAdData, INativeAdvanceData {
    private final String posId;
    private final JSONObject ad;
    private INativeAdvanceInteractListener interactListener;

    AdData(String posId, JSONObject ad) {
        this.posId = posId;
        this.ad = ad;
    }

    @Override
    public boolean isAdValid() {
        return ad.optBoolean("valid", true);
    }

    @Override
    public String getTitle() {
        return ad.optString("title", null);
    }

    @Override
    public String getDesc() {
        return ad.optString("desc", null);
    }

    @Override
    public String getClickBnText() {
        return ad.optString("clickBnText", null);
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return files("icon");
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return files("img");
    }

    @Override
    public INativeAdFile getLogoFile() {
        return file("logo");
    }

    private List<INativeAdFile> files(String key) {
        INativeAdFile file = file(key);
        return file == null ? Collections.emptyList() : Collections.singletonList(file);
    }

    private INativeAdFile file(String key) {
        final String url = ad.optString(key, null);
        return url == null ? null : () -> url;
    }

    @Override
    public void onAdShow(View view) {
        Log.i(AdServer.TAG, "show " + posId);
    }

    @Override
    public void onAdClick(View view) {
        Log.i(AdServer.TAG, "click " + posId);
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        interactListener = listener;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(view -> {
                onAdClick(view);
                interactListener.onClick();
            });
        }
        onAdShow(container);
        interactListener.onShow();
    }
}
