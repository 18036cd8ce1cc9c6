/*
 * Drives AppActivity under Robolectric as the game's scripts would, through JavaFun, showNativeAd
 * and the lifecycle. Results are judged by views, SDKWrapper's fields, the loads and clicks logged
 * under AdServer.TAG, and the script text logged under the bridge's tag. Before each test
 * SDKWrapper's statics are reset and AdServer.ADS is refilled from the ads file, so a test
 * simulates no fill by removing a placement before start. Ad answers arrive later on the main
 * looper, so checks come after Launch.passTime, which waits in real time, or idleFor, which moves
 * the looper's clock forward for the banner timer. The qualifiers give a 360x780 dp phone, so
 * isSmall is false unless a test overrides them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.AdServer;
import com.zhuoqu.feidaodazuozhanol.nearme.gamecenter.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import remoteconfig.ConfigServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void fillEveryPlacement() throws Exception {
        // SDKWrapper is a process-wide singleton: each test starts from a new one.
        for (Field field : SDKWrapper.class.getDeclaredFields()) {
            // Final statics are skipped because Field.set rejects them; all the others, the
            // singleton among them, go back to null.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // ADS is one static map for the whole process, so without clearing it a placement removed
        // in one test would stay removed in the next.
        AdServer.ADS.clear();
        Launch.fillAds("stubs/mobad/ads.json");
    }

    private void start() throws InterruptedException {
        // setup() takes the activity through create, start, postCreate, resume and visible;
        // passTime then lets the first ad answers arrive.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        Launch.passTime();
    }

    /** Serves this config (null: nothing listens) while LoadBanner fetches it: at the start, or again. */
    private void fetchConfig(String config) throws Exception {
        // Counts the lines already logged under that tag. The loop below only sleeps and never
        // idles the main looper, so it relies on the fetch's line being logged from another
        // thread.
        long fetched = logged("远程配置", "");
        // String.valueOf turns a null config into the text "null", and the server is then closed
        // at once, so that fetch finds nothing listening.
        ConfigServer server = new ConfigServer(String.valueOf(config).getBytes(StandardCharsets.UTF_8));
        if (config == null) {
            server.close();
        }
        // The first fetch starts the activity, whose onCreate calls LoadBanner; later fetches call
        // LoadBanner directly on the running activity.
        if (activity == null) {
            start();
        } else {
            SDKWrapper.getInstance().LoadBanner();
        }
        while (logged("远程配置", "") == fetched) {
            Thread.sleep(20);
        }
        // Lets the script calls and timers that follow the fetch run before the server is closed.
        Launch.passTime();
        server.close();
    }

    /** What the game's scripts were given to run. */
    private static List<String> game() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    /** How many lines were logged under this tag that start with this text. */
    private static long logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    /** How many times the ad stand-in was asked for this placement's ad. */
    private static long loads(String posId) {
        // BaseAd logs "load ID: filled" or "load ID: no fill" for every request, and the colon
        // ends the id, so only that exact placement is counted.
        return logged(AdServer.TAG, "load " + posId + ":");
    }

    private static long navH() {
        // Counts NavH sends whatever their value.
        return logged(Cocos2dxJavascriptJavaBridge.TAG, "JSFunNumber('NavH',");
    }

    private static void idleFor(long millis) {
        // Runs the main-looper tasks that fall due within this much simulated time, which fires
        // the banner refresh timer without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        // performClick returns false when no click listener is set, so this also checks that a
        // listener was bound to the view.
        assertTrue(activity.findViewById(id).performClick());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int titleMargin() {
        return ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.native_title).getLayoutParams()).leftMargin;
    }

    private boolean shown(int id) {
        // isShown is false when any ancestor is not visible, so hiding a container also hides
        // every view inside it.
        return activity.findViewById(id).isShown();
    }

    @Test
    public void startShowsTheNativeBannerAndTellsTheGameTheVideoLoaded() throws Exception {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view from onCreateView is the first child of the content view's first child.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals("Banner title", text(R.id.title_tv));
        assertTrue(shown(R.id.native_ad_container_banner));
        // videoload 1 reaches the game once the reward video's first load during start succeeds.
        assertTrue(game().contains("JSFun('videoload',1)"));
    }

    @Test
    public void remoteConfigSetsTheRefreshAndSendsNavHByLureTouchOrIgnoredVersion() throws Exception {
        fetchConfig("{\"ignoreVersion\": \"0.9.0\", \"bannerRefreshTime\": 5, \"lureTouch\": 0}");
        // bannerRefreshTime is given in seconds: 5 becomes a bannerRef of 5000 ms.
        assertEquals(5000, SDKWrapper.getInstance().bannerRef);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // NavH is 210 dp as a fraction of the screen height in pixels: at xxhdpi the density is 3,
        // so the value is 630 divided by heightPixels.
        assertTrue(game().contains("JSFunNumber('NavH'," + 210 * metrics.density / metrics.heightPixels + ")"));
        assertEquals(1, navH());

        // With lureTouch 1 and an ignoreVersion different from the app's, no new NavH is sent, so
        // the count stays at 1.
        fetchConfig("{\"ignoreVersion\": \"0.9.0\", \"bannerRefreshTime\": 30, \"lureTouch\": 1}");
        assertEquals(1, navH());
        // the manifest's versionName
        fetchConfig("{\"ignoreVersion\": \"1.0.0\", \"bannerRefreshTime\": 30, \"lureTouch\": 1}");
        // An ignoreVersion equal to the app's version sends NavH again even though lureTouch is 1.
        assertEquals(2, navH());
    }

    @Test
    public void noConfigServerChangesNothing() throws Exception {
        fetchConfig(null);
        // Without a config, bannerRef keeps its 30000 ms and no NavH is sent.
        assertEquals(30000, SDKWrapper.getInstance().bannerRef);
        assertEquals(0, navH());
    }

    @Test
    public void nativeBannerShowsTheAdAndItsCloseAndClickWork() throws Exception {
        start();
        assertEquals("Banner desc", text(R.id.desc_tv));
        assertEquals("Open", text(R.id.action_bn));
        // The click reaches the listener that AdData.bindToView set and is logged as a click on
        // that placement.
        click(R.id.action_bn);
        assertEquals(1, logged(AdServer.TAG, "click NATIVE_BANNER_POS_ID"));
        click(R.id.banner_close);
        assertFalse(shown(R.id.native_ad_container_banner));
    }

    @Test
    public void bannerFallsFromNativeToItsCopyThenToTheSdkBanner() throws Exception {
        // With the native placement unfilled, its copy placement's ad fills the same container.
        AdServer.ADS.remove("NATIVE_BANNER_POS_ID");
        start();
        assertEquals("Banner copy title", text(R.id.title_tv));
        assertTrue(shown(R.id.native_ad_container_banner));

        // an ad that is no longer valid falls back the same way
        AdServer.ADS.put("NATIVE_BANNER_POS_ID", new JSONObject("{\"title\": \"old\", \"valid\": false}"));
        AdServer.ADS.remove("NATIVE_BANNER_COPY_POS_ID");
        // One interval later refBanner loads again. Now one native ad is invalid and the other
        // placement is unfilled, so the container hides and the SDK banner shows the served title.
        idleFor(SDKWrapper.getInstance().bannerRef);
        assertFalse(shown(R.id.native_ad_container_banner));
        View sdkBanner = SDKWrapper.getInstance().view_banner;
        assertTrue(sdkBanner.isShown());
        assertEquals("SDK banner", ((TextView) sdkBanner).getText().toString());
    }

    @Test
    public void bannerRefreshReloadsEveryBannerRef() throws Exception {
        start();
        assertEquals(1, loads("NATIVE_BANNER_POS_ID"));
        SDKWrapper.getInstance().bannerRef = 5000;
        // The refresh posted at start was already timed with 30000 ms, so the second load comes
        // after 30 s; only that repost reads 5000, so the third comes 5 s later.
        idleFor(30000);
        assertEquals(2, loads("NATIVE_BANNER_POS_ID"));
        idleFor(5000);
        assertEquals(3, loads("NATIVE_BANNER_POS_ID"));
    }

    @Test
    public void bannerStateHidesAndShowsTheBanners() throws Exception {
        AdServer.ADS.remove("NATIVE_BANNER_POS_ID");
        AdServer.ADS.remove("NATIVE_BANNER_COPY_POS_ID");
        start();
        View sdkBanner = SDKWrapper.getInstance().view_banner;
        assertTrue(sdkBanner.isShown());
        // Code 33 calls bannerState(false) and hides the SDK banner.
        AppActivity.JavaFun(33);
        assertFalse(sdkBanner.isShown());
        // a refresh that falls back to the SDK banner keeps it hidden
        idleFor(SDKWrapper.getInstance().bannerRef);
        assertFalse(sdkBanner.isShown());
        AppActivity.JavaFun(32);
        assertTrue(sdkBanner.isShown());

        // not the SDK banner while a native banner shows
        Launch.fillAds("stubs/mobad/ads.json");
        // With the ads refilled, one interval brings the native banner back.
        idleFor(SDKWrapper.getInstance().bannerRef);
        assertTrue(shown(R.id.native_ad_container_banner));
        AppActivity.JavaFun(33);
        assertFalse(shown(R.id.native_ad_container_banner));
        AppActivity.JavaFun(32);
        assertTrue(shown(R.id.native_ad_container_banner));
        // bannerState(true) brings back the native banner that was showing and leaves the SDK
        // banner hidden.
        assertFalse(sdkBanner.isShown());
    }

    @Test
    public void nativeAdShowsAtTheOffsetAndItsCloseShowsTheBigBanner() throws Exception {
        start();
        AppActivity.showNativeAd(120);
        Launch.passTime();
        assertTrue(shown(R.id.native_ad_container));
        // The offset passed to showNativeAd becomes the container's translationY in pixels.
        assertEquals(120f, activity.findViewById(R.id.native_ad_container).getTranslationY(), 0);
        assertEquals("Native 640x320", text(R.id.title_tv_new));
        assertEquals("Play", text(R.id.click_bn_new));
        // While the native ad shows, both banner containers are hidden.
        assertFalse(shown(R.id.native_ad_container_banner));
        assertFalse(shown(R.id.native_ad_container_banner_big));
        click(R.id.click_bn_new);
        // Clicking the ad's button sets SDKWrapper's playAd flag.
        assertTrue(SDKWrapper.getInstance().playAd);

        long loads = loads("NATIVE_ADVANCE_POS_ID");
        // Closing hides the ad, requests the next one and shows the big banner.
        click(R.id.close_iv_new);
        Launch.passTime();
        assertFalse(shown(R.id.native_ad_container));
        assertEquals(loads + 1, loads("NATIVE_ADVANCE_POS_ID"));
        assertTrue(shown(R.id.native_ad_container_banner_big));
    }

    @Test
    public void nativeAdWithoutAnAdReloadsAndShowsTheInterstitial() throws Exception {
        AdServer.ADS.remove("NATIVE_ADVANCE_POS_ID");
        AdServer.ADS.remove("NATIVE_ADVANCE_COPY_POS_ID");
        start();
        long loads = loads("NATIVE_ADVANCE_POS_ID");
        AppActivity.showNativeAd(120);
        Launch.passTime();
        // With both native placements unfilled nothing shows; instead the placement is loaded once
        // more and the interstitial is shown, as SDKWrapper's log records.
        assertFalse(shown(R.id.native_ad_container));
        assertEquals(loads + 1, loads("NATIVE_ADVANCE_POS_ID"));
        assertEquals(1, logged(SDKWrapper.TAG, "mInterstitialAd onAdShow"));
    }

    @Test
    public void closeNativeAdHidesItAndPreloadsTheNext() throws Exception {
        start();
        AppActivity.showNativeAd(0);
        Launch.passTime();
        long loads = loads("NATIVE_ADVANCE_POS_ID");
        // Code 23 closes the native ad and loads the next one.
        AppActivity.JavaFun(23);
        Launch.passTime();
        assertFalse(shown(R.id.native_ad_container));
        assertEquals(loads + 1, loads("NATIVE_ADVANCE_POS_ID"));
    }

    @Test
    public void fullScreenNativeShowsWithItsAnimationAndCloseBringsTheBannersBack() throws Exception {
        start();
        // Code 20 loads the full-screen native and answers native 1 once it has loaded; code 21
        // shows it.
        AppActivity.JavaFun(20);
        Launch.passTime();
        assertTrue(game().contains("JSFun('native',1)"));
        AppActivity.JavaFun(21);
        assertTrue(shown(R.id.nativeContainer_0330));
        assertEquals("Full screen 0330", text(R.id.native_title));
        assertEquals("Install", text(R.id.native_click));
        // 60dp at xxhdpi
        assertEquals(180, titleMargin());
        // The animation starts when the ad is shown and is stopped again when code 22 closes it.
        AnimationDrawable animation = SDKWrapper.getInstance().animationDrawable;
        assertTrue(animation.isRunning());
        assertFalse(shown(R.id.native_ad_container_banner));

        long loads = loads("NATIVE_0330_POS_ID");
        AppActivity.JavaFun(22);
        Launch.passTime();
        assertFalse(shown(R.id.nativeContainer_0330));
        assertFalse(animation.isRunning());
        // Closing brings the normal banner back and loads the next full-screen ad.
        assertTrue(shown(R.id.native_ad_container_banner));
        assertEquals(loads + 1, loads("NATIVE_0330_POS_ID"));
    }

    @Test
    public void fullScreenNativeFallsToItsCopyAndTellsTheGameWhenBothFail() throws Exception {
        AdServer.ADS.remove("NATIVE_0330_POS_ID");
        start();
        AppActivity.JavaFun(20);
        Launch.passTime();
        assertTrue(game().contains("JSFun('native',1)"));
        // the copy's ad has no icon
        AppActivity.JavaFun(21);
        assertEquals("Full screen copy", text(R.id.native_title));
        // Without an icon the title gets a smaller left margin and the icon view is hidden.
        assertEquals(48, titleMargin());
        assertFalse(shown(R.id.native_icon));

        AdServer.ADS.remove("NATIVE_0330_COPY_POS_ID");
        // When the copy placement also has no fill, the game is told native 0.
        AppActivity.JavaFun(20);
        Launch.passTime();
        assertTrue(game().contains("JSFun('native',0)"));
    }

    @Test
    public void interstitialShowsWhenLoadedAndOnCloseReloadsAndShowsTheBigBanner() throws Exception {
        start();
        long loads = loads("INTERSTITIAL_POS_ID");
        AppActivity.JavaFun(11);
        Launch.passTime();
        // An interstitial that was loaded is shown and closed, and the close reloads it.
        assertEquals(1, logged(SDKWrapper.TAG, "mInterstitialAd onAdClose"));
        assertEquals(loads + 1, loads("INTERSTITIAL_POS_ID"));
        assertTrue(shown(R.id.native_ad_container_banner_big));
    }

    @Test
    public void interstitialNotLoadedReloadsAndShowsTheBigBanner() throws Exception {
        AdServer.ADS.remove("INTERSTITIAL_POS_ID");
        start();
        long loads = loads("INTERSTITIAL_POS_ID");
        // Even when no interstitial was loaded, code 11 reloads it and shows the big banner.
        AppActivity.JavaFun(11);
        Launch.passTime();
        assertEquals(loads + 1, loads("INTERSTITIAL_POS_ID"));
        assertTrue(shown(R.id.native_ad_container_banner_big));
    }

    @Test
    public void bigBannerShowsWithoutItsButtonAndHideReloadsIt() throws Exception {
        start();
        AppActivity.JavaFun(41);
        assertTrue(shown(R.id.native_ad_container_banner_big));
        assertEquals("Big banner", text(R.id.title_tv_big));
        // The action button is GONE, so it takes no space in the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.action_bn_big).getVisibility());
        assertFalse(shown(R.id.native_ad_container_banner));

        long loads = loads("NATIVE_BANNER_BIG_POS_ID");
        AppActivity.JavaFun(42);
        Launch.passTime();
        assertFalse(shown(R.id.native_ad_container_banner_big));
        assertEquals(loads + 1, loads("NATIVE_BANNER_BIG_POS_ID"));
    }

    @Test
    @Config(qualifiers = "w360dp-h600dp-xxhdpi")
    public void bigBannerOnASmallScreenNeitherShowsNorHides() throws Exception {
        start();
        // 600 dp * 9 = 5400 is below 360 dp * 16 = 5760, and density scales both sides equally, so
        // this screen counts as small.
        assertTrue(activity.isSmall);
        AppActivity.JavaFun(41);
        assertFalse(shown(R.id.native_ad_container_banner_big));
        long loads = loads("NATIVE_BANNER_BIG_POS_ID");
        AppActivity.JavaFun(42);
        Launch.passTime();
        // On a small screen, hiding the big banner does not reload it either.
        assertEquals(loads, loads("NATIVE_BANNER_BIG_POS_ID"));
    }

    @Test
    public void rewardVideoPlayedToItsEndGivesTheReward() throws Exception {
        start();
        assertTrue(game().contains("JSFun('videoload',1)"));
        AppActivity.JavaFun(1);
        Launch.passTime();
        // video 1 tells the game that the reward was earned.
        assertTrue(game().contains("JSFun('video',1)"));
    }

    @Test
    public void rewardVideoNotReadyOnlyLoadsAndAFailedLoadIsRetried() throws Exception {
        AdServer.ADS.remove("REWARD_VIDEO_POS_ID");
        start();
        // At start the game is told videoload 0 and nothing else.
        assertEquals(List.of("JSFun('videoload',0)"), game());
        long loads = loads("REWARD_VIDEO_POS_ID");
        AppActivity.JavaFun(1);
        Launch.passTime();
        assertEquals(loads + 1, loads("REWARD_VIDEO_POS_ID"));
        // When the video is not ready, code 1 only loads it and sends no video result.
        assertEquals(0, logged(Cocos2dxJavascriptJavaBridge.TAG, "JSFun('video',"));

        // 5 s after a failed load, the video is loaded again
        Launch.fillAds("stubs/mobad/ads.json");
        // Waits the 5 s in real time; passTime then lets the retried load answer.
        Thread.sleep(5000);
        Launch.passTime();
        assertTrue(game().contains("JSFun('videoload',1)"));
    }

    @Test
    public void lifecycleReachesTheServicesAndDestroyStopsTheNativeAd() throws Exception {
        start();
        List<String> calls = new ArrayList<>();
        // The proxy records the name of every SDKClass method that is called and returns null,
        // which these void methods accept.
        SDKClass service = (SDKClass) Proxy.newProxyInstance(SDKClass.class.getClassLoader(),
                new Class<?>[] {SDKClass.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        Field sdkClasses = SDKWrapper.class.getDeclaredField("sdkClasses");
        sdkClasses.setAccessible(true);
        // Replacing the list makes every lifecycle call after this point reach only the proxy.
        sdkClasses.set(SDKWrapper.getInstance(), List.of(service));

        // Robolectric's restart runs onRestart and then onStart, so onStart is expected although
        // start() is never called after the proxy is installed.
        controller.newIntent(new Intent()).pause().stop().restart().resume();
        activity.onActivityResult(1, 2, null);
        activity.onBackPressed();
        // a load still pending at the destroy gets no answer
        AppActivity.JavaFun(23);
        // The number of native success lines before the destroy; an equal count afterwards shows
        // the pending answer was never delivered.
        long loaded = logged(SDKWrapper.TAG, "oppo原生 成功");
        controller.pause().stop().destroy();
        Launch.passTime();
        // The calls are compared as a set, so neither their order nor repeats are checked.
        assertEquals(Set.of("onNewIntent", "onPause", "onStop", "onRestart", "onStart", "onResume", "onActivityResult",
                "onBackPressed", "onDestroy"), new HashSet<>(calls));
        assertEquals(loaded, logged(SDKWrapper.TAG, "oppo原生 成功"));
    }

    @Test
    public void theGameGetsItsCallsOnTheGlThread() throws Exception {
        start();
        // The calls come from a worker thread; nothing reaches the script until passTime lets the
        // GL thread's queue run.
        Thread worker = new Thread(() -> {
            activity.JSFun("score", 3);
            activity.JSFunNumber("ratio", 0.5f);
        });
        worker.start();
        worker.join();
        assertFalse(game().contains("JSFun('score',3)"));
        Launch.passTime();
        assertTrue(game().containsAll(List.of("JSFun('score',3)", "JSFunNumber('ratio',0.5)")));
    }
}
