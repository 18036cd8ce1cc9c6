// Stand-in for the ad SDK (not rebuilt): the members that SDKWrapper calls.
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

/** A native ad as the SDK hands it in; SDKWrapper draws it and reports its show and clicks. */
public interface INativeAdData {
    boolean isAdValid();

    String getTitle();

    String getDesc();

    String getClickBnText();

    List<INativeAdFile> getIconFiles();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    void onAdShow(View view);

    void onAdClick(View view);
}
