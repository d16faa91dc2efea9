/*
 * Robolectric tests of the two Oppo interstitials, IntersAd and IntersVideoAd. They check the
 * exact order of result codes and listener calls collected by a Recorder, and the JSON each result
 * message carries. They also cover failed loads, render failure, the minimum gap between shows and
 * the ecpm carried in events. Each test builds the game activity, starts the SDK and registers a
 * fresh Recorder, then drives an ad by calls and by tapping its words in the game's window.
 */
package com.torlavio.sdk.gg.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.torlavio.sdk.MarMainActivity;
import com.torlavio.sdk.R;
import com.torlavio.sdk.Recorder;
import com.torlavio.sdk.gg.AdInstType;
import com.torlavio.sdk.gg.oppo.v2.IntersAd;
import com.torlavio.sdk.gg.oppo.v2.IntersVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private MarMainActivity game;
    private Recorder rec;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(MarMainActivity.class).setup().get();
        OppoAdCtrl.Inst().init();
        // Created last, because its constructor makes it MARSDK's listener, replacing any earlier
        // one.
        rec = new Recorder();
    }

    /**
     * Runs the looper after load so the load answer is recorded before the caller goes on.
     */
    private <T extends OppoAdInst> T start(T ad, AdInstType type, String adId) {
        ad.setListener(rec);
        ad.init(type);
        ad.load(adId);
        idle();
        return ad;
    }

    private void tap(String word) {
        Recorder.find(game.getWindow().getDecorView(), word).performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks one result message: its JSON has the ad id, the given adSource, adType 3 and an
     * adStatus equal to the code recorded at the same index.
     */
    private void assertJson(int i, String adCode, int adSource) throws Exception {
        JSONObject json = new JSONObject(rec.msgs.get(i));
        assertEquals(adCode, json.getString("adCode"));
        assertEquals(adSource, json.getInt("adSource"));
        assertEquals(3, json.getInt("adType"));
        assertEquals(Integer.parseInt(rec.log.get(i)), json.getInt("adStatus"));
    }

    @Test
    public void intersAdLoadsShowsClicksAndCloses() throws Exception {
        IntersAd ad = new IntersAd();
        ad.setListener(rec);
        ad.init(AdInstType.nativeTmpInters);
        View content = game.findViewById(R.id.oppo_template_content);
        View overlay = (View) content.getParent();
        assertEquals(View.GONE, overlay.getVisibility());

        ad.load("inters-1");
        idle();
        // Load gives results 500 and 501 before onLoad true, and the single template view is
        // already in the content container.
        assertEquals(Arrays.asList("500", "501", "onLoad true"), rec.log);
        assertEquals(1, ((ViewGroup) content).getChildCount());

        ad.show();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle();
        tap("AD");
        tap("Close");
        // Show gives 503, then onShow true and 504 once the view is visible. The AD tap gives 506,
        // 107 and onClick. Close gives 507, onHide and last 101, whose message is "0".
        assertEquals(Arrays.asList("500", "501", "onLoad true", "503", "onShow true", "504",
                "506", "107", "onClick", "507", "onHide", "101"), rec.log);
        assertEquals("0", rec.msgs.get(11));
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // These indices hold the 500, 501, 503, 504, 506 and 507 results; 107 and 101 are not
        // checked as JSON.
        for (int i : new int[] {0, 1, 3, 5, 6, 9}) {
            assertJson(i, "inters-1", 5);
        }
    }

    @Test
    public void intersVideoAdLoadsShowsClicksAndCloses() throws Exception {
        IntersVideoAd ad = start(new IntersVideoAd(), AdInstType.intersVideo, "video-1");
        ad.show();
        assertEquals(Arrays.asList("500", "501", "onLoad true", "503"), rec.log);
        idle();
        tap("AD");
        tap("Close");
        // The video's order differs: 504 comes before onShow true, and no 101 follows onHide.
        assertEquals(Arrays.asList("500", "501", "onLoad true", "503", "504", "onShow true",
                "506", "107", "onClick", "507", "onHide"), rec.log);
        for (int i : new int[] {0, 1, 3, 4, 6, 9}) {
            assertJson(i, "video-1", 3);
        }
    }

    @Test
    public void failedLoadReports502AndOnLoadFalse() throws Exception {
        for (OppoAdInst ad : new OppoAdInst[] {new IntersAd(), new IntersVideoAd()}) {
            rec.log.clear();
            rec.msgs.clear();
            // An empty ad id fails the load; the lists are cleared first so each ad is checked on
            // its own.
            start(ad, ad instanceof IntersAd ? AdInstType.nativeTmpInters : AdInstType.intersVideo, "");
            assertEquals(Arrays.asList("500", "502", "onLoad false"), rec.log);
            assertEquals("onAdFailed.code:1002 msg:posId is empty", new JSONObject(rec.msgs.get(1)).getString("error"));
        }
    }

    @Test
    public void renderFailureAfterLoadIsAFailedLoad() throws Exception {
        IntersAd ad = start(new IntersAd(), AdInstType.nativeTmpInters, "inters-1");
        rec.log.clear();
        Field interAd = IntersAd.class.getDeclaredField("interAd");
        Field listener = NativeTempletAd.class.getDeclaredField("listener");
        interAd.setAccessible(true);
        listener.setAccessible(true);
        // The SDK answers render() with onRenderFailed, before any show.
        ((INativeTempletAdListener) listener.get(interAd.get(ad))).onRenderFailed(new NativeAdError(1, "render"), null);
        // A render failure after a successful load counts as a failed load: 502 and onLoad false,
        // with no show.
        assertEquals(Arrays.asList("502", "onLoad false"), rec.log);
    }

    @Test
    public void showsTooCloseTogetherAreIgnored() {
        IntersAd ad = start(new IntersAd(), AdInstType.nativeTmpInters, "inters-1");
        ad.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ad.show();
        // The gap is measured from the successful onShow, which the looper delivers. A show 100 ms
        // later is dropped by AdInst.show, while one about 600 ms later goes through.
        assertEquals(1, rec.log.stream().filter("503"::equals).count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ad.show();
        assertEquals(2, rec.log.stream().filter("503"::equals).count());
    }

    @Test
    public void eventsCarryTheEcpmOfTheNativeDataUntilALoadFails() {
        IntersAd ad = start(new IntersAd(), AdInstType.nativeTmpInters, "inters-1");
        ad.advanceData = () -> 120;
        ad.show();
        ad.load("");
        idle();
        assertTrue(rec.log.contains("onLoad false"));
        // Traced: the first onLoad came before advanceData was set (0), onShow carries 120, and
        // the failed onLoad gives 0 because the failure cleared advanceData.
        assertEquals(Arrays.asList(0, 120, 0), rec.ecpms);
        assertNull(ad.advanceData);
    }
}
