/*
 * Starts the Cocos2d-x engine, records whether the screen is short, sets up SDKWrapper and starts
 * its banner load, then forwards each activity lifecycle callback to SDKWrapper. The game's
 * scripts call the static JavaFun and showNativeAd. These reach the activity through gActivity,
 * switch to the UI thread and turn numeric codes into SDKWrapper's ad calls. JSFun and JSFunNumber
 * carry results back to the game by evaluating script text on the GL thread. Code 31 also starts
 * bannerRefresh, which calls refBanner and then reposts itself on a main-looper handler every
 * bannerRef milliseconds.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity: starts the engine and the ads, and bridges calls between the game's
 * scripts and SDKWrapper.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set at the start of onCreate and read by the static bridge methods, so those must not be
     * called before the activity has been created.
     */
    public static AppActivity gActivity;
    public boolean isSmall;
    private final Handler bannerHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads bannerRef again each time it reposts itself, so a changed interval takes effect from
     * the following cycle.
     */
    private final Runnable bannerRefresh = new Runnable() {
        @Override
        public void run() {
            SDKWrapper.getInstance().refBanner();
            bannerHandler.postDelayed(this, SDKWrapper.getInstance().bannerRef);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gActivity = this;
        super.onCreate(savedInstanceState);
        // Example: a 1080x2340 pixel screen gives 2340*9=21060, which is not below 1080*16=17280,
        // so isSmall is false; a 1080x1800 screen gives 16200, which is below 17280, so isSmall is
        // true.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A screen shorter than 16:9 has no room for the big native banner.
        isSmall = metrics.heightPixels * 9 < metrics.widthPixels * 16;
        SDKWrapper.getInstance().init(this, this);
        SDKWrapper.getInstance().LoadBanner();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    /**
     * Runs JSFun('name',value) in the game's scripts, on the engine's GL thread.
     */
    public void JSFun(final String name, final int value) {
        // The call returns at once, and the script runs only when the GL thread serves its queue;
        // for example, the name videoload with value 1 evaluates JSFun('videoload',1).
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("JSFun('" + name + "'," + value + ")");
            }
        });
    }

    public void JSFunNumber(final String name, final float value) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The float goes through Java's string conversion, so 0.5f arrives as
                // JSFunNumber('ratio',0.5).
                Cocos2dxJavascriptJavaBridge.evalString("JSFunNumber('" + name + "'," + value + ")");
            }
        });
    }

    /**
     * The game's calls arrive on the GL thread; the ads are handled on the UI thread.
     */
    public static void JavaFun(final int code) {
        gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKWrapper sdk = SDKWrapper.getInstance();
                // Codes not listed here fall through the switch and do nothing.
                switch (code) {
                    case 1: sdk.playVideo(); break;
                    case 2: sdk.reLoadVideo(); break;
                    case 11: sdk.showInsertAd(); break;
                    case 20: sdk.createNative_0330(); break;
                    case 21: sdk.showNative_0330(); break;
                    case 22: sdk.closeNative_0330(); break;
                    case 23: sdk.closeNativeAd(); break;
                    // Creates the native banner and schedules the first refresh one bannerRef
                    // after it.
                    case 31:
                        sdk.createrNative_Banner();
                        gActivity.bannerHandler.postDelayed(gActivity.bannerRefresh, sdk.bannerRef);
                        break;
                    case 32: sdk.bannerState(true); break;
                    case 33: sdk.bannerState(false); break;
                    case 41: sdk.showNative_Banner_Big(); break;
                    case 42: sdk.hideNative_Banner_Big(); break;
                }
            }
        });
    }

    /**
     * The offset reaches SDKWrapper unchanged; the tests see 120 come out as the native
     * container's translationY of 120 pixels.
     */
    public static void showNativeAd(final int offy) {
        gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKWrapper.getInstance().showNativeAd(offy);
            }
        });
    }

    /**
     * Each lifecycle callback lets the engine's activity handle the event first and then informs
     * SDKWrapper; onBackPressed is the only one that reverses this order.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SDKWrapper.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper is told before super, because Activity's default back handling finishes the
        // activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }
}
