/*
 * Robolectric tests of the splash activity, which shows an Oppo splash ad, then starts
 * MarMainActivity or, when opened from the game, finishes with a result. Each test registers a
 * Recorder and checks the result codes and their JSON messages. They also check the isFirstLaunch
 * flag kept through StoreUtils, key handling, and which permission results reach MARPermission.
 */
package com.torlavio.sdk.gg.oppo.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.torlavio.sdk.MarMainActivity;
import com.torlavio.sdk.R;
import com.torlavio.sdk.Recorder;
import com.torlavio.sdk.utils.StoreUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Recorder rec;

    @Before
    public void setUp() {
        rec = new Recorder();
    }

    private SplashAdActivity launch(Intent intent) {
        // Clears the first-launch flag so the splash takes the ad path.
        StoreUtils.putBoolean(app, "isFirstLaunch", false);
        return Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
    }

    private void assertGameStarted(SplashAdActivity splash) {
        // The game counts as started when the next activity is MarMainActivity and the splash is
        // finishing.
        assertEquals(MarMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchFetchesNoAdAndStartsTheGame() {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // On the first launch no ad is requested: the only result is 507, and the flag is then
        // stored as false.
        assertEquals(Arrays.asList("507"), rec.log);
        assertFalse(StoreUtils.getBoolean(app, "isFirstLaunch", true));
        assertGameStarted(splash);
    }

    @Test
    public void laterLaunchShowsTheAdThenStartsTheGameWhenItEnds() throws Exception {
        SplashAdActivity splash = launch(null);
        // After setup the ad is playing (500 through 504), and no activity has been started yet.
        assertEquals(Arrays.asList("500", "501", "503", "504"), rec.log);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Three more seconds of looper time let the ad end, which gives 507 and starts the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("500", "501", "503", "504", "507"), rec.log);
        assertGameStarted(splash);
        // The closing message names the splash id from resources, with adSource 1, adType 1,
        // status 507 and an empty error.
        JSONObject json = new JSONObject(rec.msgs.get(4));
        assertEquals(app.getString(R.string.oppo_splash_id), json.getString("adCode"));
        assertEquals(1, json.getInt("adSource"));
        assertEquals(1, json.getInt("adType"));
        assertEquals(507, json.getInt("adStatus"));
        assertEquals("", json.getString("error"));
    }

    @Test
    public void startedFromTheGameFinishesWith1001WhenSkipped() {
        // With the gamestart extra, skipping ends the splash with result code 1001 and starts no
        // activity.
        SplashAdActivity splash = launch(new Intent(app, SplashAdActivity.class).putExtra("gamestart", true));
        shadowOf(Looper.getMainLooper()).idle();
        Recorder.find(splash.getWindow().getDecorView(), "Skip").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("507", rec.log.get(rec.log.size() - 1));
        assertEquals(1001, shadowOf(splash).getResultCode());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedAdReports502AndGoesOn() throws Exception {
        StoreUtils.putBoolean(app, "isFirstLaunch", false);
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class).create();
        SplashAdActivity splash = controller.get();
        // The failure is injected after create only; the splash reports 502 with the error text
        // but does not move on yet.
        splash.onAdFailed(40001, "no fill");
        assertEquals(Arrays.asList("500", "502"), rec.log);
        assertEquals("onAdFailed.code:40001 msg:no fill", new JSONObject(rec.msgs.get(1)).getString("error"));

        // Only once the activity is started and resumed does it report 507 and start the game.
        controller.start().resume();
        assertEquals("507", rec.log.get(2));
        assertGameStarted(splash);
    }

    @Test
    public void keysAreConsumedAndOnlyTheSplashPermissionResultIsHandedOn() {
        SplashAdActivity splash = launch(null);
        // Back and Home presses are consumed and do not close the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());

        String[] perms = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"};
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        // A result for another request code is not handed on, so nothing is logged. A
        // CODE_SPLASH_PERMISSION result is logged one line per permission, in order.
        splash.onRequestPermissionsResult(7, perms, results);
        assertTrue(ShadowLog.getLogsForTag("MARSDK-Permission").isEmpty());
        splash.onRequestPermissionsResult(SplashAdActivity.CODE_SPLASH_PERMISSION, perms, results);
        assertEquals(perms[0] + " granted", ShadowLog.getLogsForTag("MARSDK-Permission").get(0).msg);
        assertEquals(perms[1] + " denied", ShadowLog.getLogsForTag("MARSDK-Permission").get(1).msg);
    }
}
