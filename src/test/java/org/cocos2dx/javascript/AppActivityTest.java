package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.AdServer;
import com.zhuoqu.feidaodazuozhanol.nearme.gamecenter.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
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
import java.nio.charset.StandardCharsets;
import java.util.List;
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
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        AdServer.ADS.clear();
        Launch.fillAds("stubs/mobad/ads.json");
    }

    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        Launch.passTime();
    }

    /** Serves this config (null: nothing listens) while LoadBanner fetches it: at the start, or again. */
    private void fetchConfig(String config) throws Exception {
        int fetched = ShadowLog.getLogsForTag("远程配置").size();
        ConfigServer server = new ConfigServer(String.valueOf(config).getBytes(StandardCharsets.UTF_8));
        if (config == null) {
            server.close();
        }
        if (activity == null) {
            start();
        } else {
            SDKWrapper.getInstance().LoadBanner();
        }
        while (ShadowLog.getLogsForTag("远程配置").size() == fetched) {
            Thread.sleep(20);
        }
        Launch.passTime();
        server.close();
    }

    private List<String> navH() {
        return game().stream().filter(line -> line.startsWith("JSFunNumber('NavH',")).collect(Collectors.toList());
    }

    /** What the game's scripts were given to run. */
    private static List<String> game() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    @Test
    public void startShowsTheNativeBannerAndTellsTheGameTheVideoLoaded() throws Exception {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals("Banner title", text(R.id.title_tv));
        assertTrue(shown(R.id.native_ad_container_banner));
        assertTrue(game().contains("JSFun('videoload',1)"));
    }

    @Test
    public void remoteConfigSetsTheRefreshAndSendsNavHByLureTouchOrIgnoredVersion() throws Exception {
        fetchConfig("{\"ignoreVersion\": \"0.9.0\", \"bannerRefreshTime\": 5, \"lureTouch\": 0}");
        assertEquals(5000, SDKWrapper.getInstance().bannerRef);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(List.of("JSFunNumber('NavH'," + 210 * metrics.density / metrics.heightPixels + ")"), navH());

        fetchConfig("{\"ignoreVersion\": \"0.9.0\", \"bannerRefreshTime\": 30, \"lureTouch\": 1}");
        assertEquals(1, navH().size());
        // the manifest's versionName
        fetchConfig("{\"ignoreVersion\": \"1.0.0\", \"bannerRefreshTime\": 30, \"lureTouch\": 1}");
        assertEquals(2, navH().size());
    }

    @Test
    public void noConfigServerChangesNothing() throws Exception {
        fetchConfig(null);
        assertEquals(30000, SDKWrapper.getInstance().bannerRef);
        assertEquals(List.of(), navH());
    }
}
