package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
}
