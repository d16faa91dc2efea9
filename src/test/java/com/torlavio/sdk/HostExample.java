/*
 * Robolectric test that drives the SDK as a game would and prints each step and result rather than
 * asserting. A lambda listener prints every result code. The splash is launched twice; then the
 * game activity is built and the Oppo SDK started. Each interstitial is then taken through
 * listener, init, load, show, a tap on its AD block and a tap on Close. The main looper is run
 * after each step so that posted answers arrive.
 */
package com.torlavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.gg.AdInstType;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.oppo.OppoAdCtrl;
import com.torlavio.sdk.gg.oppo.components.SplashAdActivity;
import com.torlavio.sdk.gg.oppo.v2.IntersAd;
import com.torlavio.sdk.gg.oppo.v2.IntersVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The game's part, as a short example: run it with `mvn -q test -Dtest=HostExample`. It launches
 * the splash twice, then drives both interstitials on the game's activity and prints every result.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        MARSDK.getInstance().setSDKListener((code, msg) -> System.out.println("onResult " + code + " " + msg));

        System.out.println("-- first launch");
        launchSplash();
        System.out.println("-- later launch");
        // The first launch stores isFirstLaunch as false, so this second launch takes the path
        // that shows the splash ad.
        launchSplash();

        MarMainActivity game = Robolectric.buildActivity(MarMainActivity.class).setup().get();
        OppoAdCtrl.Inst().init();

        System.out.println("-- IntersAd");
        play(new IntersAd(), AdInstType.nativeTmpInters, "oppo-inters-id", game);
        System.out.println("-- IntersVideoAd");
        play(new IntersVideoAd(), AdInstType.intersVideo, "oppo-inters-video-id", game);
    }

    private void launchSplash() {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // Four seconds of looper time cover the splash ad, which the splash tests see end within
        // three, so the next activity has been started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash went on to " + (next == null ? "nothing" : next.getComponent().getClassName()));
    }

    /**
     * The ad's views are looked up in the game's window, so show must have placed them there.
     */
    private void play(AdInst ad, AdInstType type, String adId, MarMainActivity game) {
        ad.setListener(new IAdListener() {
            public void onLoad(boolean suc, String error, AdEvent e) { System.out.println("listener onLoad " + suc); }
            public void onShow(boolean suc, String error, AdEvent e) { System.out.println("listener onShow " + suc); }
            public void onClick(AdEvent e) { System.out.println("listener onClick"); }
            public void onHide(AdEvent e) { System.out.println("listener onHide"); }
        });
        ad.init(type);
        ad.load(adId);
        idle();
        ad.show();
        idle();
        tap(game.getWindow().getDecorView(), "AD");
        tap(game.getWindow().getDecorView(), "Close");
    }

    /**
     * Searches the whole window for the word; if no shown view reads it, find returns null and
     * performClick throws.
     */
    private void tap(View root, String word) {
        View v = Recorder.find(root, word);
        System.out.println("tap " + word);
        v.performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
