/*
 * Runs the app by hand rather than checking it. It prints the log to standard output, fills
 * AdServer from an ads file and serves a config file when these are given, and starts AppActivity.
 * It then performs each listed call with passTime after it, and finally destroys the activity and
 * closes the config server. fillAds and passTime are also the helpers AppActivityTest uses to seed
 * the ads and to let asynchronous work run.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.msp.mobad.api.ad.AdServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import remoteconfig.ConfigServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

/**
 * Starts the game's Android side on a long phone screen and performs the game's calls; surefire's
 * default includes skip it. mvn -B test -Dtest=Launch -Dads=FILE -Dconfig=FILE
 * -Dcalls=20,21,native:120,... (a number is JavaFun(n), native:N is showNativeAd(N)).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        // Every Log call is then printed, so the ad, SDK and script lines all appear in the run's
        // output.
        ShadowLog.stream = System.out;
        if (System.getProperty("ads") != null) {
            fillAds(System.getProperty("ads"));
        }
        // The config server starts before the activity, so the fetch made during onCreate finds it
        // listening.
        ConfigServer config = null;
        if (System.getProperty("config") != null) {
            config = new ConfigServer(Files.readAllBytes(Paths.get(System.getProperty("config"))));
        }
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        passTime();
        // A missing or empty calls property splits into one empty string, which is skipped; a
        // token that is not a number throws NumberFormatException and ends the run.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("--- " + call);
            if (call.startsWith("native:")) {
                AppActivity.showNativeAd(Integer.parseInt(call.substring("native:".length())));
            } else {
                AppActivity.JavaFun(Integer.parseInt(call));
            }
            passTime();
        }
        controller.pause().stop().destroy();
        if (config != null) {
            config.close();
        }
    }

    /** Puts each placement's ad of the file into the ad stand-in's server. */
    static void fillAds(String file) throws Exception {
        // The file holds one JSON object keyed by placement id. Each entry is added or replaced,
        // and placements already in the map but absent from the file are kept.
        JSONObject ads = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (Iterator<String> ids = ads.keys(); ids.hasNext(); ) {
            String id = ids.next();
            AdServer.ADS.put(id, ads.getJSONObject(id));
        }
    }

    /** Lets a second pass: the ads' callbacks, SDKWrapper's timers and the game's calls run. */
    static void passTime() throws InterruptedException {
        // Ten rounds of a 100 ms real sleep, each followed by running every main-looper task due
        // by then. Answers posted from other threads during a round are picked up at its end; work
        // that takes longer than about a second needs another call.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
