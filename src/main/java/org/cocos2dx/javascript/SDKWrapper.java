/*
 * Connects a Cocos2d-x JavaScript game's Android activity to an ad SDK and to a list of pluggable
 * SDKClass services. setGLSurfaceView must run first. It builds the service list from the
 * project.json asset, and init iterates that list before it starts loading the native, reward
 * video, interstitial and big native banner ads. Each ad kind keeps its latest loaded data in a
 * field and inflates its own overlay onto the activity's content once. On load failure it falls
 * back to a second placement (the _Copy methods), and the small native banner ends at the SDK's
 * plain banner. Results reach script through AppActivity.JSFun, and lifecycle calls are forwarded
 * to every service.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.zhuoqu.feidaodazuozhanol.nearme.gamecenter.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.javascript.service.SDKClass;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKWrapper {
    public final static String TAG = "调试SDKWraper";
    /**
     * Static ad handles. A null value tells createBannnerAd, showInsertAd, playVideo and
     * reLoadVideo that the ad still has to be built rather than only shown or reloaded.
     */
    public static BannerAd mBannerAd;
    public static InterstitialAd mInterstitialAd;
    public static RewardVideoAd mRewardVideoAd;
    /**
     * Latest small native banner data, written by both createrNative_Banner and
     * createrNative_Banner_Copy and read by ShowNavBanner.
     */
    INativeAdData mINativeAdData_banner;
    /**
     * Latest data from the native advance placement or its copy placement; showNativeAd uses it
     * only while isAdValid() holds.
     */
    com.heytap.msp.mobad.api.params.INativeAdvanceData mINativeAdData;
    /**
     * Data for the full-screen 0330 overlay. It is set to null when either 0330 placement fails,
     * so showNative_0330 then returns without showing anything.
     */
    com.heytap.msp.mobad.api.params.INativeAdvanceData mINativeAdData_0330;
    /**
     * The plain SDK banner view, attached at the bottom of the content once; stays null until
     * createBannnerAd gets a non-null ad view.
     */
    View view_banner;
    /**
     * Service objects built by loadSDKClass. The field is null until that runs, so every
     * forwarding method below, and init, need setGLSurfaceView to have been called first.
     */
    private List<SDKClass> sdkClasses;
    private boolean isPlaySplash;
    private View view_reward;
    /**
     * True after bannerState(false) has hidden the banners. While it is set, createBannnerAd keeps
     * the plain banner hidden and does not reload it.
     */
    private boolean isShowNative_0330;
    // 全局变量部分
    AnimationDrawable animationDrawable;

    //----------------------------------------------
    View view_native;//当前广告界面
    TextView mStatusTv;
    NativeAdvanceAd mNativeAdvanceAd;
    NativeAdvanceAd mNativeAdvanceAd_0330, mNativeAdvanceAd_0330_Copy;
    private boolean isNative0330Load;
    private boolean isNativeLoad;
    NativeAd mNativeAd_banner;
    /**
     * Set to true on every native or banner ad click; no code in this class sets it back to false.
     */
    boolean playAd;
    /**
     * True from showAd in playVideo until the video closes or its landing page closes.
     */
    boolean playVideo;
    /**
     * Context used for inflation, dp conversion and ad construction; set by setGLSurfaceView and
     * again by init.
     */
    private Context mainActive = null;
    /**
     * Any value above zero makes LoadBanner call AppActivity.JavaFun(31); this class only ever
     * holds 1 here.
     */
    int bannerShow = 1;
    NativeAdvanceAd mNativeAdvanceAd_Copy;

    boolean isNativeBanner = true;
    /**
     * Banner refresh period in milliseconds, replaced by parseCfg with bannerRefreshTime × 1000.
     */
    long bannerRef = 30000;
    /**
     * Selects the blank variant of the small native banner layout in createrNative_Banner.
     */
    private boolean isBannerBlank = true;
    /**
     * Reward state for the current play: onVideoPlayStart resets it to 0 and onReward sets it to
     * 100. The close callbacks report 1 to script only when it equals 100.
     */
    private int videoPlay = 0;
    private static SDKWrapper mInstace;
    /**
     * Static activity reference set by init. Views are added and JSFun results are sent through
     * it, so init must run before any create or show method.
     */
    private static AppActivity appActivity;
    /**
     * Interstitial readiness: onAdReady sets it to true and either onAdFailed sets it to false.
     * showInsertAd shows the ad only while it is true.
     */
    private boolean bInsertAdLoaded;
    com.androidquery.AQuery mAQuery_0330;
    /**
     * True while the small native banner is displayed; bannerState(true) then keeps the plain
     * banner hidden so only one banner is up.
     */
    boolean showNativeBanner = false;
    com.androidquery.AQuery mAQuery_native;
    /**
     * view_native_banner is inflated once by createrNative_Banner, view_native_0330 once by
     * createNative_0330; methods that reach into these views expect those creators to have run.
     */
    View view_native_banner,view_native_0330 ;
    /**
     * Big native banner data from either big-banner placement, read by showNative_Banner_Big.
     */
    private INativeAdData mINativeAdData_banner_big;
    private NativeAd mNativeAd_banner_big,mNativeAd_banner_big_Copy;
    View view_native_banner_big;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static SDKWrapper getInstance() {
        if (mInstace == null)
            mInstace = new SDKWrapper();
        return mInstace;
    }


    //---------------------
    //供view 使用的dip to px

    private int dip2px(float dpValue) {
        // Converts dp to px, rounding half up. At density 3.0, 60 dp gives 180 + 0.5 = 180.5,
        // which is cast to 180. At density 2.75, 16 dp gives 44.5, cast to 44. Requires mainActive
        // to be set.
        return (int) ((getContext().getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * Reads a whole asset as text, joining lines with no separator and trimming the result. Any
     * open or read failure prints the stack trace and returns an empty string.
     */
    private String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assets = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName)))) {
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        stringBuilder.append(readLine);
                    } else {
                        return stringBuilder.toString().trim();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Clearing the builder makes a failed read return empty text rather than a
                    // truncated document.
                    stringBuilder.delete(0, stringBuilder.length());
                    return stringBuilder.toString().trim();
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
            return stringBuilder.toString().trim();
        }
    }

    /**
     * Applies the remote config. It reads the refresh time and the lureTouch flag, and may send
     * script a navigation-area height ratio. It runs on LoadBanner's worker thread, so the
     * JSFunNumber call happens off the main thread.
     */
    private void parseCfg(String config) {
        try {
            // versionName of the installed package, compared with the config's ignoreVersion
            // value.
            String VName = mainActive.getPackageManager().getPackageInfo(mainActive.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            JSONObject jsonObject = new JSONObject(config);
            String vname = jsonObject.getString("ignoreVersion");
            // Converts seconds to milliseconds: a bannerRefreshTime of 30 gives 30000. This runs
            // before lureTouch is read, so a missing lureTouch key still leaves the new refresh
            // time in place.
            bannerRef = jsonObject.getInt("bannerRefreshTime") * 1000;
            int IsSet = jsonObject.getInt("lureTouch");
            Log.e(TAG, " 配置 bannerShow  ==" + bannerShow);
            Log.e(TAG, " 配置 vname  ==" + vname);
            Log.e(TAG, " 配置 PackageInfo  ==" + VName);
            // When the running version equals ignoreVersion, lureTouch is forced to 0 whatever the
            // config holds.
            if (vname.equals(VName)) {
                Log.e(TAG, " 配置   equals");
                IsSet = 0;
            }

            // For lureTouch below 1, sends script the fraction of screen height that 210 dp takes.
            // For example, density 3.0 on a 2340 px screen gives 630 / 2340 ≈ 0.269.
            if (IsSet < 1) {
                int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                float navH = (getContext().getResources().getDisplayMetrics().density * 210) / screenHeight;
                appActivity.JSFunNumber("NavH", navH);
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the remote config with a blocking HTTPS GET, so it has to stay off the main thread;
     * LoadBanner calls it from a new Thread.
     */
    private String remotecfg() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // The address comes from the remoteConfigUrl system property and falls back to the
            // built-in default when that property is absent.
            URL url = new URL(System.getProperty("remoteConfigUrl", "https://remote-config.example/config.json"));
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            InputStream inputStream = connection.getInputStream();

            try (BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTf-8"))) {
                String line = null;
                while ((line = in.readLine()) != null) {
                    stringBuffer.append(line);
                }
            }
        } catch (IOException e) {
            // On an I/O failure the text read so far, possibly empty, is still logged and
            // returned.
            e.printStackTrace();
        }
        Log.i("远程配置", stringBuffer.toString());
        return stringBuffer.toString();

    }
    /**
     * Loads an image URL into the view with Glide, bound to the activity. Exceptions thrown while
     * starting the request are logged and not propagated.
     */
    private void showImage(String url,ImageView img_view){
        try{
            Glide.with(appActivity).load(url).into(img_view);
        }catch (Exception e){
            Log.e(TAG,"loadImg Exception", e);
        }
    }
    //--------------------------------------------------------

    /**
    *================================================
     * 【初始化】SDK LoadBanner ShowNavBanner
    *================================================
    */
    void LoadBanner() {

        // bannerShow is 1 here, so this call always happens. The config fetch then runs on a
        // separate thread because remotecfg blocks on the network.
        if (bannerShow > 0) {
            AppActivity.JavaFun(31);
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                parseCfg(remotecfg());
            }
        }.start();
    }
    /**
     * Fills the small native banner from mINativeAdData_banner and makes it the visible bottom
     * banner. Callers must have checked isAdValid and created view_native_banner.
     */
    void ShowNavBanner() {
        showNativeBanner = true;
        view_native_banner.findViewById(R.id.native_ad_container_banner).setVisibility(View.VISIBLE);
        // The plain banner is hidden so the native and plain banners never show together.
        hideBanner();
        Log.e(TAG, "onAdSuccess: " + mINativeAdData_banner.isAdValid());
        if (mINativeAdData_banner.getIconFiles() != null&&mINativeAdData_banner.getIconFiles().size() > 0) {
            showImage(mINativeAdData_banner.getIconFiles().get(0).getUrl(),view_native_banner.findViewById(R.id.icon_iv));
        }
        if (mINativeAdData_banner.getLogoFile() != null) {
            // The logo view is looked up across the whole activity, not inside view_native_banner.
            showImage(mINativeAdData_banner.getLogoFile().getUrl(),appActivity.findViewById(R.id.logo_iv));
        }
        TextView title_tv = view_native_banner.findViewById(R.id.title_tv);
        TextView desc_tv = view_native_banner.findViewById(R.id.desc_tv);
        Button action_bn = view_native_banner.findViewById(R.id.action_bn);
        ImageView banner_close = view_native_banner.findViewById(R.id.banner_close);
        title_tv.setText(mINativeAdData_banner.getTitle() != null ? mINativeAdData_banner.getTitle() : "");
        desc_tv.setText(mINativeAdData_banner.getDesc() != null ? mINativeAdData_banner.getDesc() : "");
        Log.e(TAG, "onAdSuccess: " + mINativeAdData_banner.getTitle());
        showImage("drawable://" + R.drawable.ad_close,banner_close);
        banner_close.setClickable(true);
        // Closing only hides the banner; no new load is started here.
        banner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBanner();
                view_native_banner.findViewById(R.id.native_ad_container_banner).setVisibility(View.GONE);
            }
        });
        action_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAd = true;
                mINativeAdData_banner.onAdClick(view);
            }
        });
        // Taps anywhere on the container count as ad clicks, the same as the action button.
        view_native_banner.findViewById(R.id.native_ad_container_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAd = true;
                mINativeAdData_banner.onAdClick(view);
            }
        });
        action_bn.setText(mINativeAdData_banner.getClickBnText() != null ? mINativeAdData_banner.getClickBnText() : "");
        // Reports the impression to the SDK against the container view.
        mINativeAdData_banner.onAdShow(appActivity.findViewById(R.id.native_ad_container_banner));
    }
    /**
     * Shows (open true) or hides (open false) both bottom banners. Full-screen native ads call it
     * with false while they are up and with true when they close.
     */
    void bannerState(boolean open) {
        // Stored before the branch, so a later createBannnerAd keeps honouring the hidden state.
        isShowNative_0330 = !open;
        //open ture 开启banner 关闭native
        if (open) {
            // While the native banner is showing, the plain banner stays hidden.
            if(!showNativeBanner){
                if(null !=view_banner){
                    view_banner.setVisibility(View.VISIBLE);
                }
            }
            if (null != view_native_banner) {
                view_native_banner.setVisibility(View.VISIBLE);
            }else{
                return;
            }
        } else {
            if (null != view_banner) {
                view_banner.setVisibility(View.GONE);
            }
            if (null != view_native_banner) {
                view_native_banner.setVisibility(View.GONE);
            }else{
                return;
            }
        }
    }

    /**
    *================================================
     * 【关闭】各种广告view closeNativeAd closeNative_0330
    *================================================
    */
    void closeNativeAd() {
        // Hides the overlay and reloads, so fresh data appears only on the next showNativeAd call.
        view_native.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        createNativeAdvance();
    }
    /**
     * Relies on createNative_0330 having run, since that method sets view_native_0330 and
     * animationDrawable. It stops the animation, loads the next 0330 ad and brings the banners
     * back.
     */
    void closeNative_0330() {
        view_native_0330.findViewById(R.id.nativeContainer_0330).setVisibility(View.GONE);
        animationDrawable.stop();
        createNative_0330();
        bannerState(true);
    }
    /**
    *================================================
     * 【初始化】createBannnerAd createInsertAd createNativeAdvance createNative_0330
     *  createVideoAd createrNative_Banner creatorNative_Banner_Big
    *================================================
    */

    void createBannnerAd() {
        // Builds the plain SDK banner once. Later calls only reload it, and only while no
        // full-screen native overlay has hidden the banners.
        Log.e(TAG, "createBannnerAd: 0330状态：" + isShowNative_0330);
        if (null != mBannerAd) {
            if (!isShowNative_0330) {
                view_banner.setVisibility(View.VISIBLE);
                mBannerAd.loadAd();
            }
            return;
        } else {
            // First call: creates the banner, adds its view at the bottom of the content, and sets
            // visibility from isShowNative_0330 before loading.
            mBannerAd = new BannerAd(appActivity, "BANNER_POS_ID");
            mBannerAd.setAdListener(new IBannerAdListener() {
                @Override
                public void onAdClick() {
                    Log.d(TAG, "Bannner onAdClick");
                    playAd = true;
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "Bannner onAdClose");
                }

                @Override
                public void onAdFailed(int code, String message) {
                    Log.d(TAG, "Bannner onAdFailed:s=" + message);
                }

                @Override
                public void onAdFailed(String s) {
                    Log.d(TAG, "Bannner onAdFailed:errMsg=" + (s == null ? "" : s));
                }

                @Override
                public void onAdReady() {
                    Log.d(TAG, "Bannner onAdReady");
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "Bannner onAdShow");
                }
            });
            view_banner = mBannerAd.getAdView();
            if (view_banner != null) {
                view_banner.setVisibility(isShowNative_0330 ? View.GONE : View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                appActivity.addContentView(view_banner, params);
            }
            mBannerAd.loadAd();
        }
    }
    void createInsertAd() {
        // Every call builds a fresh interstitial and replaces the static handle.
        mInterstitialAd = new InterstitialAd(appActivity, "INTERSTITIAL_POS_ID");
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdClick() {
                Log.e(TAG, " mInterstitialAd onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "mInterstitialAd onAdClose");
                // Reloads right after close so a later showInsertAd can find it ready, then shows
                // the big native banner in its place.
                mInterstitialAd.loadAd();
                showNative_Banner_Big ();
            }

            @Override
            public void onAdFailed(int code, String message) {
                Log.e(TAG, "mInterstitialAd onAdFailed:s=" + message);
                // A failed load blocks showInsertAd from showing until a later onAdReady.
                bInsertAdLoaded = false;
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(TAG, "mInterstitialAd onAdFailed:errMsg=" + (s == null ? "" : s));
                bInsertAdLoaded = false;
            }

            @Override
            public void onAdReady() {
                Log.e(TAG, "mInterstitialAd onAdReady");
                bInsertAdLoaded = true;
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "mInterstitialAd onAdShow");
            }
        });
        mInterstitialAd.loadAd();
    }
    /**
     * Inflates the native overlay once, hidden, and builds the loader once; every call starts a
     * new load. Success keeps only the first item in mINativeAdData, and failure moves to the copy
     * placement.
     */
    void createNativeAdvance() {
        if (mNativeAdvanceAd == null) {
            view_native = LayoutInflater.from(AppActivity.gActivity).inflate(R.layout.activity_native_advance_640x320, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            appActivity.addContentView(view_native, params);
            mAQuery_native = new AQuery(view_native);
            view_native.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
            mNativeAdvanceAd = new NativeAdvanceAd(getContext(), "NATIVE_ADVANCE_POS_ID", new INativeAdvanceLoadListener() {
                @Override
                public void onAdFailed(int code, String message) {
                    Log.e(TAG, "oppo原生 错误码：" + code + ",msg:" + message);
                    // Falls back to the second placement, which writes the same data field.
                    createNativeAdvance_Copy();
                }

                @Override
                public void onAdSuccess(List<com.heytap.msp.mobad.api.params.INativeAdvanceData> dataList) {
                    if (null != dataList) {
                        if (dataList.size() > 0) {
                            mINativeAdData = dataList.get(0);
                            Log.e(TAG, "oppo原生 成功");
                        }
                    }
                }
            });
            if (null == mNativeAdvanceAd) {
                return;
            }
        }
        mNativeAdvanceAd.loadAd();
    }
    /**
     * Second placement for the native advance slot. Its failure only logs, which ends the fallback
     * chain.
     */
    void createNativeAdvance_Copy() {
        if (mNativeAdvanceAd_Copy == null) {
            mNativeAdvanceAd_Copy = new NativeAdvanceAd(getContext(), "NATIVE_ADVANCE_COPY_POS_ID", new INativeAdvanceLoadListener() {
                @Override
                public void onAdFailed(int code, String message) {
                    Log.e(TAG, "oppo原生copy 错误码：" + code + ",msg:" + message);

                }

                @Override
                public void onAdSuccess(List<com.heytap.msp.mobad.api.params.INativeAdvanceData> dataList) {
                    if (null != dataList) {
                        if (dataList.size() > 0) {
                            mINativeAdData = dataList.get(0);
                            Log.e(TAG, "oppo原生copy 成功");
                        }
                    }
                }
            });
            if (null == mNativeAdvanceAd_Copy) {
                return;
            }
        }
        mNativeAdvanceAd_Copy.loadAd();
    }
    /**
     * Each call hides the overlay and re-reads its AnimationDrawable before loading.
     * showNative_0330 and closeNative_0330 rely on this having run at least once.
     */
    void createNative_0330() {
        if (view_native_0330 == null) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view_native_0330 = LayoutInflater.from(getContext()).inflate(R.layout.activity_native_640x320_0330, null);
            appActivity.addContentView(view_native_0330, rl);
            mAQuery_0330 = new AQuery(view_native_0330);
        }
        view_native_0330.findViewById(R.id.nativeContainer_0330).setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) view_native_0330.findViewById(R.id.native_anim).getBackground();
        if (mNativeAdvanceAd_0330 == null) {
            mNativeAdvanceAd_0330 = new NativeAdvanceAd(getContext(), "NATIVE_0330_POS_ID", new INativeAdvanceLoadListener() {
                @Override
                public void onAdFailed(int code, String message) {
                    // Cleared before the fallback, so showNative_0330 cannot show stale data while
                    // the copy placement loads.
                    mINativeAdData_0330 = null;
                    Log.e(TAG, "oppo0330 错误码：" + code + ",msg:" + message);
                    createNative_0330_Copy();
                }

                @Override
                public void onAdSuccess(List<com.heytap.msp.mobad.api.params.INativeAdvanceData> dataList) {
                    if (null != dataList) {
                        if (dataList.size() > 0) {
                            mINativeAdData_0330 = dataList.get(0);
                            Log.e(TAG, "oppo0330 成功");
                            // Tells script that a 0330 ad is ready. Only the copy placement's
                            // failure reports 0.
                            appActivity.JSFun("native", 1);
                        }
                    }
                }
            });
            if (null == mNativeAdvanceAd_0330) {
                return;
            }
        }
        mNativeAdvanceAd_0330.loadAd();
    }
    /**
     * Fallback placement for the 0330 overlay. Its failure ends the chain by clearing the data and
     * telling script that no native ad is available.
     */
    void createNative_0330_Copy() {
        if (mNativeAdvanceAd_0330_Copy == null) {
            mNativeAdvanceAd_0330_Copy = new NativeAdvanceAd(getContext(), "NATIVE_0330_COPY_POS_ID", new INativeAdvanceLoadListener() {
                @Override
                public void onAdFailed(int code, String message) {
                    mINativeAdData_0330 = null;
                    appActivity.JSFun("native", 0);
                    Log.e(TAG, "oppo0330copy 错误码：" + code + ",msg:" + message);
                }

                @Override
                public void onAdSuccess(List<com.heytap.msp.mobad.api.params.INativeAdvanceData> dataList) {
                    if (null != dataList) {
                        if (dataList.size() > 0) {
                            mINativeAdData_0330 = dataList.get(0);
                            Log.e(TAG, "oppo0330copy 成功");
                            appActivity.JSFun("native", 1);
                        }
                    }
                }
            });
            if (null == mNativeAdvanceAd_0330_Copy) {
                return;
            }
        }
        mNativeAdvanceAd_0330_Copy.loadAd();
    }
    /**
     * Every call attaches a new reward overlay view and builds a new RewardVideoAd, then loads
     * with a 3000 ms fetch timeout.
     */
    void createVideoAd() {
        Log.e(TAG, "video create");
        view_reward = LayoutInflater.from(AppActivity.gActivity).inflate(R.layout.activity_reward_video, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appActivity.addContentView(view_reward,params);
        // Looked up on the activity after the overlay has been attached, so the view is found
        // inside it.
        mStatusTv = appActivity.findViewById(R.id.status_tv);
        mStatusTv.setMovementMethod(new ScrollingMovementMethod());
        view_reward.setVisibility(View.GONE);
        mRewardVideoAd = new RewardVideoAd(getContext(), "REWARD_VIDEO_POS_ID", new IRewardVideoAdListener() {
            @Override
            public void onAdClick(long code) {
                Log.e(TAG, "video ad clicked!");
            }

            @Override
            public void onAdFailed(int code, String message) {
                Log.e(TAG, "video ad failed 2!" + code + "__" + message);
            }

            @Override
            public void onAdFailed(String message) {
                Log.e(TAG, "video ad failed!" + message);
                // Script learns the load failed, then a one-shot Timer retries after 5000 ms and
                // cancels itself. Only this message-only failure callback retries.
                appActivity.JSFun("videoload", 0);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(null != mRewardVideoAd){
                            mRewardVideoAd.loadAd();
                        }
                        timer.cancel();
                    }
                },5000l);
            }

            @Override
            public void onAdSuccess() {
                Log.e(TAG, "video ad success!");
                appActivity.JSFun("videoload", 1);
            }

            @Override
            public void onLandingPageClose() {
                Log.e(TAG, "video ad onLandingPageClose!");
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's thread 500 ms after the landing page closes. It
                        // reports 1 only if onReward set videoPlay to 100, then reloads for the
                        // next play.
                        appActivity.JSFun("video", (videoPlay == 100) ? 1 : 0);
                        if(null != mRewardVideoAd){
                            mRewardVideoAd.loadAd();
                        }
                        timer.cancel();
                    }
                },500l);
                playVideo = false;
            }

            @Override
            public void onLandingPageOpen() {
                Log.e(TAG, "video ad onLandingPageOpen!");
                view_reward.setVisibility(View.GONE);
            }

            @Override
            public void onReward(Object... msg) {
                // Marks the play as rewarded; the close callbacks read this value.
                videoPlay = 100;
                Log.e(TAG, "video ad onReward!");
            }

            @Override
            public void onVideoPlayClose(long code) {
                Log.e(TAG, "video ad onVideoPlayClose!");
                // Clears the playing flag and the overlay at once, then reports the result and
                // reloads after 500 ms.
                playVideo = false;
                view_reward.setVisibility(View.GONE);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        appActivity.JSFun("video", (videoPlay == 100) ? 1 : 0);
                        if(null != mRewardVideoAd){
                            mRewardVideoAd.loadAd();
                        }
                        timer.cancel();
                    }
                },500l);
            }

            @Override
            public void onVideoPlayComplete() {
                Log.e(TAG, "video ad play compelete!");
            }

            @Override
            public void onVideoPlayError(String msg) {
                Log.e(TAG, "video ad play error!");
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A playback error reports 0 after 300 ms whatever videoPlay holds, then
                        // reloads.
                        appActivity.JSFun("video",0);
                        if(null != mRewardVideoAd){
                            mRewardVideoAd.loadAd();
                        }
                        timer.cancel();
                    }
                },300l);
            }

            @Override
            public void onVideoPlayStart() {
                Log.e(TAG, "video ad play start!");
                // Resets the reward state so an earlier reward cannot count for this play.
                videoPlay = 0;
            }
        });
        view_reward.setVisibility(View.GONE);
        // 可选，设置激励视频加载参数
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);
    }
    /**
     * Inflates the small native banner layout once (blank variant while isBannerBlank), then
     * builds a new NativeAd on every call and loads it. Errors, failures and expired data go to
     * createrNative_Banner_Copy; valid data is shown at once through ShowNavBanner.
     */
    void createrNative_Banner() {
        if (view_native_banner == null) {
            if (isBannerBlank) {
                view_native_banner = LayoutInflater.from(getContext()).inflate(R.layout.activity_native_advance_text_icon_512_512_blank, null);
            } else {
                view_native_banner = LayoutInflater.from(getContext()).inflate(R.layout.activity_native_advance_text_icon_512_512, null);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            appActivity.addContentView(view_native_banner, params);
        }
        this.mNativeAd_banner = new NativeAd(getContext(), "NATIVE_BANNER_POS_ID", new INativeAdListener() {
            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                Log.e(TAG, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
                createrNative_Banner_Copy();
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                // Clearing showNativeBanner lets bannerState(true) bring the plain banner back.
                showNativeBanner = false;
                view_native_banner.findViewById(R.id.native_ad_container_banner).setVisibility(View.GONE);
                Log.e(TAG, "原生banner加载失败,错误码：" + nativeAdError.toString());
                createrNative_Banner_Copy();
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                if (null != list) {
                    if (list.size() > 0) {
                        mINativeAdData_banner = list.get(0);
                        Log.e(TAG, "原生banner加载成功！！！！！！ ");
                        // Only the first item is used; expired data takes the same fallback as a
                        // failure.
                        if (mINativeAdData_banner != null && mINativeAdData_banner.isAdValid()) {
                            ShowNavBanner();
                        } else {
                            Log.e(TAG, "原生banner广告过时，加载普通banner");
                            showNativeBanner = false;
                            view_native_banner.findViewById(R.id.native_ad_container_banner).setVisibility(View.GONE);
                            createrNative_Banner_Copy();
                        }
                    }
                }
            }
        });

        if (null != mNativeAd_banner) {
            mNativeAd_banner.loadAd();
        }
    }
    /**
     * Destroys the current native banner ad and replaces the handle with the copy placement. Any
     * failure here ends in the plain SDK banner through createBannnerAd.
     */
    void createrNative_Banner_Copy() {
        if (null != mNativeAd_banner) {
            mNativeAd_banner.destroyAd();
        }
        this.mNativeAd_banner = new NativeAd(getContext(), "NATIVE_BANNER_COPY_POS_ID", new INativeAdListener() {
            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                Log.e(TAG, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
                createBannnerAd();
            }


            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                showNativeBanner = false;
                view_native_banner.findViewById(R.id.native_ad_container_banner).setVisibility(View.GONE);
                Log.e(TAG, "原生banner加载失败,错误码：" + nativeAdError.toString());
                // Final fallback: the plain banner, which createBannnerAd keeps hidden while a
                // full-screen native overlay is up.
                createBannnerAd();
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                if (null != list) {
                    if (list.size() > 0) {
                        mINativeAdData_banner = list.get(0);
                        Log.e(TAG, "原生banner加载成功！！！！！！ ");
                        if (mINativeAdData_banner != null && mINativeAdData_banner.isAdValid()) {
                            ShowNavBanner();
                        } else {
                            Log.e(TAG, "原生banner广告过时，加载普通banner");
                            showNativeBanner = false;
                            view_native_banner.findViewById(R.id.native_ad_container_banner).setVisibility(View.GONE);
                            createBannnerAd();
                        }
                    }
                }
            }
        });

        if (null != mNativeAd_banner) {
            mNativeAd_banner.loadAd();
        }
    }
    /**
     * Inflates the big native banner once and keeps it hidden on every call. The first call builds
     * the loader, later calls only reload it. Results go to mINativeAdData_banner_big for
     * showNative_Banner_Big, and errors or failures move to the copy placement.
     */
    void creatorNative_Banner_Big () {
        if (view_native_banner_big == null) {
            view_native_banner_big = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_advance_text_icon_512_512_big, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            appActivity.addContentView(view_native_banner_big, params);
            Log.e(TAG, "原生banner big HHH"+view_native_banner_big.getHeight() );

        }
        view_native_banner_big.findViewById(R.id.native_ad_container_banner_big).setVisibility(View.GONE);
        if(null != mNativeAd_banner_big){
            mNativeAd_banner_big.loadAd();
            return;
        }else{
            mNativeAd_banner_big = new NativeAd(getContext(), "NATIVE_BANNER_BIG_POS_ID", new INativeAdListener() {
                @Override
                public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                    Log.e(TAG, "big调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
                    creatorNative_Banner_Big_COPY();
                }

                @Override
                public void onAdFailed(NativeAdError nativeAdError) {
                    Log.e(TAG, "原生banner big加载失败,错误码：" + nativeAdError.toString());
                    creatorNative_Banner_Big_COPY ();
                }

                @SuppressLint("UseCompatLoadingForDrawables")
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAdSuccess(List<INativeAdData> list) {
                    if (null != list) {
                        if (list.size() > 0) {
                            mINativeAdData_banner_big = list.get(0);
                            Log.e(TAG, "原生banner big加载成功！！！！！！ ");
                        }
                    }
                }
            });

            if (null != mNativeAd_banner_big) {
                mNativeAd_banner_big.loadAd();
            }
        }

    }
    /**
     * Second big-banner placement, built once and reloaded on later calls. Its failure hides the
     * big container and ends the chain.
     */
    void creatorNative_Banner_Big_COPY () {
        if(null != mNativeAd_banner_big_Copy){
            mNativeAd_banner_big_Copy.loadAd();
            return;
        }else{
            mNativeAd_banner_big_Copy = new NativeAd(getContext(), "NATIVE_BANNER_BIG_COPY_POS_ID", new INativeAdListener() {
                @Override
                public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                    Log.e(TAG, "big调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
                }

                @Override
                public void onAdFailed(NativeAdError nativeAdError) {
                    view_native_banner_big.findViewById(R.id.native_ad_container_banner_big).setVisibility(View.GONE);
                    Log.e(TAG, "原生banner big加载失败,错误码：" + nativeAdError.toString());
                }

                @SuppressLint("UseCompatLoadingForDrawables")
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAdSuccess(List<INativeAdData> list) {
                    if (null != list) {
                        if (list.size() > 0) {
                            mINativeAdData_banner_big = list.get(0);
                            Log.e(TAG, "原生banner big加载成功！！！！！！ ");
                        }
                    }
                }
            });

            if (null != mNativeAd_banner_big_Copy) {
                mNativeAd_banner_big_Copy.loadAd();
            }
        }

    }
    /**
     * Returns mainActive, which is null until setGLSurfaceView or init has run.
     */
    public Context getContext() {
        return mainActive;
    }


    /**
    *================================================
     * 【工具】hideBanner hideNative_Banner_Big refBanner
    *================================================
    */
    void hideBanner(){
        if(null != view_banner){
            view_banner.setVisibility(View.GONE);
        }
    }
    /**
     * Does nothing while appActivity.isSmall is set. Otherwise it hides the big banner and starts
     * the next load, so each hide also acts as a reload.
     */
    void hideNative_Banner_Big(){
        if(appActivity.isSmall){
            return;
        }
        view_native_banner_big.findViewById(R.id.native_ad_container_banner_big).setVisibility(View.GONE);
        creatorNative_Banner_Big();
    }
    /**
     * Needs createrNative_Banner to have run so mNativeAd_banner exists. It destroys that ad and
     * starts a fresh native banner load.
     */
    void refBanner(){
        Log.e(TAG, "refBanner: 刷新banner");
        mNativeAd_banner.destroyAd();
        createrNative_Banner();
    }

    /**
    *================================================
     * 【播放】showInsertAd showNativeAd showNative_0330 playVideo
    *================================================
    */
    void showInsertAd(){
        // Shows the interstitial only when onAdReady has marked it loaded. Otherwise it starts a
        // new interstitial load and shows the big native banner in its place.
        Log.e(TAG, "showInsertAd: 展示插屏");
        if(null != mInterstitialAd && bInsertAdLoaded){
            mInterstitialAd.showAd();
        }else{
            createInsertAd();
            showNative_Banner_Big();
        }
    }
    /**
     * offy moves the native container vertically, in pixels. With valid data this method hides
     * both bottom banners and the big banner, fills the views through AQuery, and binds click
     * tracking to the SDK. Otherwise it reloads and falls back to showInsertAd, which can fall
     * back in turn to the big banner.
     */
    void showNativeAd(int offy) {
        if (null != mINativeAdData && mINativeAdData.isAdValid()) {
            view_native.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            view_native.findViewById(R.id.native_ad_container).setTranslationY(offy);
            bannerState(false);
            hideNative_Banner_Big();
            if(mINativeAdData.getImgFiles() != null&&mINativeAdData.getImgFiles().size() > 0) {
                showImage(mINativeAdData.getImgFiles().get(0).getUrl(),appActivity.findViewById(R.id.img_iv_new));
            }
            mINativeAdData.getLogoFile();

            //设置广告数据
            mAQuery_native.id(R.id.title_tv_new).text((mINativeAdData.getTitle() != null)
                    ? mINativeAdData.getTitle() : "");
            mAQuery_native.id(R.id.desc_tv_new).text((mINativeAdData.getDesc() != null)
                    ? mINativeAdData.getDesc() : "");
            // Closing hides the overlay, loads the next native ad and shows the big banner.
            mAQuery_native.id(R.id.close_iv_new).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view_native.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                    createNativeAdvance();
                    showNative_Banner_Big();
                }
            });
            mAQuery_native.id(R.id.click_bn_new).text((mINativeAdData.getClickBnText() != null)
                    ? mINativeAdData.getClickBnText() : "点击查看");
            mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onClick() {
                    Log.e(TAG, " oppo原生广告 点击");
                    playAd = true;
                }

                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, " oppo原生广告 出错" + code + ",msg:" + message);
                }

                @Override
                public void onShow() {
                    Log.d(TAG, " oppo原生广告 展示");

                }
            });
            // bindToView lets the SDK track clicks on the button and the ad_box_new area inside
            // the container.
            NativeAdvanceContainer nativeAdContainer = view_native.findViewById(R.id.native_ad_container);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(view_native.findViewById(R.id.click_bn_new));
            clickViews.add(view_native.findViewById(R.id.ad_box_new));
            mINativeAdData.bindToView(getContext(), nativeAdContainer, clickViews);
        } else {
            createNativeAdvance();
            showInsertAd();
        }
    }
    /**
     * Returns without any effect unless valid 0330 data is loaded. Otherwise it hides the bottom
     * banners, shows the overlay with its animation, and fills and binds it like showNativeAd.
     */
    void showNative_0330() {
        if(mINativeAdData_0330 == null || !mINativeAdData_0330.isAdValid()){
            return;
        }
            bannerState(false);
            view_native_0330.findViewById(R.id.nativeContainer_0330).setVisibility(View.VISIBLE);
            animationDrawable.start();
            if(mINativeAdData_0330.getImgFiles() != null&&mINativeAdData_0330.getImgFiles().size() > 0) {

                showImage(mINativeAdData_0330.getImgFiles().get(0).getUrl(),appActivity.findViewById(R.id.native_img));
            }
            mINativeAdData_0330.getLogoFile();
            View native_title = view_native_0330.findViewById(R.id.native_title);
            // The title margin follows the icon: 60 dp leaves room for a shown icon, and 16 dp is
            // used when the icon is hidden.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) native_title.getLayoutParams();
            if (mINativeAdData_0330.getIconFiles() != null&&mINativeAdData_0330.getIconFiles().size() > 0) {
                params.leftMargin = dip2px(60);
                view_native_0330.findViewById(R.id.native_icon).setVisibility(View.VISIBLE);
                showImage(mINativeAdData_0330.getIconFiles().get(0).getUrl(),appActivity.findViewById(R.id.native_icon));
            }else{
                view_native_0330.findViewById(R.id.native_icon).setVisibility(View.GONE);
                params.leftMargin = dip2px(16);
            }
            native_title.setLayoutParams(params);
            mAQuery_0330.id(R.id.native_title).text((mINativeAdData_0330.getTitle() != null)
                    ? mINativeAdData_0330.getTitle() : "");
            mAQuery_0330.id(R.id.native_desc).text((mINativeAdData_0330.getDesc() != null)
                    ? mINativeAdData_0330.getDesc() : "");
            // Closing hides the overlay, starts the next 0330 load, restores the banners and stops
            // the animation.
            mAQuery_0330.id(R.id.native_close).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view_native_0330.findViewById(R.id.nativeContainer_0330).setVisibility(View.GONE);
                    createNative_0330();
                    bannerState(true);
                    animationDrawable.stop();
                }
            });
            mAQuery_0330.id(R.id.native_click).text((mINativeAdData_0330.getClickBnText() != null)
                    ? mINativeAdData_0330.getClickBnText() : "");
            mINativeAdData_0330.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onClick() {
                    Log.d(TAG, " oppo原生广告 点击");
                    playAd = true;
                }

                @Override
                public void onError(int code, String message) {
                    Log.d(TAG, " oppo原生广告 出错" + code + ",msg:" + message);
                }

                @Override
                public void onShow() {
                    Log.d(TAG, " oppo原生广告 展示");

                }
            });
            NativeAdvanceContainer nativeAdContainer = view_native_0330.findViewById(R.id.nativeContainer_0330);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(view_native_0330.findViewById(R.id.native_click));
            clickViews.add(view_native_0330.findViewById(R.id.ad_di));
            mINativeAdData_0330.bindToView(getContext(), nativeAdContainer, clickViews);

    }

    /**
     * Skipped while appActivity.isSmall is set. Valid data is shown in place of the bottom
     * banners; absent or expired data goes to hideNative_Banner_Big, which starts a reload.
     */
    void showNative_Banner_Big() {
        if(appActivity.isSmall){
            return;
        }
        if (null != mINativeAdData_banner_big && mINativeAdData_banner_big.isAdValid()) {
            view_native_banner_big.findViewById(R.id.native_ad_container_banner_big).setVisibility(View.VISIBLE);
            bannerState(false);
            if(mINativeAdData_banner_big.getIconFiles() != null) {
                mINativeAdData_banner_big.getIconFiles().size();
            }
            if(mINativeAdData_banner_big.getImgFiles() != null&&mINativeAdData_banner_big.getImgFiles().size() > 0) {
                showImage(mINativeAdData_banner_big.getImgFiles().get(0).getUrl(),view_native_banner_big.findViewById(R.id.icon_iv_big));
            }
            if (mINativeAdData_banner_big.getLogoFile() != null) {
                showImage(mINativeAdData_banner_big.getLogoFile().getUrl(),view_native_banner_big.findViewById(R.id.logo_iv_big));
            }
            TextView title_tv = view_native_banner_big.findViewById(R.id.title_tv_big);
            TextView desc_tv = view_native_banner_big.findViewById(R.id.desc_tv_big);
            Button action_bn = view_native_banner_big.findViewById(R.id.action_bn_big);
            ImageView banner_close = view_native_banner_big.findViewById(R.id.banner_close_big);
            title_tv.setText(mINativeAdData_banner_big.getTitle() != null ? mINativeAdData_banner_big.getTitle() : "");
            desc_tv.setText(mINativeAdData_banner_big.getDesc() != null ? mINativeAdData_banner_big.getDesc() : "");
            showImage("drawable://" + R.drawable.ad_close,banner_close);

            banner_close.setClickable(true);
            // The close button hides the big banner and starts loading the next one.
            banner_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideNative_Banner_Big();
                }
            });
            action_bn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAd = true;
                    mINativeAdData_banner_big.onAdClick(view);
                }
            });
            view_native_banner_big.findViewById(R.id.native_ad_container_banner_big).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAd = true;
                    mINativeAdData_banner_big.onAdClick(view);
                }
            });
            action_bn.setText(mINativeAdData_banner_big.getClickBnText() != null ? mINativeAdData_banner_big.getClickBnText() : "");

            // The action button is filled in and then hidden; clicks still reach the SDK through
            // the container's listener.
            action_bn.setVisibility(View.GONE);
            mINativeAdData_banner_big.onAdShow(view_native_banner_big.findViewById(R.id.native_ad_container_banner_big));
        } else {
            Log.e(TAG, "原生big  banner广告过时");
            hideNative_Banner_Big();
        }
    }
    /**
     * Shows the reward video when it is ready. When it is not ready, the call only starts a load;
     * when no ad exists yet, it only builds one. In both of those cases the caller must call
     * playVideo again later.
     */
    void playVideo() {
        if(null != mRewardVideoAd){
            if (mRewardVideoAd.isReady()) {
                view_reward.setVisibility(View.VISIBLE);
                mRewardVideoAd.showAd();
                playVideo = true;
            } else {
                mRewardVideoAd.loadAd();
            }
        }else{
            createVideoAd();
            Log.e(TAG, "视频广告还没加载成功");
        }
    }
    /**
     * Starts a load only when no ready ad exists, so a loaded ad is not requested again.
     */
    void reLoadVideo(){
        if(null != mRewardVideoAd){
            if (!mRewardVideoAd.isReady()) {
                mRewardVideoAd.loadAd();
            }
        }else{
            createVideoAd();
        }
    }


    /**
     * Stores the context and activity, initialises each service, then starts the first loads. The
     * 0330 overlay and the small native banner are not started here.
     */
    public void init(Context context, AppActivity activity) {
        mainActive = context;
        appActivity = activity;
        // sdkClasses is built by setGLSurfaceView through loadSDKClass, which therefore has to run
        // before init.
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.init(context);
        }

        createNativeAdvance();
        createVideoAd();
        createInsertAd();
        creatorNative_Banner_Big();
    }

    /**
     * Sets the context, builds the service list, and hands the GL surface to each service.
     */
    public void setGLSurfaceView(GLSurfaceView glSurfaceView, Context context) {
        mainActive = context;
        loadSDKClass();
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.setGLSurfaceView(glSurfaceView);
        }
    }


    /**
     * Reads the serviceClassPath array from the project.json asset and creates each named class by
     * reflection through its no-argument constructor.
     */
    public void loadSDKClass() {
        Context context = mainActive;

        List<SDKClass> tmpClasses = new ArrayList<SDKClass>();
        try {
            String json = getJson(context, "project.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("serviceClassPath");
            if (jsonArray == null) return;

            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String cname = jsonArray.getString(i);
                // Any exception stops the loop at this name; the classes created before it are
                // still kept.
                Class<?> loadclass = Class.forName(cname);
                SDKClass tmpClass = (SDKClass) loadclass.newInstance();
                tmpClasses.add(tmpClass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Assigned after the catch, so a partial list survives. For names A, B and C where B
        // cannot be loaded, sdkClasses ends as [A].
        this.sdkClasses = tmpClasses;
    }

    /**
     * This method and the lifecycle forwarders below each pass the call to every service in list
     * order.
     */
    public void onResume() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onPause();
        }
    }

    /**
     * After forwarding to the services, only the native advance loader is destroyed here.
     */
    public void onDestroy() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onDestroy();
        }
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
        }
    }

    public void onBackPressed() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onBackPressed();
        }
    }

    public void onRestart() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onRestart();
        }

    }

    public void onStart() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onStart();

        }
    }

    public void onStop() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onStop();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onActivityResult(requestCode, resultCode, data);
        }
    }

}
